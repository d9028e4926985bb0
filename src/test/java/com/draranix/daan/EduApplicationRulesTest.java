/*
 * Checks EduApplication's rules by setting state directly and reading the derived values. Each
 * item level maps to a kdb ratio, a tcs count and a jsq tip amount. The stored used-game score
 * maps to a score level. The combined right and wrong answer count gates ads until they are
 * removed. Each assertion follows the value just written through a setter or the prefs store.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EduApplication's rules: item levels and their effects, score level, answers and ads. */
@RunWith(RobolectricTestRunner.class)
public class EduApplicationRulesTest {
	private final EduApplication app = Host.app();

	@Test
	public void itemLevelsGiveRatioCountAndTips() {
		// Fresh store: kdb level 1, tcs level 0, jsq level 1.
		assertEquals(0.2f, app.getKdbRatio(), 0f);
		assertEquals(5, app.getTcsCount());
		assertEquals(3, app.getJsqTipAmount());
		// Level lv reads index lv - 1, so level 3 expects ratio 0.3, tcs 5 + 3 = 8 and jsq 3 × 3 =
		// 9.
		float[] ratio = {0.2f, 0.25f, 0.3f, 0.35f, 0.4f};
		for (int lv = 1; lv <= 5; lv++) {
			app.setKdbLevel(lv);
			app.setTcsLevel(lv);
			app.setJsqLevel(lv);
			assertEquals(ratio[lv - 1], app.getKdbRatio(), 0f);
			assertEquals(5 + lv, app.getTcsCount());
			assertEquals(3 * lv, app.getJsqTipAmount());
		}
		// Level 6 is past the table: kdb and tcs fall back to their fresh values, and jsq gives no
		// tips.
		app.setKdbLevel(6);
		app.setTcsLevel(6);
		app.setJsqLevel(6);
		assertEquals(0.2f, app.getKdbRatio(), 0f);
		assertEquals(5, app.getTcsCount());
		assertEquals(0, app.getJsqTipAmount());
		app.setJsq();
		assertEquals("buying jsq resets it to level 1", 3, app.getJsqTipAmount());
	}

	@Test
	public void scoreLevelThresholds() {
		// Each pair is {stored score, expected level}, taken on both sides of every threshold (for
		// example 199 → 1 and 200 → 2).
		int[][] cases = {{99, 0}, {100, 1}, {199, 1}, {200, 2}, {349, 2}, {350, 3}, {499, 3}, {500, 4}};
		for (int[] c : cases) {
			app.prefs.edit().putInt("UsedGameScore", c[0]).commit();
			assertEquals("score " + c[0], c[1], app.getScoreLevel());
		}
		app.prefs.edit().putInt("UsedGameScore", 0).commit();
		// Starting from 0, the add is expected to return 10000, which is past 500 and so gives the
		// top level 4.
		assertEquals(10000, app.addUsedGameScore());
		assertEquals(4, app.getScoreLevel());
	}

	@Test
	public void adsNeed35AnswersUntilRemoved() {
		// 20 right plus 14 wrong makes 34, one short of the 35 needed.
		for (int i = 0; i < 20; i++) app.incrementQuestionRightNum();
		for (int i = 0; i < 14; i++) app.incrementQuestionErrorNum();
		assertFalse(app.hasEnoughAnswers());
		assertFalse(app.isAdEligible());
		assertFalse(app.isAdAllowed());
		app.incrementQuestionErrorNum();
		assertTrue("right and wrong count together", app.hasEnoughAnswers());
		assertTrue(app.isAdEligible());
		assertTrue(app.isAdAllowed());
		// Removing ads keeps the answer count but turns eligibility and permission off.
		app.setAdsStatus();
		assertTrue(app.hasEnoughAnswers());
		assertFalse("removed ads stay off", app.isAdEligible());
		assertFalse(app.isAdAllowed());
	}
}
