package cn.com.obvotor.gameemulator.app.activity.sort;

import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;

import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

/**
 * Success handler for loadGames. It replaces or extends the game list depending on offset.
 */
class SortDetailActivity$2
        implements Action1 {

    final SortDetailActivity activity;
    final boolean refreshing;

    SortDetailActivity$2(SortDetailActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    public void handleResponse(Response<List<Game>> response) {
        // Offset 0 means the first page: the list is replaced, and only this page is cached under
        // the key getDownloadCount reads.
        if (activity.offset == 0) {
            activity.games = response.getData();
            ApiManager.putCachedValue(activity, (new StringBuilder()).append("index/sort/detail/").append(activity.isPlatform).append(activity.category.id).toString(), (new Gson()).toJson(activity.games));
        } else {
            activity.games.addAll(response.getData());
        }
        activity.adapter.setData(activity.games);
        // The next request starts after everything loaded; after two pages of 20, offset becomes
        // 40.
        activity.offset = activity.games.size();
        // Only refresh-triggered loads call onRefreshComplete(); the initial load in onCreate passes
        // false.
        if (refreshing) {
            activity.recyclerView.onRefreshComplete();
        }
    }


    @Override
    public void call(Object obj) {
        handleResponse((Response<List<Game>>) obj);
    }


}
