/*
 * Tracks whether audio focus is held: permanent loss clears the flag, gain sets it, and any other
 * change leaves it unchanged.
 */
package cn.com.obvotor.library.emulator.ppsspp;

import android.media.AudioManager;

public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

	private boolean hasAudioFocus = false;

	public boolean hasAudioFocus() {
		return hasAudioFocus;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS:
			hasAudioFocus = false;
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
			hasAudioFocus = true;
			break;
		// Transient loss and ducking leave the flag as it was, so hasAudioFocus still reports the
		// last full gain or loss.
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			break;
		default:
			break;
		}

	}

}
