/*
 * Shows the games of one category or platform in a pull-to-refresh list and pages through
 * ApiManager 20 at a time. onCreate reads the intent, seeds games from the cache, sets up the list
 * and starts a first load. A pull-down resets offset to 0 and reloads; a pull-up loads from the
 * current offset. GamesLoaded and GamesLoadError run on the main thread and write back into the
 * games, offset and adapter fields they share with the activity. The activity is on the event bus
 * from onCreate to onDestroy, and each download event refreshes the rows' download states.
 */
package cn.com.obvotor.gameemulator.app.activity.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.type.Category;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class SortDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Stays null when there is no cache; the adapter gets this value as it is when
     * initRecyclerView runs.
     */
    List<Game> games;
    Category category;
    GameAdapter adapter;
    /**
     * Picks the platform or the category listing in the API call, and is part of the cache key.
     */
    boolean isPlatform;
    /**
     * Start index of the next page to request.
     */
    int offset = 0;
    public PullToRefreshRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * The category goes in as Gson JSON under "category" and the flag under "is.platform";
     * readIntentData reads the same keys back.
     */
    public static Intent newIntent(Context context, Category category, boolean isPlatform) {
        Intent intent = new Intent();
        intent.setClass(context, SortDetailActivity.class);
        intent.putExtra("category", new Gson().toJson(category));
        intent.putExtra("is.platform", isPlatform);
        return intent;
    }

    /**
     * Asks for 20 games from offset and observes the reply on the main thread, because both
     * handlers touch views. refreshing only decides whether they end the pull animation.
     */
    private void loadGames(final boolean refreshing) {
        ApiManager.getPlatformOrCategoryGames(category.id, offset,
                20, isPlatform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GamesLoaded(this, refreshing),
                        new GamesLoadError(this, refreshing));

    }

    /**
     * Reads the extras and seeds games from the cache. An empty "category" extra calls finish()
     * and leaves category null.
     */
    private void readIntentData() {
        if(getIntent() != null){
            String categoryJson  = getIntent().getStringExtra("category");
            if(TextUtils.isEmpty(categoryJson)){
                finish();
                return;
            }else{
                category = new Gson().fromJson(categoryJson, Category.class);
            }
            isPlatform = getIntent().getBooleanExtra("is.platform", false);
        }

        // For example, platform 12 gives the key "index/sort/detail/true12". This must match the
        // key written in GamesLoaded.
        String cache = ApiManager.getCachedValue(this,
                "index/sort/detail/" + isPlatform + category.id);
        if (!TextUtils.isEmpty(cache)) {
            Type listType = new GameListType(this).getType();
            games = new Gson().fromJson(cache, listType);
        }
    }

    /**
     * Must run after readIntentData: it reads category.name, and initRecyclerView hands the cached
     * games to the adapter.
     */
    private void initData() {
        recyclerView.onRefreshComplete();
        setTitleText(category.name);
        initRecyclerView();
    }

    /**
     * Mode.BOTH turns on both pull gestures, which reach onPullDownToRefresh and onPullUpToRefresh
     * through this listener.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameAdapter(this, games);
        recyclerView.setAdapter(adapter);

        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        recyclerView.onRefreshComplete();
    }

    /**
     * Pushes the download library's current map into the adapter, which ignores a null map. The
     * adapter must already exist, so this runs after initData.
     */
    private void refreshDownloadStates() {
        HashMap<String, DownloadInfo> downloadList = DownloadHelper.getInstance(this)
                .getDownloadInfoMap();

        adapter.setDownloadStates(downloadList);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Resetting to 0 makes GamesLoaded treat the reply as the first page and replace the list.
        offset = 0;
        loadGames(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // offset keeps the current list size, so the reply is appended after the games already
        // shown.
        loadGames(true);
    }

    /**
     * The bus calls this on each DownloadEvent; it rebuilds the row states and then calls
     * updateRightCount.
     */
    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        refreshDownloadStates();
        updateRightCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_detail);
        ButterKnife.inject(this);
        // Registration comes before the intent check, so an early return still leaves a matching
        // unregister in onDestroy.
        EventBus.getBus().register(this);
        readIntentData();
        // readIntentData has called finish() when it found no category, and every step below needs
        // one.
        if (category == null) return;
        initData();
        refreshDownloadStates();
        // false because this first load doesn't end a pull gesture.
        loadGames(false);
    }
    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Subclassing TypeToken captures List<Game>, so Gson rebuilds the cached JSON as Game objects
     * and not as plain maps.
     */
    private static class GameListType extends TypeToken<List<Game>> {

        final SortDetailActivity activity;

        GameListType(SortDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Success handler for loadGames. It holds the activity and the refreshing flag its caller
     * passed.
     */
    private static class GamesLoaded implements Action1 {

        final SortDetailActivity activity;
        final boolean refreshing;

        GamesLoaded(SortDetailActivity activity, boolean refreshing) {
            this.activity = activity;
            this.refreshing = refreshing;
        }

        public void handleResponse(Response<List<Game>> response) {
            // Offset 0 means the first page: the list is replaced, and only this page is cached under
            // the key readIntentData reads.
            if (activity.offset == 0) {
                activity.games = response.getData();
                ApiManager.putCachedValue(activity, (new StringBuilder()).append("index/sort/detail/").append(activity.isPlatform).append(activity.category.id).toString(), (new Gson()).toJson(activity.games));
            } else {
                // Later pages are appended to the list that earlier pages built.
                activity.games.addAll(response.getData());
            }
            activity.adapter.setData(activity.games);
            // For example, a first page of 20 sets offset to 20, and a second full page sets it to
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
            // The raw Action1 passes an Object; the cast relies on the observable from loadGames
            // emitting a Response of games.
            handleResponse((Response<List<Game>>) obj);
        }
    }

    /**
     * Error handler for loadGames. The list stays unchanged, and offset goes back to its size (a
     * pull-down had set it to 0), so a later pull-up asks for the page after it.
     */
    private static class GamesLoadError implements Action1 {

        final SortDetailActivity activity;
        final boolean refreshing;

        GamesLoadError(SortDetailActivity activity, boolean refreshing) {
            this.activity = activity;
            this.refreshing = refreshing;
        }

        public void handleError(Throwable throwable) {
            // Only loads started by a pull change offset and stop the animation; a failed first
            // load from onCreate changes nothing.
            if (refreshing) {
                if (activity.games != null) activity.offset = activity.games.size();
                activity.recyclerView.onRefreshComplete();
            }
        }

        @Override
        public void call(Object obj) {
            // The observable passes the failure to this error callback as a Throwable.
            handleError((Throwable) obj);
        }
    }
}
