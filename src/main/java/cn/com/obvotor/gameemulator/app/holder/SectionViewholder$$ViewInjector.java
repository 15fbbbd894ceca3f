/*
 * Binds the single section label of SectionViewholder. tv_section must exist and be a TextView, or
 * binding fails with the quoted field description; reset sets the field back to null.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class SectionViewholder$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.holder.SectionViewholder>
		implements Injector<T>
{

	public void inject(Finder finder, T viewholder, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_section, "field 'mTvSection'");
		viewholder.mTvSection = (android.widget.TextView) finder.castView(view,
				R.id.tv_section, "field 'mTvSection'");
	}

	public void reset(T viewholder)
	{
		viewholder.mTvSection = null;
	}

}
