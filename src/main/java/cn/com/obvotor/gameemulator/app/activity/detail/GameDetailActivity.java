/*
 * Shows one game's detail screen. The game arrives as JSON in the launching Intent and fills the
 * header. Any detail cached under the game's id shows the detail and keymap fragments at once, and
 * a network fetch then rebuilds them and rewrites that cache. Download state is read from
 * DownloadHelper's map, keyed by package URL; it is re-read on each DownloadEvent from the bus and
 * drives both the button label and the click action. onCreate must run loadGameData before
 * initViews and loadDetail, because both dereference the game field.
 */
package cn.com.obvotor.gameemulator.app.activity.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.GameBase;
import cn.com.obvotor.gameemulator.api.type.GameDetail;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.gameemulator.app.fragment.detail.DetailFragment;
import cn.com.obvotor.gameemulator.app.fragment.detail.KeymapFragment;
import cn.com.obvotor.gameemulator.app.widget.CustomScrollView;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the scroll callback so onScrolled can switch the pinned copy of the tab bar on and
 * off.
 */
public class GameDetailActivity extends BaseActivity implements CustomScrollView.OnScrollListener {

    @InjectView(R.id.scroll)
    public CustomScrollView scrollView;
    @InjectView(R.id.nl_tab)
    public View navTab;
    @InjectView(R.id.txt_tab_detail)
    public TextView tabDetail;
    @InjectView(R.id.txt_tab_keymap)
    public TextView tabKeymap;
    /**
     * Copy of the tab bar pinned at the top, visible only while navTab is scrolled past; its
     * labels mirror the selection of tabDetail and tabKeymap.
     */
    @InjectView(R.id.nl_fack_tab)
    public View fackTab;
    @InjectView(R.id.txt_fack_tab_detail)
    public TextView fackDetail;
    @InjectView(R.id.txt_fack_tab_keymap)
    public TextView fackKeymap;
    @InjectView(R.id.iv_icon)
    public RoundImageView gameIcon;
    @InjectView(R.id.txt_percentage)
    public TextView percentage;
    @InjectView(R.id.tv_name)
    public TextView gameName;
    @InjectView(R.id.tv_secondname)
    public TextView secondName;
    @InjectView(R.id.rb_stars)
    public RatingBar stars;
    @InjectView(R.id.txt_size)
    public TextView gameSize;
    @InjectView(R.id.tv_desc)
    public TextView gameDesc;
    @InjectView(R.id.tv_kind)
    public TextView gameKind;
    @InjectView(R.id.btn_download)
    public Button downloadButton;
    @InjectView(R.id.iv_search)
    public ImageView searchIcon;


    /**
     * Parsed from the Intent extra in loadGameData; binding, the cache key and download lookups
     * all read it.
     */
    private Game game;
    /**
     * Holds the cached detail first and is then overwritten by the network result; the error path
     * in loadDetail falls back to whatever is here.
     */
    GameDetail gameDetail;

    private DetailFragment detailFragment;
    private KeymapFragment keymapFragment;
    /**
     * Set in onDestroy so a late network callback skips its fragment transaction.
     */
    private boolean destroyed = false;

    /**
     * Replaced wholesale by refreshDownloadButton, so onDownloadClick reads the same snapshot that
     * produced the button label.
     */
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();

    @SuppressWarnings("ConstantConditions")
    private void loadDetail() {
        // observeOn moves both callbacks to the main thread, because they touch views and the
        // fragment manager.
        ApiManager.getGameDetail(game.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GameDetail>() {
            @Override
            public void call(GameDetail detail) {
                gameDetail = detail;
                secondName.setText(gameDetail.secondName);

                // Stored under the same key that loadGameData reads, so the next visit can show
                // this detail before the network answers.
                ApiManager.putCachedValue(GameDetailActivity.this, "index/gamedetail/" + gameDetail.id, new Gson().toJson(detail));

                showFragments(detail);
            }
        }, new Action1<Throwable>() {
            // Without a cached detail, a failed fetch leaves only the header and the empty
            // fragment container.
            @Override
            public void call(Throwable throwable) {
                // fall back to the cached detail, if any
                if (gameDetail != null) {
                    secondName.setText(gameDetail.secondName);
                    showFragments(gameDetail);
                }
            }
        });

    }

    @OnClick(R.id.txt_tab_detail)
    public void onDetailTabClick() {
        showDetailTab();
    }

    @OnClick(R.id.txt_tab_keymap)
    public void onKeymapTabClick() {
        showKeymapTab();
    }

    /**
     * The pinned bar's labels route to the same methods, so both bars always show the same
     * selected tab.
     */
    @OnClick(R.id.txt_fack_tab_detail)
    public void onFackDetailTabClick() {
        showDetailTab();
    }

    @OnClick(R.id.txt_fack_tab_keymap)
    public void onFackKeymapTabClick() {
        showKeymapTab();
    }

    private void showDetailTab() {
        tabDetail.setSelected(true);
        fackDetail.setSelected(true);
        tabKeymap.setSelected(false);
        fackKeymap.setSelected(false);

        // Before any detail has arrived, the fragments don't exist yet, so only the labels change.
        if (keymapFragment != null && detailFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(keymapFragment).show(detailFragment).commitAllowingStateLoss();
        }
    }

