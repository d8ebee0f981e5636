/*
 * Covers three screens under Me: the house list with its add button, general settings, and help.
 * The house test signs in as the owner and waits for the list to load before reading its rows. The
 * settings test checks the pages its two links open, and checks that clearing the cache sets the
 * CacheManager flag and shows a toast. Help is checked through the first child of its layout.
 */
package cn.velvabex.pws.property.Activity.Me_activity_sub;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvabex.pws.property.Activity.BindingHousesActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.SignedIn;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.velvabex.pws.property.SignedIn.item;
import static cn.velvabex.pws.property.SignedIn.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Test
    public void myHousesListsTheEstatesHousesAndAddOpensBinding() {
        SignedIn.as(SignedIn.OWNER);
        SignedIn.main();
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // The houses load asynchronously, so the test waits for the adapter to hold the owner's
        // one house.
        Wait.until(() -> ((RecyclerView) houses.findViewById(R.id.recyclerView1)).getAdapter().getItemCount() == 1);
        RecyclerView list = list(houses, R.id.recyclerView1);
        assertEquals("翠湖花园", ((TextView) item(list, 0).findViewById(R.id.project_name)).getText().toString());
        assertEquals("1幢1单元101", ((TextView) item(list, 0).findViewById(R.id.building_name)).getText().toString());
        // The add button starts BindingHousesActivity with extra "a" set to "2" and finishes this
        // screen. Binding then starts a new house list rather than returning to this one.
        Intent add = SignedIn.opens(houses, houses.findViewById(R.id.tianjia));
        assertEquals(BindingHousesActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("a"));
        assertTrue(houses.isFinishing());
    }

    @Test
    public void generalSettingsOpensAgreementAndAboutAndClearsTheCache() {
        GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // Each link opens a script page on the app server, and the script's URL is the intent
        // data.
        assertEquals("http://203.0.113.10:7766/js/view/my/agreement.js", SignedIn.opens(settings, settings.findViewById(R.id.useragree)).getDataString());
        assertEquals("http://203.0.113.10:7766/js/view/my/about.js", SignedIn.opens(settings, settings.findViewById(R.id.about)).getDataString());
        // The flag is cleared first, so the assert proves that the click set it.
        CacheManager.getInstance().setCacheCleared(false);
        settings.findViewById(R.id.clearWebViewCache).performClick();
        assertTrue(CacheManager.getInstance().isCacheCleared());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsItsTextUnderABlueTitle() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The first child of the content view is the page root, and its first child is the title.
        // The title is checked for both its background colour and its text.
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getResources().getColor(R.color.colorBluePrimary), ((ColorDrawable) page.getChildAt(0).getBackground()).getColor());
        assertEquals("帮助", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
