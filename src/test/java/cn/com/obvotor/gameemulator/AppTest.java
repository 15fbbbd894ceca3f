package cn.com.obvotor.gameemulator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import stubs.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the API stand-in runs, the app is started through its own entry points,
 * and the main looper is run while background work (requests, downloads) completes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        ApiServer.start();
        MobclickAgent.events.clear();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for the given time, so that posted results arrive. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity that the intent names, or that the system picks for it, and runs it to resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        ComponentName picked = intent.resolveActivity(app().getPackageManager()); // as the system picks it
        ActivityInfo declared = app().getPackageManager().getActivityInfo(picked, 0); // an alias starts its target
        Class<? extends Activity> type = Class.forName(declared.targetActivity != null ? declared.targetActivity : declared.name).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) throws Exception {
        return launch(new Intent(app(), type));
    }

    /** The activity that the given one started last, started in turn. */
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        return launch(next);
    }

    /** A local ROM (or other file) under EmulatorApp.storageDir, as the player puts it there. */
    protected static File file(String path) throws Exception {
        File f = new File(EmulatorApp.storageDir, path);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    protected static void tap(View view) {
        view.performClick();
        idle(50);
    }

    /** Makes the active network Wi-Fi (Robolectric's default is mobile). */
    protected static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Screens started by open(), closed after each test (or earlier by closeScreens()). */
    protected final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The event bus is static: a screen left open would take the next test's events. */
    @After
    public void closeScreens() {
        Collections.reverse(screens);
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Starts the activity that the intent names and keeps it to be closed after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the main screen as the system would, handing each fragment and its view to the callback as the view is created. */
    protected static MainActivity startMain(BiConsumer<Fragment, View> onViewCreated) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                onViewCreated.accept(f, v);
            }
        }, true);
        return main.start().postCreate(null).resume().visible().get();
    }

    /** The fragment of the type, searched through child fragment managers too. */
    protected static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments() == null ? Collections.<Fragment>emptyList() : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child under root) that shows the game name. */
    protected static View row(View root, String name) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            TextView t = root instanceof RecyclerView ? child.findViewById(R.id.tv_name) : null;
            View found = t != null && name.contentEquals(t.getText()) ? child : row(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The game name the row at the position shows, scrolled into view. */
    protected static String name(PullToRefreshRecyclerView list, int position) {
        list.getRefreshableView().scrollToPosition(position);
        idle(50);
        return ((TextView) list.getRefreshableView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** A pull as the library ends it: refreshing, then the OnRefreshListener2 the screen registered. */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshRecyclerView list, boolean down) throws Exception {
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
