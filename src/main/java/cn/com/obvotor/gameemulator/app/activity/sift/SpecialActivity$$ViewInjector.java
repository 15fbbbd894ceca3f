/*
 * Puts the activity's list view in its field when the layout is bound and clears it on reset. Both
 * methods call the base class first, so the shared views are handled before this one.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

/**
 * Binds R.id.recy_classic to mRecyClassic after the base class has bound the title bar.
 */
public class SpecialActivity$$ViewInjector<T extends SpecialActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recy_classic, "field 'mRecyClassic'");
    // castView checks the found view against the field's type; the quoted text only names the
    // field in its error message.
    target.mRecyClassic = finder.castView(view, R.id.recy_classic, "field 'mRecyClassic'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyClassic = null;
  }
}
