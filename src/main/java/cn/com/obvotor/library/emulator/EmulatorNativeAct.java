/*
 * Declares no members, so it runs with NativeActivity's behaviour unchanged.
 */
package cn.com.obvotor.library.emulator;

import android.app.NativeActivity;

public class EmulatorNativeAct extends NativeActivity {

}
