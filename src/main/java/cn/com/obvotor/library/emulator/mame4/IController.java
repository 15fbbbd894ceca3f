/*
 * Holds the shared input constants: button indices, press states, stick directions and bit values
 * for an input mask.
 */
package cn.com.obvotor.library.emulator.mame4;

public interface IController
{

    /**
     * Pressed is 0 and released is 1, so a zero state means the button is down.
     */
    public static final int BTN_NO_PRESS_STATE = 1;
    public static final int BTN_PRESS_STATE    = 0;

    /**
     * Button indices run 0 to 9 with no gaps, matching NUM_BUTTONS; Y is index 0, not A.
     */
    public static final int BTN_A              = 1;
    public static final int BTN_B              = 2;
    public static final int BTN_X              = 3;
    public static final int BTN_Y              = 0;
    public static final int BTN_L1             = 4;
    public static final int BTN_L2             = 6;
    public static final int BTN_R1             = 5;
    public static final int BTN_R2             = 7;
    public static final int BTN_SELECT         = 8;
    public static final int BTN_START          = 9;

    /**
     * Directions 1 to 8 go row by row from up-left to down-right, skipping the centre, which is
     * STICK_NONE at 0.
     */
    public static final int STICK_UP_LEFT      = 1;
    public static final int STICK_UP           = 2;
    public static final int STICK_UP_RIGHT     = 3;
    public static final int STICK_LEFT         = 4;
    public static final int STICK_NONE         = 0;
    public static final int STICK_RIGHT        = 5;
    public static final int STICK_DOWN_LEFT    = 6;
    public static final int STICK_DOWN         = 7;
    public static final int STICK_DOWN_RIGHT   = 8;

    /**
     * Each value is a distinct power of two, so several can be ORed into one int and tested with
     * AND. For example, A_VALUE | B_VALUE is 12288, and 12288 & X_VALUE is 0.
     */
    public static final int UP_VALUE           = 1;
    public static final int DOWN_VALUE         = 16;
    public static final int LEFT_VALUE         = 4;
    public static final int RIGHT_VALUE        = 64;
    public static final int L1_VALUE           = 1024;
    public static final int R1_VALUE           = 2048;
    public static final int L2_VALUE           = 65536;
    public static final int R2_VALUE           = 131072;
    public static final int A_VALUE            = 4096;
    public static final int B_VALUE            = 8192;
    public static final int X_VALUE            = 16384;
    public static final int Y_VALUE            = 32768;
    public static final int START_VALUE        = 256;
    public static final int SELECT_VALUE       = 512;

    public static final int NUM_BUTTONS        = 10;
}
