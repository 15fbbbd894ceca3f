/*
 * Drives the Mine tab of MainActivity under Robolectric and checks what each row shows and what
 * its buttons do. The first test builds a storage tree by hand and expects only the NES file to
 * become a row. It then exercises that row's desktop shortcut, launch and confirmed delete. The
 * second test starts a download from the recommended page and waits until the game is unpacked and
 * listed in Mine. It then checks that deleting the game removes its file, its row and its download
 * record. Both tests set EmulatorApp.storageDir before opening the activity, so the files they
 * create sit under that path.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.fragment.sift.SiftRecommFragment;

import com.umeng.analytics.MobclickAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the Mine tab lists local ROMs under newgame/&lt;type&gt;/ and finished downloads; open,
 * desktop shortcut (once per name), detail and delete (with confirm) on each row.
 */
public class MineFragmentTest extends AppTest {

    @Test
    public void localRomsAreListedOpenedPutOnTheDesktopOnceAndDeleted() throws Exception {
        // The storage path is a static field, so it is set before the activity opens; the files
        // below are created under it.
        EmulatorApp.storageDir = app().getFilesDir() + "/newgame/";
        File rom = file("nes/islandboy.nes");
        // Four files are created under the tree, so the row count of 1 checked below shows that
        // three of them are left out.
        file("mame/neogeo.zip"); // BIOS, config files and Dreamcast images are no games
        file("mame/keys.cfg");
        file("dc/crazytaxi.cdi");
        MainActivity main = open(new Intent(app(), MainActivity.class));
        // Tab index 2 is the Mine tab, and the title check confirms the switch happened.
        tap(main.tabLayout.getChildAt(2));
        assertEquals("我的", main.tvTitle.getText().toString());
        RecyclerView list = fragment(main.getSupportFragmentManager(), MineFragment.class).recyclerView;
        assertEquals(1, list.getChildCount());
        // Rows are looked up by their shown name. A file under nes/ is expected to show FC as its
        // kind and a description starting with the local-game prefix.
        View row = row(list, "islandboy.nes");
        assertEquals("FC", text(row, R.id.tv_kind));
        assertTrue(text(row, R.id.tv_desc).startsWith("本地游戏 | "));
        // A tap on the row opens its menu. For a local ROM the detail button stays gone, unlike
        // the downloaded game in the next test.
        tap(row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pnl_menu).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_detail).getVisibility());

        // The second tap must not send another broadcast. The toast changes to say the shortcut
        // exists, and the filter below counts exactly one install-shortcut broadcast.
        tap(row.findViewById(R.id.btn_desktop));
        assertEquals("已创建桌面快捷方式", ShadowToast.getTextOfLatestToast());
        tap(row.findViewById(R.id.btn_desktop));
        assertEquals("桌面快捷方式已存在", ShadowToast.getTextOfLatestToast());
        List<Intent> shortcuts = shadowOf((Application) app()).getBroadcastIntents().stream()
                .filter(sent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())).collect(Collectors.toList());
        assertEquals(1, shortcuts.size());
        assertEquals("islandboy.nes", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut relaunches MainActivity with the game as JSON in the shortcut.game extra,
        // and that JSON must name the ROM file.
        Intent shortcut = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());
        assertTrue(shortcut.getStringExtra("shortcut.game").contains("\"rom\":\"islandboy.nes\""));

        // For a playable game btn_download acts as the open button. An NES ROM starts the NES
        // emulator activity with the file's full path in game_path.
        tap(row.findViewById(R.id.btn_download));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.imagine.NesEmuActivity", started.getComponent().getClassName());
        assertEquals(rom.getPath(), started.getStringExtra("game_path"));

        // The first delete is cancelled with the negative button and the file must survive. Only
        // the second, confirmed delete removes the file and the row.
        tap(row.findViewById(R.id.btn_del));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除“islandboy.nes”吗？", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(rom.exists());
        tap(row.findViewById(R.id.btn_del));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(rom.exists());
        assertEquals(0, list.getChildCount());
        // Each of the three actions must have logged its own analytics event.
        assertTrue(MobclickAgent.events.containsAll(Arrays.asList("mygame_click_desktop", "mygame_click_start", "mygame_click_del")));
    }

    @Test
    public void aFinishedDownloadOpensItsDetailAndIsDeletedWithItsFilesAndRecord() throws Exception {
        EmulatorApp.storageDir = app().getFilesDir() + "/newgame/";
        // Wi-Fi is set first, since a download on a mobile network depends on the mobile-download
        // switch tested in MoreFragmentTest.
        wifi();
        MainActivity main = open(new Intent(app(), MainActivity.class));
        View sift = fragment(main.getSupportFragmentManager(), SiftRecommFragment.class).getView();
        waitUntil("the recommended games", () -> row(sift, "怪物猎手") != null);
        // The download is started from the recommended page, then the test turns to Mine to watch
        // the same game.
        tap(row(sift, "怪物猎手").findViewById(R.id.btn_download));
        tap(main.tabLayout.getChildAt(2));
        RecyclerView list = fragment(main.getSupportFragmentManager(), MineFragment.class).recyclerView;
        File iso = new File(DownloadParameters.emulatorDirectory, "psp/monstertrack.iso");
        // All three must hold at once: the row exists, the unpacked ISO is on disk, and the button
        // shows the open label rather than a download state.
        waitUntil("the unzipped game in Mine", () -> row(list, "怪物猎手") != null && iso.exists()
                && "打开".equals(text(row(list, "怪物猎手"), R.id.btn_download)));
        View row = row(list, "怪物猎手");
        assertEquals("PSP", text(row, R.id.tv_kind));

        tap(row);
        // A downloaded game has a detail button. It opens GameDetailActivity with the game as
        // JSON, whose id is 10 for this stub game.
        tap(row.findViewById(R.id.btn_detail));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("game.detail").contains("\"id\":10,"));

        tap(row.findViewById(R.id.btn_del));
        // The confirmed delete must remove the ISO on disk, the row in Mine and the download
        // record. The recommended page's button going back to its download label shows the record
        // is gone.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(iso.exists());
        assertNull(row(list, "怪物猎手"));
        assertEquals("下载", text(row(sift, "怪物猎手"), R.id.btn_download)); // the download record is gone
    }
}
