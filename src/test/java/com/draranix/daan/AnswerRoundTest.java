/*
 * Robolectric tests that play rounds of the answer screen through the real screens and check the
 * application state left behind. Helpers open the subject picker from the main menu and tap
 * answers by their code. They also speed up the screen's own threads: each sleeping countdown or
 * next-question thread is interrupted, then the main looper is drained so the messages those
 * threads posted run. The tests cover scoring, timeouts, hints, the score popup, the error book
 * after the tenth subject, the pause screen's CLOSE broadcast, and a single countdown surviving a
 * quick pause.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.draranix.daan.data.QuestionBank;
import com.draranix.daan.model.AnswerLog;
import com.draranix.daan.model.Question;
import com.draranix.daan.model.WrongAnswer;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 升学 subject rounds (AnswerActivity), the error book and the pause screen. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRoundTest {
	/**
	 * Index 0 to 3 is the answer code minus one. RIGHT and WRONG use the same order, so one index
	 * selects both a button and its marked background.
	 */
	static final int[] ANSWERS = { R.id.answeraButton, R.id.answerbButton, R.id.answercButton,
			R.id.answerdButton };
	static final int[] RIGHT = { R.drawable.answerbr_a, R.drawable.answerbr_b, R.drawable.answerbr_c,
			R.drawable.answerbr_d };
	static final int[] WRONG = { R.drawable.answerx_a, R.drawable.answerx_b, R.drawable.answerx_c,
			R.drawable.answerx_d };
	/**
	 * The picker's ten subject images in order. pick(picker, n) taps IMAGES[n].
	 */
	static final int[] IMAGES = { R.id.Img01, R.id.Img02, R.id.Img03, R.id.Img04, R.id.Img05,
			R.id.Img06, R.id.Img07, R.id.Img08, R.id.Img09, R.id.Img10 };

	/** Main menu → 升学 → 幼儿园 with the map closed: the subject picker. */
	static ActivityController<ShenXueStartActivity> picker(EduMainActivity_new main) {
		Host.app().setCloseMap(true);
		main.findViewById(R.id.relay_btn_1).performClick();
		ShenXueActivity stages = Host.next(main, ShenXueActivity.class);
		stages.findViewById(R.id.youeryuanBtn).performClick();
		// The stages screen only records the intent it started. The picker is built from that
		// intent so it receives the same extras.
		Intent sent = shadowOf(stages).getNextStartedActivity();
		assertEquals(ShenXueStartActivity.class.getName(), sent.getComponent().getClassName());
		return Robolectric.buildActivity(ShenXueStartActivity.class, sent).setup();
	}

	/** Taps the picker's n-th image; after its 1.5 s the round opens. */
	static AnswerActivity pick(ShenXueStartActivity picker, int n) {
		picker.findViewById(IMAGES[n]).performClick();
		// Moves the looper clock past the 1.5 s delay, so the posted start runs without waiting in
		// real time.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		return Host.next(picker, AnswerActivity.class);
	}

	static Question current(AnswerActivity a) {
		return (Question) a.questions.get(a.currentIndex);
	}

	static Button button(AnswerActivity a, String code) {
		// Answer codes start at 1, so "3" maps to ANSWERS[2], the C button.
		return (Button) a.findViewById(ANSWERS[Integer.parseInt(code) - 1]);
	}

	static String wrongCode(Question q) {
		// Any code other than the right one is wrong. The helper uses "1" unless "1" is right, and
		// then uses "2".
		return q.getAnswer().equals("1") ? "2" : "1";
	}

	static int background(View v) {
		// Compares backgrounds by the resource they were created from, so the marked drawables can
		// be checked by id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps an answer, right or wrong, and lets the round move on. */
	static void answer(AnswerActivity a, boolean right) {
		Question q = current(a);
		button(a, right ? q.getAnswer() : wrongCode(q)).performClick();
		moveOn(a);
	}

	/**
	 * Cuts the app's own waits short (the ended countdown's sleep, NextQuestionThread's 1.2 s) by
	 * interrupting them, then delivers what they post.
	 */
	static void moveOn(AnswerActivity a) {
		// Scans every live thread but touches only this activity's countdown and next-question
		// threads.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof QuestionTimerThread && ((QuestionTimerThread) t).activity == a
					|| t instanceof NextQuestionThread && ((NextQuestionThread) t).activity == a) {
				t.interrupt();
				try {
					// Each join waits up to 3 s. The helper carries on even if a thread is still
					// alive after that.
					t.join(3000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		// The threads' messages sit on the main looper's queue. idle runs them, including the -1
		// that loads the next question.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the question's own countdown a second per interrupt until tick {@code last} is shown. */
	static void countdown(AnswerActivity a, int last) throws InterruptedException {
		// Expects a live countdown. If none has started, get(0) throws IndexOutOfBoundsException.
		Thread timer = countdowns(a).get(0);
		// TIMED_WAITING means the thread is in its one-second sleep, so it has already sent its
		// first tick and the interrupt below lands on a sleep.
		while (timer.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
		boolean done = false;
		while (!done) {
			// Each interrupt ends one sleep early and stands for one second. The thread loops,
			// counts down and sends its next tick.
			timer.interrupt();
			long end = System.currentTimeMillis() + 2000;
			// Waits up to 2 s of real time for that tick to reach the handler queue.
			while (!tickQueued(a) && System.currentTimeMillis() < end) {
				Thread.sleep(1);
			}
			// Checked before idle drains the queue. For example, countdown(a, 1) keeps stepping
			// until tick 1 is queued, then the idle below runs it.
			done = a.handler.hasMessages(last);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The round's live countdown threads. */
	private static List<Thread> countdowns(AnswerActivity a) {
		List<Thread> timers = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof QuestionTimerThread && ((QuestionTimerThread) t).activity == a && t.isAlive()) {
				timers.add(t);
			}
		}
		return timers;
	}

	private static boolean tickQueued(AnswerActivity a) {
		// Ticks run from timeLimit down to 0, so any message code in that range is a pending tick.
		// The -1 next-question message is outside the range.
		for (int i = 0; i <= a.timeLimit; i++) {
			if (a.handler.hasMessages(i)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void subjectRoundFromPicker() throws Exception {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		// One hint, so question 4 can spend it and question 5 finds none left.
		app.setTzdaCount(1);
		ShenXueStartActivity picker = picker(main).get();
		AnswerActivity a = pick(picker, 0);
		assertEquals("幼儿园", text(a, R.id.LevelText));
		assertEquals(text(picker, R.id.subjectName), text(a, R.id.projectText));
		assertEquals("x1", a.helpNumText.getText().toString());

		// 1: right
		Question q = current(a);
		button(a, q.getAnswer()).performClick();
		assertEquals(RIGHT[Integer.parseInt(q.getAnswer()) - 1],
				background(button(a, q.getAnswer())));
		assertEquals(1, app.getQuestionRightNum());
		assertEquals("2", text(a, R.id.numberText));
		moveOn(a);
		// numberTi changes only after moveOn delivers the -1 message.
		assertEquals("2", text(a, R.id.numberTi));

		// 2: wrong, into the error book
		q = current(a);
		button(a, wrongCode(q)).performClick();
		assertEquals(WRONG[Integer.parseInt(wrongCode(q)) - 1],
				background(button(a, wrongCode(q))));
		// A wrong tap raises the error count and records both the question id and the code that
		// was tapped.
		assertEquals(1, app.getQuestionErrorNum());
		WrongAnswer wa = (WrongAnswer) app.getQuestionList().get(0);
		assertEquals(q.getId(), wa.getQuestionId());
		assertEquals(wrongCode(q), wa.getUserAnswer());
		moveOn(a);

		// 3: the countdown runs out
		countdown(a, 1);
		// Tick 1 shows the time-over image and locks the buttons. The timeout counts as wrong,
		// making the error count 2, but adds nothing to the error book, which still holds one
		// entry.
		assertEquals(View.VISIBLE, a.statusImage.getVisibility());
		assertEquals(R.drawable.time_over, background(a.statusImage));
		assertFalse(button(a, "1").isEnabled());
		assertEquals(2, app.getQuestionErrorNum());
		assertEquals(1, app.getQuestionList().size());
		// Tick 0 moves on to question 4 and hides the status image.
		countdown(a, 0);
		assertEquals("4", text(a, R.id.numberTi));
		assertEquals(View.GONE, a.statusImage.getVisibility());

		// 4: the last hint picks the right answer
		q = current(a);
		a.helpButton.performClick();
		// The spent hint is saved to the application right away, not at the end of the round.
		assertEquals(0, app.getTzdaCount());
		assertEquals("x0", a.helpNumText.getText().toString());
		assertEquals(RIGHT[Integer.parseInt(q.getAnswer()) - 1],
				background(button(a, q.getAnswer())));
		moveOn(a);

		// 5: no hint left
		a.helpButton.performClick();
		assertEquals(View.VISIBLE, a.statusImage.getVisibility());
		assertEquals(R.drawable.not_enough, background(a.statusImage));
		assertEquals(0, app.getTzdaCount());
		// Message 100 was posted with a 1 s delay. Moving the clock forward by that much runs it
		// and hides the image.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, a.statusImage.getVisibility());
		answer(a, true);

		assertTrue(a.popupWindow.isShowing());
		// Questions 1, 4 and 5 were right, and 2 and 3 were wrong (the timeout included), which
		// gives the totals 3 and 2.
		assertEquals("3", a.rightText.getText().toString());
		assertEquals("2", a.wrongText.getText().toString());
		assertEquals("6", a.scoreDialogText.getText().toString());
		assertEquals(3, ((AnswerLog) app.getRecentList().get(0)).getRightCount());
		// Clears the flag so the check below proves that OK sets it again.
		app.setActive(false);
		a.okDialogView.findViewById(R.id.ok).performClick();
		assertFalse(a.popupWindow.isShowing());
		assertTrue(a.isFinishing());
		assertTrue("the board goes on", app.isActive());
		// This is not the tenth subject, so OK only finishes the round.
		assertNull("no result after the first subject", shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tenthSubjectOpensResultAndErrorBook() throws Exception {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		// Sets the fdj flag that the error-book paths check.
		app.setFdj();
		// This subject holds exactly the five questions a round takes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getFileStreamPath("tianchao.db").getPath(), null, 0);
		// Deletes the subject's lowest-id question from the copied file that QuestionBank reads.
		db.delete("question", "id = (SELECT MIN(id) FROM question WHERE stage = ? AND subject = ?)",
				new String[] {"1", "10"});
		db.close();
		// The picker's intent for its tenth subject (LevelStartRunnable's extras).
		AnswerActivity a = Host.launch(AnswerActivity.class, new Intent(main, AnswerActivity.class)
				.putExtra("SubjectName", "动漫").putExtra("level", "1").putExtra("subject", "10")
				.putExtra("step", 10).putExtra("num", 5));
		Question first = current(a);
		button(a, wrongCode(first)).performClick();
		assertTrue("the error book shows the right answer", button(a, first.getAnswer()).isPressed());
		moveOn(a);
		for (int i = 1; i < 5; i++) {
			answer(a, false);
		}
		// One wrong answer per question gives five error-book entries, in the order they were
		// answered.
		assertEquals(5, app.getQuestionList().size());
		a.okDialogView.findViewById(R.id.ok).performClick();
		ResultActivity result = Host.next(a, ResultActivity.class);
		assertEquals(3, ((TableLayout) result.findViewById(R.id.table)).getChildCount());

		result.findViewById(R.id.errorButton).performClick();
		ErrorQuestionActivity book = Host.next(result, ErrorQuestionActivity.class);
		QuestionBank bank = new QuestionBank(book);
		// maxNum is the entry count. The book opens on the first entry, which is the first
		// question answered.
		assertEquals("5", text(book, R.id.maxNum));
		assertEquals(first.getQuestion(), text(book, R.id.question));
		assertEquals(WRONG[Integer.parseInt(wrongCode(first)) - 1],
				background(book.findViewById(ANSWERS[Integer.parseInt(wrongCode(first)) - 1])));
		assertEquals(RIGHT[Integer.parseInt(first.getAnswer()) - 1],
				background(book.findViewById(ANSWERS[Integer.parseInt(first.getAnswer()) - 1])));
		book.findViewById(R.id.preButton).performClick();
		// Paging back from the first entry stays on it and shows a toast.
		assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i < 5; i++) {
			book.findViewById(R.id.nextButton).performClick();
			WrongAnswer wa = (WrongAnswer) app.getQuestionList().get(i);
			// Each page shows the entry at that index, resolved through the bank by its stored id.
			assertEquals(bank.getQuestion(wa.getQuestionId()).getQuestion(), text(book, R.id.question));
		}
		assertEquals("5", text(book, R.id.questionNum));
		// Feedback on a paged-to question reports that question.
		book.parseView.findViewById(R.id.wrongQuesButton).performClick();
		FeedbackAgent feedback = ReflectionHelpers.getField(book, "feedbackAgent");
		// feedbackAgent is read by reflection. Its contact map holds the shown question's id as a
		// string.
		assertEquals(book.currentQuestion.getId() + "", feedback.getUserInfo().getContact().get("questionId"));
		book.findViewById(R.id.nextButton).performClick();
		// Paging past the last entry stays on it and shows a toast.
		assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());
		// Back to a question with an explanation (one in three has one).
		for (int i = 4; i > 0 && !book.currentQuestion.getParseFlag().equals("1"); i--) {
			assertEquals("反馈错误", text(book, R.id.parseButton));
			book.findViewById(R.id.preButton).performClick();
		}
		assertEquals("1", book.currentQuestion.getParseFlag());
		assertEquals("查看解析", text(book, R.id.parseButton));
		// When a page has an explanation, the same button opens the explanation popup instead of
		// feedback.
		book.findViewById(R.id.parseButton).performClick();
		assertTrue(book.parsePopup.isShowing());
		assertEquals(book.currentQuestion.getParse(), book.parseText.getText().toString());
		assertTrue(book.parseText.getText().toString().startsWith("示例解析"));
		book.parseView.findViewById(R.id.backButton).performClick();
		assertFalse(book.parsePopup.isShowing());
	}

	/** 暂停 right after an answer and back within a second: the next question has one countdown. */
	@Test
	public void pauseRightAfterAnAnswerLeavesOneCountdown() throws InterruptedException {
		// The round opens on the picker's first subject.
		AnswerActivity a = pick(picker(Host.start()).get(), 0);
		button(a, current(a).getAnswer()).performClick();
		// Back is pressed while the 1.2 s next-question wait is still running.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.next(a, PauseActivity.class);
		// Pausing and resuming the round stands in for opening and closing the pause screen.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
		// Polls for up to 5 s because the countdown threads run in real time. Each pass drains the
		// looper.
		long end = System.currentTimeMillis() + 5000;
		while ((countdowns(a).size() != 1 || !text(a, R.id.numberTi).equals("2")) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2", text(a, R.id.numberTi));
		// A second live countdown here would mean the resume and the next question each started
		// one.
		assertEquals(1, countdowns(a).size());
		// Finishing makes the remaining countdown's loop condition fail, so that thread ends.
		a.finish();
	}

	@Test
	public void pauseMenuClosesRoundAndShopOpens() {
		EduMainActivity_new main = Host.start();
		AnswerActivity a = pick(picker(main).get(), 0);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PauseActivity pause = Host.next(a, PauseActivity.class);
		// Opening the shop from pause leaves the round running.
		pause.findViewById(R.id.shopButton).performClick();
		Intent shop = shadowOf(pause).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertFalse(a.isFinishing());
		// Menu sends the CLOSE broadcast. idle delivers it to the round's CloseReceiver, which
		// finishes the round.
		pause.findViewById(R.id.menuButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("CLOSE ends the round", a.isFinishing());
		assertTrue(pause.isFinishing());
		Intent menu = shadowOf(pause).getNextStartedActivity();
		assertEquals(EduMainActivity_new.class.getName(), menu.getComponent().getClassName());
		// CLEAR_TOP returns to the main menu already in the task, closing the screens above it.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
