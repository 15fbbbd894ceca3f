// Stand-in for the PSP core's native bridge. Not the engine: its native methods become plain Java
// that keeps what it is given, so the app runs without it.
package cn.com.obvotor.library.emulator.ppsspp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeApp {

    /** Folders and ROM path given to init. */
    public static volatile String externalDir;
    public static volatile String libraryDir;
    public static volatile String romPath;
    public static volatile boolean running;
    public static volatile boolean paused;
    /** Last key down / up (device id and key code), -1 before any. */
    public static volatile int lastDeviceId = -1;
    public static volatile int lastKeyDown = -1;
    public static volatile int lastKeyUp = -1;
    /** Last value per axis id (joystickAxis). */
    public static final Map<Integer, Float> axes = new ConcurrentHashMap<Integer, Float>();
    /** True between beginJoystickEvent and endJoystickEvent. */
    public static volatile boolean joystickEvents;

    public static void init(String externalDir, String libraryDir, String romPath) {
        NativeApp.externalDir = externalDir;
        NativeApp.libraryDir = libraryDir;
        NativeApp.romPath = romPath;
        running = true;
        paused = false;
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static void shutdown() {
        running = false;
    }

    public static boolean keyDown(int deviceId, int key, boolean isRepeat) {
        lastDeviceId = deviceId;
        lastKeyDown = key;
        return running;
    }

    public static boolean keyUp(int deviceId, int key) {
        lastDeviceId = deviceId;
        lastKeyUp = key;
        return running;
    }

    public static void joystickAxis(int deviceId, int axisId, float value) {
        lastDeviceId = deviceId;
        axes.put(axisId, value);
    }

    public static void beginJoystickEvent() {
        joystickEvents = true;
    }

    public static void endJoystickEvent() {
        joystickEvents = false;
    }
}
