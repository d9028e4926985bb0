package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draranix.daan.model.Question;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** 问答 and 争分: play from the main menu to the result, its buttons, and 争分's reward rule. */
@RunWith(RobolectricTestRunner.class)
public class WenDaZhengfenTest {
	private static final int[] OPTIONS = { R.id.answeraButton, R.id.answerbButton,
			R.id.answercButton, R.id.answerdButton };
	private final List<Activity> games = new ArrayList<>();

	@After
	public void quiet() {
		// The games' countdown threads outlive the test (争分's runs 90 s); their ticks must not
		// reach the next test's main looper, so the screens get a handler that drops them.
		for (Activity a : games) {
			if (a instanceof WenDaActivity) {
				((WenDaActivity) a).handler = new Handler(Looper.getMainLooper());
			} else {
				((ZhengfenActivity) a).handler = new Handler(Looper.getMainLooper());
			}
		}
	}

	@Test
	public void wenDaLivesReviveHintTimeOutResultAndButtons() throws Exception {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		app.setKdb(); // the 橡皮擦 item is owned; the 错题本 (fdj) is not
		app.setTzdaCount(1);
		main.findViewById(R.id.relay_btn_2).performClick();
		WenDaStartActivity start = Host.next(main, WenDaStartActivity.class);
		start.findViewById(R.id.start).performClick();
		WenDaActivity w = Host.next(start, WenDaActivity.class);
		games.add(w);
		// The item revives with its level's chance (20% here); pinned to 1 so the first miss is revived.
		set(w, "reviveChance", 1f);
		assertEquals(5, lit(w));

		click(option(w, 0)); // revived: no life lost, the question stays open
		assertEquals(View.VISIBLE, w.reviveImage.getVisibility());
		assertEquals(5, lit(w));
		click(option(w, 1)); // a second miss costs two lives
		assertEquals(3, lit(w));
		assertFalse(option(w, -1).isEnabled());
		// the next question after 1.2 s, the revive image hidden after 1.5 s
		assertTrue(until(() -> w.reviveImage.getVisibility() == View.INVISIBLE && question(w, 2)));

		click(w.helpButton); // the hint answers right: one life back, the hint spent and saved
		assertEquals(4, lit(w));
		assertEquals("x0", w.helpNumText.getText().toString());
		assertEquals(0, app.getTzdaCount());
		// Time-out: the next question's countdown thread starts from baseScore (21 s); from 1 its
		// time-out tick comes at once. Set back once that thread has read it.
		w.baseScore = 1;
		assertTrue(until(() -> question(w, 3) && w.statusImage.getVisibility() == View.VISIBLE));
		w.baseScore = 21;
		assertEquals(2, lit(w));
		assertFalse(option(w, -1).isEnabled());
		assertTrue(until(() -> question(w, 4))); // tick 0, a second later: the next question

		click(w.helpButton); // none left: not_enough, hidden a second later
		assertEquals(View.VISIBLE, w.statusImage.getVisibility());
		assertTrue(until(() -> w.statusImage.getVisibility() == View.INVISIBLE));
		assertEquals(2, lit(w));

		int gold = app.getGold();
		click(option(w, 0)); // the last two lives: the result
		assertEquals(0, lit(w));
		assertTrue(w.resultPopup.isShowing());
		assertEquals("1", text(w.resultView, R.id.rightText));
		assertEquals("2", text(w.resultView, R.id.score));
		assertEquals("0", text(w.resultView, R.id.jiangli)); // 1 per 7 right
		assertEquals(gold, app.getGold());
		assertEquals(1, app.getWenDaMaxRight());

		click(w.resultView.findViewById(R.id.errorButton)); // 错题本 not owned: buy dialog
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(buy.isShowing());
		buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pause(0); // the dialog hands its button to a handler
		assertEquals(ShopActivity.class.getName(), nextStarted(w).getComponent().getClassName());
		app.setFdj(); // owned, with this round's misses: the book opens
		click(w.resultView.findViewById(R.id.errorButton));
		assertEquals(ErrorQuestionActivity.class.getName(), nextStarted(w).getComponent().getClassName());

		click(w.resultView.findViewById(R.id.menuButton));
		Intent home = nextStarted(w);
		assertEquals(EduMainActivity_new.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(w.resultPopup.isShowing());
		assertTrue(w.isFinishing());
		click(w.resultView.findViewById(R.id.restartButton)); // 再来一局: WenDa's start, new best shown
		WenDaStartActivity again = Host.next(w, WenDaStartActivity.class);
		assertTrue(text(again, R.id.wenda_start_shuoming).contains("最好成绩: 1道"));
	}

	@Test
	public void zhengfenMissCostsThreeSecondsAndTimeUpShowsResult() throws Exception {
		ZhengfenActivity z = openZhengfen();
		EduApplication app = Host.app();
		int gold = app.getGold();

		click(option(z, -1));
		assertFalse(option(z, 0).isEnabled());
		// after 0.5 s the next question, answering on again
		assertTrue(until(() -> question(z, 2) && z.answerEnabled));
		assertTrue(option(z, 0).isEnabled());
		long t = System.currentTimeMillis();
		int before = z.remainingSeconds;
		click(option(z, 0));
		int lost = before - z.remainingSeconds;
		// 3 s, plus any ticks of the countdown in between
		assertTrue("lost " + lost, lost >= 3 && lost <= 4 + (System.currentTimeMillis() - t) / 1000);
		assertTrue(until(() -> question(z, 3) && z.answerEnabled));

		// Time-up: the countdown thread lowers remainingSeconds each second; from 1 its next tick ends.
		z.remainingSeconds = 1;
		assertTrue(until(() -> z.resultPopup.isShowing()));
		assertEquals("计时:0", z.timerText.getText().toString());
		assertEquals("1", text(z.resultView, R.id.rightText));
		assertEquals("0", text(z.resultView, R.id.jiangli)); // under 8 right
		assertEquals(gold, app.getGold());
		assertEquals(1, app.getZhengFenMaxRight());

		click(z.resultView.findViewById(R.id.restartButton)); // 再来一局: 争分's start
		assertTrue(z.isFinishing());
		ZhengfenStartActivity again = Host.next(z, ZhengfenStartActivity.class);
		assertTrue(text(again, R.id.zhengfen_start_shuoming).contains("最好成绩: 1道"));
	}

	@Test
	public void zhengfenReward() throws Exception {
		ZhengfenActivity z = openZhengfen();
		EduApplication app = Host.app();
		// A miss that runs the clock out ends the round: 13 right (seeded) at level 0 pay 3, once,
		// though the wait after the miss and the countdown go on and the player leaves and comes back.
		int gold = app.getGold();
		endByMiss(z, 13);
		pause(1600);
		assertFalse(z.answerEnabled);
		click(z.resultView.findViewById(R.id.errorButton)); // 错题本 not owned: 购买 opens the shop
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pause(0);
		assertEquals(ShopActivity.class.getName(), nextStarted(z).getComponent().getClassName());
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(z);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(z);
		pause(2100);
		assertEquals(gold + 3, app.getGold());
		// A round each {right answers, at level 4?, gold}: under 8 pays 0, 8 pays 1, (right-8)/2+1
		// grows by level/2 times itself (level 4: x3), the cap is 25.
		int[][] cases = { { 8, 0, 1 }, { 7, 1, 0 }, { 13, 1, 9 }, { 24, 1, 25 } };
		for (int[] c : cases) {
			if (c[1] == 1 && app.getScoreLevel() == 0) {
				app.addUsedGameScore(); // level 4
			}
			click(z.resultView.findViewById(R.id.restartButton));
			z = play(Host.next(z, ZhengfenStartActivity.class));
			gold = app.getGold();
			endByMiss(z, c[0]);
			assertEquals(c[0] + " right", c[2], app.getGold() - gold);
			assertEquals(String.valueOf(c[2]), text(z.resultView, R.id.jiangli));
		}
	}

	/** Ends the round with a miss that takes the clock to 0, the given right answers seeded. */
	private static void endByMiss(ZhengfenActivity z, int right) throws Exception {
		set(z, "correctCount", right);
		z.remainingSeconds = 2;
		click(option(z, 0));
		assertTrue(z.resultPopup.isShowing());
	}

	private ZhengfenActivity openZhengfen() {
		EduMainActivity_new main = Host.start();
		main.findViewById(R.id.zhenfenIcon).performClick();
		return play(Host.next(main, ZhengfenStartActivity.class));
	}

	/** 争分's start screen: its start button opens a round. */
	private ZhengfenActivity play(ZhengfenStartActivity start) {
		start.findViewById(R.id.start).performClick();
		ZhengfenActivity z = Host.next(start, ZhengfenActivity.class);
		games.add(z);
		return z;
	}

	/** The right option (n = -1) or the n-th wrong one, read from the question on screen. */
	private static View option(Activity a, int n) throws Exception {
		Field f = a.getClass().getDeclaredField("currentQuestion");
		f.setAccessible(true);
		int right = Integer.parseInt(((Question) f.get(a)).getAnswer()) - 1;
		return a.findViewById(OPTIONS[n < 0 ? right : (right + 1 + n) % 4]);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static void click(View v) {
		assertTrue("enabled", v.isEnabled());
		v.performClick();
	}

	private static int lit(WenDaActivity w) {
		int n = 0;
		for (int id : new int[] { R.id.light1, R.id.light2, R.id.light3, R.id.light4, R.id.light5 }) {
			n += w.findViewById(id).isEnabled() ? 1 : 0;
		}
		return n;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Lets the app's threads run until the condition holds (at most 5 s). */
	private static boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			pause(50);
		}
		return done.getAsBoolean();
	}

	private static boolean question(Activity a, int n) {
		return text(a, R.id.maxNum).equals(String.valueOf(n));
	}

	/** Lets the app's threads run for the given real time, then delivers what they posted. */
	private static void pause(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
