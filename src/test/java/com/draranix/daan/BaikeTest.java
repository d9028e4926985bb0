package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draranix.daan.model.Question;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 百科: main menu → part → pack list → packs (play, best score, award, unlock, gold short, 国学). */
@RunWith(RobolectricTestRunner.class)
public class BaikeTest {

	@Test
	public void packsPlayScoreUnlockAndGuoxue() throws Exception {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		main.findViewById(R.id.relay_btn_3).performClick();
		BaikeMainActivity baike = Host.next(main, BaikeMainActivity.class);

		baike.findViewById(R.id.bkOneBtn).performClick();
		ActivityController<BaikeListActivity> part1 = list(baike);
		BaikeListActivity list = part1.get();
		assertEquals(25, app.getGold());

		// The open pack (row 0): 25/25 gives 5 gold and 3 stars on its row; a second 25/25 gives none.
		AnswerActivity answer = startPack(part1, 0);
		assertEquals("nuobeier", answer.getIntent().getStringExtra("baikeId"));
		assertEquals(25, answer.questions.size());
		playAllRight(answer);
		assertEquals(list.getString(R.string.baike_jiangli), ShadowToast.getTextOfLatestToast());
		assertEquals(30, app.getGold());
		closeRound(part1, answer);
		assertEquals(25, app.getSubjectScore("nuobeier"));
		assertEquals(R.drawable.popup_star3, starOf(row(list, 0)));
		AnswerActivity again = startPack(part1, 0);
		playAllRight(again);
		closeRound(part1, again);
		assertEquals(30, app.getGold());

		// A locked pack (row 1) opens for its price of 20.
		View locked = row(list, 1);
		assertEquals(View.VISIBLE, locked.findViewById(R.id.bkItemLock).getVisibility());
		assertEquals("20金币", ((TextView) locked.findViewById(R.id.bkItemPrice)).getText().toString());
		tap(list, 1);
		assertEquals(10, app.getGold());
		assertEquals("10", ((TextView) list.findViewById(R.id.btn_getGold_right)).getText().toString());
		assertTrue(app.isUnlocked("shicizhexue"));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.bkItemLock).getVisibility());
		assertEquals(R.drawable.popup_start0, starOf(row(list, 1)));

		// 国学 (part 2): Lv2 costs 20 > 10 gold, so the coin dialog offers the pay screen.
		part1.pause().stop().destroy();
		baike.findViewById(R.id.bkTwoBtn).performClick();
		ActivityController<BaikeListActivity> part2 = list(baike);
		tap(part2.get(), 1);
		assertEquals(10, app.getGold());
		assertFalse(app.isUnlocked("guoxue1992"));
		AlertDialog coin = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(coin.isShowing());
		assertEquals("立即获取", coin.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		coin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Host.next(part2.get(), ShopPayActivity.class);

		// Lv1 plays its id range from startNum 1942 (50 ids).
		AnswerActivity guoxue = startPack(part2, 0);
		assertEquals(1942, guoxue.getIntent().getIntExtra("startNum", 0));
		assertEquals(25, guoxue.questions.size());
		for (Object q : guoxue.questions) {
			int id = ((Question) q).getId();
			assertTrue("id " + id, id >= 1942 && id < 1992);
		}
		playAllRight(guoxue);
		closeRound(part2, guoxue);
		assertEquals(25, app.getSubjectScore("guoxue1942"));
		assertEquals(15, app.getGold());

		// Part 8's two medicine packs (rows 10 and 11) each play their own questions.
		part2.pause().stop().destroy();
		baike.findViewById(R.id.bkEightBtn).performClick();
		ActivityController<BaikeListActivity> part8 = list(baike);
		app.setGold(50);
		((ListView) part8.get().findViewById(R.id.bkListView)).setSelection(10);
		for (int p = 10; p <= 11; p++) {
			tap(part8.get(), p);
			AnswerActivity pack = startPack(part8, p);
			assertEquals("专题" + (88 + p), ((Question) pack.questions.get(0)).getSubjectDetail());
			pack.finish();
			part8.resume();
		}
	}

	/** The list the given screen started, kept as a controller so it can pause and resume. */
	private static ActivityController<BaikeListActivity> list(android.app.Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(BaikeListActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<BaikeListActivity> c = Robolectric.buildActivity(BaikeListActivity.class, intent).setup();
		idle();
		return c;
	}

	/** Taps an open pack's row, checks its start dialog and starts it. */
	private static AnswerActivity startPack(ActivityController<BaikeListActivity> c, int position) {
		BaikeListActivity list = c.get();
		tap(list, position);
		AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.selectedItem.getName(), shadowOf(start).getTitle().toString());
		start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		c.pause();
		AnswerActivity answer = Host.next(list, AnswerActivity.class);
		assertEquals(25, answer.getIntent().getIntExtra("num", 0));
		return answer;
	}

	/** Answers every question right through the app's own right-answer path. */
	private static void playAllRight(AnswerActivity answer) throws InterruptedException {
		PrintStream err = System.err;
		System.setErr(new PrintStream(OutputStream.nullOutputStream())); // the cut waits' stack traces
		try {
			for (int i = 0; i < 25; i++) {
				answer.clickRightAnswer();
				// NextQuestionThread waits 1.2 s before it posts; cut the wait short.
				Thread[] all = new Thread[Thread.activeCount() + 8];
				for (int k = Thread.enumerate(all) - 1; k >= 0; k--) {
					if (all[k] instanceof NextQuestionThread) {
						all[k].interrupt();
						all[k].join();
					}
				}
				idle();
			}
		} finally {
			System.setErr(err);
		}
		assertTrue(answer.popupWindow.isShowing());
		assertEquals("25", answer.rightText.getText().toString());
	}

	/** The score popup's OK closes the round and the list comes back. */
	private static void closeRound(ActivityController<BaikeListActivity> c, AnswerActivity answer) {
		answer.okDialogView.findViewById(R.id.ok).performClick();
		assertTrue(answer.isFinishing());
		c.resume();
		idle();
	}

	private static void tap(BaikeListActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.bkListView);
		lv.performItemClick(row(list, position), position, position);
		idle();
	}

	private static View row(BaikeListActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.bkListView);
		idle();
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static int starOf(View row) {
		ImageView star = (ImageView) row.findViewById(R.id.bkItemStar);
		assertEquals(View.VISIBLE, star.getVisibility());
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