    private void showKeymapTab() {
        AnalyticsUtil.trackEvent(this, "gamedetail_click_keymap");
        tabDetail.setSelected(false);
        fackDetail.setSelected(false);
        tabKeymap.setSelected(true);
        fackKeymap.setSelected(true);

        if (keymapFragment != null && detailFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(detailFragment).show(keymapFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.btn_download)
    public void onDownloadClick() {
        int state;
        // Without a record for this package URL, state is -1, the same value refreshDownloadButton
        // uses for the button text.
        if (downloadInfos != null && downloadInfos.size() != 0 && downloadInfos.get(game.packageUrl) != null) {
            state = downloadInfos.get(game.packageUrl).getStatus();
        } else {
            state = -1;
        }
        DownloadUtil.handleDownloadAction(this, state, game, "detail");
    }

    private void refreshDownloadButton() {
        // Reading the map here on each refresh keeps it current after every DownloadEvent.
        downloadInfos = DownloadHelper.getInstance(this).getDownloadInfoMap();
        int downloadCurrent = downloadInfos.containsKey(game.packageUrl) ? downloadInfos.get(game.packageUrl).getStatus() : -1;//没有下载记录时为 -1
        downloadButton.setText(DownloadUtil.getDownloadButtonText(this, downloadCurrent));
    }

    public static Intent createIntent(Context context, Game game) {
        Intent intent = new Intent();
        intent.setClass(context, GameDetailActivity.class);
        // Both overloads write the same extra key; loadGameData always parses it as Game, and Gson
        // leaves any field absent from the JSON at its default.
        intent.putExtra("game.detail", new Gson().toJson(game));

        return intent;
    }

    public static Intent createIntent(Context context, GameBase game) {
        Intent intent = new Intent();
        intent.setClass(context, GameDetailActivity.class);
        intent.putExtra("game.detail", new Gson().toJson(game));

        return intent;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    void showFragments(GameDetail gameDetail) {
        // The network callback can arrive after onDestroy, and a fragment transaction then would
        // fail, so a destroyed flag or missing detail skips it. It can also arrive after the state
        // is saved (the screen left but not destroyed), hence commitAllowingStateLoss.
        if (gameDetail == null || destroyed)
            return;

        // New instances are made on every call, so a cached detail followed by a network result
        // builds the pair twice.
        detailFragment = DetailFragment.newInstance(gameDetail);
        keymapFragment = KeymapFragment.newInstance(gameDetail);
        // Both fragments go into one container and showDetailTab then hides the keymap one, so
        // only one is visible at a time; replace drops the pair shown before (the cached detail).
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_frg_container, detailFragment).add(R.id.fl_frg_container, keymapFragment).commitAllowingStateLoss();

        // Resets the selection to the detail tab after each rebuild, even if the keymap tab was
        // selected before.
        showDetailTab();
    }

    @SuppressWarnings("ConstantConditions")
    private void loadGameData() {

        if (getIntent() != null) {
            String value = getIntent().getStringExtra("game.detail");
            if (!TextUtils.isEmpty(value)) {
                game = new Gson().fromJson(value, Game.class);
            }
        }

        // The key is built from game.id exactly as in loadDetail.
        String cached = ApiManager.getCachedValue(this, "index/gamedetail/" + game.id);
        if (!TextUtils.isEmpty(cached)) {
            gameDetail = new Gson().fromJson(cached, GameDetail.class);
        }
    }

    private void initViews() {
        setupToolbar();
        bindData();
        setupScrollListener();
        updateRightCount();
    }

    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {

        setTitleText(getString(R.string.detail_detail));
        searchIcon.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void bindData() {
        if (game.icon != null) {
            ImageUtil.loadSmallImage(gameIcon, game.icon);
        } else {
            gameIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        }
        gameName.setText(game.name);
        // Turns the byte count into readable text in the device locale, e.g. 1048576 becomes about
        // 1.0 MB or 1.05 MB depending on platform version.
        gameSize.setText(Formatter.formatFileSize(this, game.length));
        // Joins language and category with a bar, e.g. "EN | Action"; an empty category name shows
        // the language alone.
        if (!TextUtils.isEmpty(game.category.name)) {
            gameDesc.setText(game.language + " | " + game.category.name);
        } else {
            gameDesc.setText(game.language);
        }
        gameKind.setText(game.platform.name);
        // The value is halved before it goes to the rating bar, so a stored 7 shows as 3.5 stars.
        float star = game.stars / 2.0f;
        stars.setRating(star);

        // Shows the cached detail right away; loadDetail later replaces these fragments with fresh
        // ones.
        if (gameDetail != null) {
            secondName.setText(gameDetail.secondName);
            showFragments(gameDetail);
        }

        refreshDownloadButton();
    }

    private void setupScrollListener() {
        scrollView.setOnScrollListener(GameDetailActivity.this);
    }

    // shows the pinned copy of the tab bar once the real one has scrolled out of view
    @Override
    public void onScrolled(int y) {
        // At y equal to the real bar's top, both checks pass and the second one wins, so the
        // pinned copy stays hidden until the bar is fully past.
        if (y >= navTab.getTop()) {
            fackTab.setVisibility(View.VISIBLE);
        }
        if (y <= navTab.getTop()) {
            fackTab.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        // Any download event re-reads the whole download map, so the label follows status changes
        // while this screen is open.
        refreshDownloadButton();
        updateRightCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        AnalyticsUtil.trackEvent(this, "game_detail_view");
        ButterKnife.inject(this);
        // Registered before loading so download events during setup are not missed; onDestroy
        // unregisters it.
        EventBus.getBus().register(this);
        // Order matters: initViews and loadDetail both need the game that this call parses.
        loadGameData();
        initViews();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        // Set before super.onDestroy so any callback arriving afterwards already sees the flag.
        destroyed = true;
        super.onDestroy();
    }
}
