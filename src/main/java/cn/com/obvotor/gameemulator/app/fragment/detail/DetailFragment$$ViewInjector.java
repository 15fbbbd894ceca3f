/*
 * Binds six views of the game detail layout to DetailFragment's fields and wires its two "more"
 * views to the fragment's expand methods. ButterKnife.inject calls inject after the layout is
 * inflated, and reset nulls the same fields. Each binding finds the view and then casts it, so a
 * missing id or a view of another type fails at once instead of leaving a field null.
 */
package cn.com.obvotor.gameemulator.app.fragment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;

public class DetailFragment$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.fragment.detail.DetailFragment> implements Injector<T> {
  /**
   * target is final because the two anonymous click listeners capture it.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels this binding in ButterKnife's error message; the field that gets
    // filled is the one assigned two lines below.
    view = finder.findRequiredView(source, R.id.recy_screenshots, "field 'mRecyScreenShots'");
    view = finder.castView(view, R.id.recy_screenshots, "field 'mRecyScreenShots'");
    target.screenshotsRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    view = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    target.introText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'ClickMore'");
    view = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    target.introMoreView = (TextView) view;
    // ButterKnife's debouncing listener passes a click on to doClick but drops rapid repeat
    // clicks; each click reaches the target captured when inject ran.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.expandIntro();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_directions, "field 'mTvDirections'");
    view = finder.castView(view, R.id.tv_directions, "field 'mTvDirections'");
    target.directionsTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_directions_content, "field 'mTvDirContent'");
    view = finder.castView(view, R.id.tv_directions_content, "field 'mTvDirContent'");
    target.directionsText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_directions_more, "field 'mTvDirMore' and method 'ClickDirMore'");
    view = finder.castView(view, R.id.tv_directions_more, "field 'mTvDirMore'");
    target.directionsMoreView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.expandDirections();
        }
      });
  }
  /**
   * Clears exactly the fields inject assigned; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.screenshotsRecycler = null;
    target.introText = null;
    target.introMoreView = null;
    target.directionsTitleView = null;
    target.directionsText = null;
    target.directionsMoreView = null;
  }
}
