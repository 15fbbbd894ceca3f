/*
 * Binds the keymap list and the keymap image to KeymapFragment's fields when ButterKnife.inject
 * runs, failing on a missing id or a wrong view type; reset nulls both fields.
 */
package cn.com.obvotor.gameemulator.app.fragment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class KeymapFragment$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.fragment.detail.KeymapFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // The quoted label only names the binding in the error text; the field that is set is the one
    // assigned below.
    view = finder.findRequiredView(source, R.id.recy_keymap, "field 'mRecyKeymap'");
    view = finder.castView(view, R.id.recy_keymap, "field 'mRecyKeymap'");
    target.keymapRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_keymap, "field 'mIvKeymap'");
    view = finder.castView(view, R.id.iv_keymap, "field 'mIvKeymap'");
    target.keymapImage = (ImageView) view;
  }
  @Override public void reset(T target) {
    target.keymapRecycler = null;
    target.keymapImage = null;
  }
}
