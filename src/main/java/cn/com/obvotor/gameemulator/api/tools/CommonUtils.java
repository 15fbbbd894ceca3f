/*
 * Static helpers that read app, device, network and gamepad details, launch games, add home-screen
 * shortcuts and delete ROM files. The network helpers share getActiveNetwork and the gamepad
 * helpers share getPad, so they return an empty string or false when nothing is connected.
 * launchGame works out a ROM path from the game's local flag, platform key and package URL, then
 * hands that path to ActivityWrapper. createShortcut records each shortcut in ConfigHelper so that
 * hasShortcut can answer later.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.type.GameBase;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.library.emulator.ActivityWrapper;

import com.ngds.pad.PadInfo;
import com.ngds.pad.PadServiceBinder;

import java.io.File;

/**
 * 通用工具类：应用与设备信息、网络、手柄信息、启动游戏、桌面快捷方式、文件
 */
public class CommonUtils {

    public static String getAppVersionName(Context context) {
        try {
            // An unknown package name gives an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        // Returns the platform's ANDROID_ID string for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 当前网络类型名（如 WIFI、MOBILE），无网络返回空串
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Wi-Fi must also report connected, while isMobileNetwork checks only the type, so a
        // mobile network that is still connecting counts as mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 第一个已连接的手柄，没有返回null
     */
    private static PadInfo getPad(Context context) {
        PadInfo[] pads = PadServiceBinder.getInstance(context).getPadList();
        // When several pads are connected, only the first in the list is used.
        return pads == null || pads.length == 0 ? null : pads[0];
    }

    public static String getPadMac(Context context) {
        PadInfo pad = getPad(context);
        return pad == null ? "" : pad.getMac();
    }

    public static String getPadUuid(Context context) {
        PadInfo pad = getPad(context);
        return pad == null ? "" : pad.getUuid();
    }

    public static String getPadVersion(Context context) {
        PadInfo pad = getPad(context);
        return pad == null ? "" : pad.getVersion();
    }

    /**
     * 启动游戏。本地游戏在 storageDir/平台/rom；下载的游戏在 emulatorDirectory/平台/ 下，
     * rom带后缀时原样使用，否则依次试下载地址的后缀、iso、cso（与恢复下载时的规则相同）
     */
    public static void launchGame(Context context, GameBase game) {
        File romFile;
        if (game.isLocalGame) {
            // storageDir is joined to the platform key with no separator, so it must already end
            // with one.
            romFile = new File(EmulatorApp.storageDir + game.platform.key + File.separator + game.rom);
        } else {
            String dir = DownloadParameters.emulatorDirectory + File.separator + game.platform.key + File.separator;
            // Any dot in the rom counts as an extension already present, e.g. game.iso is used as
            // it is.
            if (game.rom.contains(".")) {
                romFile = new File(dir + game.rom);
            } else {
                String url = game.packageUrl;
                // Takes the text after the URL's last dot, e.g. rom abc with a URL ending in
                // abc.zip gives abc.zip; with no dot in the URL, lastIndexOf gives -1 and the
                // whole URL becomes the extension.
                romFile = new File(dir + game.rom + "." + url.substring(url.lastIndexOf('.') + 1));
                // If no candidate exists, the .cso path is still passed to the launcher.
                if (!romFile.exists()) {
                    romFile = new File(dir + game.rom + ".iso");
                    if (!romFile.exists()) {
                        romFile = new File(dir + game.rom + ".cso");
                    }
                }
            }
        }
        ActivityWrapper.launch(context, game.id, game.platform.key, game.name, romFile.getAbsolutePath());
    }

    /**
     * 是否已为该游戏创建过桌面快捷方式（创建时记录在配置里）
     */
    public static boolean hasShortcut(Context context, String name) {
        // The key is the name alone, so two games with the same name share one flag.
        return ConfigHelper.getInstance(context).getBoolean("shortcut." + name, false);
    }

    /**
     * 创建桌面快捷方式，点击后打开MainActivity并带上游戏JSON（shortcut.game）
     */
    public static void createShortcut(Context context, String name, String gameJson, Drawable icon) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.putExtra("shortcut.game", gameJson);

        // duplicate false asks the launcher not to add a second icon with the same name.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        intent.putExtra("duplicate", false);
        // Only a BitmapDrawable can be sent as a bitmap; any other drawable, or null, falls back
        // to the app's launcher icon resource.
        if (icon instanceof BitmapDrawable) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, ((BitmapDrawable) icon).getBitmap());
        } else {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
        }
        context.sendBroadcast(intent);
        // The flag is set as soon as the broadcast is sent, with no answer from the launcher.
        ConfigHelper.getInstance(context).putBoolean("shortcut." + name, true);
    }

    /**
     * 删除目录下文件名包含romName的文件
     */
    public static void deleteFilesContaining(String dir, String romName) {
        // listFiles gives null when dir is missing or not a directory. Matching is a substring
        // test, so romName ab also deletes abc.iso, and failed deletes are ignored.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().contains(romName)) {
                file.delete();
            }
        }
    }
}
