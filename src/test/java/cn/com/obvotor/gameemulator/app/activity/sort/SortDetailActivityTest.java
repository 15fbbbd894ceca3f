/*
 * Tests the sort detail screen reached from the second tab. A platform row and a category row that
 * both have id 1 must each list and cache their own games. show() records the adapter size right
 * after onCreate to see what the cache for that key supplied. text() scrolls a position into view
 * before reading it, because RecyclerView only binds rows on screen. The last step checks that an
 * intent without a category finishes the activity.
 */
package cn.com.obvotor.gameemulator.app.activity.sort;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.fragment.sort.SortFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: a platform or category row opens SortDetailActivity, which pages, caches and refreshes that one's games. */
public class SortDetailActivityTest extends AppTest {

    /** Games the list shows once created, before any answer of the server can arrive. */
    private int shownFirst = -1;

    @Test
    public void platformAndCategoryWithTheSameIdListTheirOwnGames() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Tab 1 holds the platform and category lists.
        tap(main.tabLayout.getChildAt(1));
        Intent platform = tapFirstRow(main, R.id.recy_platform);
        SortDetailActivity arcade = show(platform);
        assertEquals("nothing cached yet", 0, shownFirst);
        assertEquals("街机", arcade.tvTitle.getText().toString());
        // All 8 games of platform 1 must carry that platform's name as their kind.
        waitUntil("platform 1's games", () -> games(arcade) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("街机", text(arcade, i, R.id.tv_kind));
        }
        // pull(false) loads more at the end and pull(true) refreshes; the count staying at 8 after
        // both shows neither step adds or repeats rows.
        pull(arcade.recyclerView, false);
        assertEquals("nothing more past the end, nothing repeated", 8, games(arcade));
        pull(arcade.recyclerView, true);
        assertEquals(8, games(arcade));

        // The SortFragment is picked out of the main screen's fragments so its inner tab can be
        // switched to categories.
        SortFragment sort = (SortFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SortFragment).findFirst().get();
        tap(sort.tabLayout.getChildAt(1));
        SortDetailActivity action = show(tapFirstRow(main, R.id.recy_category));
        assertEquals("category 1 has its own cache", 0, shownFirst);
        assertEquals("动作", action.tvTitle.getText().toString());
        waitUntil("category 1's games", () -> games(action) == 7);
        for (int i = 0; i < 7; i++) {
            // Category rows end their description with " | " and the category name.
            assertTrue(text(action, i, R.id.tv_desc).endsWith(" | 动作"));
        }

        // Showing the platform intent again: its 8 games come from the cache, apart from the 7 of
        // category 1.
        show(platform);
        assertEquals("the cached games are shown first", 8, shownFirst);

        // started without a category, the screen just closes
        assertTrue(Robolectric.buildActivity(SortDetailActivity.class, new Intent(main, SortDetailActivity.class)).setup().get().isFinishing());
    }

    /**
     * Waits for the first row to be bound, taps it and returns the intent it started; the caller
     * then builds the activity from that intent itself.
     */
    private static Intent tapFirstRow(MainActivity main, int listId) throws Exception {
        RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(listId)).getRefreshableView();
        waitUntil("rows", () -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen as the system would, noting what its list holds once created. */
    private SortDetailActivity show(Intent intent) {
        ActivityController<SortDetailActivity> detail = Robolectric.buildActivity(SortDetailActivity.class, intent).create();
        shownFirst = games(detail.get());
        return detail.start().postCreate(null).resume().visible().get();
    }

    private static int games(SortDetailActivity detail) {
        return detail.recyclerView.getRefreshableView().getAdapter().getItemCount();
    }

    private static String text(SortDetailActivity detail, int position, int id) {
        RecyclerView list = detail.recyclerView.getRefreshableView();
        // Rows beyond the visible ones have no view holder until scrolled to, so the test idles 50
        // ms to let layout bind the row.
        list.scrollToPosition(position);
        idle(50);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
