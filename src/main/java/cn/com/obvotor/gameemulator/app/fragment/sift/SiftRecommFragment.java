/*
 * Shows recommended games in a pull-to-refresh list, along with an ads request whose outcome
 * switches a buy option in the adapter. When the view is created, the games cached under
 * "index/main/sift/recommend" are shown, then both games and ads are requested. Pull-down repeats
 * both from offset 0, and pull-up only asks for more games. Game results replace or extend games,
 * update the adapter and rewrite the cache. Download events from the bus update each game's
 * download state.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.exception.GameEmulatorException;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.app.adapter.SiftGameAdapter;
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

public class SiftRecommFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public PullToRefreshRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    SiftGameAdapter adapter;
    List<Game> games;
    /**
     * Offset of the next games request. It holds the count of games after each successful load and
     * is reset to 0 by pull-down. At 0 the next result replaces the list rather than being
     * appended.
     */
    int page = 0;

    public static SiftRecommFragment newInstance() {
        SiftRecommFragment fragment = new SiftRecommFragment();
        return fragment;
    }

    private void loadRecommend(final boolean refresh) {
        // page and a batch size of 20 are sent. The handlers run on the main thread because they
        // update the adapter and the list view.
        ApiManager.getRecommGames(page, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GamesLoaded(this, refresh), new GamesLoadError(this, refresh));
    }

    private void loadCachedData() {
        String json = ApiManager.getCachedValue(getActivity(), "index/main/sift/recommend");

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // GameListType gives Gson the List<Game> type. Without a cached string, games stays as
            // it was, which is null on a first start.
            games = gson.fromJson(json, new GameListType(this).getType());
        }
    }

    private void loadBanners(final boolean refresh) {
        // The ads data itself is not read: handleBanners ignores the list and only switches the
        // buy flag.
        ApiManager.getAds().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdsLoaded(this, refresh), new AdsLoadError(this, refresh));
    }

    private void setupViews() {
        setupRecycler();
        setupRefresh();
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Created with the cached games, or with null if no cache was read.
        adapter = new SiftGameAdapter(getActivity(), games);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        // BOTH allows pulling at either end, and the two gestures map to the two refresh
        // callbacks.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
    }

    private void refreshDownloadState() {
        HashMap<String, DownloadInfo> map = DownloadHelper.getInstance(getActivity()).getDownloadInfoMap();
        adapter.setDownloadInfos(map);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        page = 0;
        // Both requests run with refresh set to true, and each handler calls onRefreshComplete, so
        // the spinner stops at whichever finishes first.
        loadRecommend(true);
        loadBanners(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Only games are fetched, starting from the current page offset; the banners are not
        // reloaded.
        loadRecommend(true);
    }


    @Subscribe
    public void downloadEvent(DownloadEvent downloadEvent) {
        refreshDownloadState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sift_recomm, container, false);
        ButterKnife.inject(this, view);

        EventBus.getBus().register(this);

        // The cache is loaded before setupViews so the adapter starts with it, and
        // refreshDownloadState needs that adapter.
        loadCachedData();
        setupViews();

        refreshDownloadState();

        // refresh is false because no spinner is active, so neither handler calls
        // onRefreshComplete.
        loadRecommend(false);
        loadBanners(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    private static class GameListType extends TypeToken<List<Game>> {
        final SiftRecommFragment fragment;

        GameListType(SiftRecommFragment fragment) {
            this.fragment = fragment;
        }
    }

    private static class GamesLoaded implements Action1 {
        final SiftRecommFragment fragment;
        final boolean refresh;

        GamesLoaded(SiftRecommFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void handleResponse(Response<List<Game>> response) {
            // Example: 20 games arrive on the first load and page becomes 20. A pull-up appends
            // the next batch and page becomes 40, while a pull-down resets page to 0 so its result
            // replaces the list.
            if (this.fragment.page == 0) {
                this.fragment.games = response.getData();
            } else {
                this.fragment.games.addAll(response.getData());
            }
            this.fragment.adapter.setGames(this.fragment.games);
            this.fragment.page = this.fragment.games.size();
            // 缓存数据
            Gson gson = new Gson();
            String json = gson.toJson(this.fragment.games);
            // Same key that loadCachedData reads, so the next view creation starts from this list.
            ApiManager.putCachedValue(this.fragment.getActivity(), "index/main/sift/recommend", json);
            if (this.refresh)
                this.fragment.recyclerView.onRefreshComplete();
        }

        @Override
        public void call(Object object) {
            handleResponse((Response) object);
        }
    }

    private static class GamesLoadError implements Action1 {
        final SiftRecommFragment fragment;
        final boolean refresh;

        GamesLoadError(SiftRecommFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        /**
         * On failure the spinner stops and games are unchanged. page goes back to their count, which a
         * pull-down had set to 0, so the next pull-up asks for the page after them.
         */
        public void handleError(Throwable throwable) {
            // A failed load without refresh, such as the first one, changes nothing.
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

    private static class AdsLoaded implements Action1 {
        final SiftRecommFragment fragment;
        final boolean refresh;

        AdsLoaded(SiftRecommFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void handleBanners(List<Object> banners) {
            // Any successful ads result shows the buy option, whatever the list holds.
            this.fragment.adapter.setBuyVisible(true);
            if (this.refresh)
                this.fragment.recyclerView.onRefreshComplete();
        }

        @Override
        public void call(Object object) {
            handleBanners((List) object);
        }
    }

    private static class AdsLoadError implements Action1 {
        final SiftRecommFragment fragment;
        final boolean refresh;

        AdsLoadError(SiftRecommFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void handleError(Throwable throwable) {
            // Only a GameEmulatorException with code 7000 hides the buy option. Other failures
            // leave its visibility as it was, and the spinner is stopped either way when
            // refreshing.
            if ((throwable instanceof GameEmulatorException) && (((GameEmulatorException) throwable).getCode() == 7000))
                this.fragment.adapter.setBuyVisible(false);
            if (this.refresh)
                this.fragment.recyclerView.onRefreshComplete();
        }

        @Override
        public void call(Object object) {
            handleError((Throwable) object);
        }
    }
}
