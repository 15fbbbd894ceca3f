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
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.adapter.SiftGameAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists recommended games with the same paging as SiftNewFragment. An ads request also decides
 * whether the adapter shows its buy option.
 */
public class SiftRecommFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public PullToRefreshRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    SiftGameAdapter adapter;
    List<Game> games;
    /**
     * Number of games loaded so far, used as the next request's start. After 20 games the next
     * pull-up asks from 20.
     */
    int page = 0;

    public static SiftRecommFragment newInstance() {
        SiftRecommFragment fragment = new SiftRecommFragment();
        return fragment;
    }

    private void loadRecommend(final boolean refresh) {
        // Requests 20 games from page on the main thread. The result is cached under
        // index/main/sift/recommend.
        ApiManager.getRecommGames(page, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SiftRecommFragment$2(this, refresh), new SiftRecommFragment$3(this, refresh));
    }

    private void loadCachedData() {
        String json = ApiManager.getCachedValue(getActivity(), "index/main/sift/recommend");

        // An empty or missing cache leaves games null until the first response.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            games = gson.fromJson(json, new SiftRecommFragment$1(this).getType());
        }
    }

    private void loadBanners(final boolean refresh) {
        // The callbacks use only success or error code 7000; the ad list itself is not read.
        ApiManager.getAds().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SiftRecommFragment$4(this, refresh), new SiftRecommFragment$5(this, refresh));
    }

    private void setupViews() {
        setupRecycler();
        setupRefresh();
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SiftGameAdapter(getActivity(), games);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
    }

    private void refreshDownloadState() {
        HashMap<String, DownloadInfo> map = DownloadHelper.getInstance(getActivity()).getDownloadInfoMap();
        // Needs the adapter, so it may only run after setupRecycler.
        adapter.setDownloadInfos(map);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Reset so the recommendation response replaces the list.
        page = 0;
        loadRecommend(true);
        // Both requests call onRefreshComplete, so the spinner stops when the first of them
        // finishes.
        loadBanners(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Ads are not reloaded on pull-up; only more games are appended.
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

        // Runs before setupViews so the adapter is built with the cached games.
        loadCachedData();
        setupViews();

        refreshDownloadState();

        // false because no gesture started these loads, so there is no spinner to stop.
        loadRecommend(false);
        loadBanners(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }
}
