/*
 * Drives the native emulator core through NativeApp and keeps the state it shares with the Android
 * side in static fields. init copies the needed files, records the ROM and starts the main and
 * sound threads. changeVideo, bitblt and the audio methods are static entry points that take the
 * video size, each frame and the sound blocks. pause and resume toggle the core and the audio
 * track, and only reach the core once init has run. sLock keeps frame delivery and size changes
 * from interleaving.
 */
package cn.com.obvotor.library.emulator.mame4;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.Display;
import android.widget.Toast;

import cn.com.obvotor.library.emulator.Emulator;
import cn.com.obvotor.library.emulator.EmulatorAct;
import cn.com.obvotor.library.emulator.mame4.helpers.FileHelper;

import java.io.File;
import java.nio.ByteBuffer;

public class Mame4 implements Emulator
{
	static String sRomName = "";
	static String sRomPath = "";

	private static Paint emuPaint = new Paint();
	private static final Object sLock = new Object();
	
	private static boolean sIsShow = false;

	private static boolean sIsPause = false;

	static private boolean sIsEmulating = false;

	private static boolean inMAME = false;
	
	private static boolean inMenu = false;

	/**
	 * There is one instance of each thread per process. A Java thread can be started only once, so
	 * init and changeVideo check isAlive before starting one.
	 */
	private static Mame4MainThread sMainT = new Mame4MainThread();
	private static Mame4VideoThread sVideoT = new Mame4VideoThread();
	private static Mame4SoundThread sSoundT = new Mame4SoundThread();

	private static AudioTrack sAudioTrack = null;

	static EmulatorAct mm = null;
	private static ByteBuffer sScreenBuff = null;
	private static ProgressDialog progressDialog = null;
	private static Bitmap filterBitmap = null;

	private static int emulator_width = 320;
	private static int emulator_height = 240;

	private static int window_width = 320;
	private static int window_height = 240;

