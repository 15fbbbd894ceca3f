/*
 * Lists saved search terms, stored in ConfigHelper under "search.history" as a JSON array of
 * strings. onCreateView binds the views, registers on the event bus, reads the stored list and
 * builds the adapter over it. Each SearchKeyEvent then rereads storage, hands the list to the
 * adapter and updates the empty-state text. onDestroyView unregisters, so events stop once the
 * view is gone.
 */
package cn.com.obvotor.gameemulator.app.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.SearchKeyEvent;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.app.adapter.SearchHistoryAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    public RecyclerView historyRecycler;

    public TextView emptyText;

    private LinearLayoutManager layoutManager;
    private SearchHistoryAdapter historyAdapter;
    private List<String> historyList;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public void onDestroyView() {
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        ButterKnife.inject(this, view);
        EventBus.getBus().register(this);
        //根据搜索历史显示搜索记录
        initHistory();
        // Runs after initHistory because the adapter is built with historyList as it stands at
        // that point.
        setupRecycler();
        return view;
    }

    private void initHistory() {
        loadHistory();
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        historyRecycler.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(historyList);
        historyRecycler.setAdapter(historyAdapter);
        updateEmptyState();
    }

    private void updateEmptyState() {
        // A list that was never loaded counts as empty.
        if (null == historyList || historyList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private void loadHistory() {
        //读取缓存中读取历史搜索记录
        String json = ConfigHelper.getInstance(getActivity()).getString("search.history");
        // An empty stored string leaves historyList as it was: either the last list read or null.
        // For ["a","b"] Gson gives a two-element ArrayList; malformed text makes Gson throw out of
        // this method.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            historyList = gson.fromJson(json, type);
        }
    }

    //监听SearchKeyEvent事件，刷新搜索历史
    @Subscribe
    public void searchKeyEvent(SearchKeyEvent event) {
        loadHistory();
        // Passes the reloaded list to the existing adapter instead of building a new one, so
        // historyAdapter must already exist when an event arrives.
        historyAdapter.setData(historyList);
        updateEmptyState();
    }
}
