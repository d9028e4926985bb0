/*
 * Tests 升学 under Robolectric: stage select with its 60-point locks and one-time gold fees, touch
 * reach of every tile, the purchase listener called directly, the board's roll and walk into the
 * answer screen, and the closed-map subject picker. A shadow SurfaceView gives the board a
 * bitmap-backed canvas and counts posted frames, so tests can wait on real progress of the board's
 * render thread. The await helper polls in real time while draining the main looper, because that
 * thread and the answer countdown post their work there. The board and answer screen are kept in
 * fields so tearDown stops their threads after each test.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draranix.daan.model.Question;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** 升学: stage select and its fees, the board with its walk to the questions, the subject picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShenXueTest.BoardSurface.class)
public class ShenXueTest {

	/** The host's display: a surface whose canvas draws on a bitmap. */
	@Implements(SurfaceView.class)
	public static class BoardSurface extends ShadowSurfaceView {
		/**
		 * 480 × 800 pixels; the board test samples the centre pixel (240, 400) to see that
		 * something was drawn. An ARGB_8888 bitmap starts as all 0.
		 */
		final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		/**
		 * Raised by the render thread and read by the test thread inside await; volatile lets the
		 * polling loop see each new frame.
		 */
		volatile int posted;
		/**
		 * Every lockCanvas returns the same canvas over the bitmap, so each frame draws over the
		 * last one. Posting a frame only counts it.
		 */
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			private final Canvas canvas = new Canvas(screen);

			@Override
			public Canvas lockCanvas() {
				return canvas;
			}

			@Override
			public void unlockCanvasAndPost(Canvas c) {
				posted++;
			}
		};

		/**
		 * Shadowing getHolder sends the board's own holder calls to this bitmap-backed holder.
		 */
		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private GameBoardView board;
	private AnswerActivity answer;

	@After
	public void tearDown() {
		if (board != null) {
			board.surfaceDestroyed(board.getHolder()); // the display goes away: the render thread ends
		}
		if (answer != null && !answer.isFinishing()) {
			answer.finish(); // ends its countdown thread
		}
	}

	private static ShenXueActivity openStages(EduMainActivity_new main) {
		main.findViewById(R.id.relay_btn_1).performClick();
		return Host.next(main, ShenXueActivity.class);
	}

	/**
	 * Returns the latest dialog after the click, which is an older dialog if the click opened
	 * none; the paid-stage check relies on this.
	 */
	private static AlertDialog click(ShenXueActivity sx, int id) {
		sx.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * With the map open, a stage click starts MyMapView with the level as an int extra and
	 * finishes the stage screen.
	 */
	private static void assertBoardOpened(ShenXueActivity sx, int level) {
		Intent next = shadowOf(sx).getNextStartedActivity();
		assertEquals(MyMapView.class.getName(), next.getComponent().getClassName());
		assertEquals(level, next.getIntExtra("level", -1));
		assertTrue(sx.isFinishing());
	}

	/** Waits in real time, delivering the main looper's messages, until cond holds. */
	private static boolean await(BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}

	@Test
	public void stageOpensAfterSixtyAndFeeStagesOpenForGold() {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		// 59 is one short of the 60 that opens 小学.
		app.saveLevel("1", 59);
		ShenXueActivity sx = openStages(main);
		assertEquals(View.VISIBLE, sx.findViewById(R.id.xiaoxueLock).getVisibility());
		click(sx, R.id.xiaoxueBtn);
		assertNull("小学 stays locked under 60", shadowOf(sx).getNextStartedActivity());

		app.saveLevel("1", 60);
		sx = openStages(main);
		assertEquals("60", ((TextView) sx.findViewById(R.id.youeryuanScore)).getText().toString());
		assertEquals(View.INVISIBLE, sx.findViewById(R.id.xiaoxueLock).getVisibility());
		click(sx, R.id.xiaoxueBtn);
		assertBoardOpened(sx, 1);

		// 初中 with the starting 25 gold: the fee dialog, then the coin dialog; nothing changes.
		app.saveLevel("2", 60);
		sx = openStages(main);
		AlertDialog fee = click(sx, R.id.chuzhongBtn);
		assertTrue(message(fee), message(fee).contains("100金币"));
		confirm(fee);
		AlertDialog coin = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("金币不足,升学及非常问答可以获得金币", message(coin));
		assertEquals(25, app.getGold());
		assertNull(shadowOf(sx).getNextStartedActivity());

		// Each fee stage opens for its price; once paid it opens without the dialog.
		int[][] gates = { { R.id.chuzhongBtn, 2, 100 }, { R.id.daxueBtn, 4, 200 }, { R.id.shendoushiBtn, 9, 500 } };
		for (int[] g : gates) {
			app.saveLevel(String.valueOf(g[1]), 60);
			app.setGold(g[2] + 7);
			sx = openStages(main);
			assertEquals(String.valueOf(g[2] + 7), ((TextView) sx.findViewById(R.id.btn_getGold_right)).getText());
			fee = click(sx, g[0]);
			assertTrue(message(fee), message(fee).contains(g[2] + "金币"));
			confirm(fee);
			assertEquals(7, app.getGold());
			assertBoardOpened(sx, g[1]);
			sx = openStages(main);
			AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// On the second visit, no new dialog appears and the board opens directly.
			assertEquals(before, click(sx, g[0]));
			assertBoardOpened(sx, g[1]);
		}
		// 院士 passed: 圣斗士 shows its open look.
		Button shendoushi = (Button) sx.findViewById(R.id.shendoushiBtn);
		assertEquals(View.INVISIBLE, sx.findViewById(R.id.shendoushiLock).getVisibility());
		assertEquals(R.drawable.school_bg1_btn, shadowOf(shendoushi.getBackground()).getCreatedFromResId());
	}

	/** On a 360dp xhdpi screen every tile is on screen and a touch at its centre reaches it, open or locked. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void everyTileTakesATouchAtItsCentre() {
		EduMainActivity_new main = Host.start();
		assertTilesTakeTouches(openStages(main));
		// The second pass, with stages 1 to 9 at 60, checks the tiles in their open look as well.
		for (int level = 1; level <= 9; level++) {
			Host.app().saveLevel(String.valueOf(level), 60);
		}
		assertTilesTakeTouches(openStages(main));
	}

	private static void assertTilesTakeTouches(ShenXueActivity sx) {
		int[] tiles = { R.id.youeryuanBtn, R.id.xiaoxueBtn, R.id.chuzhongBtn, R.id.gaozhongBtn, R.id.daxueBtn,
				R.id.yanjiuBtn, R.id.boshiBtn, R.id.boshihouBtn, R.id.yuanshiBtn, R.id.shendoushiBtn };
		View root = sx.getWindow().getDecorView();
		for (int id : tiles) {
			View tile = sx.findViewById(id);
			int[] at = new int[2];
			tile.getLocationInWindow(at);
			String name = sx.getResources().getResourceEntryName(id);
			// The tile must have a size, start at or right of x = 0, and end within the root's
			// width and height.
			assertTrue(name + " " + tile.getWidth() + "x" + tile.getHeight(), tile.getWidth() > 0 && tile.getHeight() > 0
					&& at[0] >= 0 && at[0] + tile.getWidth() <= root.getWidth() && at[1] + tile.getHeight() <= root.getHeight());
			View[] reached = new View[1];
			// The listener records the view that got the touch and returns false, so normal
			// handling still runs. The following CANCEL ends the gesture without a click.
			tile.setOnTouchListener((v, e) -> {
				reached[0] = v;
				return false;
			});
			float x = at[0] + tile.getWidth() / 2f;
			float y = at[1] + tile.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
			assertEquals(name, tile, reached[0]);
		}
	}

	@Test
	public void purchaseListenerRules() {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		// 500 sets the 圣斗士 flag; with the map closed the subject picker opens.
		app.setCloseMap(true);
		app.setGold(600);
		ShenXueActivity sx = openStages(main);
		// Pays 500 for level 9 directly: 600 − 500 = 100. Only the 圣斗士 flag is set, and with the
		// map closed the picker opens for level 9.
		new StartLevelPurchaseListener(app, 500, 9, sx).onClick(null, 0);
		assertEquals(100, app.getGold());
		assertTrue(app.isOpenShengdoushi());
		assertFalse(app.isOpenChuZhong());
		Intent next = shadowOf(sx).getNextStartedActivity();
		assertEquals(ShenXueStartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(9, next.getIntExtra("level", -1));
	}

	/**
	 * A DOWN then UP at (10, 10) in the view's own coordinates, which the board takes as a tap.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	// Legacy graphics cannot draw off the edges of a Bitmap; the board's tiles run past them.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boardRollsWalksOpensQuestionsAndGoesOn() throws Exception {
		EduMainActivity_new main = Host.start();
		EduApplication app = Host.app();
		assertFalse("the map is open by default", app.isCloseMap());
		ShenXueActivity sx = openStages(main);
		sx.findViewById(R.id.youeryuanBtn).performClick();
		MyMapView map = Host.next(sx, MyMapView.class);
		board = map.boardView;
		// Starts the board's rendering on the shadow holder, as a surface creation would.
		board.surfaceCreated(board.getHolder());
		BoardSurface surface = (BoardSurface) Shadow.extract(board);
		Bitmap screen = surface.screen;
		// A non-zero centre pixel means a frame was drawn. Phase 1 is the waiting state before a
		// tap.
		assertTrue("the board draws, the dice rolls", await(() -> screen.getPixel(240, 400) != 0, 5000));
		assertEquals(1, board.phase);
		assertTrue(app.isActive());

		tap(board);
		assertEquals("a tap rolls", 2, board.phase);
		Set<Integer> phases = new HashSet<>();
		// Records every phase seen while waiting for the board to start the answer screen; one
		// roll reaches subject 1.
		assertTrue("the board opens the questions", await(() -> {
			phases.add(board.phase);
			return shadowOf(map).peekNextStartedActivity() != null;
		}, 8000));
		// Only the walk (phase 3) counts a subject reached; then it arrives (4).
		assertEquals(1, board.curSubId);
		assertTrue("arrives: " + phases, phases.contains(4));
		// The app's active flag is off while the questions are open and back on after they close.
		assertFalse("the board pauses while the questions are open", app.isActive());
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("level"));
		assertEquals(map.name, intent.getStringExtra("subject"));
		assertEquals(1, intent.getIntExtra("step", 0));
		assertEquals(5, intent.getIntExtra("num", 0));
		String subjectName = intent.getStringExtra("SubjectName");

		answer = Host.launch(AnswerActivity.class, intent);
		assertEquals(subjectName, ((TextView) answer.findViewById(R.id.projectText)).getText().toString());
		int[] buttons = { R.id.answeraButton, R.id.answerbButton, R.id.answercButton, R.id.answerdButton };
		for (int i = 0; i < 5; i++) {
			int index = answer.currentIndex;
			Question q = (Question) answer.questions.get(index);
			// getAnswer is a 1-based option number, so 1 maps to the A button and 4 to the D
			// button.
			answer.findViewById(buttons[Integer.parseInt(q.getAnswer()) - 1]).performClick();
			// A right answer moves on to the next question, or shows the final popup after the
			// fifth.
			assertTrue(await(() -> answer.currentIndex > index || answer.popupWindow.isShowing(), 3000));
		}
		assertTrue(answer.popupWindow.isShowing());
		answer.okDialogView.findViewById(R.id.ok).performClick();
		assertTrue(answer.isFinishing());
		assertTrue("the board goes on", app.isActive());
		// A player taps only once the dice rolls again: wait for a whole frame drawn after resuming.
		int seen = surface.posted;
		assertTrue(await(() -> surface.posted >= seen + 2, 3000));

		tap(board);
		assertEquals("the next tap rolls", 2, board.phase);
		// Either walking again (phase 3) or already arrived at subject 2.
		assertTrue("and the board walks again", await(() -> board.phase == 3 || board.curSubId == 2, 3000));

		// Back: the confirm dialog; 确认 returns to the main menu and ends the board.
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在游戏中,确认退出?", message(exit));
		confirm(exit);
		Intent home = shadowOf(map).getNextStartedActivity();
		assertEquals(EduMainActivity_new.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP returns to the existing main menu instead of stacking a new one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(map.isFinishing());
	}

	@Test
	public void closedMapPickerOpensQuestions() {
		EduMainActivity_new main = Host.start();
		Host.app().setCloseMap(true);
		ShenXueActivity sx = openStages(main);
		sx.findViewById(R.id.youeryuanBtn).performClick();
		ShenXueStartActivity picker = Host.next(sx, ShenXueStartActivity.class);
		// With the map closed, tapping a picker image shows a subject at once and starts its
		// answer screen after a delay, covered here by idling 1500 ms.
		picker.findViewById(R.id.Img03).performClick();
		String shown = picker.subjectView.getText().toString();
		assertEquals(View.VISIBLE, picker.subjectView.getVisibility());
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent intent = shadowOf(picker).getNextStartedActivity();
		assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("level"));
		assertEquals(picker.subjectCode, intent.getStringExtra("subject"));
		assertEquals(shown, intent.getStringExtra("SubjectName"));
		assertEquals(1, intent.getIntExtra("step", 0));
		assertEquals(5, intent.getIntExtra("num", 0));

		answer = Host.launch(AnswerActivity.class, intent);
		assertEquals(shown, ((TextView) answer.findViewById(R.id.projectText)).getText().toString());
		assertEquals(5, answer.questions.size());
		assertTrue(((TextView) answer.findViewById(R.id.question)).getText().length() > 0);
	}
}
