/*
 * A horizontal tab strip bound to a ViewPager. setupWithViewPager adds one equal-width BaseTabView
 * per adapter page, titled from the adapter and kept in tabViews in page order. Tapping a tab
 * moves the pager, and selecting a page updates the tabs and posts a ViewPagerEvent. A
 * scroll-state rule posts a ViewPagerLastEvent. Throughout, the current tab is selected and not
 * clickable, and every other tab is clickable.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.ViewPagerEvent;
import cn.com.obvotor.gameemulator.api.event.ViewPagerLastEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @class tab layout
 */
public class TabLayout extends LinearLayout {
    /**
     * Each tab's index in this list equals its page index; the tab click handler depends on that
     * through indexOf.
     */
    List<View> tabViews = new ArrayList<>();
    ViewPager viewPager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * add tabs
     */
    private void addTabs(PagerAdapter pagerAdapter, int style) {
        // Tabs are created from the page count at setup time; later adapter changes neither add
        // nor remove tabs.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            BaseTabView baseTabView = BaseTabView.create(getContext(), style);
            baseTabView.setTitle(String.valueOf(pagerAdapter.getPageTitle(i)));
            tabViews.add(baseTabView);
            baseTabView.setOnClickListener(tabClickListener);
            addView(baseTabView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * setup with viewpager
     */
    public void setupWithViewPager(ViewPager viewPager, int style) {
        // An adapter must be set on the pager before this call.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = viewPager;
        addTabs(viewPager.getAdapter(), style);
        invalidate();
        // An adapter with zero pages makes get(0) throw IndexOutOfBoundsException.
        tabViews.get(0).setSelected(true);
        tabViews.get(0).setClickable(false);
        // setOnPageChangeListener replaces any listener already on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last position passed to onPageSelected. It is used when ViewPagerLastEvent is
            // posted.
            private int mPosition = 0;
            // 是否滚动到最后一页了的标志
            boolean isLastPage= true;
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // toString is called on the title here, so the adapter must return a non-null
                // title; addTabs would instead show the text "null".
                CharSequence title = TabLayout.this.viewPager.getAdapter().getPageTitle(position);
                EventBus.getBus().post(new ViewPagerEvent(position, title.toString()));
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == position) {
                        tabViews.get(i).setSelected(true);
                        tabViews.get(i).setClickable(false);
                    } else {
                        tabViews.get(i).setSelected(false);
                        tabViews.get(i).setClickable(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling clears the flag, and any other state except idle sets it again. Idle
                // while the flag is set posts ViewPagerLastEvent. The flag starts true.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isLastPage = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && isLastPage) {
                    EventBus.getBus().post(new ViewPagerLastEvent(mPosition));
                } else if (state != ViewPager.SCROLL_STATE_SETTLING){
                    isLastPage = true;
                }
            }
        });
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the page index by the tapped view's place in tabViews.
            int i = tabViews.indexOf(v);
            // When the page actually changes, the pager's onPageSelected also runs and repeats the
            // same selection update.
            viewPager.setCurrentItem(i);
            for (int j = 0; j < tabViews.size(); j++) {
                if (j == i) {
                    tabViews.get(j).setSelected(true);
                    tabViews.get(j).setClickable(false);
                } else {
                    tabViews.get(j).setSelected(false);
                    tabViews.get(j).setClickable(true);
                }
            }
        }
    };
}
