/*
 * Plays one piece of app music at a time. Each play method switches to its raw resource if another
 * is current, or resumes the existing player if it is the same one. currentResId tracks the
 * resource the player holds and starts at -1, so the first request always builds a player.
 * onCreate registers a phone call-state listener, onDestroy stops and releases the player and
 * unregisters it, and clients reach the service through the SongBinder returned by onBind.
 */
package com.draranix.daan;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.IOException;

public class SongService extends Service {
	private MediaPlayer player;
	private int currentResId;
	private SongBinder binder;
	private PhoneStateHandler phoneStateHandler;

	public SongService() {
		currentResId = -1;
		binder = new SongBinder(this);
	}

	/**
	 * Releases any previous player first, so only one player exists at a time.
	 */
	private void playResource(int resId) {
		if (player != null)
			player.release();
		player = MediaPlayer.create(this, resId);
		try {
			// Exceptions from prepare are printed, and playback is started regardless.
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.start();
		player.setOnCompletionListener(new SongCompletionListener(this));
		player.setOnErrorListener(new SongErrorListener(this));
	}

	public final void playAnswerMusic() {
		// currentResId is updated after the switch, so a repeated call just resumes the same
		// player.
		if (currentResId != com.draranix.daan.R.raw.sx_answer) {
			playResource(com.draranix.daan.R.raw.sx_answer);
			currentResId = com.draranix.daan.R.raw.sx_answer;
		} else if (player != null)
			player.start();
	}

	public final void playQuestionMusic() {
		if (currentResId != com.draranix.daan.R.raw.wenda) {
			playResource(com.draranix.daan.R.raw.wenda);
			currentResId = com.draranix.daan.R.raw.wenda;
		} else if (player != null)
			player.start();
	}

	public final void playEncyclopediaMusic() {
		if (currentResId != com.draranix.daan.R.raw.baike) {
			playResource(com.draranix.daan.R.raw.baike);
			currentResId = com.draranix.daan.R.raw.baike;
		} else if (player != null)
			player.start();
	}

	public final void playBgMusic() {
		if (currentResId != com.draranix.daan.R.raw.main) {
			playResource(com.draranix.daan.R.raw.main);
			currentResId = com.draranix.daan.R.raw.main;
		} else if (player != null) {
			System.out.println("startBgMusic 暂停后开始播放");
			player.start();
		}
	}

	public final void pauseMusic() {
		// Pausing only while playing keeps a stopped or released player from being paused.
		if (player != null && player.isPlaying()) {
			player.pause();
			System.out.println("暂停播放");
		}
	}

	public final boolean isMusicPlaying() {
		if (player != null)
			return player.isPlaying();
		else
			return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("绑定songService");
		return binder;
	}

	@Override
	public void onCreate() {
		// An empty player keeps pauseMusic, isMusicPlaying and onDestroy non-null before any music
		// is chosen. The first play request replaces it because currentResId is still -1.
		player = new MediaPlayer();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
		phoneStateHandler = new PhoneStateHandler(this, (byte) 0);
		// Call-state changes are delivered to PhoneStateHandler for as long as the service lives.
		telephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Stops and releases the player, then unregisters the listener with LISTEN_NONE so no call
		// events reach the destroyed service.
		player.stop();
		player.release();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateHandler,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start request plays the background music, resuming it if it is already the current
		// resource.
		playBgMusic();
		super.onStart(intent, startId);
	}
}
