package cn.velvabex.pws.property.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.velvabex.pws.property.Activity.Me_activity_sub.AccountSecurityActivity;
import cn.velvabex.pws.property.Activity.Me_activity_sub.MyHouseActivity;
import cn.velvabex.pws.property.MainActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.SignedIn;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.UserCache;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static cn.velvabex.pws.property.SignedIn.item;
import static cn.velvabex.pws.property.SignedIn.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesMeFragmentTest {

    /**
     * Expected avatar URL for the owner; it is matched with contains against the drawee
     * controller's string form, not compared whole.
     */
    private static final String DEFAULT_AVATAR = "http://203.0.113.20:8888/group1/M00/00/01/PB_WJVuRenyAAlh5AAALbjSooHE154.gif";

    /**
     * SignedIn.main already waits for the profile and the Home tab's lists; idling the main looper
     * after the click lets the tab switch and its posted work run before the caller reads views.
     */
    private static MainActivity tab(String phone, int tab) {
        SignedIn.as(phone);
        MainActivity main = SignedIn.main();
        main.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String avatar(android.app.Activity activity, int id) {
        // The drawee is read through its controller's toString, so these checks hold only while
        // that text includes the image URI.
        return String.valueOf(((SimpleDraweeView) activity.findViewById(id)).getController());
    }

    @Test
    public void servicesShowColouredGroupsAndATileOpensItsPage() {
        MainActivity main = tab(SignedIn.OWNER, R.id.services);
        // The services reply arrives asynchronously; 9 counts section headers and tiles together,
        // since position 5 below is a section title.
        Wait.until(() -> ((RecyclerView) main.findViewById(R.id.nested_rv)).getAdapter().getItemCount() == 9);
        // list() measures and lays the grid out at 1080 px wide, so
        // findViewHolderForAdapterPosition has holders for positions 2 and 5 instead of null.
        RecyclerView grid = list(main, R.id.nested_rv);
        TextView group = item(grid, 5).findViewById(R.id.section_title);
        assertEquals("社区服务", group.getText().toString());
        // Opaque ARGB colour as getCurrentTextColor returns it.
        assertEquals(0xFFFF9F1C, group.getCurrentTextColor());
        // A tile opens a page whose data string is a script URL on the gateway host.
        assertEquals("http://203.0.113.10:7766/js/view/complaint/index.js", SignedIn.opens(main, item(grid, 2)).getDataString());
    }

    @Test
    public void meShowsAnOwnerItsEstateAndHousesWithTheDefaultAvatarAndOpensItsPages() {
        MainActivity main = tab(SignedIn.OWNER, R.id.me);
        assertEquals("李业主", text(main, R.id.realName));
        assertEquals("翠湖花园", text(main, R.id.gongsi));
        assertEquals("业主", text(main, R.id.zhiwu));
        // The house entry shows for an owner; for staff it is GONE, as the next test checks.
        assertEquals(View.VISIBLE, main.findViewById(R.id.myhose).getVisibility());
        assertTrue(avatar(main, R.id.drawee_img).contains(DEFAULT_AVATAR));
        // The house entry starts an activity by class, while feedback and account security start
        // pages identified only by their data URLs.
        assertEquals(MyHouseActivity.class.getName(), SignedIn.opens(main, main.findViewById(R.id.myhose)).getComponent().getClassName());
        assertEquals("http://203.0.113.10:7766/js/view/my/feedback.js", SignedIn.opens(main, main.findViewById(R.id.yijianfankui)).getDataString());
        assertEquals("http://203.0.113.10:7766/js/view/my/apply.js", SignedIn.opens(main, main.findViewById(R.id.zhanghaoanquan)).getDataString());
    }

    @Test
    public void meShowsStaffCompanyAndJobAndTheAccountScreenUpdatesIt() {
        MainActivity main = tab(SignedIn.STAFF, R.id.me);
        // The staff company arrives with a later reply, so it is awaited rather than read right
        // after the tab switch.
        Wait.until(() -> text(main, R.id.gongsi).equals("悦华物业服务有限公司"));
        assertEquals("客服主管", text(main, R.id.zhiwu));
        assertEquals(View.GONE, main.findViewById(R.id.myhose).getVisibility());
        assertTrue(avatar(main, R.id.drawee_img).contains("/images/head_staff.png"));

        ((TextView) main.findViewById(R.id.realName)).setText("");
        Intent open = SignedIn.opens(main, main.findViewById(R.id.biaotitou));
        // Robolectric only records the started intent, so the account screen is built from it by
        // hand.
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class, open).setup().get();
        // The Me tab's name is rewritten while the account screen loads, so the two screens see
        // the same profile update.
        Wait.until(() -> text(main, R.id.realName).equals("张经理"));
        assertEquals("张经理", ((TextView) account.findViewById(R.id.account_name)).getText().toString());
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
        assertTrue(avatar(account, R.id.account_avatar).contains("/images/head_staff.png"));
    }

    @Test
    public void failedRepliesAndProfileUpdatesAfterTheScreenClosedReachNoTab() {
        SignedIn.as(SignedIn.STAFF);
        ActivityController<MainActivity> screen = SignedIn.screen();
        // The controller is kept so the screen can be destroyed while the tab calls are still
        // pending.
        MainActivity main = screen.get();
        // The gateway is cut only after the main screen has loaded, so only the calls made by the
        // two tabs fail.
        Gateway.reachable(false);
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.me).performClick();
        main.findViewById(R.id.services).performClick();
        // Runs the tab transactions now so the fragments exist and start their calls, and realName
        // can be captured before destroy.
        main.getSupportFragmentManager().executePendingTransactions();
        TextView name = main.findViewById(R.id.realName);
        screen.pause().stop().destroy();

        // the Me and Services tabs' calls fail once both tabs are gone
        Wait.until(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // The profile update after destroy must leave the captured name view unchanged.
        UserCache.getInstance().updateProfile("http://203.0.113.20:8888/images/head_staff.png", "新名字");
        assertEquals("张经理", name.getText().toString());
    }

    @Test
    public void logOutClearsTheStoreButKeepsThePushToken() {
        MainActivity main = tab(SignedIn.OWNER, R.id.me);
        // The push token is stored before logging out, to check that it survives.
        AppContext.getInstance().saveValue("XG_token", "push-1");
        main.findViewById(R.id.setting_quite).performClick();
        // Logout asks for confirmation; idling afterwards lets the confirmed logout finish the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals("push-1", AppContext.getInstance().getValue("XG_token"));
        // The session keys are removed, not blanked: both read back as null.
        assertNull(AppContext.getInstance().getValue("token"));
        assertNull(AppContext.getInstance().getValue("userId"));
    }
}
