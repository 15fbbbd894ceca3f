/*
 * Binds the search history list and the "no history" text to SearchHistoryFragment when
 * ButterKnife.inject runs; reset clears both fields.
 */
package cn.com.obvotor.gameemulator.app.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class SearchHistoryFragment$$ViewInjector<T extends cn.com.obvotor.gameemulator.app.fragment.search.SearchHistoryFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and castView fails
    // when the view is of another type, so neither field is left null after inject. The quoted
    // label only names the binding.
    view = finder.findRequiredView(source, R.id.recy_search_history, "field 'recySearchHistory'");
    view = finder.castView(view, R.id.recy_search_history, "field 'recySearchHistory'");
    target.historyRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txt_search_history_none, "field 'txtHistoryNone'");
    view = finder.castView(view, R.id.txt_search_history_none, "field 'txtHistoryNone'");
    target.emptyText = (TextView) view;
  }
  @Override public void reset(T target) {
    target.historyRecycler = null;
    target.emptyText = null;
  }
}
