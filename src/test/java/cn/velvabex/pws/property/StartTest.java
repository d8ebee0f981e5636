/*
 * Starts the application, waits until it has stored a value under "XG_token", then launches the
 * activity the package manager names as launcher, checks its class and writes the drawn screen to
 * a PNG. Waiting runs the paused main looper between checks, so work posted to it at startup gets
 * handled. The native graphics mode makes drawing a view produce real pixels.
 */
package cn.velvabex.pws.property;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app as Android starts it: the application, then the launcher activity named in the manifest.
 * The screen it shows is saved as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void applicationSavesPushTokenAndLauncherStarts() throws Exception {
        AppContext app = AppContext.getInstance();
        Wait.until(() -> app.getValue("XG_token") != null);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("cn.velvabex.pws.property.loginActivity", launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume until it is visible;
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(save(shown, new File("target/screens/start.png")));
    }

    private static File save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor must already be laid out,
        // which setup() and the idle above see to.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
        return file;
    }
}
