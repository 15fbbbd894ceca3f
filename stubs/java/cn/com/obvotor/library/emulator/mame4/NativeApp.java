// Stand-in for the MAME core's native bridge (the JNI library that Mame4 loads). Not the engine:
// its native methods become plain Java that keeps what it is given, so the app runs without it.
package cn.com.obvotor.library.emulator.mame4;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeApp {

    /** Last bits sent per controller (setPadData). */
    public static final int[] padData = new int[4];
    /** Last analog x/y sent per slot (setAnalogData). */
    public static final float[][] analogData = new float[8][2];
    /** Values by "key/index" (setValue / setValueStr). */
    public static final Map<String, Integer> values = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, String> strings = new ConcurrentHashMap<String, String>();
    /** Folders given to init. */
    public static volatile String libPath;
    public static volatile String resPath;
    /** Last netplay call: peer address (null when hosting), port and join flag. */
    public static volatile String netplayPeer;
    public static volatile int netplayPort;
    public static volatile int netplayJoin = -1;

    private static final Object sLoop = new Object();

    public static void init(String libPath, String resPath) {
        NativeApp.libPath = libPath;
        NativeApp.resPath = resPath;
    }

    public static void setPadData(int controller, int data) {
        padData[controller] = data;
    }

    public static void setAnalogData(int slot, float x, float y) {
        analogData[slot][0] = x;
        analogData[slot][1] = y;
    }

    public static void setValue(int key, int i, int value) {
        values.put(key + "/" + i, value);
    }

    public static int getValue(int key, int i) {
        Integer value = values.get(key + "/" + i);
        return value == null ? 0 : value;
    }

    public static void setValueStr(int key, int i, String value) {
        strings.put(key + "/" + i, value);
    }

    /** Starts a netplay session: join 1 connects to peerAddr, join 0 hosts. Returns 0 when started. */
    public static int netplayInit(String peerAddr, int port, int join) {
        netplayPeer = peerAddr;
        netplayPort = port;
        netplayJoin = join;
        return 0;
    }

    /** The core's main loop: it runs until the process ends, so the thread that calls it never returns. */
    public static void runT() {
        block();
    }

    /** The core's video loop, same as runT. */
    public static void runVideoT() {
        block();
    }

    private static void block() {
        synchronized (sLoop) {
            try {
                while (true) {
                    sLoop.wait();
                }
            } catch (InterruptedException e) {
                // the thread is stopped
            }
        }
    }
}
