/*
 * Runs the native core on its own thread named main-Thread. run passes the native library and
 * external files directories, the ROM name and path and the default options, then calls runT.
 * Mame4.init sets mm and the ROM fields before starting this thread, and run needs them.
 */
package cn.com.obvotor.library.emulator.mame4;

class Mame4MainThread implements Runnable
{
	private Thread mThread = null;

	public Mame4MainThread()
	{
		mThread = new Thread(this,"main-Thread");
	}

	public boolean isAlive()
	{
		return mThread.isAlive();
	}

	@Override
	public void run()
	{
		NativeApp.init(Mame4.mm.getApplicationInfo().nativeLibraryDir,Mame4.mm.getApplicationContext().getExternalFilesDir(null)+"");
		NativeApp.setValueStr(7, 0, Mame4.sRomName);
		NativeApp.setValueStr(6, 0, Mame4.sRomPath);
		Mame4.setDefaultValue();
        NativeApp.runT();
    }

	public void start()
	{
		mThread.start();
	}
}
