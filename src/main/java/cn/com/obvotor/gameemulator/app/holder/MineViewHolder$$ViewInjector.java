/*
 * Binds the icon, three text views, four buttons and menu panel of a MineViewHolder item: inject
 * finds each view in source by resource id, casts it to the field's type and stores it. For each
 * of the four buttons it also attaches a click listener that calls the matching holder method.
 * reset sets every bound field back to null so the holder no longer refers to the views. inject
 * has to run before a holder method that reads these fields; clickDesktop, for example, reads
 * mBtnDesktop and mGameIcon.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;

public class MineViewHolder$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.holder.MineViewHolder>
		implements Injector<T>
{

	/**
	 * findRequiredView fails with an error carrying the quoted description when an id is missing,
	 * and castView fails the same way when the view has the wrong type, so a layout lacking any of
	 * these ids cannot be bound.
	 */
	public void inject(final Finder finder, final T holder, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'mGameIcon'");
		holder.mGameIcon = (cn.com.obvotor.gameemulator.app.widget.RoundImageView) finder
				.castView(view, R.id.iv_icon, "field 'mGameIcon'");
		view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mGameName'");
		holder.mGameName = (android.widget.TextView) finder.castView(view,
				R.id.tv_name, "field 'mGameName'");
		view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'mGameDesc'");
		holder.mGameDesc = (android.widget.TextView) finder.castView(view,
				R.id.tv_desc, "field 'mGameDesc'");
		view = (View) finder.findRequiredView(source, R.id.tv_kind, "field 'mGameKind'");
		holder.mGameKind = (android.widget.TextView) finder.castView(view,
				R.id.tv_kind, "field 'mGameKind'");
		view = (View) finder.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'clickDownload'");
		holder.mBtnDownload = (android.widget.Button) finder
				.castView(view, R.id.btn_download, "field 'mBtnDownload'");
		// The debouncing listener drops a repeated click that arrives before the previous one has
		// been handled, so a quick double tap calls clickDownload once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			public void doClick(View view2)
			{
				holder.clickDownload(view2);
			}

		});
		view = (View) finder.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'clickDetail'");
		holder.mBtnDetail = (android.widget.Button) finder
				.castView(view, R.id.btn_detail, "field 'mBtnDetail'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			public void doClick(View view2)
			{
				holder.clickDetail(view2);
			}

		});
		view = (View) finder.findRequiredView(source, R.id.btn_desktop, "field 'mBtnDesktop' and method 'clickDesktop'");
		holder.mBtnDesktop = (android.widget.Button) finder
				.castView(view, R.id.btn_desktop, "field 'mBtnDesktop'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			public void doClick(View view2)
			{
				// Unlike the other three buttons, the clicked view is not passed on, so
				// clickDesktop takes its Context from mBtnDesktop instead.
				holder.clickDesktop();
			}

		});
		view = (View) finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'clickDel'");
		holder.mBtnDel = (android.widget.Button) finder.castView(view,
				R.id.btn_del, "field 'mBtnDel'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			public void doClick(View view2)
			{
				holder.clickDel(view2);
			}

		});
		view = (View) finder.findRequiredView(source, R.id.pnl_menu, "field 'pnlMenu'");
		holder.pnlMenu = view;
	}

	public void reset(T holder)
	{
		T t = holder;
		t.mGameIcon = null;
		t.mGameName = null;
		t.mGameDesc = null;
		t.mGameKind = null;
		t.mBtnDownload = null;
		t.mBtnDetail = null;
		t.mBtnDesktop = null;
		t.mBtnDel = null;
		t.pnlMenu = null;
	}

}
