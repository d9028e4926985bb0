/*
 * Tests the stage result screen in two ways: a full play of ten subjects through the picker and
 * answer screens, and a shortcut (visit) that fills the app's recent answer logs directly and then
 * launches ResultActivity. Each way then checks the per-subject table, the total row, the stage
 * score, the saved best level and the gold. The second test steps one stage through a fail, a
 * bonus pass, the 100 cap and a lower retry, then opens a fresh stage. Together they show that
 * gold is paid only on a stage's first pass and that its amount grows with the score.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.draranix.daan.model.AnswerLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stage result (ResultActivity) after ten subjects: the table, the total, the stage score and gold. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * Reads the text of one cell. As these tests read the table, rows 1 to 10 hold the subjects in
	 * play order and row 11 holds the totals, with columns for subject, right, wrong and score.
	 */
	static String cell(ResultActivity r, int row, int column) {
		TableLayout table = (TableLayout) r.findViewById(R.id.table);
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * Gives the resource id that the chapterResult image's drawable was created from, or 0 when no
	 * drawable is set, so a result can be compared with R.drawable ids.
	 */
	static int image(ResultActivity r) {
		android.graphics.drawable.Drawable d = ((android.widget.ImageView) r.findViewById(R.id.chapterResult)).getDrawable();
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void tenSubjectsShowResultAndPassUnlocksNextStage() {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		ActivityController<ShenXueStartActivity> picker = AnswerRoundTest.picker(main);
		String[] subjects = new String[10];
		AnswerActivity a = null;
		// Each round picks subject n and pauses the picker while the answer screen runs. The
		// picker is resumed before the next pick, except after the last round.
		for (int n = 0; n < 10; n++) {
			a = AnswerRoundTest.pick(picker.get(), n);
			picker.pause();
			subjects[n] = ((TextView) a.findViewById(R.id.projectText)).getText().toString();
			// Each subject has five questions, answered three right and two wrong, which the table
			// later shows as 3, 2 and a score of 6.
			for (int i = 0; i < 5; i++) {
				AnswerRoundTest.answer(a, i < 3);
			}
			a.okDialogView.findViewById(R.id.ok).performClick();
			// Only the tenth OK click moves on to the result; after the first nine, no activity is
			// started.
			if (n < 9) {
				assertNull(shadowOf(a).getNextStartedActivity());
				picker.resume();
			}
		}
		ResultActivity r = Host.next(a, ResultActivity.class);
		TableLayout table = (TableLayout) r.findViewById(R.id.table);
		// Twelve children: row 0, ten subject rows and the total row.
		assertEquals(12, table.getChildCount());
		for (int n = 0; n < 10; n++) {
			assertEquals(subjects[n], cell(r, n + 1, 0));
			assertEquals("3", cell(r, n + 1, 1));
			assertEquals("2", cell(r, n + 1, 2));
			assertEquals("6", cell(r, n + 1, 3));
		}
		// The totals are ten times each row: 10 × 3 = 30 right, 10 × 2 = 20 wrong and 10 × 6 = 60
		// points.
		assertEquals("总计 30 20 60", cell(r, 11, 0) + " " + cell(r, 11, 1) + " " + cell(r, 11, 2)
				+ " " + cell(r, 11, 3));
		assertNotEquals(R.drawable.chapter_reject, image(r));
		assertEquals(60, app.getLevel("1"));
		// The app starts with 25 gold, and a first pass at 60 adds 15, giving 40.
		assertEquals(25 + 15, app.getGold());
		assertEquals("恭喜你,完成学业,得到15个金币!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The recent logs are cleared once the result has read them.
		assertEquals(0, app.getRecentList().size());

		// 60 opens 小学.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// With stage 1 at 60, 小学 opens the subject picker for level 1 instead of staying locked.
		r.findViewById(R.id.ok).performClick();
		ShenXueActivity stages = Host.next(r, ShenXueActivity.class);
		stages.findViewById(R.id.xiaoxueBtn).performClick();
		Intent next = shadowOf(stages).getNextStartedActivity();
		assertEquals(ShenXueStartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("level", -1));
	}

	/** Ten rounds' logs as AnswerActivity leaves them, then the result OkClickListener opens. */
	private static ResultActivity visit(String stage, int right) {
		// Builds ten logs for stage `stage` holding `right` right answers in all, five questions
		// per log and 2 points per right answer.
		EduApplication app = Host.app();
		app.setSubject(stage);
		for (int i = 0; i < 10; i++) {
			// Spreads the right answers over ten rounds: each round gets right / 10, and the first
			// right % 10 rounds get one more. For right = 29, nine rounds have 3 and one has 2, so
			// 9 × 3 + 2 = 29, scored 58.
			int r = right / 10 + (i < right % 10 ? 1 : 0);
			AnswerLog log = new AnswerLog();
			log.setSubject("科目" + i);
			log.setRightCount(r);
			log.setWrongCount(5 - r);
			log.setScore(r * 2);
			app.getRecentList().add(log);
		}
		return Host.launch(ResultActivity.class, new Intent(app, ResultActivity.class));
	}

	@Test
	public void passCapAndFirstPassGold() {
		Host.start();
		EduApplication app = Host.app();
		// Latest dialog before any result; an assertSame against it later shows that no gold
		// dialog appeared.
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();

		// 58: a fail, kept as the stage's best, no gold
		ResultActivity r = visit("1", 29);
		// 29 right gives 58: a fail, so the reject image shows, 58 is saved, and gold stays at 25.
		assertEquals("58", cell(r, 11, 3));
		assertEquals(R.drawable.chapter_reject, image(r));
		assertEquals(58, app.getLevel("1"));
		assertEquals(25, app.getGold());
		assertSame(none, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, r.findViewById(R.id.techangsheng).getVisibility());

		// 特长生 adds 5: 63 is the first pass, 15 gold
		app.setTcs();
		// The same 29 right with 特长生 gives 58 + 5 = 63, the stage's first pass, so 25 + 15 = 40
		// gold.
		r = visit("1", 29);
		assertEquals(View.VISIBLE, r.findViewById(R.id.techangsheng).getVisibility());
		ImageView techangsheng = (ImageView) r.findViewById(R.id.techangsheng);
		assertEquals(R.drawable.techangsheng, shadowOf(techangsheng.getDrawable()).getCreatedFromResId());
		// A non-zero size shows that the badge was laid out, not only made visible.
		assertTrue(techangsheng.getWidth() > 0 && techangsheng.getHeight() > 0);
		assertEquals("63", cell(r, 11, 3));
		assertEquals(63, app.getLevel("1"));
		assertEquals(40, app.getGold());
		AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜你,完成学业,得到15个金币!", shadowOf(paid).getMessage().toString());

		// 100 + 5 is capped at 100; stage 1 was passed before, so no gold again
		r = visit("1", 50);
		assertEquals("100", cell(r, 11, 3));
		assertEquals(100, app.getLevel("1"));
		assertEquals(40, app.getGold());
		assertSame(paid, ShadowAlertDialog.getLatestAlertDialog());

		// a lower pass keeps the best
		visit("1", 40);
		assertEquals(100, app.getLevel("1"));
		assertEquals(40, app.getGold());

		// 100 on a first pass pays 30
		r = visit("2", 50);
		assertEquals(100, app.getLevel("2"));
		assertEquals(70, app.getGold());
		assertEquals("恭喜你,完成学业,得到30个金币!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
