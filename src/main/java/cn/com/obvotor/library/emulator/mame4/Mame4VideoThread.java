/*
 * Runs the native video loop on its own thread, setting key 22 to 1 before calling runVideoT.
 */
package cn.com.obvotor.library.emulator.mame4;

class Mame4VideoThread implements Runnable
{
	private Thread mThread = null;

	public Mame4VideoThread()
	{
		mThread = new Thread(this,"video-Thread");
	}

	public boolean isAlive()
	{
		return mThread.isAlive();
	}

	@Override
	public void run()
	{
		NativeApp.setValue(22, 0, 1);
    	NativeApp.runVideoT();
    }

	public void start()
	{
		mThread.start();
	}
}
