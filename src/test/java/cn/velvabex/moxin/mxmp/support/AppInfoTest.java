package cn.velvabex.moxin.mxmp.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppInfo reads the running app (the one the Weex engine was started with). */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void versionPackageAndLabelOfTheApp() {
        AppInfo info = AppInfo.getInstance();
        assertEquals("1.0.0", info.getVersionName());
        assertEquals(1, info.getVersionCode());
        assertEquals("cn.velvabex.pws.property", info.getPackageName());
        assertEquals("智慧物业", info.getAppLabel());
    }
}
