/*
 * Shows a two-tab message screen, with an unread page and a read page hosted as child fragments in
 * a ViewPager under a PagerSlidingTabStrip. onCreateView binds both views and calls initPages.
 * initPages builds the page list and adapter, then calls initTabStrip, which styles the strip and
 * links it to the pager last. Titles and pages are paired by index, so position 0 is unread and
 * position 1 is read.
 */
package cn.velvabex.pws.property.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class News_fragment extends Fragment {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;
    /**
     * The adapter receives this same list object, so its contents decide which page appears at
     * each position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private UnreadTabFragment unreadFragment;
    private ReadTabFragment readFragment;
    /**
     * The order must match the fragments list, because getPageTitle indexes this array by pager
     * position.
     */
    private final String[] titles = {"未读", "已读"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_fragment, container, false);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pst);
        viewPager = (ViewPager) view.findViewById(R.id.tabs);

        initPages();
        return view;
    }

    /**
     * 初始化viewpager页面， 设置适配器
     *
     */
    private void initPages() {

        // Cleared first so that a recreated view does not append a second pair of pages to the
        // shared list.
        fragments.clear();
        unreadFragment = new UnreadTabFragment();
        //传一个默认值过去
        Bundle bundle1 = new Bundle();
        // The "content" argument hands each page its tab label as a default value.
        bundle1.putString("content", "未读");
        unreadFragment.setArguments(bundle1);
        fragments.add(unreadFragment);

        readFragment = new ReadTabFragment();
        //传一个默认值过去
        Bundle bundle2 = new Bundle();
        bundle2.putString("content", "已读");
        readFragment.setArguments(bundle2);
        fragments.add(readFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than the activity.
        adapter = new TabPagerAdapter(getChildFragmentManager(),titles, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so both pages stay created while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        // Runs after setAdapter, so the strip is linked to a pager that already has its pages and
        // titles.
        initTabStrip();
    }

    /**
     * 初始化PageStrip属性
     */
    private void initTabStrip() {
        /**
         * 得到默认的显示矩阵
         */
        DisplayMetrics dm = getResources().getDisplayMetrics();
        /**
         * 设置PagerSlidingTabStrip的属性
         */
        pagerSlidingTabStrip.setIndicatorHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, dm));

        // Sizes are converted to pixels with the screen metrics. For example, 2.5 dp at density
        // 2.0 gives 5 px, and 16 sp at a scaled density of 3.0 gives 48 px.
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(
                R.color.news_title));

        pagerSlidingTabStrip.setTextColor(getResources().getColor(
                R.color.news_title1));

        pagerSlidingTabStrip.setTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));

        pagerSlidingTabStrip.setUnderlineHeight(0);

        pagerSlidingTabStrip.setDividerPadding(0);

        pagerSlidingTabStrip.setShouldExpand(true);

        pagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(
                R.color.news_title));

        // The color value 0 is fully transparent ARGB, so the dividers between tabs do not show.
        pagerSlidingTabStrip.setDividerColor(0);

        pagerSlidingTabStrip.setAllCaps(true);
        /**
         * 设置ViewPager
         */
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Returns the prebuilt fragment instance for each position instead of creating new pages.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts the enclosing fragment's list, which is the same object initPages passed to
            // the constructor.
            return News_fragment.this.fragments.size();
        }
    }

}
