/*
 * Launcher screen that hosts the main tabs in a pager and handles tab analytics, download-status
 * broadcasts, desktop-shortcut game launches and an update check. onCreate binds the views,
 * registers with the event bus and the download receiver, loads the titles, and builds the pager,
 * in that order. It then reports the first tab, may start a shortcut game, and checks for updates.
 * onDestroy removes both registrations and resets the desktop-launch flag. Bus events keep the
 * download count and the header title current.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.ViewPagerEvent;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.update.UpdateHelper;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.gameemulator.app.receiver.DownloadSuccessReceiver;
import cn.com.obvotor.gameemulator.app.widget.TabLayout;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.squareup.otto.Subscribe;

public class MainActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    private MainActivity$TabFragmentAdapter tabAdapter;
    private String[] tabTitles;
    private DownloadSuccessReceiver downloadReceiver;
    public boolean startGameFromDesktop = true;

    /**
     * Maps positions 0 to 3 to analytics event names. Any other position sends nothing.
     */
    private void reportTabView(int position) {
        switch (position) {

            case 0:
                //精选
                AnalyticsUtil.trackEvent(this, "tab_select_view");
                break;
            case 1:
                //分类
                AnalyticsUtil.trackEvent(this, "tab_classes_view");
                break;
            case 2:
                //我的
                AnalyticsUtil.trackEvent(this, "tab_mygame_view");
                break;
            case 3:
                //更多
                AnalyticsUtil.trackEvent(this, "tab_more_view");
                break;
        }
    }

    /**
     * Must run before setupViewPager, because updateTabTitle indexes tabTitles.
     */
    private void loadTabTitles() {
        tabTitles = getResources().getStringArray(R.array.tabs);
    }

    private void setupViewPager() {
        hideLeftIcon();
        tabAdapter = new MainActivity$TabFragmentAdapter(this, getSupportFragmentManager(), this);
        // Keeps pages within five positions of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager, 1);
        updateTabTitle();
    }

    private void updateTabTitle() {
        // The header title is found by current position, so it depends on tabTitles and the
        // adapter using the same array.
        setTitleText(tabTitles[viewPager.getCurrentItem()]);
    }

    private void registerDownloadReceiver() {
        // 注册下载完成广播接受者,并且设置是否开启手机网络下载
        boolean isMobileDownload = !CommonUtils.isMobileNetwork(this) || ConfigHelper
                .getInstance(this).getBoolean("is.mobile.download", false);
        // Enabled when the phone is not on a mobile network now, or when "is.mobile.download" is
        // true (default false). For example, on mobile data with the setting unset, the value is
        // false.
        DownloadHelper.getInstance(this).setMobileDownloadEnabled(isMobileDownload);
        downloadReceiver = new DownloadSuccessReceiver();
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.complete"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.running"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.PAUSED"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.FAILED"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.PENDING"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.REMOVE"));
        registerReceiver(downloadReceiver, new IntentFilter("com.ngds.lib.download.action.download.error.md5"));
    }

    private void unregisterDownloadReceiver() {
        // The one receiver instance was registered once per action, and this single call removes
        // all of those registrations.
        unregisterReceiver(downloadReceiver);
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        // Any DownloadEvent refreshes the count on the right; the event's contents are not read.
        updateRightCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // Pairs with unregister in onDestroy; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getBus().register(this);
        setSkipPageTracking(true);
        registerDownloadReceiver();
        loadTabTitles();
        setupViewPager();

        // Reports the starting page once; later pages are reported from viewPagerEvent.
        reportTabView(viewPager.getCurrentItem());

        if (getIntent() != null) {
            String shortcutGame = getIntent().getStringExtra("shortcut.game");

            startGameFromDesktop = ConfigHelper.getInstance(this).getBoolean("desktop.start.game", true);

            //通过桌面点击游戏进入，需要当前这个launcher activity没有进行过onCreate
            if (!TextUtils.isEmpty(shortcutGame) && startGameFromDesktop) {
                // The flag is cleared before the launch, so another onCreate with a shortcut extra
                // does not launch a game again until onDestroy sets the flag back to true.
                ConfigHelper.getInstance(this).putBoolean("desktop.start.game", false);
                // Position 2 is the page that reportTabView reports as "tab_mygame_view".
                viewPager.setCurrentItem(2);
                // The extra holds a Game as JSON, which Gson parses before launchGame starts it.
                CommonUtils.launchGame(this, new Gson().fromJson(shortcutGame, Game.class));
            }

        }
        //更新检测
        UpdateHelper.getInstance().checkUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        unregisterDownloadReceiver();
        // Restores the default so that the next creation of this activity can start a shortcut
        // game again.
        ConfigHelper.getInstance(this).putBoolean("desktop.start.game", true);
        super.onDestroy();
    }

    @Subscribe
    public void viewPagerEvent(ViewPagerEvent event) {
        updateTabTitle();
        // The header title updates on every event, but analytics are reported only when the
        // event's title matches a tab title, and the position comes from the event.
        for (String title : getResources().getStringArray(R.array.tabs)) {
            if (event.title.equals(title)) {
                reportTabView(event.position);
            }
        }
    }
}
