/*
 * Binds the view with id root, which must be a FlowLayout, to hotTagsLayout; inject fails if it is
 * missing or of another type, and reset sets the field back to null.
 */
package cn.com.obvotor.gameemulator.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

import com.wefika.flowlayout.FlowLayout;

public class SearchHotFragment$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.fragment.search.SearchHotFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'flowLayout'");
    view = finder.castView(view, R.id.root, "field 'flowLayout'");
    target.hotTagsLayout = (FlowLayout) view;
  }
  @Override public void reset(T target) {
    target.hotTagsLayout = null;
  }
}
