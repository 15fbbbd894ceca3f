/*
 * Hosts the sift screen: a ViewPager, filled by the tab adapter with the recommended and new pages
 * and linked to a TabLayout. An analytics event records which tab is shown. One is sent for the
 * starting page when the view is built, and another for each ViewPagerEvent that arrives over the
 * event bus.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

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

public class SiftFragment extends BaseFragment {

    public static SiftFragment newInstance() {
        SiftFragment fragment = new SiftFragment();
        return fragment;
    }

    public ViewPager viewPager;

    public TabLayout tabLayout;

    SiftFragment$TabFragmentAdapter adapter;

    // 方便于提交统计事件
    private void trackTab(int position) {
        // Positions 0 and 1 each have their own event name, and any other position sends nothing.
        // The names only fit the pages if sift_tabs lists the recommended tab first.
        switch (position) {
            case 0:
                AnalyticsUtil.trackEvent(getActivity(), "select_click_recommend");
                break;
            case 1:
                AnalyticsUtil.trackEvent(getActivity(), "select_click_new");
                break;
            default:
                break;
        }
    }

    private void setupViewPager() {
        adapter = new SiftFragment$TabFragmentAdapter(this, getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sift, container, false);
        ButterKnife.inject(this, view);

        // Registered here and unregistered in onDestroyView, so a ViewPagerEvent is tracked only
        // while the fragment is registered.
        EventBus.getBus().register(this);

        // viewPager and tabLayout are read here, so this must come after ButterKnife.inject.
        setupViewPager();
        trackTab(viewPager.getCurrentItem());

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void viewPagerEvent(ViewPagerEvent event){
        // event.position goes straight to trackTab, so it must use the same 0 and 1 numbering as
        // the pager.
        trackTab(event.position);
    }
}
