/*
 * Walks from MainActivity's sift list to GameDetailActivity and taps its second screenshot. It
 * checks that GalleryActivity pages over all four screenshots, opens at index 1, and gives that
 * page the screenshot URL with size=xlarge until a 480-pixel-wide bitmap shows. follow() takes
 * each started activity from the one before, so the taps must keep this order.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GalleryActivityTest extends AppTest {

    @Test
    public void screenshotOpensGalleryAtThatScreenshot() throws Exception {
        MainActivity main = launch(MainActivity.class);
        final RecyclerView games = ((PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift)).getRefreshableView();
        // More than one child is needed so that getChildAt(1) exists.
        waitUntil("recommended games", () -> games.getChildCount() > 1);
        tap(games.getChildAt(1));
        GameDetailActivity detail = follow(main);
        waitUntil("screenshots", () -> detail.findViewById(R.id.recy_screenshots) != null
                && ((RecyclerView) detail.findViewById(R.id.recy_screenshots)).getChildCount() > 1);

        // the second of the game's four screenshots
        tap(((RecyclerView) detail.findViewById(R.id.recy_screenshots)).getChildAt(1));
        GalleryActivity gallery = follow(detail);
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // that page loads the screenshot's extra large image in place of the placeholder
        final Fragment page = gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        assertTrue(page.getArguments().getString("image.url").endsWith("/images/shot_5_2.png?size=xlarge"));
        // Polls until the page's drawable is a bitmap 480 pixels wide, the loaded large image.
        waitUntil("large image", () -> ((BitmapDrawable) ((ImageView) page.getView()).getDrawable()).getBitmap().getWidth() == 480);
    }
}
