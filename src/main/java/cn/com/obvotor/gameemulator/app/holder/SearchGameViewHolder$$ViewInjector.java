/*
 * Binds SearchGameViewHolder's name text view and item panel from source by resource id. Both are
 * required, so binding fails with the quoted field description if either is missing or txt_name is
 * not a TextView. reset clears both fields.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class SearchGameViewHolder$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.holder.SearchGameViewHolder>
		implements Injector<T>
{

	public void inject(Finder finder, T holder, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
		holder.txtName = (android.widget.TextView) finder
				.castView(view, R.id.txt_name, "field 'txtName'");
		view = (View) finder.findRequiredView(source, R.id.pnl_item, "field 'pnlItem'");
		holder.pnlItem = view;
	}

	public void reset(T holder)
	{
		T t = holder;
		t.txtName = null;
		t.pnlItem = null;
	}

}
