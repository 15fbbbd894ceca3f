/*
 * Shows the game platforms in a pull-to-refresh list. When the view is created, the list is first
 * filled from JSON cached under the key index/sort/platform, and then the API is asked for fresh
 * platforms. Each successful load replaces the adapter's data and rewrites that cache, so the next
 * view starts with the last loaded list. A pull down from the top repeats the request and ends the
 * refresh indicator on success or failure. The nested Action1 classes hold the fragment explicitly
 * and read or write its adapter, list and categories fields.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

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
import cn.com.obvotor.gameemulator.api.type.Category;
import cn.com.obvotor.gameemulator.app.adapter.SortAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 平台分类
 */
public class SortPlatformFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Set by ButterKnife.inject in onCreateView; it must be bound before setupView runs.
     */
    public PullToRefreshRecyclerView recyPlatform;
    private LinearLayoutManager layoutManager;
    SortAdapter adapter;
    /**
     * Holds platforms despite its name. It stays null until the cache or a load supplies a list,
     * and the adapter is built from whatever it holds at that moment.
     */
    List<Category> categories;

    public static SortPlatformFragment newInstance() {
        SortPlatformFragment fragment = new SortPlatformFragment();
        return fragment;
    }

    /**
     * refresh is true only when called from onPullDownToRefresh; both callbacks call
     * recyPlatform.onRefreshComplete() only in that case. Results are observed on the main thread
     * because the callbacks change the adapter and the list view.
     */
    private void fetchData(final boolean refresh) {
        ApiManager.getPlatforms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlatformsLoaded(this, refresh),
                        new PlatformsLoadError(this, refresh));
    }

    private void loadCache() {
        String cachedValue = ApiManager.getCachedValue(getActivity(), "index/sort/platform");
        // An empty or missing cache leaves categories as it was, so a brand-new fragment starts
        // the adapter with no list.
        if (!TextUtils.isEmpty(cachedValue)) {
            Gson gson = new Gson();
            categories = gson.fromJson(cachedValue, new PlatformListType(this).getType());
        }
    }

    private void setupView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyPlatform.setLayoutManager(layoutManager);
        // The true flag sets this list apart from the category list, which passes false.
        adapter = new SortAdapter(categories, true);
        recyPlatform.setAdapter(adapter);
        recyPlatform.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 支持下拉刷新
        recyPlatform.setOnRefreshListener(this);
        recyPlatform.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        fetchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_platform, container, false);
        // Injection must come before setupView, which uses recyPlatform. loadCache runs before
        // setupView so the adapter starts with the cached list. fetchData runs last so the adapter
        // exists when its callbacks call setData.
        ButterKnife.inject(this, view);
        loadCache();
        setupView();
        // false, because no pull started this load, so there is no refresh indicator to end.
        fetchData(false);
        return view;
    }

    /**
     * Gson type of the cached platform list.
     */
    private static class PlatformListType extends TypeToken<List<Category>> {
        final SortPlatformFragment fragment;

        PlatformListType(final SortPlatformFragment fragment){
            super();
            this.fragment = fragment;
        }
    }

    /**
     * Shows and caches the loaded platforms; ends the pull-to-refresh when refreshing.
     */
    private static class PlatformsLoaded implements Action1 {
        final SortPlatformFragment fragment;
        final boolean refresh;

        PlatformsLoaded(final SortPlatformFragment fragment, final boolean refresh){
            super();
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void onPlatformsLoaded(final List<Category> categories){
            this.fragment.categories = categories;
            this.fragment.adapter.setData(this.fragment.categories);
            // Uses the same key that loadCache reads, so the next view creation starts from this
            // list.
            ApiManager.putCachedValue(this.fragment.getActivity(), "index/sort/platform", new Gson().toJson(this.fragment.categories));
            if(this.refresh){
                this.fragment.recyPlatform.onRefreshComplete();
            }
        }

        @Override
        public void call(final Object result){
            // The raw cast assumes the observable emits a List of Category; any other item fails
            // here with a ClassCastException.
            onPlatformsLoaded((List)result);
        }
    }

    /**
     * Ends the pull-to-refresh when loading fails during a refresh.
     */
    private static class PlatformsLoadError implements Action1 {
        final SortPlatformFragment fragment;
        final boolean refresh;

        PlatformsLoadError(final SortPlatformFragment fragment, final boolean refresh){
            super();
            this.fragment = fragment;
            this.refresh = refresh;
        }

        public void onError(final Throwable error){
            if(this.refresh){
                this.fragment.recyPlatform.onRefreshComplete();
            }
        }

        @Override
        public void call(final Object error){
            // Because this is passed as the error callback, a failed request ends here instead of
            // being thrown by RxJava, and the list shown stays as it was.
            onError((Throwable)error);
        }
    }
}
