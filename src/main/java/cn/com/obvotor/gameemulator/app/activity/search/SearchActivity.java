/*
 * Search screen: with no keyword it shows a panel holding the hot-games and search-history
 * fragments, and after a search it hides that panel and shows a results list. A search starts from
 * the input's drawable icon, the keyboard action, or a bus SearchKeyEvent with a non-empty key.
 * Each search saves the key to the history in ConfigHelper, then calls ApiManager.getGames and
 * fills the adapter on the main thread. The activity registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package cn.com.obvotor.gameemulator.app.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.SearchKeyEvent;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.gameemulator.app.adapter.SearchGameAdapter;
import cn.com.obvotor.gameemulator.app.fragment.search.SearchHistoryFragment;
import cn.com.obvotor.gameemulator.app.fragment.search.SearchHotFragment;
import cn.com.obvotor.gameemulator.app.widget.CustomEditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 搜索页面：没有关键字时显示热门游戏和搜索历史，搜索后列出结果。
 * Each search is saved at the front of the history under "search.history".
 */
public class SearchActivity extends BaseActivity {

    private CustomEditText searchEdit;
    private View tagsPanel;
    private RecyclerView resultRecycler;
    private SearchGameAdapter adapter;

    private void initViews() {
        setTitleResId(R.string.search_title);
        hideSearchIcon();
        updateRightCount();
        searchEdit = (CustomEditText) findViewById(R.id.edt_search);
        tagsPanel = findViewById(R.id.pnl_search_tags);
        resultRecycler = (RecyclerView) findViewById(R.id.recy_search_result);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; each search replaces its data through setData.
        adapter = new SearchGameAdapter(null);
        resultRecycler.setAdapter(adapter);

        // 点击输入框的搜索图标或键盘的搜索键时搜索
        searchEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() {
            @Override
            public void onDrawableClick(DrawablePosition target) {
                search(searchEdit.getText().toString());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // a hardware Enter comes down and up: search once
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(v.getText().toString());
                }
                // Returning true consumes every editor action, including the skipped key-up event,
                // so the default action does not also run.
                return true;
            }
        });
        // 关键字清空后重新显示热门游戏和搜索历史
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only empty or blank text switches back to the panel; editing a non-empty keyword
                // leaves the old results shown until the next search.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showResults(false);
                }
            }
        });
    }

    private void showResults(boolean show) {
        // The panel and the list are always opposite, so exactly one of them is visible.
        tagsPanel.setVisibility(show ? View.GONE : View.VISIBLE);
        resultRecycler.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or blank keyword searches nothing.
     */
    private void search(String keyword) {
        // The trimmed key is what is saved and sent, e.g. "  abc " becomes "abc".
        String key = keyword.trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        saveHistory(key);
        // Replies are observed on the main thread because both callbacks touch the adapter and
        // views.
        ApiManager.getGames(key, 0, 20).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<List<Game>>>() {
            @Override
            public void call(Response<List<Game>> response) {
                adapter.setData(response.getData());
                showResults(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // a failed search shows an empty result list
                adapter.setData(null);
                showResults(true);
            }
        });
    }

    /**
     * Moves the key to the front of the stored history, then posts an empty SearchKeyEvent so that
     * the history list reloads; the empty key makes no search.
     */
    private void saveHistory(String key) {
        // When nothing is stored, history starts as an empty list.
        List<String> history = new ArrayList<>();
        String json = ConfigHelper.getInstance(this).getString("search.history");
        if (!TextUtils.isEmpty(json)) {
            history = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        // Removing before inserting keeps each key once and moves a repeat to the front, e.g. [b,
        // a] plus a becomes [a, b].
        history.remove(key);
        history.add(0, key);
        ConfigHelper.getInstance(this).putString("search.history", new Gson().toJson(history));
        EventBus.getBus().post(new SearchKeyEvent(""));
    }

    //点击搜索历史时搜索该记录，删除记录时的空关键字不搜索
    @Subscribe
    public void searchKeyEvent(SearchKeyEvent event) {
        if (!TextUtils.isEmpty(event.key)) {
            // setText fires afterTextChanged with non-empty text, so the panel is not shown again
            // before the search runs.
            searchEdit.setText(event.key);
            search(event.key);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        EventBus.getBus().register(this);
        initViews();
        // Fragments are added only on first creation; after a recreation the fragment manager
        // restores them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_hot, SearchHotFragment.newInstance())
                    .add(R.id.fl_search_history, SearchHistoryFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops bus events from reaching the activity after it is destroyed.
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }
}
