/*
 * Exercises the "record" Weex module on a real page opened with Pages.open. The callback stores
 * the map the module passes back in result[0]. recordFor advances the main looper by a given
 * number of milliseconds and then calls stop, so the duration in stop's result comes from that
 * idle time. One test checks that asr_init keeps the ids and that recording starts once both
 * permissions are granted. The other denies audio through the RxPermissions fragment and checks
 * the dialog and that stop still reports a path.
 */
package cn.velvabex.moxin.mxmp.extend.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.velvabex.moxin.mxmp.Pages;
import cn.velvabex.moxin.mxmp.WXPageActivity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "record" module on a page: account ids, start after the permissions, stop's result. */
@RunWith(RobolectricTestRunner.class)
public class RecordModuleTest {
    /**
     * A one-element array, so the anonymous callback can write a result that the test methods then
     * read.
     */
    private final Map<?, ?>[] result = new Map<?, ?>[1];
    private final JSCallback callback = new JSCallback() {
        public void invoke(Object data) { result[0] = (Map<?, ?>) data; }
        // Keep-alive calls are routed to invoke, so the result is recorded whichever form the
        // module uses.
        public void invokeAndKeepAlive(Object data) { invoke(data); }
    };

    private Map<?, ?> recordFor(WXSDKInstance page, long ms) {
        // idleFor advances Robolectric's main-looper clock. Idling 1500 ms is what makes stop
        // report a duration of 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        page.callModule("record", "stop", callback);
        return result[0];
    }

    @Test
    public void keepsIdsAndRecordsOnceBothPermissionsAreGranted() {
        ActivityController<WXPageActivity> controller = Pages.open("http://203.0.113.10:7766/js/view/index.js");
        WXSDKInstance page = Pages.instance(controller.get());
        // asr_init stores its two arguments in the static fields accountId and bigId of AsrHelper.
        page.callModule("record", "asr_init", "acc-1", "big-2");
        assertEquals("acc-1", AsrHelper.accountId);
        assertEquals("big-2", AsrHelper.bigId);

        // Both permissions are granted before start, so start records straight away with no
        // permission request.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.callModule("record", "start", new HashMap<>());
        Map<?, ?> done = recordFor(page, 1500);
        String path = (String) done.get("path");
        // The path must lie under filesDir/record and end in .m4a. The path itself is passed as
        // the failure message.
        assertTrue(path, path.startsWith(new File(controller.get().getFilesDir(), "record").getPath()) && path.endsWith(".m4a"));
        assertEquals(1500L, done.get("duration"));
        // A second stop with no recording running calls back with an "error" entry of "not
        // recording" instead of a path.
        page.callModule("record", "stop", callback);
        assertEquals("not recording", result[0].get("error"));
        controller.destroy();
    }

    @Test
    public void deniedAudioShowsTheDialogAndStillCallsBack() {
        ActivityController<WXPageActivity> controller = Pages.open("http://203.0.113.10:7766/js/view/index.js");
        WXPageActivity activity = controller.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Pages.instance(activity).callModule("record", "start", new HashMap<>());
        // Only storage is granted, so start asks for audio through an activity for result. Its
        // request code is reused to answer, through the "RxPermissions" fragment, with audio
        // denied.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("录音"));
        // Even after the denial and the dialog, stop after 200 ms still calls back with a map that
        // has a path key.
        assertTrue(recordFor(Pages.instance(activity), 200).containsKey("path"));
        controller.destroy();
    }
}
