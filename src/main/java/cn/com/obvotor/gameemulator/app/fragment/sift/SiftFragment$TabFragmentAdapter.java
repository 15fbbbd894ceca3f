/*
 * Pager adapter for the sift screen's two tabs. Tab titles come from the sift_tabs string array,
 * and each position is mapped to a page by matching its title against the two tab strings, so the
 * order of the array decides which page appears where.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseFragmentPagerAdapter;

class SiftFragment$TabFragmentAdapter extends BaseFragmentPagerAdapter {

        final SiftFragment fragment;

        /**
         * Both pages are created once, together with the adapter, and the same instance is
         * returned each time its title is asked for.
         */
        private SiftRecommFragment recommFragment = SiftRecommFragment.newInstance();
        private SiftNewFragment newFragment = SiftNewFragment.newInstance();

        private String recommTitle, newTitle;

        public SiftFragment$TabFragmentAdapter(SiftFragment fragment, FragmentManager fm, Context context) {
            super(fm);
            this.fragment = fragment;
            super.titles = context.getResources().getStringArray(R.array.sift_tabs);

            recommTitle = context.getString(R.string.sift_tab_recommend);
            newTitle = context.getString(R.string.sift_tab_new);
        }

        /**
         * Returns null for a title that matches neither string, so every entry in sift_tabs must
         * equal one of the two.
         */
        private Fragment getFragmentByTitle(String title) {
            if (title.equals(recommTitle)) {
                return recommFragment;
            } else if (title.equals(newTitle)) {
                return newFragment;
            } else {
                return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentByTitle(titles[position]);
        }

    }
