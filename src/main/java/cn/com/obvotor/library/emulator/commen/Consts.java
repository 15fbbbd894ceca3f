/*
 * Shared string constants: intent extra keys and a broadcast action, file names of libretro core
 * libraries, activity class names of external emulators, space-separated ROM extension lists for
 * each launcher family, and the category codes that ActivityWrapper switches on.
 */
package cn.com.obvotor.library.emulator.commen;

public class Consts {

    public static final String ACTION_GAME_STOP = "cn.com.obvotor.library.emulatro.gamestop";

    /**
     * EmulatorAct reads the id, path and name keys as literals, so changing these values breaks
     * its extras.
     */
    public static final String GAME_ID = "game_id";
    public static final String GAME_PATH = "game_path";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_TYPE = "game_type";
    public static final String GAME_BEGIN_TIME = "game_begin_time";
    public static final String GAME_END_TIME = "game_end_time";

    /**
     * Core library file names that ActivityWrapper passes to Utils.launchLibretro.
     */
    public static final String NDS_CORE = "desmume_libretro_android.so";
    public static final String ARCADE_CORE = "fb_alpha_libretro_android.so";
    public static final String N64_CORE = "mupen64plus_libretro_android.so";
    public static final String WSC_CORE = "mednafen_wswan_libretro_android.so";
    public static final String PS_CORE = "pcsx_rearmed_libretro_android.so";

    /**
     * Activity class names that ActivityWrapper passes to Utils.launchEmu.
     */
    public static final String EMULATOR_NAME_NES = "com.imagine.NesEmuActivity";
    public static final String EMULATOR_NAME_SNES = "com.imagine.SnesEmuActivity";
    public static final String EMULATOR_NAME_NGP  =  "com.imagine.NgpEmuActivity";
    public static final String EMULATOR_NAME_GBA = "com.imagine.GbaEmuActivity";
    public static final String EMULATOR_NAME_GBC = "com.imagine.GbcEmuActivity";
    public static final String EMULATOR_NAME_MD  =  "com.imagine.MdEmuActivity";
    public static final String EMULATOR_NAME_MSX  = "com.imagine.MsxEmuActivity";
    public static final String EMULATOR_NAME_A26 = "com.imagine.A26EmuActivity";
    public static final String EMULATOR_NAME_C64 = "com.imagine.C64EmuActivity";

    /**
     * Each list is a single space-separated string, not an array; .bin and .zip appear in more
     * than one list.
     */
    public static String emuExtensions = ".zip .sgx .pce .gbc .gb .gba .7z .unf .nes .fds .fig .sfc .smc .sms .md .smd .gen .npc .ngp .ngc .col .mx2 .mx1 .rom .a26 .bin .d64 .g64 .p64 .x64 .tap";
    public static String libretroExtensions = ".nds .bin .iso .zip .ws .wsc .n64 .v64 .z64 .bin .u1.bin .cue .img .mdf .pbp .toc .cbn .m3u";
    public static String dcExtensions = ".cdi .gdi .chd";

    /**
     * The values match the case labels in ActivityWrapper.launch; note that FC is "nes" and SFC is
     * "snes".
     */
    public static class EmulatorType {
        public final static String MAME = "mame";
        public final static String DC = "dc";
        public final static String FC = "nes";
        public final static String PSP = "psp";
        public final static String NDS = "nds";
        public final static String SFC = "snes";
        public final static String GBA = "gba";
        public final static String ARCADE = "arcade";
        public final static String N64 = "n64";
        public final static String WSC = "wsc";
        public final static String GBC = "gbc";
        public final static String PS = "ps";
        public final static String NGP = "ngp";
        public final static String MD = "md";
        public final static String MSX = "msx";
        public final static String A26 = "a26";
        public final static String C64 = "c64";
    }
}
