/*
 * Wraps the app's default SharedPreferences, holding the key strings for render, netplay and
 * button-mapping settings. The getters return fixed defaults when a key is unset. Of the button
 * keys, only A, B, X and Y are read or written here, as ints, with synchronous commits. pause and
 * resume take this object off the preferences' change listeners and put it back. The preferences
 * are looked up again through the application context on every call, so no instance is cached.
 */
package cn.com.obvotor.library.emulator.mame4.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.obvotor.library.emulator.EmulatorAct;

public class PrefsHelper implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final static String PREF_RENDER_RGB = "PREF_RENDER_RGB";
  public final static String PREF_NETPLAY_DELAY = "PREF_NETPLAY_DELAY";
  public final static String PREF_NETPLAY_PORT = "PREF_NETPLAY_PORT";  
  /**
   * The stored key string is "PREF_NETPLAY_PEERADR", which differs from the constant's name;
   * existing saved values depend on that exact string.
   */
  public final static String PREF_NETPLAY_PEERADDR = "PREF_NETPLAY_PEERADR";
  public final static String PREF_FORCE_ALTGLPATH = "PREF_FORCE_ALTGLPATH";
  
  public final static String UP = "PRE_BUTTON_UP";
  public final static String DOWN = "PRE_BUTTON_DOWN";
  public final static String LEFT = "PRE_BUTTON_LEFT";    
  public final static String RIGHT = "PRE_BUTTON_RIGHT";
  
  public final static String A = "PRE_BUTTON_A";
  public final static String B = "PRE_BUTTON_B";
  public final static String X = "PRE_BUTTON_X";
  public final static String Y = "PRE_BUTTON_Y";
  
  public final static String L1 = "PRE_BUTTON_L1";
  public final static String R1 = "PRE_BUTTON_R1";
  public final static String L2 = "PRE_BUTTON_L2";
  public final static String R2 = "PRE_BUTTON_R2";
  
  public final static String START = "PRE_BUTTON_START";
  public final static String SELECT = "PRE_BUTTON_SELECT";
  
  protected EmulatorAct mm = null;
  public PrefsHelper(EmulatorAct mm) { this.mm = mm; }
  
  public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mm.getApplicationContext());
  }
  
  public int getConfigA() {
    // The defaults for A, B, X and Y are single bits 12 to 15: 4096, 8192, 16384 and 32768, so no
    // two default to the same value.
    int defval = 1 << 12;
    return getSharedPreferences().getInt(A, defval);
  }
  
  public int getConfigB() {
    int defval = 1 << 13;
    return getSharedPreferences().getInt(B, defval);
  }
  
  public int getConfigX() {
    int defval = 1 << 14;
    return getSharedPreferences().getInt(X, defval);
  }
  
  public int getConfigY() {
    int defval = 1 << 15;
    return getSharedPreferences().getInt(Y, defval);
  }
  
  public void setConfigA(int val) {
      SharedPreferences options = getSharedPreferences();
        SharedPreferences.Editor editor = options.edit();
        editor.putInt(A, val);
        // commit writes to disk synchronously before returning; its boolean success result is
        // ignored.
        editor.commit();    
  }
  
  public void setConfigB(int val) {
    SharedPreferences options = getSharedPreferences();
      SharedPreferences.Editor editor = options.edit();
      editor.putInt(B, val);
      editor.commit();    
}
  
  public void setConfigX(int val) {
    SharedPreferences options = getSharedPreferences();
      SharedPreferences.Editor editor = options.edit();
      editor.putInt(X, val);
      editor.commit();    
}
  
  public void setConfigY(int val) {
    SharedPreferences options = getSharedPreferences();
      SharedPreferences.Editor editor = options.edit();
      editor.putInt(Y, val);
      editor.commit();    
}
  
  public boolean isAltGLPath() {
    return getSharedPreferences().getBoolean(PREF_FORCE_ALTGLPATH, false);
  }
  
  public boolean isRenderRGB() {
    return getSharedPreferences().getBoolean(PREF_RENDER_RGB, false);
  }
  
  public String getNetplayPort() {
    // The port is stored and returned as a String; callers must parse it. "55435" is returned only
    // when the key is unset.
    return getSharedPreferences().getString(PREF_NETPLAY_PORT, "55435");
  }
  
  /**
   * Pair with resume so that the listener is registered at most while the host is active.
   */
  public void pause() 
  {
    PreferenceManager.getDefaultSharedPreferences(mm.getApplicationContext())
                     .unregisterOnSharedPreferenceChangeListener(this);
  }
  
  public void resume() 
  {
    PreferenceManager.getDefaultSharedPreferences(mm.getApplicationContext())
                     .registerOnSharedPreferenceChangeListener(this);
  }
  
  /**
   * Changes are not acted on here; the getters read current values on each call anyway.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }    
}
