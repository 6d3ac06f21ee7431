/*
 * At the end of playback, runs the activity's play handler on its play button to stop and reset
 * it.
 */
package com.sylafen.whatsappsuite.util;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AcRecordAudio activity;

	PlaybackCompletionListener(AcRecordAudio activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		activity.play(activity.playButton);
	}
}
