/*
 * Tests the shop opened from the main menu, its item price and upgrade rules, and the pay and
 * free-points screens. Screens are built with ActivityController so tests can pause and resume
 * them; a resume is where the shop and pay screen refresh their rows and turn awarded offer points
 * into gold. After every click, the idle helper drains the main looper so list rows, gold labels
 * and dialogs are current before they are read. Rows are looked up through row, which scrolls the
 * ListView when needed because it keeps children only for visible positions.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draranix.daan.model.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop (relay_btn_4), its item rules, and the pay screen with the free-points screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** Buy a 小纸条; gold short shows the coin dialog, whose 确认 opens the pay screen. */
	@Test
	public void buyUpgradeAndGoldShort() {
		EduApplication app = Host.app();
		ActivityController<ShopActivity> c = shop(Host.start());
		ShopActivity shop = c.get();
		int gold = app.getGold();

		// Row 0, 小纸条, costs 10 and raises the count from 5 to 6; both its row and the gold label
		// update.
		tap(shop, 0);
		assertEquals(gold - 10, app.getGold());
		assertEquals(6, app.getTzdaCount());
		assertEquals(" x 6", text(row(shop, 0), R.id.xztNum));
		assertEquals(String.valueOf(gold - 10), text(shop.findViewById(R.id.goldNum)));

		for (int i = 0; i < 35; i++) {
			app.incrementQuestionRightNum();
		}
		tap(shop, 2);
		assertEquals(gold - 10, app.getGold());
		assertFalse(app.isFdj());
		AlertDialog coin = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的金币不足,是否免费获取一些", shadowOf(coin).getMessage().toString());
		// 确认 on the coin dialog opens the pay screen.
		click(coin, DialogInterface.BUTTON_POSITIVE);
		Host.next(shop, ShopPayActivity.class);
	}

	/** Each kind's buy price and upgrade steps: charged as shown, shown again alike after a resume, none past the top. */
	@Test
	public void itemPricesAndUpgradeSteps() {
		EduApplication app = Host.app();
		ActivityController<ShopActivity> c = shop(Host.start());
		ShopActivity shop = c.get();
		// 1360 is the sum of every step in steps: 400 + 300 + 300 + 360. That lets all four kinds
		// reach the top, and gold must end at exactly 0.
		app.setGold(400 + 300 + 300 + 360);
		// Index 0 is empty because the loop starts at kind 1. Kind 1 costs 100 to buy, then 20,
		// 40, 60, 80 and 100 for upgrades; kind 2 has a single 300 buy with no upgrades.
		int[][] steps = { {}, { 100, 20, 40, 60, 80, 100 }, { 300 }, { 100, 20, 40, 60, 80 }, { 50, 60, 70, 80, 100 } };
		for (int type = 1; type < 5; type++) {
			List<Integer> charged = new ArrayList<>();
			// Taps until the kind reports bought at its top level. Each charge must equal the
			// price the row showed just before the tap.
			while (!((ShopItem) shop.items.get(type)).isBought()) {
				String shown = text(row(shop, type), R.id.toolPrice);
				int before = app.getGold();
				tap(shop, type);
				charged.add(before - app.getGold());
				assertEquals("type " + type, shown, String.valueOf(before - app.getGold()));
				String after = text(row(shop, type), R.id.toolPrice) + text(row(shop, type), R.id.toolStatus);
				// A pause and resume rebuilds the rows from stored state, and both price and
				// status must read the same as before.
				c.pause().resume();
				idle();
				assertEquals("type " + type + " after resume", after,
						text(row(shop, type), R.id.toolPrice) + text(row(shop, type), R.id.toolStatus));
			}
			assertEquals("type " + type, Arrays.toString(steps[type]), charged.toString());
			assertEquals(shop.getString(R.string.buyed_text), text(row(shop, type), R.id.toolStatus));
			// Resetting first means the assertion can only pass on a toast from this tap.
			ShadowToast.reset();
			tap(shop, type);
			assertEquals(shop.getString(R.string.updatetool_shuoming), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, app.getGold());
		assertTrue(app.isTcs() && app.isFdj() && app.isKdb() && app.isJsq());
		// Kinds 1, 3 and 4 end at level 5: one buy plus four or five upgrades.
		assertEquals(5, app.getTcsLevel());
		assertEquals(5, app.getKdbLevel());
		assertEquals(5, app.getJsqLevel());
	}

	/**
	 * Pay screen: awarded offer points become gold once (shop, pay screen, free-points screen), rating
	 * gives 60 once, removing ads costs 500 or says the gold is short; the free-points screen closes.
	 */
	@Test
	public void payScreen() {
		EduApplication app = Host.app();
		EduMainActivity_new main = Host.start();
		for (int i = 0; i < 35; i++) {
			app.incrementQuestionRightNum();
		}
		ActivityController<ShopActivity> c = shop(main);
		ShopActivity shop = c.get();
		int gold = app.getGold();
		// The debug screen as its caller (SettingActivity2's code dialog) starts it.
		DebugModeActivity debug = Robolectric.buildActivity(DebugModeActivity.class,
				new Intent(main, DebugModeActivity.class)).setup().get();

		// Each btn_test3 click awards 300 offer points. The shop turns them into gold on its next
		// resume, and a second resume adds nothing.
		debug.findViewById(R.id.btn_test3).performClick();
		idle();
		c.pause().resume();
		idle();
		assertEquals(gold += 300, app.getGold());
		c.pause().resume();
		idle();
		assertEquals(gold, app.getGold());

		debug.findViewById(R.id.btn_test3).performClick();
		idle();
		// This award is turned into gold when the pay screen is set up, not by the paused shop.
		shop.findViewById(R.id.toGetGold).performClick();
		c.pause();
		Intent toPay = shadowOf(shop).getNextStartedActivity();
		ActivityController<ShopPayActivity> p = Robolectric.buildActivity(ShopPayActivity.class, toPay).setup();
		idle();
		ShopPayActivity pay = p.get();
		assertEquals(gold += 300, app.getGold());
		assertEquals(String.valueOf(gold), text(pay.findViewById(R.id.txt_myGold)));
		p.pause().resume();
		idle();
		assertEquals(gold, app.getGold());

		// Rating opens a VIEW intent and pays 60, but only on the first click.
		pay.findViewById(R.id.shop_pay1).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(pay).getNextStartedActivity().getAction());
		assertEquals(gold += 60, app.getGold());
		pay.findViewById(R.id.shop_pay1).performClick();
		assertEquals(gold, app.getGold());

		// Removing ads costs exactly 500, leaving 0. A second try fails on gold with a toast and
		// takes nothing.
		app.setGold(gold = 500);
		pay.findViewById(R.id.txt_removeAd).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.isAdsClosed());
		assertFalse(app.isAdEligible());
		assertEquals(gold -= 500, app.getGold());
		pay.findViewById(R.id.txt_removeAd).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("金币数量不足！！", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, app.getGold());

		// This award is converted by the free-points screen, and resuming the pay screen adds
		// nothing more.
		debug.findViewById(R.id.btn_test3).performClick();
		idle();
		TextView link = (TextView) pay.findViewById(R.id.txt_goumai_bug);
		assertEquals("<无法获取金币?>", link.getText().toString());
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
		p.pause();
		ADScoreActivity free = Host.next(pay, ADScoreActivity.class);
		assertEquals(gold += 300, app.getGold());
		assertEquals(String.valueOf(gold), text(free.scoreView));
		free.findViewById(R.id.wall_close).performClick();
		assertTrue(free.isFinishing());
		p.resume();
		idle();
		assertEquals(gold, app.getGold());
	}

	/**
	 * Builds the shop from the intent the main menu started and idles, so the list has rows before
	 * any test reads them.
	 */
	private static ActivityController<ShopActivity> shop(EduMainActivity_new main) {
		main.findViewById(R.id.relay_btn_4).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ShopActivity> c = Robolectric.buildActivity(ShopActivity.class, intent).setup();
		idle();
		return c;
	}

	private static void tap(ShopActivity shop, int position) {
		ListView lv = (ListView) shop.findViewById(R.id.shoplistView);
		// The position is passed as both position and id.
		lv.performItemClick(row(shop, position), position, position);
		idle();
	}

	private static View row(ShopActivity shop, int position) {
		ListView lv = (ListView) shop.findViewById(R.id.shoplistView);
		idle();
		// The ListView keeps child views only for visible positions, so an offscreen position is
		// scrolled into view first. The child index is taken relative to the first visible
		// position.
		if (position < lv.getFirstVisiblePosition() || position > lv.getLastVisiblePosition()) {
			lv.setSelection(position);
			idle();
		}
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return text(row.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
