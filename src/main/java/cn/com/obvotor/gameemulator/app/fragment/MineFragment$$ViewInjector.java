/*
 * Binds MineFragment's recyclerView to the required view R.id.recy_mine when injected, failing
 * with the quoted field name if that view is missing, and sets the field to null on reset.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recy_mine, "field 'recyMine'"), R.id.recy_mine, "field 'recyMine'");
    target.recyclerView = (RecyclerView) view;
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
