/*
 * Lifecycle that EmulatorAct drives on its core: init, pause, resume, reload on configuration
 * change, and destroy.
 */
package cn.com.obvotor.library.emulator;

public interface Emulator {
    public void init(EmulatorAct mm,String emulatorName,String romPath);
    public void reload();
    public void destroy();
    public void pause();
    public void resume();
}
