/*
 * Supplies the sort screen's pages. Each position is mapped to a title from the sort_tabs array,
 * and that title is mapped to one of two fragments built once in the constructor.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseFragmentPagerAdapter;

/**
 * Pages of the sort screen, chosen by tab title.
 */
class SortFragment$TabFragmentAdapter extends BaseFragmentPagerAdapter {
	final SortFragment fragment;
	private String categoryTitle;
	private SortCategoryFragment categoryFragment;
	private String platformTitle;
	private SortPlatformFragment platformFragment;
	
	public SortFragment$TabFragmentAdapter(final SortFragment fragment, final FragmentManager manager, final Context context){
		super(manager);
		this.fragment = fragment;
		this.platformFragment = SortPlatformFragment.newInstance();
		this.categoryFragment = SortCategoryFragment.newInstance();
		// Page order follows this array, so reordering its entries reorders the pages without any
		// change to this class.
		this.titles = context.getResources().getStringArray(R.array.sort_tabs);
		this.platformTitle = context.getString(R.string.sort_tab_platform);
		this.categoryTitle = context.getString(R.string.sort_tab_category);
	};
	
	private Fragment getFragmentByTitle(final String title){
		if(title.equals(this.platformTitle)){
			return this.platformFragment;
		};
		if(title.equals(this.categoryTitle))return this.categoryFragment;
		// A title equal to neither string yields no page.
		return null;
	};
	
	@Override
	public Fragment getItem(final int position){
		// For example, position 1 looks up titles[1], and if that equals the category title, the
		// same category fragment instance is returned on every call.
		return getFragmentByTitle(this.titles[position]);
	};
}
