package cn.com.obvotor.gameemulator.app.activity.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.widget.CustomEditText;

import com.wefika.flowlayout.FlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone-sized screen, where the hot games leave room for the history list. */
@Config(qualifiers = "w360dp-h800dp")
public class SearchActivityTest extends AppTest {

    @Test
    public void titleBarSearchShowsHotGamesAndFindsGames() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main.ivSearch);
        SearchActivity search = follow(main);
        assertEquals("搜索", search.tvTitle.getText().toString());
        final FlowLayout hot = (FlowLayout) search.findViewById(R.id.root);
        waitUntil("hot games", () -> hot.getChildCount() == 10);
        // the hottest game first (most downloads)
        assertEquals("怪物猎手", ((TextView) hot.getChildAt(0)).getText().toString());

        // the keyboard's search action
        type(search, "战").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = results(search, "雷霆战机", "战神之怒", "坦克大作战", "合金战士");
        tap(results.getChildAt(1));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("game.detail").contains("战神之怒"));

        // the hot games were cached: a new search screen shows them at once, before the server has answered
        tap(main.ivSearch);
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).create().start().get();
        assertEquals(10, ((FlowLayout) again.findViewById(R.id.root)).getChildCount());
    }

    @Test
    public void historyListsReSearchesDeletesAndClears() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.recy_search_history);
        View none = search.findViewById(R.id.txt_search_history_none);
        assertEquals(View.VISIBLE, none.getVisibility());

        // a blank keyword searches nothing and is not kept
        type(search, "  ").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertEquals(View.GONE, search.findViewById(R.id.recy_search_result).getVisibility());
        assertNull(ConfigHelper.getInstance(search).getString("search.history"));

        // the search icon in the field; the newest search first, a repeated one moved to the front
        clickSearchIcon(type(search, "战"));
        results(search, "雷霆战机", "战神之怒", "坦克大作战", "合金战士");
        clickSearchIcon(type(search, "赛车"));
        results(search, "极速赛车");
        clickSearchIcon(type(search, "战"));
        results(search, "雷霆战机", "战神之怒", "坦克大作战", "合金战士");
        // clearing the field shows the hot games and the history again
        type(search, "");
        idle(50);
        assertEquals(View.VISIBLE, search.findViewById(R.id.pnl_search_tags).getVisibility());
        assertEquals(Arrays.asList("战", "赛车"), texts(history, R.id.txt_name));
        assertEquals("[\"战\",\"赛车\"]", ConfigHelper.getInstance(search).getString("search.history"));
        assertEquals(View.GONE, none.getVisibility());

        // tapping a history entry searches it again
        tap(history.getChildAt(1));
        assertEquals("赛车", ((TextView) search.findViewById(R.id.edt_search)).getText().toString());
        results(search, "极速赛车");
        type(search, "");
        idle(50);
        assertEquals(Arrays.asList("赛车", "战"), texts(history, R.id.txt_name));

        // delete one, then clear all (the footer row)
        tap(history.getChildAt(1).findViewById(R.id.iv_del));
        assertEquals(Arrays.asList("赛车"), texts(history, R.id.txt_name));
        assertEquals("[\"赛车\"]", ConfigHelper.getInstance(search).getString("search.history"));
        tap(history.getChildAt(1));
        assertEquals(0, texts(history, R.id.txt_name).size());
        assertEquals("[]", ConfigHelper.getInstance(search).getString("search.history"));
    }

    private static CustomEditText type(SearchActivity search, String text) {
        CustomEditText edit = (CustomEditText) search.findViewById(R.id.edt_search);
        edit.setText(text);
        return edit;
    }

    /** A press on the field's right (search) icon, where CustomEditText looks for it. */
    private static void clickSearchIcon(CustomEditText edit) {
        int size = edit.getCompoundDrawables()[2].getBounds().width();
        edit.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                edit.getWidth() - 13 - size / 2, 13 + size / 2, 0));
    }

    /** The result list, once it shows the given games. */
    private static RecyclerView results(SearchActivity search, String... names) throws Exception {
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recy_search_result);
        waitUntil("results " + Arrays.asList(names), () -> results.getVisibility() == View.VISIBLE
                && texts(results, R.id.txt_name).equals(Arrays.asList(names)));
        return results;
    }

    /** The texts of the given view in the list's rows as laid out (rows without it are left out). */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
