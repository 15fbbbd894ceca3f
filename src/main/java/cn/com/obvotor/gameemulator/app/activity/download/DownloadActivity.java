/*
 * Shows the user's downloads in a RecyclerView, or a text in its place when there are none.
 * onCreate loads the list from DownloadHelper, builds the adapter from that list, and then starts
 * a loop on the main-thread handler that asks the adapter to refresh its items every 800 ms. Each
 * DownloadEvent on the Otto bus reloads the list, swaps it into the adapter and re-checks the
 * empty state. onDestroy unregisters from the bus and removes the loop's pending callback.
 */
package cn.com.obvotor.gameemulator.app.activity.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.gameemulator.app.adapter.DownloadAdapter;

import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DownloadActivity extends BaseActivity {
    public RecyclerView recyDownload;
    public TextView tvDownloadNone;

    private LinearLayoutManager layoutManager;

    DownloadAdapter adapter;

    private List<DownloadInfo> downloadList;

    /**
     * 刷新下载进度
     */
    private Thread refreshThread = new Thread() {
        @Override
        public void run() {
            // The Thread is never started and serves only as a Runnable posted to the handler, so
            // run executes on the main thread. Each run sends one message and reposts itself 800
            // ms later, so the refresh keeps repeating until the callback is removed.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            handler.postDelayed(this, 800);
        }
    };
    /**
     * handler处理消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // handleMessage ignores the message's what value, so every message triggers a refresh.
            // The null check covers the time before setupRecycler has created the adapter.
            if (adapter != null) {
                adapter.refreshItems();
            }
        }
    };

    /**
     * 显示emptyView
     *
     * @param value 是否显示空视图
     */
    private void showEmptyView(boolean value) {
        // The two views always take opposite visibilities, so only one of them is ever shown.
        tvDownloadNone.setVisibility(value ? View.VISIBLE : View.GONE);
        recyDownload.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取下载列表
     */
    private void loadDownloadList() {
        downloadList = DownloadHelper.getInstance(this).getDownloadList(false);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        hideSearchIcon();
        hideRightIcons();
        setTitleResId(R.string.download_title);
        setupRecycler();
        updateEmptyState();
    }

    /**
     * 设置Recycler
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(this);
        recyDownload.setLayoutManager(layoutManager);
        // The adapter takes the list loaded by loadDownloadList, so that call must come before
        // initViews.
        adapter = new DownloadAdapter(downloadList);
        recyDownload.setAdapter(adapter);
    }

    /**
     * 更新empty状态
     */
    private void updateEmptyState() {
        // A null list is handled the same way as an empty one: both show the empty text.
        if (downloadList != null && downloadList.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Runs for each DownloadEvent posted while this activity is registered on the bus. The list is
     * fetched again rather than patched, so the adapter always receives the helper's current list.
     */
    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        //获取下载列表
        downloadList = DownloadHelper.getInstance(this).getDownloadList(false);
        //更新适配器
        adapter.setData(downloadList);
        //更新empty状态
        updateEmptyState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_download);
        ButterKnife.inject(DownloadActivity.this);
        EventBus.getBus().register(this);
        //获取下载列表
        loadDownloadList();
        //初始化视图
        initViews();
        //更新进度
        handler.postDelayed(refreshThread, 800);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting runnable. Without this, it would keep
        // firing after destroy and keep this activity reachable through the handler.
        EventBus.getBus().unregister(this);
        //停止刷新进度
        handler.removeCallbacks(refreshThread);
        super.onDestroy();
    }
}
