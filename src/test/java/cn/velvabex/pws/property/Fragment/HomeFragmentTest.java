/*
 * Tests the Home tab of MainActivity against the test gateway. It covers the banners, the notices,
 * the hotline, switching estates from a popup, a notice's detail page and the full notice list,
 * and the editable function grid. It also covers recovery after a failed notice load, the slider's
 * description animator, and a user with no estates. Replies arrive asynchronously, so most checks
 * wait with Wait.until. Calls to SignedIn.list whose result is ignored follow changes that rebind
 * rows, before item(...) reads those rows again.
 */
package cn.velvabex.pws.property.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.Pages;
import cn.velvabex.moxin.mxmp.WXPageActivity;
import cn.velvabex.pws.property.Activity.Home_list_activity;
import cn.velvabex.pws.property.Activity.More_Activity;
import cn.velvabex.pws.property.MainActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.SignedIn;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.DescriptionSlideAnimator;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static cn.velvabex.pws.property.SignedIn.item;
import static cn.velvabex.pws.property.SignedIn.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Returns the title text of the notice row at the given position, as read through
     * SignedIn.item.
     */
    private static String title(RecyclerView notices, int position) {
        return ((TextView) item(notices, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void bannersNoticesEstateSwitchDetailMoreAndCall() {
        SignedIn.as(SignedIn.OWNER);
        MainActivity main = SignedIn.main();
        SliderLayout slider = main.findViewById(R.id.slider);
        // The slider's pager gets an adapter once the banners arrive. getRealCount counts the
        // three banners without the infinite adapter's repeats.
        Wait.until(() -> ((ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager)).getAdapter() != null
                && ((InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager)).getAdapter()).getRealCount() == 3);
        assertTrue(slider.getCurrentSlider().getUrl().contains("/images/banner"));

        RecyclerView notices = list(main, R.id.listview);
        // The first estate has five notices.
        assertEquals(5, notices.getAdapter().getItemCount());
        assertEquals("悦华物业服务热线升级", title(notices, 0));
        // SignedIn.opens returns the intent a click starts. Here the hotline dials the first
        // estate's number.
        assertEquals("tel:057188001101", SignedIn.opens(main, main.findViewById(R.id.dianhua)).getDataString());

        // switch to the second estate
        TextView estate = main.findViewById(R.id.dl).findViewById(R.id.title);
        ((View) estate.getParent()).performClick();
        // Runs the posted work so that the popup exists before it is looked up.
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView().findViewById(R.id.content)).getChildAt(1).performClick();
        // The reload for the second estate brings two notices, and the test waits for them.
        Wait.until(() -> notices.getAdapter().getItemCount() == 2);
        // The chosen estate's id is stored under "xqid".
        assertEquals("102", AppContext.getInstance().getValue("xqid"));
        assertEquals("星河湾", estate.getText().toString());
        // The token is read once, for the gateway calls in the wait below.
        String token = AppContext.getInstance().getValue("token");
        // the switch is sent beside the notices' reload: its reply may come after theirs
        Wait.until(() -> SignedIn.post("/gateway/pws/v1/selectUserBindProject.json", token)
                .getJSONArray("result").getJSONObject(0).getIntValue("projectId") == 102);
        // Lays the list out again, so row 1 shows the second estate's notice.
        list(main, R.id.listview);
        assertEquals("地下车库清洗", title(notices, 1));
        // The hotline now dials the second estate's number.
        assertEquals("tel:057188001102", SignedIn.opens(main, main.findViewById(R.id.dianhua)).getDataString());
        // Opens the Me tab to check that it also shows the new estate.
        main.findViewById(R.id.me).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("星河湾", ((TextView) main.findViewById(R.id.gongsi)).getText().toString());

        // a notice's detail
        Intent detail = SignedIn.opens(main, item(notices, 1));
        // A notice row passes its id as the long extra "id", which is 8 for this row.
        assertEquals(8L, detail.getLongExtra("id", 0));
        // The detail screen is built from that intent and loads the notice by id, so the test
        // waits for the title.
        Home_list_activity notice = Robolectric.buildActivity(Home_list_activity.class, detail).setup().get();
        Wait.until(() -> ((TextView) notice.findViewById(R.id.notice_title)).getText().length() > 0);
        assertEquals("地下车库清洗", ((TextView) notice.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("星河湾地下车库本周六清洗，请挪车。", ((TextView) notice.findViewById(R.id.notice_content)).getText().toString());
        // The back button finishes the detail screen.
        notice.findViewById(R.id.home_promotion_layout_back).performClick();
        assertTrue(notice.isFinishing());

        // all notices of the estate
        Intent moreIntent = SignedIn.opens(main, main.findViewById(R.id.gengduo));
        // The full list for estate 102 holds the same two notices as the Home list.
        More_Activity more = Robolectric.buildActivity(More_Activity.class, moreIntent).setup().get();
        Wait.until(() -> ((RecyclerView) more.findViewById(R.id.more_list)).getAdapter().getItemCount() == 2);
        // The first row of the full list opens the notice with id 9.
        assertEquals(9L, SignedIn.opens(more, item(list(more, R.id.more_list), 0)).getLongExtra("id", 0));
    }

    @Test
    public void functionGridOpensShakesAndDeletesButKeepsTheLast() {
        SignedIn.as(SignedIn.OWNER);
        MainActivity main = SignedIn.main();
        RecyclerView grid = list(main, R.id.re);
        // Without an item animator, removals take effect at once, and item(...) sees the new rows
        // without waiting for animations.
        grid.setItemAnimator(null);
        // The owner starts with four function tiles.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Tile 0 opens WXPageActivity with its script URL as the intent data.
        Intent page = SignedIn.opens(main, item(grid, 0));
        assertEquals(WXPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10:7766/js/view/repair/index.js", page.getDataString());
        // the page renders and reads what the main screen shared with pages
        WXPageActivity shown = Robolectric.buildActivity(WXPageActivity.class, page).setup().get();
        // Waits until the page has rendered its container view.
        Wait.until(() -> Pages.instance(shown).getContainerView() != null);
        assertTrue(((TextView) ((ViewGroup) Pages.instance(shown).getContainerView()).getChildAt(0)).getText().toString().contains("报事报修"));
        // callModule("static", "get", key) reads the values the main screen shared: a map for
        // userInfo and a list of two bindings for userBind.
        assertEquals("李业主", ((Map<?, ?>) Pages.instance(shown).callModule("static", "get", "userInfo")).get("realName"));
        assertEquals(2, ((List<?>) Pages.instance(shown).callModule("static", "get", "userBind")).size());

        View tile = item(grid, 1);
        // A long click puts the grid into its editing state and gives the tile an animation.
        tile.performLongClick();
        assertNotNull(tile.getAnimation());
        list(main, R.id.re);
        // In the editing state each tile has a delete button, and tapping it asks for confirmation
        // in a dialog.
        item(grid, 0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming removes tile 0, so the former tile 1, the payment page, moves to the front.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(main, R.id.re);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("http://203.0.113.10:7766/js/view/payment/index.js", SignedIn.opens(main, item(grid, 0)).getDataString());

        // Deletes tiles until one is left, going from 3 to 2 and then to 1, each with a long
        // click, delete and confirm.
        for (int left = 3; left > 1; left--) {
            item(grid, 0).performLongClick();
            list(main, R.id.re);
            item(grid, 0).findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            list(main, R.id.re);
        }
        // Enters the editing state again on the last tile.
        item(grid, 0).performLongClick();
        list(main, R.id.re);
        // Dialogs are reset so that a null latest dialog below proves no new one was shown.
        ShadowDialog.reset();
        item(grid, 0).findViewById(R.id.delete).performClick();
        // Deleting the last tile only shows a toast: no dialog appears and one tile remains.
        assertEquals("无法继续删除", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(1, grid.getAdapter().getItemCount());
        item(grid, 0).performClick(); // leaves the editing state
        list(main, R.id.re);
        // The remaining tile is the notices page.
        assertEquals("http://203.0.113.10:7766/js/view/notice/index.js", SignedIn.opens(main, item(grid, 0)).getDataString());
    }

    @Test
    public void aPullAndAnEstateSwitchAfterTheNoticesFailedLoadThemLater() {
        SignedIn.as(SignedIn.OWNER);
        // the Home tab's first calls go out as the screen starts; the notices, asked for once the
        // estates are in, fail
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start();
        // The screen is only created and started, so the gateway can be cut off before the rest of
        // its lifecycle runs.
        MainActivity main = screen.get();
        Gateway.reachable(false);
        // The rest of the lifecycle runs while the gateway is unreachable. The notice load fails
        // and shows the failure toast.
        screen.postCreate(null).resume().visible();
        Wait.until(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView notices = main.findViewById(R.id.listview);
        // A failed load leaves the notice list without an adapter.
        assertNull(notices.getAdapter());

        // Both the pull and the estate switch happen while the gateway is still unreachable.
        SignedIn.pull(main.findViewById(R.id.swipe_refresh_layout));
        TextView estate = main.findViewById(R.id.dl).findViewById(R.id.title);
        ((View) estate.getParent()).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView().findViewById(R.id.content)).getChildAt(1).performClick();
        // The switch is stored locally even though its gateway calls fail.
        assertEquals("102", AppContext.getInstance().getValue("xqid"));

        Gateway.reachable(true);
        // Once the gateway is back, a single pull loads estate 102's two notices.
        SignedIn.pull(main.findViewById(R.id.swipe_refresh_layout));
        Wait.until(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 2);
        assertEquals("地下车库清洗", title(list(main, R.id.listview), 1));
    }

    @Test
    public void aSlideDescriptionAppearsWithItsSlide() {
        // Builds a slide that has a description and hides the description, so the animator has
        // something to show.
        View slide = new TextSliderView(RuntimeEnvironment.getApplication()).description("公告").getView();
        View description = slide.findViewById(R.id.description_layout);
        description.setVisibility(View.INVISIBLE);
        // onNextItemAppear makes the slide's description visible again.
        new DescriptionSlideAnimator().onNextItemAppear(slide);
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void anEmptyEstateListShowsNoEstateNorPhone() {
        // The newcomer has no estates.
        SignedIn.as(SignedIn.NEWCOMER);
        MainActivity main = SignedIn.main();
        // With no estate, "xqid" is stored as "0".
        assertEquals("0", AppContext.getInstance().getValue("xqid"));
        // The estate bar holds no views and the hotline is hidden. The notice list still gets an
        // adapter, but it holds no items.
        assertEquals(0, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.dl)).getChildAt(0)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.dianhua).getVisibility());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.listview)).getAdapter().getItemCount());
    }
}
