package cn.com.obvotor.gameemulator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.widget.TabView;
import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of launching the app as Android would, under Robolectric, against
 * the API stand-in. It starts the launcher activity, lets the splash hand over to the activity it
 * starts, prints the main screen's title and tabs and saves a screenshot to target/main.png (where
 * Robolectric has native graphics: it has none for Linux on Arm).
 * Not a test: run it with `mvn -B -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithScreenshot extends Launch {
    }

    static boolean nativeGraphics() {
        return !(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").equals("aarch64"));
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(nativeGraphics() ? WithScreenshot.class : Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        ApiServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        idleFor(1500);
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        idleFor(2000);
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("title: " + ((MainActivity) main).tvTitle.getText());
        for (int i = 0; i < ((MainActivity) main).tabLayout.getChildCount(); i++) {
            System.out.println("tab: " + ((TabView) ((MainActivity) main).tabLayout.getChildAt(i)).titleView.getText());
        }
        if (!nativeGraphics()) {
            System.out.println("screenshot: none (no native graphics on this machine)");
            return;
        }
        View v = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: target/main.png");
    }
}