	/**
	 * Loads the C++ runtime library first and then the JNI library. A load failure is printed and
	 * not rethrown, so the class still loads.
	 */
	static
	{
		try {
            System.loadLibrary("gnustl_shared");
    		System.loadLibrary("mame4droid-jni");
		}catch(Error e) {
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void destroy()
	{
		// Sets key 22 back to 0, the key the video thread sets to 1 before it runs, then clears
		// the ROM, activity and frame references. After this, a bitblt call hits the null activity
		// and the exception is caught.
		NativeApp.setValue(22, 0, 0);
		sRomName = "";
		sRomPath = "";
		mm = null;
		sScreenBuff = null;
		filterBitmap = null;
		sIsPause = false;
	}

	@Override
	public void init(EmulatorAct mame,String romName,String romPath)
	{
		// Files are copied into the ROM's parent directory. Any failure is printed and startup
		// goes on.
		try {
			FileHelper.copyFiles(mame.getApplicationContext(),new File(romPath).getParent());
			FileHelper.removeFiles(mame.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		sRomName = romName;
		sRomPath = romPath;
		mm = mame;
		emuPaint.setFilterBitmap(true);
		resetWindowsSize();
		// These checks make a second init skip starting threads that are still running.
		if(!sMainT.isAlive())
		{
			sMainT.start();
		}
		if(!sSoundT.isAlive())
		{
			sSoundT.start();
		}
		// Set last, so pause and resume only signal the core once the threads have been started.
		sIsEmulating = true;
	}

	@Override
	public void pause()
	{
		if(sIsEmulating)
		{
			// Key 11 is set to 1 here and back to 0 in resume.
			NativeApp.setValue(11, 0, 1);
			sIsPause = true;
		}
		if(sAudioTrack!=null)
		{
			sAudioTrack.pause();
		}
		try {
			// Returns only after a 60 ms sleep; an interrupt cuts the sleep short and is printed.
			Thread.sleep(60);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reload()
	{
		resetWindowsSize();
	}

	@Override
	public void resume()
	{
		if(sIsEmulating)
		{
			NativeApp.setValue(11, 0, 0);
    		NativeApp.setValue(9, 0, 1);
			sIsPause = false;
		}
		if(sAudioTrack!=null)
		{
			sAudioTrack.play();
		}
	}

	/**
	 * Stores the frame buffer, reads the in-MAME and in-menu flags from the core and asks the game
	 * view to render, all under sLock. A NullPointerException, such as one after destroy cleared
	 * mm, is printed; the buffer stays stored but no render is requested.
	 */
	public static void bitblt(ByteBuffer b)
	{
		synchronized (sLock) {
    		try {
        		sScreenBuff = b;
        		inMAME = NativeApp.getValue(52, 0)==1;
        		inMenu = NativeApp.getValue(19, 0)==1;
    			mm.getGameView().requestRender();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Readers get the latest buffer without taking sLock.
	 */
	public static ByteBuffer getScreenBuffer()
	{
		return sScreenBuff;
	}

	public static boolean isInMAME()
	{
		return inMAME;
	}

	public static boolean isInMenu()
	{
		return inMenu;
	}

	/**
	 * Always false.
	 */
	public static boolean isFrameFiltering() {
		return false;
	}
	
	/*
	 * Change emulator display size
	 */
	public static void changeVideo(int width, int height, int p1, int p2) {
		
		synchronized (sLock) {
			emulator_width = width;
			emulator_height = height;
			
			// On each size change, input is reset and the defaults are sent again while sLock is
			// still held.
			Mame4Handler.resetInput();

			setDefaultValue();
		}

		// The video thread is started only when it is not already running; later calls just update
		// the size.
		if ( !sVideoT.isAlive() )
			sVideoT.start();
	}

	public static int getEmulatedWidth()
	{
		return emulator_width;
	}

	public static int getEmulatedHeight()
	{
		return emulator_height;
	}

	static void setDefaultValue()
	{
		// The app's version name is passed to the core as a string, with "???" when the package
		// lookup fails.
		String version = null;
		try {
			version = mm.getPackageManager().getPackageInfo(mm.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		NativeApp.setValueStr(8, 0, version != null ? version : "???");

		// Default options of the native core
		NativeApp.setValue(1, 0, 0);
		NativeApp.setValue(8, 0, 1);
		NativeApp.setValue(10, 0, 1);
		NativeApp.setValue(14, 0, 1);
		NativeApp.setValue(16, 0, 0);
		NativeApp.setValue(15, 0, 0);
		NativeApp.setValue(13, 0, 44100);
		NativeApp.setValue(12, 0, -1);
		NativeApp.setValue(51, 0, 1);
		NativeApp.setValue(20, 0, 3);
		NativeApp.setValue(21, 0, 0);
		NativeApp.setValue(23, 0, 1);
		NativeApp.setValue(24, 0, 0);
		NativeApp.setValue(56, 0, 1);
		NativeApp.setValue(31, 0, 0);
		NativeApp.setValue(33, 0, 0);
		NativeApp.setValue(34, 0, 1);
		NativeApp.setValue(35, 0, 1);
		NativeApp.setValue(36, 0, 0);
		NativeApp.setValue(55, 0, 0);
		NativeApp.setValue(57, 0, 0);
		NativeApp.setValue(29, 0, 0);
		NativeApp.setValue(30, 0, -1);
		NativeApp.setValue(32, 0, -1);
		NativeApp.setValue(50, 0, 1);
	}

	public static void initAudio(int sampleRate, boolean stereo) {
		// getMinBufferSize and the AudioTrack get the same rate, channel config and 16-bit PCM
		// encoding. The minimum size is used as the streaming buffer, and playback starts at once.
		int channels = stereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
		sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		sAudioTrack.play();
	}

	/**
	 * Does nothing until initAudio has created a track. Each call passes the current track to the
	 * sound thread, so a track made by a later initAudio is picked up. The thread copies the block
	 * before writing it.
	 */
	public static void writeAudio(byte[] data, int len) {
		if (sAudioTrack != null)
			if (sSoundT != null) {
				sSoundT.setAudioTrack(sAudioTrack);
				sSoundT.writeSample(data, len);
			} else
				sAudioTrack.write(data, 0, len);
	}
	
	public static void endAudio() {
		// Nulling the track after release makes later writeAudio, pause and resume calls skip it.
		if (sAudioTrack != null) {
			sAudioTrack.stop();
			sAudioTrack.release();
			sAudioTrack = null;
		}
	}
	
	/**
	 * Only a message containing all three words, such as "Netplay peer has disconnected", shows a
	 * long toast. The toast is posted to the UI thread because toasts are shown from there.
	 */
	public static void netplayWarn(final String str)
    {
        if (str.contains("Netplay") && str.contains("has") && str.contains("disconnected"))
        {
        	mm.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mm.getApplicationContext(), "小伙伴已离开了游戏。", Toast.LENGTH_LONG).show();					
				}
			});
        }
    }
    
    /**
     * Keeps the window_width:window_height ratio. In landscape, a 1280x720 display with 320x240
     * gives 720*320/240 = 960, so 960x720. In portrait, a 720-wide display gives 720x540.
     * Rerunning reproduces the same size. Other orientations leave the size unchanged.
     */
    private void resetWindowsSize()
    {
    	if (mm.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
           Display display = mm.getWindowManager().getDefaultDisplay();
           // Multiplying before dividing keeps integer precision: 720*320 is 230400, and dividing
           // by 240 gives 960, whereas 320/240 alone would truncate to 1.
           int width = (int)((display.getHeight()*window_width/window_height));
           int height = (int)display.getHeight();
        	
           setWindowSize(width, height);
        }
        else if (mm.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	Display display = mm.getWindowManager().getDefaultDisplay();
        	int width = (int)display.getWidth();
            int height = (int)((display.getWidth()*window_height/window_width));
        	
            setWindowSize(width, height);
        }
    }
    
    /**
     * Also replaces the ratio that resetWindowsSize uses on its next run.
     */
    public static void setWindowSize(int w,int h)
    {
    	window_width = w;
    	window_height = h;
    }
    
    public static int getWindow_width()
    {
    	return window_width;
    }
    
    public static int getWindow_height()
    {
    	return window_height;
    }
    
    public static Bitmap getFilterBitmap()
    {
    	return filterBitmap;
    }
}
