/*
 * Checks the special screen: the title for each key, a first page of games, loading more past the
 * end, and a separate cache for each key. show() creates the activity and records its adapter size
 * before start, which reveals what came from the cache, since no server answer has arrived by
 * then. shownFirst holds that count and is overwritten by each show call, so each assertion reads
 * it right after the show it concerns.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J6: SpecialActivity lists the games of the special its key names, paged 20, cached per key, titled per key. */
public class SpecialActivityTest extends AppTest {

    /** Games the list shows once created, before any answer of the server can arrive. */
    private int shownFirst = -1;

    @Test
    public void specialsListTheirGamesUnderTheirTitleAndCachePerKey() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView sift = ((PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift)).getRefreshableView();
        // Position 0 of the sift list is the header holding the recommend entry, and it exists
        // only once data has loaded and been laid out.
        waitUntil("sift header", () -> sift.findViewHolderForAdapterPosition(0) != null);
        tap(sift.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nl_recommend));
        Intent recommendIntent = shadowOf(main).getNextStartedActivity();
        SpecialActivity recommend = show(recommendIntent);
        assertEquals("nothing cached yet", 0, shownFirst);
        assertEquals(main.getString(R.string.sift_recommend), recommend.tvTitle.getText().toString());
        waitUntil("the recommend special", () -> games(recommend) == 12);
        assertEquals("三国英雄传", name(recommend.mRecyClassic, 0));
        assertEquals("死寂之城", name(recommend.mRecyClassic, 11));
        // pull with false asks for the next page; 12 games are fewer than a page of 20, so the
        // count staying at 12 shows nothing was appended or repeated.
        pull(recommend.mRecyClassic, false);
        assertEquals("nothing more past the end, nothing repeated", 12, games(recommend));

        SpecialActivity classic = show(SpecialActivity.newIntent(app(), "classic"));
        assertEquals("each key has its own cache", 0, shownFirst);
        assertEquals(main.getString(R.string.sift_classic), classic.tvTitle.getText().toString());
        waitUntil("the classic special", () -> games(classic) == 10);
        assertEquals("冒险岛少年", name(classic.mRecyClassic, 0));

        // For an unknown key the server answers 404; a refresh with pull(true) leaves the list
        // empty.
        SpecialActivity unknown = show(SpecialActivity.newIntent(app(), "no-such-special"));
        pull(unknown.mRecyClassic, true);
        assertEquals("a 404 answer leaves the list empty", 0, games(unknown));

        // Reusing the first intent: the 12 games of its key are now cached and show up as soon as
        // onCreate runs.
        show(recommendIntent);
        assertEquals("the cached games are shown first", 12, shownFirst);
    }

    /** Starts the screen as the system would, noting what its list holds once created. */
    private SpecialActivity show(Intent intent) {
        // create() runs only onCreate, so counting here sees just what the cache supplied; the
        // later lifecycle steps bring the screen up fully.
        ActivityController<SpecialActivity> special = Robolectric.buildActivity(SpecialActivity.class, intent).create();
        shownFirst = games(special.get());
        return special.start().postCreate(null).resume().visible().get();
    }

    private static int games(SpecialActivity special) {
        return special.mRecyClassic.getRefreshableView().getAdapter().getItemCount();
    }
}
