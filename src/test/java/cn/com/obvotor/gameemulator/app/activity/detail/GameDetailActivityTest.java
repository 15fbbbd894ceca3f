package cn.com.obvotor.gameemulator.app.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameDetailActivityTest extends AppTest {

    /** Taps the first recommended game (三国英雄传, a "mame" game) in the Sift list; the intent it starts. */
    private static Intent tapFirstGame(MainActivity main) throws Exception {
        final RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift)).getRefreshableView();
        waitUntil("recommended games", () -> list.getChildCount() > 1);
        tap(list.getChildAt(1));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(GameDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void gameRowShowsDetailKeymapPinnedTabsAndDownloadState() throws Exception {
        wifi();
        MainActivity main = launch(MainActivity.class);
        final GameDetailActivity detail = launch(tapFirstGame(main));
        assertEquals("游戏详情", detail.tvTitle.getText().toString());
        assertEquals("三国英雄传", detail.gameName.getText().toString());
        assertEquals("中文 | 动作", detail.gameDesc.getText().toString());
        assertEquals("街机", detail.gameKind.getText().toString());
        waitUntil("fetched detail", () -> "Three Kingdoms Heroes".equals(detail.secondName.getText().toString()));

        // detail tab: screenshots, intro, directions; "more" opens the directions in full
        idle(50);
        assertTrue(detail.tabDetail.isSelected() && detail.fackDetail.isSelected());
        assertTrue(text(detail, R.id.tv_content).startsWith("三国英雄传是以三国故事为背景"));
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.recy_screenshots)).getAdapter().getItemCount());
        TextView directions = (TextView) detail.findViewById(R.id.tv_directions_content);
        assertTrue(directions.getText().toString().startsWith("下载完成后在“我的游戏”中点击打开即可开始游戏"));
        View more = detail.findViewById(R.id.tv_directions_more);
        // "more" is shown by a layout listener for cut-off text only; Robolectric's legacy text layout
        // (the one on every host) keeps text on one line, so it stays hidden and is shown here as
        // that listener would on a phone
        assertEquals(View.GONE, more.getVisibility());
        more.setVisibility(View.VISIBLE);
        tap(more);
        assertEquals(View.GONE, more.getVisibility());
        assertTrue(directions.getMaxLines() > 3);

        // keymap tab: the platform's keys
        tap(detail.tabKeymap);
        assertTrue(detail.tabKeymap.isSelected() && detail.fackKeymap.isSelected());
        RecyclerView keys = (RecyclerView) detail.findViewById(R.id.recy_keymap);
        assertTrue(keys.isShown());
        assertFalse(directions.isShown());
        assertEquals(7, keys.getAdapter().getItemCount());
        assertEquals("摇杆", ((TextView) keys.getChildAt(0).findViewById(R.id.txt_key)).getText().toString());
        assertEquals("移动", ((TextView) keys.getChildAt(0).findViewById(R.id.txt_state)).getText().toString());
        final ImageView map = (ImageView) detail.findViewById(R.id.iv_keymap);
        waitUntil("keymap image", () -> ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth() == 480);

        // the pinned copy of the tabs shows once the real ones scroll out of view, and switches tabs too
        assertEquals(View.GONE, detail.fackTab.getVisibility());
        detail.scrollView.scrollTo(0, detail.navTab.getTop() + 10);
        assertEquals(View.VISIBLE, detail.fackTab.getVisibility());
        tap(detail.fackDetail);
        assertTrue(detail.tabDetail.isSelected() && directions.isShown());
        detail.scrollView.scrollTo(0, 0);
        assertEquals(View.GONE, detail.fackTab.getVisibility());

        // the download button follows the download: running, paused, then finished
        assertEquals("下载", detail.downloadButton.getText().toString());
        ApiServer.throttle.set(32768);
        try {
            tap(detail.downloadButton);
            waitUntil("running", () -> "暂停".equals(detail.downloadButton.getText().toString()));
            tap(detail.downloadButton);
            waitUntil("paused", () -> "继续".equals(detail.downloadButton.getText().toString()));
        } finally {
            ApiServer.throttle.set(0);
        }
        idle(300); // the paused transfer notices the pause at its next block (every 250 ms at that pace)
        tap(detail.downloadButton);
        waitUntil("finished", () -> "打开".equals(detail.downloadButton.getText().toString()));
    }

    @Test
    public void cachedDetailShowsFirstAndUnknownGameShowsNoDetail() throws Exception {
        MainActivity main = launch(MainActivity.class);
        final GameDetailActivity first = launch(tapFirstGame(main));
        waitUntil("fetched detail", () -> first.findViewById(R.id.tv_content) != null);
        first.finish();

        // the second visit shows the cached detail at once, before the server has answered
        GameDetailActivity second = Robolectric.buildActivity(GameDetailActivity.class, tapFirstGame(main)).create().start().get();
        assertEquals("Three Kingdoms Heroes", second.secondName.getText().toString());
        assertTrue(text(second, R.id.tv_content).startsWith("三国英雄传是以三国故事为背景"));
        // the fetched detail then takes its place: one detail page and one keymap page, not two of each
        idle(300);
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.fl_frg_container)).getChildCount());

        // a game the server does not know (404): the game shows, without detail tabs' content
        Game gone = new Gson().fromJson("{\"id\":999,\"name\":\"下架游戏\",\"language\":\"中文\","
                + "\"category\":{\"name\":\"动作\"},\"platform\":{\"name\":\"街机\",\"key\":\"mame\"}}", Game.class);
        GameDetailActivity unknown = launch(GameDetailActivity.createIntent(main, gone));
        idle(300);
        assertEquals("下架游戏", unknown.gameName.getText().toString());
        assertEquals("", unknown.secondName.getText().toString());
        assertEquals(0, ((ViewGroup) unknown.findViewById(R.id.fl_frg_container)).getChildCount());
        tap(unknown.tabKeymap);
        assertTrue(unknown.tabKeymap.isSelected());

        // a screen left (its state saved) before the detail has arrived shows it on return
        Game other = new Gson().fromJson("{\"id\":2,\"name\":\"星际突击队\",\"category\":{\"name\":\"动作\"},\"platform\":{\"name\":\"街机\",\"key\":\"mame\"}}", Game.class);
        ActivityController<GameDetailActivity> left = Robolectric.buildActivity(GameDetailActivity.class, GameDetailActivity.createIntent(main, other)).create().start().resume();
        left.pause().saveInstanceState(new Bundle()).stop();
        waitUntil("the detail", () -> "Star Raiders Squad".equals(left.get().secondName.getText().toString()));
        left.restart().resume();
        assertEquals(2, ((ViewGroup) left.get().findViewById(R.id.fl_frg_container)).getChildCount());
    }
}
