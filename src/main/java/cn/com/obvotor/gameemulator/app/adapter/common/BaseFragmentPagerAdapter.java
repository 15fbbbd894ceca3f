/*
 * Gives a fragment pager its page count and tab titles, both read from one titles array that a
 * subclass must fill.
 */
package cn.com.obvotor.gameemulator.app.adapter.common;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	protected String[] titles; // 所有页面的标题

	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Throws if a subclass has not assigned titles before the pager first asks for the count.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
