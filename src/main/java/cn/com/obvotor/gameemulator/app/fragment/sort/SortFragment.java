/*
 * Hosts the two-page sort screen. onCreateView binds the views, registers on the event bus,
 * attaches the tab adapter to the pager and tab layout, and logs an analytics event for the first
 * page shown. Later page changes arrive as ViewPagerEvent posts and are logged the same way, until
 * onDestroyView unregisters from the bus.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.ViewPagerEvent;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;
import cn.com.obvotor.gameemulator.app.widget.TabLayout;

import com.squareup.otto.Subscribe;

/**
 * 分类
 */
public class SortFragment extends BaseFragment {
    public ViewPager pager;
    public TabLayout tabLayout;
    SortFragment$TabFragmentAdapter adapter;

    public static SortFragment newInstance() {
        SortFragment fragment = new SortFragment();
        return fragment;
    }

    private void trackTabClick(int index) {
        // Index 0 is logged as the platform tab and 1 as the game type tab. This matches the pages
        // only while sort_tabs lists the platform title first, and other indexes log nothing.
        switch (index) {
            case 0:
                AnalyticsUtil.trackEvent(getActivity(), "classes_click_platform");
                break;
            case 1:
                AnalyticsUtil.trackEvent(getActivity(), "classes_click_gametype");
                break;
            default:
                break;
        }
    }

    private void initPager() {
        adapter = new SortFragment$TabFragmentAdapter(this, getChildFragmentManager(), getActivity());
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.inject(this, view);
        EventBus.getBus().register(this);
        initPager();
        // Logs the page shown when the view is first built, since no page change event has arrived
        // yet.
        trackTabClick(pager.getCurrentItem());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, pairing with the registration in onCreateView.
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void viewPagerEvent(ViewPagerEvent event) {
        trackTabClick(event.position);
    }
}
