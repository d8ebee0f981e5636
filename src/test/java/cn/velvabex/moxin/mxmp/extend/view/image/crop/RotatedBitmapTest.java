/*
 * Checks RotatedBitmap's display size and matrix for a 100 by 50 bitmap. Each case row holds a
 * rotation, the expected width and the expected height. At 90 and 270 the two sides swap, and 450
 * gives the same size as 90. The 90 degree matrix maps the centre (50, 25) to (25, 50), the centre
 * of the rotated 50 by 100 area.
 */
package cn.velvabex.moxin.mxmp.extend.view.image.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotatedBitmapTest {

    @Test
    public void swapsWidthAndHeightAtNinetyAndTwoSeventy() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        int[][] cases = {{0, 100, 50}, {90, 50, 100}, {180, 100, 50}, {270, 50, 100}, {450, 50, 100}};
        for (int[] c : cases) {
            RotatedBitmap rotated = new RotatedBitmap(bitmap, c[0]);
            assertEquals("width at " + c[0], c[1], rotated.getDisplayWidth());
            assertEquals("height at " + c[0], c[2], rotated.getDisplayHeight());
        }
        float[] centre = {50, 25};
        new RotatedBitmap(bitmap, 90).getMatrix().mapPoints(centre);
        assertEquals(25f, centre[0], 0.01f);
        assertEquals(50f, centre[1], 0.01f);
    }
}
