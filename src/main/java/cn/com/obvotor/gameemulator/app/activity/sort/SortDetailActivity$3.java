package cn.com.obvotor.gameemulator.app.activity.sort;

import rx.functions.Action1;

/**
 * Error handler for loadGames. The list and offset stay unchanged, so a later pull retries from
 * the same offset.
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
            activity.recyclerView.onRefreshComplete();
        }
    }

    @Override
    public void call(Object obj) {
        handleError((Throwable) obj);
    }
}
