/*
 * Binds SiftNewFragment's list. inject finds the required view with id recy_newgame in the source
 * and casts it into recyclerView, failing if the view is missing, and reset clears the field.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SiftNewFragment$$ViewInjector<T extends SiftNewFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recy_newgame, "field 'mRecyNewGame'"), R.id.recy_newgame, "field 'mRecyNewGame'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
    }
}
