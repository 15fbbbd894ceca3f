/*
 * Binds the header layout's views to a SiftGameAdapter header holder. It stores the buy row and
 * buy image in holder fields and attaches click listeners that call the holder's buy, game-store
 * and recommend handlers. The game-store and recommend rows get listeners only, with no field.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

public class SiftGameAdapter$HeaderViewHolder$$ViewInjector<T extends SiftGameAdapter$HeaderViewHolder>
  implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source)
{
  View view = (View)finder.findRequiredView(source, R.id.nl_buy, "field 'mNlBuy' and method 'clickBuy'");
  holder.mNlBuy = ((LinearLayout)finder.castView(view, R.id.nl_buy, "field 'mNlBuy'"));
    view.setOnClickListener(new SiftGameAdapter$HeaderViewHolder$$ViewInjector$1(this, holder));
  holder.mBtnBuy = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_buy, "field 'mBtnBuy'"), R.id.iv_buy, "field 'mBtnBuy'"));
    ((View)finder.findRequiredView(source, R.id.nl_gamestore, "method 'clickGameStore'")).setOnClickListener(new SiftGameAdapter$HeaderViewHolder$$ViewInjector$2(this, holder));
    ((View)finder.findRequiredView(source, R.id.nl_recommend, "method 'clickRecommend'")).setOnClickListener(new SiftGameAdapter$HeaderViewHolder$$ViewInjector$3(this, holder));
}

  /**
   * Clears only the two stored fields, and the listeners set by inject stay on their views.
   */
  public void reset(T holder)
{
  holder.mNlBuy = null;
  holder.mBtnBuy = null;
}
}
