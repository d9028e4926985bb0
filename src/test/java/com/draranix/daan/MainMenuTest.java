/*
 * Drives the main menu started by Host and checks the dialogs it shows. The stats icon and options
 * menu give the answer statistics, and the menu also gives version info. Back brings up the exit
 * dialog only once 35 answers are counted. On resume, a prompt is chosen by how far the answer
 * count has run ahead of each stored tips level. Helpers add answers straight to the application's
 * counters, drain the main looper before reading the latest dialog, and pick menu items by title.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main menu: answer stats, version info, the exit dialog on Back, reward prompts on resume. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Counters live in the application, so they survive when a new menu activity is built from the
	 * same intent.
	 */
	private static void answer(int right, int wrong) {
		for (int i = 0; i < right; i++) Host.app().incrementQuestionRightNum();
		for (int i = 0; i < wrong; i++) Host.app().incrementQuestionErrorNum();
	}

	/**
	 * Idling first lets dialogs posted to the main looper show before the latest one is read; the
	 * result is null when none has shown.
	 */
	private static AlertDialog latest() {
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		return String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * Titles are CharSequences, so contentEquals compares their text; an unknown title fails the
	 * test.
	 */
	private static void select(EduMainActivity_new main, String title) {
		Menu menu = shadowOf(main).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				main.onOptionsItemSelected(menu.getItem(i));
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/**
	 * Sends both halves of the key press, then drains the looper so any dialog shown in response
	 * is registered.
	 */
	private static void back(EduMainActivity_new main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void statsIconAndMenuShowAnswersAndVersion() {
		EduMainActivity_new main = Host.start();
		answer(7, 3);
		main.findViewById(R.id.main_me).performClick();
		AlertDialog d = latest();
		assertEquals("答题统计", String.valueOf(shadowOf(d).getTitle()));
		// The total is right plus wrong: 7 + 3 = 10.
		assertEquals("答对题数:7\n总答题数:10", message(d));
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());

		main.openOptionsMenu();
		select(main, "答题信息");
		// The left argument is read before d is reassigned, so this proves a new dialog was built
		// rather than the old one shown again.
		assertNotSame(d, d = latest());
		assertEquals("答对题数:7\n总答题数:10", message(d));
		select(main, "版本信息");
		d = latest();
		assertEquals("版本信息", String.valueOf(shadowOf(d).getTitle()));
		assertEquals("答案\n版本: 1.0", message(d));
	}

	@Test
	public void backShowsExitDialogOnlyAfter35Answers() {
		EduMainActivity_new main = Host.start();
		// 20 + 14 = 34 answers, one short of the 35 the exit dialog needs.
		answer(20, 14);
		back(main);
		assertNull("no exit dialog under 35 answers", latest());
		assertTrue("Back closes the menu as Activity does", main.isFinishing());

		// The first menu is finishing, so a fresh one is built from its intent; one more wrong
		// answer brings the shared count to 35.
		main = Robolectric.buildActivity(EduMainActivity_new.class, main.getIntent()).setup().get();
		answer(0, 1);
		back(main);
		AlertDialog d = latest();
		assertTrue(d.isShowing());
		ViewGroup ad = d.findViewById(R.id.exit_ad_layout);
		assertEquals("ad area set up while ads are eligible", 1, ad.getChildCount());
		d.findViewById(R.id.exit_cancel_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertEquals("cancel empties the ad area", 0, ad.getChildCount());
		assertFalse(main.isFinishing());

		// The negative button and the more button each close the dialog without finishing the
		// menu.
		back(main);
		assertNotSame(d, d = latest());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		back(main);
		assertNotSame(d, d = latest());
		d.findViewById(R.id.exit_more_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertFalse(main.isFinishing());

		back(main);
		d = latest();
		d.findViewById(R.id.exit_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertTrue("exit ends the main screen", main.isFinishing());

		// A third menu checks the second exit button, which finishes it without a looper drain.
		main = Robolectric.buildActivity(EduMainActivity_new.class, main.getIntent()).setup().get();
		back(main);
		latest().findViewById(R.id.exit_btn2).performClick();
		assertTrue("second exit ends it too", main.isFinishing());
	}

	@Test
	public void resumeShowsRewardPromptsByAnswerLag() {
		EduApplication app = Host.app();
		// The menu is kept as a controller so pause and resume can rerun its resume path;
		// Host.start only supplies the launcher-built intent.
		ActivityController<EduMainActivity_new> menu =
				Robolectric.buildActivity(EduMainActivity_new.class, Host.start().getIntent()).setup();
		EduMainActivity_new main = menu.get();
		assertNull("no prompt at 0 answers", latest());
		// 301 answers put every tips level behind; the first prompt is the remove-ad offer, which
		// sets its level to 300.
		answer(301, 0);
		menu.pause().resume();
		AlertDialog d = latest();
		assertEquals("是否花费500金币永久去广告~~", message(d));
		assertEquals(300, app.getRemoveAdTipsLv());

		// ShenXue resumes with the same rule: the remove-ad level no longer lags, so the award.
		main.findViewById(R.id.relay_btn_1).performClick();
		Host.next(main, ShenXueActivity.class);
		assertNotSame(d, d = latest());
		assertEquals("您已经答了301道题,奖励您2次提示机会!", message(d));
		// The award adds 2 to the tzda count, which is expected to be 7 afterwards.
		assertEquals("tzda +2", 7, app.getTzdaCount());

		main.findViewById(R.id.relay_btn_3).performClick();
		Host.next(main, BaikeMainActivity.class);
		assertNotSame(d, d = latest());
		assertEquals("商店里的错题本可以记下您答错的题目,是否去商店看看?", message(d));

		// Every level has caught up, so resuming shows nothing and the latest dialog stays the
		// same.
		menu.pause().resume();
		assertSame("every level caught up: no prompt", d, latest());
		assertEquals(7, app.getTzdaCount());

		// Past 600 answers: no ads once removed, and no 错题本 once it is bought.
		answer(300, 0);
		app.setAdsStatus();
		app.setFdj();
		menu.pause().resume();
		assertNotSame(d, d = latest());
		assertTrue(message(d).startsWith("您已经答了601道题"));
		menu.pause().resume();
		assertSame(d, latest());
		// The remove-ad and cuotiben levels stay at 300 because their prompts were skipped.
		assertEquals(300, app.getRemoveAdTipsLv());
		assertEquals(300, app.getCuotibenTipsLv());
	}
}
