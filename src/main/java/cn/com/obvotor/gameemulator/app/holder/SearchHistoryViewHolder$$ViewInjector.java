/*
 * Binds SearchHistoryViewHolder's views; only pnlItem is required.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class SearchHistoryViewHolder$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.holder.SearchHistoryViewHolder>
		implements Injector<T>
{

	public void inject(Finder finder, T holder, Object source)
	{
		View view;
		// txt_name and iv_del are looked up as optional, so a layout without them leaves txtName
		// or ivDel null instead of failing, and users of the holder must check for null; castView
		// still fails on a wrong type.
		view = (View) finder.findOptionalView(source, R.id.txt_name, null);
		view = (View) finder.castView(view, R.id.txt_name, "field 'txtName'");
		holder.txtName = (android.widget.TextView) view;
		view = (View) finder.findRequiredView(source, R.id.pnl_item, "field 'pnlItem'");
		holder.pnlItem = view;
		view = (View) finder.findOptionalView(source, R.id.iv_del, null);
		view = (View) finder.castView(view, R.id.iv_del, "field 'ivDel'");
		holder.ivDel = (android.widget.ImageView) view;
	}

	public void reset(T holder)
	{
		T t = holder;
		t.txtName = null;
		t.pnlItem = null;
		t.ivDel = null;
	}

}
