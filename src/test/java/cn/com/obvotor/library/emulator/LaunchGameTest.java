/*
 * Tests the launch path from the main screen: each test starts MainActivity with a shortcut.game
 * JSON extra built by game(), or opens a local ROM from the Mine tab, and then inspects the
 * activity that was started. The files a launch needs are created empty beforehand, because only
 * their paths are checked. A shortcut opened while a main screen is still live starts nothing, so
 * where closeScreens is called matters: fromShortcutOnce closes the screens after each start so
 * the next start begins fresh.
 */
package cn.com.obvotor.library.emulator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.fragment.MineFragment;
import cn.com.obvotor.library.emulator.ppsspp.PpssppActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: a desktop shortcut (MainActivity with the shortcut.game extra) launches its game once;
 * CommonUtils.launchGame → ActivityWrapper.launch picks the emulator by platform key; every start,
 * a local ROM opened in Mine or a Dreamcast image's VIEW, reaches a screen that the manifest declares.
 */
public class LaunchGameTest extends AppTest {

    @Before
    public void checkActivities() {
        shadowOf((Application) app()).checkActivities(true); // a start that no declared screen takes fails
    }

    @Test
    public void aDesktopShortcutLaunchesItsGameOnceWhileTheMainScreenLives() throws Exception {
        File rom = downloaded("mame/ironstorm.zip");
        String game = game(1, "mame", "ironstorm", false);
        Intent intent = fromShortcut(game);
        // The extras come from the JSON: id 1 gives the name "game 1", and the path is the file
        // that downloaded() created under the emulator directory.
        assertEquals(EmulatorAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(rom.getPath(), intent.getStringExtra("game_path"));
        assertEquals("game 1", intent.getStringExtra("game_name"));
        assertEquals(1, intent.getIntExtra("game_id", 0));
        assertEquals(2, ((MainActivity) screens.get(0).get()).viewPager.getCurrentItem()); // the Mine tab

        assertNull(fromShortcut(game)); // a second start of the live main screen launches nothing
        // Closing the main screen clears that state, so the same shortcut launches again.
        closeScreens();
        assertEquals(EmulatorAct.class.getName(), fromShortcut(game).getComponent().getClassName());
    }

    @Test
    public void eachPlatformKeyOpensItsEmulatorWithTheRomPath() throws Exception {
        File iso = downloaded("psp/fantasyrealm.iso"); // the PSP package was unzipped and removed
        Intent psp = fromShortcutOnce(game(9, "psp", "fantasyrealm", false));
        assertEquals(PpssppActivity.class.getName(), psp.getComponent().getClassName());
        assertEquals(iso.getPath(), psp.getStringExtra("game_path"));

        File nesRom = downloaded("nes/islandboy.zip");
        Intent nes = fromShortcutOnce(game(14, "nes", "islandboy", false));
        // The nes key passes the ROM as the intent's data rather than as a game_path extra, and
        // the test masks the flags to check that FLAG_ACTIVITY_NEW_TASK is set.
        assertEquals("com.imagine.NesEmuActivity", nes.getComponent().getClassName());
        assertEquals(nesRom.getPath(), nes.getData().getPath());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, nes.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        File psRom = downloaded("ps/silentcity.zip");
        Intent ps = fromShortcutOnce(game(24, "ps", "silentcity", false));
        assertEquals(EmulatorNativeAct.class.getName(), ps.getComponent().getClassName());
        assertEquals(psRom.getPath(), ps.getStringExtra("game_path"));
        // The ps key also names the core library to load, a file in the app's native library
        // folder.
        assertEquals(app().getApplicationInfo().nativeLibraryDir + "/pcsx_rearmed_libretro_android.so",
                ps.getStringExtra("game_core"));

        Intent dc = fromShortcut(game(90, "dc", "crazytaxi.cdi", false)); // a ROM name with its extension
        assertEquals(Intent.ACTION_VIEW, dc.getAction());
        // No file is created for dc; launch starts the VIEW intent, and its screen shows the game
        // name, a newline, then the emulator directory, key and ROM name joined as a path.
        assertEquals("game 90\n" + DownloadParameters.emulatorDirectory + "/dc/crazytaxi.cdi", shown(launch(dc)));
        closeScreens();

        assertNull(fromShortcutOnce(game(91, "vectrex", "mine", false))); // no emulator for this key
    }

    @Test
    public void localNesAndGbaRomsOpenFromMineOnTheDeclaredEmulatorScreens() throws Exception {
        EmulatorApp.storageDir = app().getFilesDir() + "/newgame/";
        for (String rom : new String[]{"nes/islandboy.nes", "gba/sprites.gba"}) {
            File file = file(rom);
            MainActivity main = open(new Intent(app(), MainActivity.class));
            tap(main.tabLayout.getChildAt(2));
            View row = row(fragment(main.getSupportFragmentManager(), MineFragment.class).recyclerView, file.getName());
            tap(row);
            // Tapping the row and then its download button starts the emulator; follow returns the
            // screen that main started.
            tap(row.findViewById(R.id.btn_download));
            Activity emulator = follow(main);
            assertEquals(file.getName() + "\n" + file.getPath(), shown(emulator));
            // The ROM is deleted and every screen closed, so the next pass starts from a new main
            // screen.
            file.delete();
            closeScreens();
        }
    }

    /**
     * Reads the first child of the content view as a TextView; if the screen's first child is any
     * other view, the cast fails.
     */
    private static String shown(Activity emulator) {
        return ((TextView) ((ViewGroup) emulator.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * Creates an empty file at path under the emulator directory, making its parent folders first;
     * if the file already exists, createNewFile returns false and the file is kept.
     */
    private static File downloaded(String path) throws Exception {
        File f = new File(DownloadParameters.emulatorDirectory, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /**
     * Builds the JSON the shortcut carries; game(1, "mame", "ironstorm", false) gives id 1, name
     * "game 1", isLocalGame false and a package URL ending in mame/ironstorm.zip.
     */
    private static String game(int id, String key, String rom, boolean local) {
        return "{\"id\":" + id + ",\"name\":\"game " + id + "\",\"platform\":{\"key\":\"" + key + "\"},\"rom\":\"" + rom
                + "\",\"package_url\":\"http://dev.api.vendor.example:8000/v2/files/packages/" + key + "/" + rom
                + ".zip\",\"isLocalGame\":" + local + "}";
    }

    /** Starts the main screen as the desktop shortcut does; the activity it started, or null. */
    private Intent fromShortcut(String gameJson) throws Exception {
        Intent shortcut = new Intent(app(), MainActivity.class).setAction(Intent.ACTION_MAIN).putExtra("shortcut.game", gameJson);
        MainActivity main = open(shortcut);
        // Lets the main screen's pending work run before the started activities are read;
        // getNextStartedActivity returns null when nothing was started.
        idle(50);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Same as fromShortcut, then closes every screen, so the following call finds no live main
     * screen.
     */
    private Intent fromShortcutOnce(String gameJson) throws Exception {
        Intent intent = fromShortcut(gameJson);
        closeScreens();
        return intent;
    }
}
