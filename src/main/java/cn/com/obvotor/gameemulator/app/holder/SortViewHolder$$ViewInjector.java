/*
 * Binds SortViewHolder's picture, name and intro views from source. All three are required, and
 * iv_pic must be a RoundImageView, not just any ImageView, or castView fails with the quoted field
 * description.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class SortViewHolder$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.holder.SortViewHolder>
		implements Injector<T>
{

	public void inject(Finder finder, T holder, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
		holder.ivPic = (cn.com.obvotor.gameemulator.app.widget.RoundImageView) finder
				.castView(view, R.id.iv_pic, "field 'ivPic'");
		view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		holder.tvName = (android.widget.TextView) finder.castView(view,
				R.id.tv_name, "field 'tvName'");
		view = (View) finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
		holder.tvIntro = (android.widget.TextView) finder.castView(view,
				R.id.tv_intro, "field 'tvIntro'");
	}

	/**
	 * Clears the three view fields so the holder stops referring to the item's views once reset is
	 * called.
	 */
	public void reset(T holder)
	{
		T t = holder;
		t.ivPic = null;
		t.tvName = null;
		t.tvIntro = null;
	}

}
