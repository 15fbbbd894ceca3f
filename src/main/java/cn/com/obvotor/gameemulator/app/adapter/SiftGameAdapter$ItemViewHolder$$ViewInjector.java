/*
 * Binds a game row's layout to a SiftGameAdapter item holder. It looks up each required view by
 * id, casts it to the field's type and assigns it. The download button also gets a listener that
 * calls clickDownload. reset nulls all eight fields again.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;

public class SiftGameAdapter$ItemViewHolder$$ViewInjector<T extends SiftGameAdapter$ItemViewHolder>
  implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source)
{
  // findRequiredView fails when the id is missing from the layout, and the quoted text names the
  // binding in that error. castView likewise fails when the view is not of the field's type.
  holder.mGameIcon = ((RoundImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_icon, "field 'mGameIcon'"), R.id.iv_icon, "field 'mGameIcon'"));
  holder.mPercentage = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_percentage, "field 'mPercentage'"), R.id.txt_percentage, "field 'mPercentage'"));
  holder.mGameName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'mGameName'"), R.id.tv_name, "field 'mGameName'"));
  holder.mStars = ((RatingBar)finder.castView((View)finder.findRequiredView(source, R.id.rb_stars, "field 'mStars'"), R.id.rb_stars, "field 'mStars'"));
  holder.mGameSize = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_size, "field 'mGameSize'"), R.id.txt_size, "field 'mGameSize'"));
  holder.mGameDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_desc, "field 'mGameDesc'"), R.id.tv_desc, "field 'mGameDesc'"));
  holder.mGameKind = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_kind, "field 'mGameKind'"), R.id.tv_kind, "field 'mGameKind'"));
  // The download button is looked up once and serves both the field and the click listener.
  View view = (View)finder.findRequiredView(source, R.id.btn_download, "field 'mbtnDownload' and method 'clickDownload'");
  holder.mbtnDownload = ((Button)finder.castView(view, R.id.btn_download, "field 'mbtnDownload'"));
    view.setOnClickListener(new SiftGameAdapter$ItemViewHolder$$ViewInjector$1(this, holder));
}

  /**
   * The click listener on the download button is not removed here.
   */
  public void reset(T holder)
{
  holder.mGameIcon = null;
  holder.mPercentage = null;
  holder.mGameName = null;
  holder.mStars = null;
  holder.mGameSize = null;
  holder.mGameDesc = null;
  holder.mGameKind = null;
  holder.mbtnDownload = null;
}
}
