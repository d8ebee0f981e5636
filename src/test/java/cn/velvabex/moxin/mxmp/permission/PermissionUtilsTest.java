/*
 * Drives PermissionUtils.requestPermission on a Robolectric activity, once with a granted
 * permission and once with a denied one. A granted permission calls back at once and shows no
 * dialog. A denied one is answered by hand through the fragment tagged "RxPermissions"; it still
 * calls back, and it shows an alert whose positive button opens this app's details page in the
 * system settings. The shared counter shows that each request calls back once.
 */
package cn.velvabex.moxin.mxmp.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void grantedCallsBackAndDeniedAlsoOffersTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();

        // The permission is granted on the shadow application, so the first request can complete
        // without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO, calls::incrementAndGet);
        assertEquals(1, calls.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, calls::incrementAndGet);
        // The CAMERA request is started as an activity for result. Its request code is needed to
        // deliver the answer below.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Hands the denial straight to the permission fragment, as the user's answer would arrive.
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, calls.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请注意", shadowOf(dialog).getTitle().toString());
        // The message is only checked for a substring that relates to the camera.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("拍照"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).peekNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
