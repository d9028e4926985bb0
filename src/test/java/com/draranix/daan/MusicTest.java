/*
 * Checks how screens use the SongService that Host binds. Each screen is expected to play its own
 * raw track and stop it when paused. A bind that completes after music is switched off must play
 * nothing. A destroyed service must not react to a ringing phone. The track in play is read from
 * the most recently created shadow MediaPlayer, captured by a create listener.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each screen plays its own track through the bound SongService and pauses it when left. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	/**
	 * Overwritten by the create listener on every new player, so it holds the track of whichever
	 * screen started music last.
	 */
	private ShadowMediaPlayer lastPlayer;

	private void assertPlays(int resId, String screen) {
		assertTrue(screen + " plays", Host.songService.isMusicPlaying());
		assertEquals(screen + " track", resId, lastPlayer.getSourceResId());
	}

	/** The host's part of leaving a screen: Android pauses it. */
	private static void leave(Activity a) {
		// Calls onPause straight through instrumentation, leaving the activity alive so the main
		// menu can be resumed later.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
		ShadowLooper.idleMainLooper();
		assertFalse(a.getClass().getSimpleName() + " paused the music", Host.songService.isMusicPlaying());
	}

	@Test
	public void eachScreenPlaysItsTrackAndPausesWhenLeft() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
		EduMainActivity_new main = Host.start();
		assertPlays(R.raw.main, "main menu");
		// Each row holds the main-menu view to click, the screen it starts, and the raw track that
		// screen must play; two screens share the wenda track.
		Object[][] screens = {
				{R.id.relay_btn_1, ShenXueActivity.class, R.raw.sx_answer},
				{R.id.relay_btn_2, WenDaStartActivity.class, R.raw.wenda},
				{R.id.zhenfenIcon, ZhengfenStartActivity.class, R.raw.wenda},
				{R.id.relay_btn_3, BaikeMainActivity.class, R.raw.baike}};
		for (Object[] s : screens) {
			main.findViewById((Integer) s[0]).performClick();
			// The main menu is paused first, so the playing flag seen after launch comes from the
			// new screen alone.
			leave(main);
			@SuppressWarnings("unchecked")
			Activity screen = Host.next(main, (Class<? extends Activity>) s[1]);
			assertPlays((Integer) s[2], screen.getClass().getSimpleName());
			leave(screen);
			// Resumes the main menu by hand to check that it restarts its own track.
			ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
			assertPlays(R.raw.main, "main menu again");
		}
	}

	/** Music switched off while a screen's bind is on its way: the connect must not start it. */
	@Test
	public void aConnectAfterMusicIsSwitchedOffPlaysNothing() {
		Host.setUp();
		Class<?>[] screens = {BaikeMainActivity.class, BaikeListActivity.class, WenDaStartActivity.class,
				HelpActivity.class, ShenXueActivity.class, MyMapView.class};
		for (Class<?> type : screens) {
			// Music is on when the screen is created, so it asks to bind; it is switched off
			// before the looper delivers the connection.
			Host.app().setBsEnabled(true);
			@SuppressWarnings("unchecked")
			ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) type).create();
			assertFalse(type.getSimpleName() + " not connected yet", Host.songService.isMusicPlaying());
			Host.app().setBsEnabled(false);
			ShadowLooper.idleMainLooper();
			assertFalse(type.getSimpleName() + " stays quiet", Host.songService.isMusicPlaying());
			screen.destroy();
		}
	}

	/** A call that rings after the music service is gone reaches it no more. */
	@Test
	public void aDestroyedServiceNoLongerHearsCalls() {
		// The service is created and destroyed before the phone rings.
		ServiceController<SongService> service = Robolectric.buildService(SongService.class).create().destroy();
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// The destroyed service must not have stopped itself in response to the ring.
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
	}
}
