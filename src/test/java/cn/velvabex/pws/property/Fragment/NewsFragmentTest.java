/*
 * Tests the News tab: its unread and read pages, paging through to the last page, pulls made while
 * the gateway was unreachable, and a message moving from unread to read once opened. page() finds
 * a tab fragment among News_fragment's child fragments, messages() waits until a tab's list holds
 * a given number of messages and is laid out, and text() scrolls a row into view before reading
 * it. Each list holds one row beyond its messages: at the end of paging, that row shows the
 * load-more text at position 13.
 */
package cn.velvabex.pws.property.Fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvabex.pws.property.Activity.News_list_activity;
import cn.velvabex.pws.property.MainActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.SignedIn;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /** The unread (UnreadTabFragment) or read (ReadTabFragment) tab: a page of the News tab's own pager. */
    private static Fragment page(MainActivity main, Class<? extends Fragment> tab) {
        // Searches every fragment of the activity but only looks inside News_fragment's children.
        // A tab whose view is not yet created counts as absent.
        for (Fragment news : main.getSupportFragmentManager().getFragments()) {
            if (!(news instanceof News_fragment)) continue;
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) return f;
            }
        }
        return null;
    }

    /** The message list of the unread or read tab, once it holds the count of messages and is laid out. */
    private static RecyclerView messages(MainActivity main, Class<? extends Fragment> tab, int count) {
        // Waits until the tab exists and its adapter holds count plus one rows, with no layout
        // pending and at least one child shown.
        Wait.until(() -> {
            Fragment f = page(main, tab);
            if (f == null) return false;
            RecyclerView list = f.getView().findViewById(R.id.news_list1);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1
                    && !list.isLayoutRequested() && list.getChildCount() > 0;
        });
        return page(main, tab).getView().findViewById(R.id.news_list1);
    }

    private static void pull(RecyclerView list) {
        // The pull goes to the list's parent, which is passed to SignedIn.pull as the refresh
        // layout.
        SignedIn.pull((View) list.getParent());
    }


    private static String text(RecyclerView list, int position, int id) {
        // Scrolling and idling binds the row. Without that, findViewHolderForAdapterPosition
        // returns null for a row that is off screen.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Signs in with the given phone number, opens the main screen, then taps News and idles so its
     * pages attach.
     */
    private static MainActivity newsTab(String phone) {
        SignedIn.as(phone);
        MainActivity main = SignedIn.main();
        main.findViewById(R.id.news).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void unreadAndReadTabsAndPagingToTheLastPage() {
        MainActivity main = newsTab(SignedIn.OWNER);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pst)).getChildAt(0);
        assertEquals("未读", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The first tab starts in the colour the second tab takes once selected. The unselected
        // tab turns 0xFF666666.
        assertEquals(0xFF558CFE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // The first unread page holds ten messages, and the top one carries number 16.
        RecyclerView unread = messages(main, UnreadTabFragment.class, 10);
        assertEquals("报修进度16", text(unread, 0, R.id.title));
        // The read tab holds three messages; the extra row is subtracted from the adapter count.
        assertEquals(3, messages(main, ReadTabFragment.class, 3).getAdapter().getItemCount() - 1);

        // Tapping the second tab turns the pager to page 1 and swaps the two tabs' colours.
        tabs.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tabs)).getCurrentItem());
        assertEquals(0xFF558CFE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // the Home tab's banner slider has its timer before the list loads more
        Gateway.awaitReplies();
        shadowOf(getMainLooper()).idle();
        // Snapshot of the timer threads running before the load-more, compared at the end of the
        // test.
        Set<Thread> timersBefore = Wait.timerThreads();
        // Scrolling to the extra row loads the next page, which brings the total to 13 and ends
        // paging.
        unread.smoothScrollToPosition(10);
        messages(main, UnreadTabFragment.class, 13);
        Wait.until(() -> "没有更多了".equals(text(unread, 13, R.id.load_more_text)));
        // Row 11 is the message with id 5, and opening it passes that id.
        assertEquals("账单提醒5", text(unread, 11, R.id.title));
        assertEquals(5L, SignedIn.opens(main, unread.findViewHolderForAdapterPosition(11).itemView).getLongExtra("id", 0));
        // the load-more delay's timer ends with its one run
        Wait.until(() -> timersBefore.containsAll(Wait.timerThreads()));
    }

    @Test
    public void aPullBeforeTheFirstReplyWaitsForTheNextPage() {
        // Both tabs are pulled once while the gateway is unreachable and again once it is back.
        // Afterwards the first pages must still arrive and paging must still reach 13.
        SignedIn.as(SignedIn.OWNER);
        MainActivity main = SignedIn.main();
        Gateway.reachable(false);
        main.findViewById(R.id.news).performClick();
        // Waits until both tab pages have views before pulling their lists.
        Wait.until(() -> page(main, UnreadTabFragment.class) != null && page(main, ReadTabFragment.class) != null);
        RecyclerView unread = page(main, UnreadTabFragment.class).getView().findViewById(R.id.news_list1);
        RecyclerView read = page(main, ReadTabFragment.class).getView().findViewById(R.id.news_list1);
        pull(unread);
        pull(read);
        Gateway.reachable(true);
        pull(unread);
        pull(read);
        messages(main, UnreadTabFragment.class, 10);
        messages(main, ReadTabFragment.class, 3);
        // Paging still works after the failed and repeated pulls.
        unread.smoothScrollToPosition(10);
        messages(main, UnreadTabFragment.class, 13);
    }

    @Test
    public void aMessageOpenedMovesToReadAndAnEmptyListStaysEmpty() throws Exception {
        MainActivity main = newsTab(SignedIn.OWNER);
        RecyclerView unread = messages(main, UnreadTabFragment.class, 10);
        // the read tab's first page is in before a message is opened (opening marks it read)
        RecyclerView read = messages(main, ReadTabFragment.class, 3);
        // Row 2 of the unread list is the message with id 14.
        unread.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        Intent open = SignedIn.opens(main, unread.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(14L, open.getLongExtra("id", 0));
        // The detail screen loads the message by its id, so the test waits for its title.
        News_list_activity detail = Robolectric.buildActivity(News_list_activity.class, open).setup().get();
        Wait.until(() -> ((TextView) detail.findViewById(R.id.message_title)).getText().length() > 0);
        assertEquals("报修进度14", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        assertEquals("您好，第14条消息：请及时查看。", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());

        // After a pull the read tab holds four messages, with the opened one at the top.
        pull(read);
        messages(main, ReadTabFragment.class, 4);
        assertEquals("报修进度14", text(read, 0, R.id.title));

        // A newcomer's lists hold no messages. The unread list stays visible and shows only the
        // extra row.
        main = newsTab(SignedIn.NEWCOMER);
        assertEquals(View.VISIBLE, messages(main, UnreadTabFragment.class, 0).getVisibility());
        messages(main, ReadTabFragment.class, 0);
    }
}
