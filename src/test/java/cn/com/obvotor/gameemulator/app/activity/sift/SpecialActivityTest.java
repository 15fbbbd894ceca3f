package cn.com.obvotor.gameemulator.app.activity.sift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
        waitUntil("sift header", () -> sift.findViewHolderForAdapterPosition(0) != null);
        tap(sift.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nl_recommend));
        Intent recommendIntent = shadowOf(main).getNextStartedActivity();
        SpecialActivity recommend = open(recommendIntent);
        assertEquals("nothing cached yet", 0, shownFirst);
        assertEquals(main.getString(R.string.sift_recommend), recommend.tvTitle.getText().toString());
        waitUntil("the recommend special", () -> games(recommend) == 12);
        assertEquals("三国英雄传", name(recommend, 0));
        assertEquals("死寂之城", name(recommend, 11));
        pull(recommend, false);
        assertEquals("nothing more past the end, nothing repeated", 12, games(recommend));

        SpecialActivity classic = open(SpecialActivity.newIntent(app(), "classic"));
        assertEquals("each key has its own cache", 0, shownFirst);
        assertEquals(main.getString(R.string.sift_classic), classic.tvTitle.getText().toString());
        waitUntil("the classic special", () -> games(classic) == 10);
        assertEquals("冒险岛少年", name(classic, 0));

        SpecialActivity unknown = open(SpecialActivity.newIntent(app(), "no-such-special"));
        pull(unknown, true);
        assertEquals("a 404 answer leaves the list empty", 0, games(unknown));

        open(recommendIntent);
        assertEquals("the cached games are shown first", 12, shownFirst);
    }

    /** Starts the screen as the system would, noting what its list holds once created. */
    private SpecialActivity open(Intent intent) {
        ActivityController<SpecialActivity> special = Robolectric.buildActivity(SpecialActivity.class, intent).create();
        shownFirst = games(special.get());
        return special.start().postCreate(null).resume().visible().get();
    }

    private static int games(SpecialActivity special) {
        return special.mRecyClassic.getRefreshableView().getAdapter().getItemCount();
    }

    private static String name(SpecialActivity special, int position) {
        RecyclerView list = special.mRecyClassic.getRefreshableView();
        list.scrollToPosition(position);
        idle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** A pull as the library ends it: refreshing, then the OnRefreshListener2 the screen registered. */
    @SuppressWarnings("unchecked")
    private static void pull(SpecialActivity special, boolean down) throws Exception {
        PullToRefreshRecyclerView list = special.mRecyClassic;
        list.setRefreshing(false);
        PullToRefreshBase.OnRefreshListener2<RecyclerView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (down) {
            listener.onPullDownToRefresh(list);
        } else {
            listener.onPullUpToRefresh(list);
        }
        waitUntil("refresh complete", () -> !list.isRefreshing());
    }
}
