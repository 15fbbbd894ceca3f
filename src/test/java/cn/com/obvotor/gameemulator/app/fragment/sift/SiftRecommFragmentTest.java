/*
 * Tests the recommended page of the Sift tab, whose list holds a header row at position 0 followed
 * by game rows from the stub ApiServer. The first test pages through all recommended games and
 * reloads with a pull down. It then starts again to see the full cached list shown before the
 * first page replaces it. shownFirst records the game count at view creation through the hook that
 * startMain takes. The second test taps each header entry and checks the intent each one starts,
 * including three cases for the game store. It also checks that the buy entry hides when the
 * server's ads flag is off.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.sift.SpecialActivity;
import cn.com.obvotor.gameemulator.app.activity.sift.WebActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J3: the Sift tab's first page, recommended games under a header of buy, game store and recommend special. */
public class SiftRecommFragmentTest extends AppTest {

    /** Games the list shows as its view is created, before any answer of the server can arrive. */
    private int shownFirst = -1;

    @Test
    public void recommendedGamesArePagedAndCachedForTheNextStart() throws Exception {
        PullToRefreshRecyclerView list = start();
        // The first page holds 20 games. Position 1 is the first game, because position 0 is the
        // header.
        waitUntil("first page", () -> games(list) == 20);
        assertEquals("三国英雄传", name(list, 1));

        // pull(list, false) is a pull up for the next page, after which every recommended game is
        // loaded. Because of the header, the last game sits at position recommendCount: with 25
        // games the item count is 26 and the last one is at 25.
        pull(list, false);
        assertEquals(ApiServer.recommendCount, games(list));
        assertEquals("绿茵传奇", name(list, ApiServer.recommendCount));
        pull(list, true);
        // A pull down starts over and drops back to one page of 20.
        waitUntil("a pull down reloads from the start", () -> games(list) == 20);
        // The full list is loaded again just before restarting, so the cache shown on the next
        // start holds every game.
        pull(list, false);

        PullToRefreshRecyclerView again = start();
        // shownFirst is taken before the server can answer, so it equals recommendCount only if
        // the list came from the cache.
        assertEquals("the cached list is shown first", ApiServer.recommendCount, shownFirst);
        waitUntil("first page replaces the cache", () -> games(again) == 20);
    }

    @Test
    public void headerOpensBuyGameStoreAndRecommendAndHidesBuyOnAdsCode7000() throws Exception {
        MainActivity main = launch(MainActivity.class);
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift);
        // The buy entry turns visible only after the server answers, so the test waits for it.
        waitUntil("buy shown", () -> header(list, R.id.nl_buy).getVisibility() == View.VISIBLE);

        tap(header(list, R.id.nl_buy));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://dev.vendor.example/simulator/ads?platform=1", web.getStringExtra("web.url"));
        assertEquals(main.getString(R.string.web_titile_buy), web.getStringExtra("web.title"));

        tap(header(list, R.id.nl_gamestore));
        // Without the store app installed, a toast is shown and the store's web page opens
        // instead.
        assertEquals(main.getString(R.string.sift_install_gamestore), ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.store-site.example/", shadowOf(main).getNextStartedActivity().getStringExtra("web.url"));
        ComponentName store = new ComponentName("cn.com.obvotor.gamestore", "cn.com.obvotor.gamestore.Main");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        // An activity registered without a launcher filter leaves nothing to start, so no intent
        // follows the tap.
        pm.addActivityIfNotPresent(store);
        tap(header(list, R.id.nl_gamestore)); // installed without a launcher screen: nothing to open
        assertNull(shadowOf(main).getNextStartedActivity());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a MAIN/LAUNCHER filter is registered, the tap starts the store's component
        // directly.
        pm.addIntentFilterForActivity(store, launcher);
        tap(header(list, R.id.nl_gamestore));
        assertEquals(store, shadowOf(main).getNextStartedActivity().getComponent());

        tap(header(list, R.id.nl_recommend));
        Intent special = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("recommend", special.getStringExtra("special"));

        // With ads set to false the server's answer should hide the buy entry, and a pull down
        // fetches it again. The finally block restores the flag for later tests.
        ApiServer.ads.set(false);
        try {
            pull(list, true);
            waitUntil("buy hidden", () -> header(list, R.id.nl_buy).getVisibility() == View.GONE);
        } finally {
            ApiServer.ads.set(true);
        }
    }

    /** Starts the main screen, noting what the recommend list holds when its view is created. */
    private PullToRefreshRecyclerView start() {
        // The hook runs as each fragment's view is created; only the recommend fragment's count is
        // kept.
        return (PullToRefreshRecyclerView) startMain((f, v) -> {
            if (f instanceof SiftRecommFragment) {
                shownFirst = games((PullToRefreshRecyclerView) v.findViewById(R.id.recy_sift));
            }
        }).findViewById(R.id.recy_sift);
    }

    /** Game rows: every row but the header. */
    private static int games(PullToRefreshRecyclerView list) {
        // Subtracts the header row and never goes below 0, so an empty adapter counts as 0 games
        // rather than -1.
        return Math.max(0, list.getRefreshableView().getAdapter().getItemCount() - 1);
    }

    private static View header(PullToRefreshRecyclerView list, int id) {
        // Scrolls to the top and idles 20 ms so the header's view holder is bound before it is
        // looked up. After the list has scrolled down, position 0 could otherwise have no holder.
        list.getRefreshableView().scrollToPosition(0);
        idle(20);
        return list.getRefreshableView().findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }
}
