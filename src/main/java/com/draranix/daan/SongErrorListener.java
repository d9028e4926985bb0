package com.draranix.daan;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs a player error. Returning true marks it handled, so the completion listener is not called
 * and a broken player is not restarted.
 */
final class SongErrorListener implements MediaPlayer.OnErrorListener {
	final SongService service;

	SongErrorListener(SongService service) {
		this.service = service;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		Log.e("SongService", "MediaPlayer error what=" + what + " extra=" + extra);
		return true;
	}
}
