/*
 * Exercises WebActivity through Robolectric's ShadowWebView, which records loads, history and
 * reloads but renders nothing. The test therefore calls the page callbacks itself, such as
 * onReceivedTitle and shouldOverrideUrlLoading, and pushes history entries so back and forward
 * have entries to move through. The first test reaches the screen from the main screen's store
 * header; the second opens it directly and checks that an APK link is handed to another app.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTest {

    /**
     * This is the store page WebActivity loads first, and every URL in the tests is built from it.
     */
    private static final String STORE = "http://www.store-site.example/";

    @Test
    public void storePageLoadsWithBackForwardRefreshAndBrowser() throws Exception {
        // the game store app is not installed: the header opens its web page
        MainActivity main = launch(MainActivity.class);
        // The header appears only after data loads, so the test polls for the view before tapping
        // it.
        waitUntil("sift header", () -> main.findViewById(R.id.nl_gamestore) != null);
        tap(main.findViewById(R.id.nl_gamestore));
        assertEquals("未安装游戏商店，为您打开它的网页", ShadowToast.getTextOfLatestToast());
        WebActivity web = follow(main);
        ShadowWebView page = shadowOf(web.web);
        assertEquals(STORE, page.getLastLoadedUrl());
        assertEquals("游戏商店", web.tvTitle.getText().toString());
        // This simulates the page reporting its title, which the title bar then takes over from
        // the initial title.
        page.getWebChromeClient().onReceivedTitle(web.web, "商店首页");
        assertEquals("商店首页", web.tvTitle.getText().toString());

        // a link loads in the same view; when it has loaded, back is on and forward off
        // (the shadow keeps the history the engine would)
        page.performSuccessfulPageLoadClientCallbacks();
        // Pushing the store page and then the link gives a two-entry history with the link as the
        // current entry.
        page.pushEntryToHistory(STORE);
        String link = STORE + "games/2";
        // true means the activity claimed the link and loads it in the same view.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.web, link));
        page.pushEntryToHistory(link);
        // Idling 50 ms runs posted work before the button states are read.
        idle(50);
        assertEquals(link, page.getLastLoadedUrl());
        assertTrue(web.ivBack.isEnabled());
        assertFalse(web.ivForward.isEnabled());

        tap(web.ivBack);
        // web.getUrl() follows the shadow's current history entry as back and forward move through
        // it.
        assertEquals(STORE, web.web.getUrl());
        tap(web.ivForward);
        assertEquals(link, web.web.getUrl());
        tap(web.ivRefresh);
        // Refresh calls reload exactly once, which the shadow's counter records.
        assertEquals(1, page.getReloadInvocations());

        // open in browser: the page shown now
        tap(web.ivBack);
        // After going back, the browser intent carries the store page rather than the link.
        tap(web.findViewById(R.id.iv_browser));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(STORE), browser.getData());
    }

    @Test
    public void apkLinkGoesToAnOutsideApp() throws Exception {
        WebActivity web = launch(WebActivity.newIntent(app(), STORE, "游戏商店"));
        ShadowWebView page = shadowOf(web.web);
        String apk = STORE + "download/GameStore.APK";
        // A link ending in .APK, with an upper-case extension here, is also claimed but sent out
        // as an ACTION_VIEW intent instead of being loaded.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.web, apk));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse(apk), outside.getData());
        // the web view stays on its page
        assertEquals(STORE, page.getLastLoadedUrl());
        // Only one activity was started for the link.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
