/*
 * Binds SortDetailActivity's recyclerView field to the view with id recy_sort, after the base
 * class's own bindings, and sets it back to null on reset.
 */
package cn.com.obvotor.gameemulator.app.activity.sort;

import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SortDetailActivity$$ViewInjector<T extends SortDetailActivity> extends BaseActivity$$ViewInjector<T>
{
	@Override
	public void inject(final Finder finder, final T target, Object source)
	{
		// Base bindings go first so the inherited fields are set before this class's field.
		super.inject(finder, target, source);
		View view;
		view = (View) finder.findRequiredView(source, R.id.recy_sort, "field 'recySort'");
		target.recyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.recy_sort, "field 'recySort'");
	}

	@Override
	public void reset(T target)
	{
		super.reset(target);

		target.recyclerView = null;
	}
}
