package cn.com.obvotor.gameemulator.app.activity.sort;

import rx.functions.Action1;

/**
 * Error handler for loadGames. The list stays unchanged, and offset goes back to its size (a
 * pull-down had set it to 0), so a later pull-up asks for the page after it.
 */
class SortDetailActivity$3
        implements Action1 {

    final SortDetailActivity activity;
    final boolean refreshing;

    SortDetailActivity$3(SortDetailActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    public void handleError(Throwable throwable) {
        if (refreshing) {
            if (activity.games != null) activity.offset = activity.games.size();
            activity.recyclerView.onRefreshComplete();
        }
    }

    @Override
    public void call(Object obj) {
        handleError((Throwable) obj);
    }
}
