/*
 * Checks that PermissionUtil reports a permission only once Robolectric has granted it to the
 * application, and false for a null context.
 */
package cn.velvabex.pws.property.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void tellsGrantedFromDenied() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PermissionUtil.hasPermission(null, Manifest.permission.CAMERA));
        assertFalse(PermissionUtil.hasPermission(app, Manifest.permission.CAMERA));
        assertFalse(PermissionUtil.hasStoragePermission(app));
        // Granting CAMERA and WRITE_EXTERNAL_STORAGE, without READ_EXTERNAL_STORAGE, is enough for
        // hasStoragePermission to turn true.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtil.hasPermission(app, Manifest.permission.CAMERA));
        assertTrue(PermissionUtil.hasStoragePermission(app));
    }
}
