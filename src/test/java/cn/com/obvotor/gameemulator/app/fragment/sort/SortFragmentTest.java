/*
 * Tests the Sort tab, whose pager holds a platforms list and a categories list fed by the stub
 * ApiServer. Tapping a row opens SortDetailActivity with the row's Category as JSON and an
 * is.platform flag that tells the two lists apart. start hooks view creation to record how many
 * rows each list shows before the server can answer. The first start therefore shows both lists
 * begin empty, and a later start shows both come from the cache.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.type.Category;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.sort.SortDetailActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the Sort tab's two pages, platforms and categories; a tap opens that one's games. */
public class SortFragmentTest extends AppTest {

    /** Rows each list shows as its view is created, before any answer of the server can arrive. */
    private int platformsFirst = -1, categoriesFirst = -1;

    @Test
    public void platformsAndCategoriesAreListedCachedAndOpenTheirGames() throws Exception {
        MainActivity main = start();
        // Each count starts at -1 and is set when its view is created; two empty lists give a sum
        // of 0.
        assertEquals("nothing cached yet: empty lists, no failure", 0, platformsFirst + categoriesFirst);
        // Tab index 1 of the main screen is the Sort tab.
        tap(main.tabLayout.getChildAt(1));
        SortFragment sort = (SortFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SortFragment).findFirst().get();
        PullToRefreshRecyclerView platforms = (PullToRefreshRecyclerView) main.findViewById(R.id.recy_platform);
        waitUntil("platforms", () -> platforms.getRefreshableView().getAdapter().getItemCount() == ApiServer.platformCount);
        // The shown name carries a bracketed suffix, while the Category passed in the intent holds
        // the bare name, as the checks below show.
        assertEquals("街机（8）", text(row(platforms, 0), R.id.tv_name));
        assertEquals("经典街机游戏", text(row(platforms, 0), R.id.tv_intro));
        tap(row(platforms, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SortDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("街机", new Gson().fromJson(detail.getStringExtra("category"), Category.class).name);
        // The default for is.platform is the opposite of the expected value, so a missing extra
        // fails the check; a category row further down must give false.
        assertTrue(detail.getBooleanExtra("is.platform", false));

        // Tab index 1 of the Sort fragment's own tabs switches its pager to categories.
        tap(sort.tabLayout.getChildAt(1));
        assertEquals(1, sort.pager.getCurrentItem());
        PullToRefreshRecyclerView categories = (PullToRefreshRecyclerView) main.findViewById(R.id.recy_category);
        waitUntil("categories", () -> categories.getRefreshableView().getAdapter().getItemCount() == ApiServer.categoryCount);
        // A pull down on categories must reload the same full list, not append to it.
        pull(categories, true);
        assertEquals(ApiServer.categoryCount, categories.getRefreshableView().getAdapter().getItemCount());
        assertEquals("动作（7）", text(row(categories, 0), R.id.tv_name));
        tap(row(categories, 0));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals("动作", new Gson().fromJson(detail.getStringExtra("category"), Category.class).name);
        assertFalse(detail.getBooleanExtra("is.platform", true));

        // The returned activity is not needed here; the hook updates both counts.
        start();
        assertEquals("cached platforms shown first", ApiServer.platformCount, platformsFirst);
        assertEquals("cached categories shown first", ApiServer.categoryCount, categoriesFirst);
    }

    /** Starts the main screen, noting what the two lists hold when their views are created. */
    private MainActivity start() {
        return startMain((f, v) -> {
            if (f instanceof SortPlatformFragment) {
                platformsFirst = ((PullToRefreshRecyclerView) v.findViewById(R.id.recy_platform)).getRefreshableView().getAdapter().getItemCount();
            } else if (f instanceof SortCategoryFragment) {
                categoriesFirst = ((PullToRefreshRecyclerView) v.findViewById(R.id.recy_category)).getRefreshableView().getAdapter().getItemCount();
            }
        });
    }

    private static View row(PullToRefreshRecyclerView list, int position) {
        list.getRefreshableView().scrollToPosition(position);
        // Scrolling and then idling 50 ms lets the row's view holder be bound before it is looked
        // up.
        idle(50);
        return list.getRefreshableView().findViewHolderForAdapterPosition(position).itemView;
    }
}
