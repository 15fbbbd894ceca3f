package cn.com.obvotor.gameemulator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.widget.TabView;

/**
 * The start: does the host's part of launching the app as Android would, under Robolectric, against
 * the API stand-in. It starts the launcher activity, lets the splash hand over to the activity it
 * starts, prints the main screen's title and tabs and saves a screenshot to target/main.png (where
 * Robolectric has native graphics: it has none for Linux on Arm).
 * Not a test: run it with `mvn -B -q test-compile exec:exec`.
 */
public class Launch extends AppTest {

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

    @Test
    public void start() throws Exception {
        Activity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        idle(1500);
        MainActivity main = follow(splash);
        idle(2000);
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("title: " + main.tvTitle.getText());
        for (int i = 0; i < main.tabLayout.getChildCount(); i++) {
            System.out.println("tab: " + ((TabView) main.tabLayout.getChildAt(i)).titleView.getText());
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
