/*
 * Drives NewChooseActivity's camera, gallery and cancel buttons and the results it receives, with
 * ShadowActivity capturing started intents and feeding results back. The camera writes to temp.jpg
 * in StorageHelper's directory. By default, a camera result of OK starts a crop whose input and
 * output are both that file, and the crop's output is returned under "data". With the extra resize
 * set to false, a picked Uri is returned as a parcelable "path" and a taken photo as a string
 * "path". Cancelled results finish the activity with RESULT_CANCELED and start nothing more.
 */
package cn.velvabex.moxin.mxmp.extend.view.photochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.velvabex.moxin.mxmp.AppResourceIds;
import cn.velvabex.moxin.mxmp.commons.util.StorageHelper;

import com.soundcloud.android.crop.CropImageActivity;
import com.taobao.weex.WXSDKEngine;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NewChooseActivityTest {

    private NewChooseActivity activity;
    private ShadowActivity shadow;

    @Before
    public void open() {
        // Runs before the activity is built in every test.
        WXSDKEngine.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(NewChooseActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void buttonsOpenCameraAndGalleryAndCancelCloses() {
        activity.findViewById(AppResourceIds.Ids.takePhoto).performClick();
        // getNextStartedActivityForResult takes each started intent off a queue, so the clicks are
        // checked in order.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(new StorageHelper(activity).getDirectory(), "temp.jpg");
        // The camera is told to write to temp.jpg, and its directory already exists when the
        // camera is launched.
        assertEquals(Uri.fromFile(photo), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(photo.getParentFile().isDirectory());

        activity.findViewById(AppResourceIds.Ids.pickPhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        activity.findViewById(AppResourceIds.Ids.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoIsCroppedAndHandedBackUnderData() {
        activity.findViewById(AppResourceIds.Ids.takePhoto).performClick();
        // An OK camera result carries no intent, because the photo comes from the file the camera
        // was told to write.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The cropper is started with request code 6709.
        assertEquals(6709, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri photo = Uri.fromFile(new File(new StorageHelper(activity).getDirectory(), "temp.jpg"));
        assertEquals(photo, crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra("output");
        // Input and output are the same file, so the crop overwrites the taken photo.
        assertEquals(photo, output);

        // When the crop finishes, the activity finishes with OK and returns the crop's output Uri
        // under "data".
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(output, shadow.getResultIntent().getParcelableExtra("data"));
    }

    @Test
    public void cancelledCameraOrGalleryCloseWithoutAResult() {
        activity.findViewById(AppResourceIds.Ids.pickPhoto).performClick();
        // A cancelled gallery pick finishes at once. The null check below shows that no crop was
        // started.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        activity.findViewById(AppResourceIds.Ids.takePhoto).performClick();
        // A cancelled camera result with null data behaves the same way.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void withoutCroppingThePickedOrTakenPhotoIsHandedBackUnderPath() {
        // resize false skips cropping, so the first result returns straight to the caller.
        Intent noCrop = new Intent(RuntimeEnvironment.getApplication(), NewChooseActivity.class).putExtra("resize", false);
        NewChooseActivity chooser = Robolectric.buildActivity(NewChooseActivity.class, noCrop).setup().get();
        ShadowActivity shadow = shadowOf(chooser);
        chooser.findViewById(AppResourceIds.Ids.pickPhoto).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content Uri is returned unchanged as a parcelable "path".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(picked, shadow.getResultIntent().getParcelableExtra("path"));

        chooser = Robolectric.buildActivity(NewChooseActivity.class, noCrop).setup().get();
        shadow = shadowOf(chooser);
        chooser.findViewById(AppResourceIds.Ids.takePhoto).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Without cropping, the taken photo comes back as the file path string of temp.jpg, unlike
        // the gallery case, which returns a Uri.
        assertEquals(new File(new StorageHelper(chooser).getDirectory(), "temp.jpg").getPath(),
                shadow.getResultIntent().getStringExtra("path"));
    }
}
