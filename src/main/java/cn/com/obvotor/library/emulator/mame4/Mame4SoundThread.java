package cn.com.obvotor.library.emulator.mame4;

import android.media.AudioTrack;

/**
 * Single-slot handoff: writeSample copies a block and wakes run, which writes it to the track. A
 * block that arrives before the previous one's write starts replaces it; one that arrives during
 * the write waits for it to end.
 */
class Mame4SoundThread implements Runnable
{
	private Thread mThread = null;
	private AudioTrack mAudioTrack;
	/**
	 * Holds 11760 bytes. A larger iSize makes System.arraycopy throw.
	 */
	byte buffer[] = new byte[1176 * 10];
	int bufferSize = 0;
	public Mame4SoundThread()
	{
		mThread = new Thread(this, "sound-Thread");
	}

	public boolean isAlive()
	{
		return mThread.isAlive();
	}

	@Override
	public void run() {
		while ( true ) {
			try {
				synchronized (this) {
					wait();
					if ( mAudioTrack != null)
						mAudioTrack.write(buffer, 0, bufferSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void start()
	{
		mThread.start();
	}
	
	public void setAudioTrack(AudioTrack t) {
		mAudioTrack = t;
	}
	
	public synchronized void writeSample(byte samples[], int iSize) {
   		System.arraycopy(samples, 0, buffer, 0, iSize);
		bufferSize = iSize;
		notify();
	}
}
