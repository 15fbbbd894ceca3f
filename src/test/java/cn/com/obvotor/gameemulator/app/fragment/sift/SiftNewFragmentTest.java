package cn.com.obvotor.gameemulator.app.fragment.sift;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;

/** J4: the Sift tab's second page, new games, paged and cached like the recommended ones. */
public class SiftNewFragmentTest extends AppTest {

    /** Games the list shows as its view is created, before any answer of the server can arrive. */
    private int shownFirst = -1;

    @Test
    public void newGamesArePagedAndCachedForTheNextStart() throws Exception {
        PullToRefreshRecyclerView list = start();
        assertEquals("nothing cached yet: an empty list, no failure", 0, shownFirst);
        waitUntil("first page", () -> list.getRefreshableView().getAdapter().getItemCount() == 20);
        assertEquals("newest first", "战神之怒", name(list, 0));

        pull(list, false);
        assertEquals(ApiServer.gameCount, list.getRefreshableView().getAdapter().getItemCount());
        assertEquals("oldest last", "刺猬快跑", name(list, ApiServer.gameCount - 1));
        pull(list, true);
        assertEquals("a pull down reloads from the start", 20, list.getRefreshableView().getAdapter().getItemCount());
        pull(list, false);

        PullToRefreshRecyclerView again = start();
        assertEquals("the cached list is shown first", ApiServer.gameCount, shownFirst);
        waitUntil("first page replaces the cache", () -> again.getRefreshableView().getAdapter().getItemCount() == 20);
    }

    /** Starts the main screen and turns to the new games page, noting what that list holds when its view is created. */
    private PullToRefreshRecyclerView start() {
        MainActivity activity = startMain((f, v) -> {
            if (f instanceof SiftNewFragment) {
                shownFirst = ((PullToRefreshRecyclerView) v.findViewById(R.id.recy_newgame)).getRefreshableView().getAdapter().getItemCount();
            }
        });
        SiftFragment sift = (SiftFragment) activity.getSupportFragmentManager().getFragments().get(0);
        tap(sift.tabLayout.getChildAt(1));
        assertEquals(1, sift.viewPager.getCurrentItem());
        return (PullToRefreshRecyclerView) activity.findViewById(R.id.recy_newgame);
    }
}
