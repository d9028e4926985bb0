package com.draranix.daan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part of a run: music service binding and playable media, then the app's own start. */
final class Host {
	static SongService songService;

	private Host() {
	}

	static EduApplication app() {
		return (EduApplication) RuntimeEnvironment.getApplication();
	}

	/** Binds the real SongService and makes raw tracks playable, as a device does. */
	static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		songService = Robolectric.buildService(SongService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, SongService.class), songService.onBind(new Intent()));
	}

	/** Launches the splash screen, lets its second pass, and returns the main menu it opens. */
	static EduMainActivity_new start() {
		setUp();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		return launch(EduMainActivity_new.class, next);
	}

	/** Starts an activity from the intent the app sent, as Android would. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return launch(type, shadowOf(from).getNextStartedActivity());
	}
}
