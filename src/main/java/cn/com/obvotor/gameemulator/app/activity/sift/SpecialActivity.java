/*
 * Shows a list of games for one special collection, taken from the intent, and pages more games in
 * from ApiManager as the user pulls the list. onCreate reads the id and any cached list first,
 * then builds the title, list and pull handlers, and then starts the first network load, because
 * the title, adapter and load callback all use the id and list prepared before them. Each loaded
 * page updates the adapter and is cached under a key built from the id. The activity is registered
 * on the event bus while it lives, and each download event redraws download states.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.gameemulator.app.adapter.GameAdapter;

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

public class SpecialActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    @InjectView(R.id.recy_classic)
    public PullToRefreshRecyclerView mRecyClassic;

    private LinearLayoutManager layoutManager;

    /**
     * Games shown so far; it comes from the cache at start, is replaced on a load from offset 0,
     * and grows on later loads.
     */
    List<Game> games;
    GameAdapter adapter;
    String specialId;
    /**
     * Index of the first game to request; after each successful load it equals the number of games
     * held.
     */
    int offset = 0;

    public SpecialActivity() {
    }

    /**
     * The "special" extra key must match the one read in readIntentData.
     */
    public static Intent newIntent(Context context, String specialId) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialActivity.class);
        intent.putExtra("special", specialId);
        return intent;
    }

    private void loadData(final boolean refresh) {
        // Asks for up to 20 games starting at offset, with both callbacks running on the main
        // thread.
        ApiManager.getSpecialGames(specialId, offset, 20).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<List<Game>>>() {
            @Override
            public void call(Response<List<Game>> listResponse) {
                // A load from 0 (the first load, or a pull-down) replaces the list, including any
                // cached games; any other offset appends a page.
                if (offset == 0) {
                    games = listResponse.getData();
                } else {
                    games.addAll(listResponse.getData());
                }
                // refresh data
                adapter.setData(games);
                // Example: a first page of 20 sets offset to 20, so a pull-up requests games 20 to
                // 39, and after they are appended offset becomes 40.
                offset = games.size();
                // The whole list is cached, not just this page, under the same key readIntentData
                // reads.
                ApiManager.putCachedValue(SpecialActivity.this, "index/special/" + specialId, new Gson().toJson(games));
                // finish the pull-to-refresh animation
                if (refresh) {
                    mRecyClassic.onRefreshComplete();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (refresh) {
                    // On failure, games stay as they were and offset goes back to their count (a
                    // pull-down had set it to 0), so another pull-up asks for the page after them.
                    if (games != null) offset = games.size();
                    mRecyClassic.onRefreshComplete();
                }
            }
        });
    }

    /**
     * A cached list lets the adapter show games before the network answers.
     */
    private void readIntentData() {
        if (getIntent() != null) {
            specialId = getIntent().getStringExtra("special");
        }
        if (specialId != null) {
            String data = ApiManager.getCachedValue(this, "index/special/" + specialId);
            if (!TextUtils.isEmpty(data)) {
                games = new Gson().fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
            }
        }
    }

    private void setupViews() {
        setupTitle();
        setupRecyclerView();
        setupRefresh();
    }

    private void setupTitle() {
        String title = "";
        // The id "recommend" picks one title string, and any other id picks the classic title.
        if (specialId.equals("recommend")) {
            title = getString(R.string.sift_recommend);
        } else {
            title = getString(R.string.sift_classic);
        }
        setTitleText(title);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyClassic.setLayoutManager(layoutManager);
        // The adapter gets the cached list, or null when there is none, until the first load calls
        // setData.
        adapter = new GameAdapter(this, games);
        mRecyClassic.setAdapter(adapter);
    }

    private void setupRefresh() {
        // Both pull directions end up in loadData(true), so each finishes the refresh animation.
        mRecyClassic.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyClassic.setOnRefreshListener(this);
    }

    private void refreshDownloadState() {
        // The full map of download infos is passed on each call, so the adapter always gets the
        // latest states.
        HashMap<String, DownloadInfo> infos = DownloadHelper.getInstance(this).getDownloadInfoMap();
        adapter.setDownloadStates(infos);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        offset = 0;
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // offset is left as it is, so this fetches the page after the games already shown.
        loadData(true);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloadState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.inject(this);
        // Registration is matched by the unregister in onDestroy.
        EventBus.getBus().register(this);
        readIntentData();
        setupViews();
        refreshDownloadState();
        // Passing false means no pull animation is running, so neither callback has one to finish.
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

}
