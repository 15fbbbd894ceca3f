/*
 * Shows the newest games in a pull-to-refresh list. When the view is created, the list cached
 * under "index/main/sift/new" is shown first, then the first page is requested. Each result
 * replaces or extends games, updates the adapter and rewrites the cache. Pull-down starts again
 * from offset 0, and pull-up continues from the current count. Download events from the bus update
 * each game's download state in the adapter.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.app.adapter.GameAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SiftNewFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshRecyclerView recyclerView;

    List<Game> games;
    GameAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Offset for the next request. It is set to the number of games held after each successful
     * load and reset to 0 by pull-down. At 0 the next result replaces games instead of being
     * appended.
     */
    int page = 0;

    public static SiftNewFragment newInstance() {
        SiftNewFragment fragment = new SiftNewFragment();
        return fragment;
    }

    private void loadData(final boolean refresh) {
        // page is sent as the first argument and 20 as the second. Results arrive on the main
        // thread, where the handlers touch views.
        ApiManager.getNewGames(page, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GamesLoaded(this, refresh), new GamesLoadError(this, refresh));
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // games is the cached list here, or null when no cache was read.
        adapter = new GameAdapter(getActivity(), games);
        recyclerView.setAdapter(adapter);

        // BOTH allows pulling at either end, which calls onPullDownToRefresh or onPullUpToRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
    }

    private void loadCachedData() {
        String json = ApiManager.getCachedValue(getActivity(), "index/main/sift/new");

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // GameListType supplies the full List<Game> type, so Gson builds Game elements. A
            // missing or empty cache leaves games unchanged.
            games = gson.fromJson(json, new GameListType(this).getType());
        }
    }

    private void refreshDownloadState() {
        HashMap<String, DownloadInfo> map = DownloadHelper.getInstance(getActivity()).getDownloadInfoMap();
        adapter.setDownloadStates(map);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page is kept, so the request starts after the games already shown.
        loadData(true);
    }


    @Subscribe
    public void downloadEvent(DownloadEvent downloadEvent) {
        refreshDownloadState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sift_new, container, false);
        ButterKnife.inject(this, view);

        EventBus.getBus().register(this);

        // Runs before setupRecycler so the adapter is created with the cached games.
        // refreshDownloadState then needs that adapter.
        loadCachedData();

        setupRecycler();
        refreshDownloadState();

        // refresh is false because no pull spinner is showing yet, so the handlers skip
        // onRefreshComplete.
        loadData(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    private static class GamesLoaded implements Action1 {
        final SiftNewFragment fragment;
        final boolean refresh;

        GamesLoaded(SiftNewFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void handleResponse(Response<List<Game>> response) {
            // Example: the first load returns 20 games and page becomes 20. A pull-up then appends
            // the next batch and page becomes 40. A pull-down sets page to 0, so its result
            // replaces the whole list.
            if (this.fragment.page == 0) {
                this.fragment.games = response.getData();
            } else {
                this.fragment.games.addAll(response.getData());
            }
            this.fragment.adapter.setData(this.fragment.games);
            this.fragment.page = this.fragment.games.size();
            // 缓存数据
            Gson gson = new Gson();
            String json = gson.toJson(this.fragment.games);
            // Written under the same key that loadCachedData reads, so the next view creation
            // starts from this list.
            ApiManager.putCachedValue(this.fragment.getActivity(), "index/main/sift/new", json);
            if (this.refresh)
                this.fragment.recyclerView.onRefreshComplete();
        }

        @Override
        public void call(Object object) {
            handleResponse((Response) object);
        }
    }

    private static class GamesLoadError implements Action1 {
        final SiftNewFragment fragment;
        final boolean refresh;

        GamesLoadError(SiftNewFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        /**
         * On failure the spinner stops and games are unchanged. page goes back to their count, which a
         * pull-down had set to 0, so the next pull-up asks for the page after them.
         */
        public void handleError(Throwable throwable) {
            // When refresh is false, as on the first load, a failure changes nothing.
            if (this.refresh) {
                if (this.fragment.games != null)
                    this.fragment.page = this.fragment.games.size();
                this.fragment.recyclerView.onRefreshComplete();
            }
        }

        @Override
        public void call(Object object) {
            handleError((Throwable) object);
        }
    }

    /**
     * Subclassing lets TypeToken capture List<Game> as its generic type, which Gson needs to build
     * the elements.
     */
    private static class GameListType extends TypeToken<List<Game>> {
        final SiftNewFragment fragment;

        GameListType(SiftNewFragment fragment) {
            this.fragment = fragment;
        }
    }
}
