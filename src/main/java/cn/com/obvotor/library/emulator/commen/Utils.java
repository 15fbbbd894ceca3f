package cn.com.obvotor.library.emulator.commen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.com.obvotor.library.emulator.EmulatorNativeAct;

/**
 * Starts the outside emulators and reports play time back to the app.
 */
public class Utils {

    /**
     * Extra holding the full path of the libretro core file.
     */
    public static final String GAME_CORE = "game_core";

    /**
     * Opens the libretro front end (EmulatorNativeAct) with the core file from the app's native
     * library folder and the ROM.
     */
    public static void launchLibretro(Context context, String core, int gameId, String gameName, String gamePath) {
        Intent intent = gameIntent(gameId, gameName, gamePath);
        intent.setClass(context, EmulatorNativeAct.class);
        intent.putExtra(GAME_CORE, context.getApplicationInfo().nativeLibraryDir + File.separator + core);
        context.startActivity(intent);
    }

    /**
     * Opens the emulator activity named by emulatorName (a Consts.EMULATOR_NAME_* class in this
     * package) with the ROM as data.
     */
    public static void launchEmu(Context context, String emulatorName, int gameId, String gameName, String gamePath) {
        Intent intent = gameIntent(gameId, gameName, gamePath);
        intent.setClassName(context.getPackageName(), emulatorName);
        intent.setData(Uri.fromFile(new File(gamePath)));
        context.startActivity(intent);
    }

    /**
     * Dreamcast games are viewed by whichever installed emulator handles the image file.
     */
    public static void launchDc(Context context, int gameId, String gameName, String gamePath) {
        Intent intent = gameIntent(gameId, gameName, gamePath);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(gamePath)));
        context.startActivity(intent);
    }

    private static Intent gameIntent(int gameId, String gameName, String gamePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Consts.GAME_ID, gameId);
        intent.putExtra(Consts.GAME_NAME, gameName);
        intent.putExtra(Consts.GAME_PATH, gamePath);
        return intent;
    }

    /**
     * Reports one play stretch (times in milliseconds) to the app's GameReceiver.
     */
    public static void sendGameBroadcast(Context context, int gameId, String gameName, long beginTime, long endTime) {
        Intent intent = new Intent(Consts.ACTION_GAME_STOP);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Consts.GAME_ID, gameId);
        intent.putExtra(Consts.GAME_NAME, gameName);
        intent.putExtra(Consts.GAME_BEGIN_TIME, beginTime);
        intent.putExtra(Consts.GAME_END_TIME, endTime);
        context.sendBroadcast(intent);
    }

    /**
     * Copies src to dst. Returns false, and copies nothing, when src is missing or the copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        File srcFile = new File(src);
        if (!srcFile.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
