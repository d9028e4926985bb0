/*
 * Tests each control on the settings screen opened from the main menu. Clicks and dialog buttons
 * go through helpers that idle the main looper afterwards, so dialogs, toasts and posted work
 * settle before the assertions. Each test checks the effect on the app's stored state, the music
 * service, the latest dialog or toast, or the next activity. The debug screen is reached only by
 * five taps on debugBtn followed by the right code; its buttons then set gold and save stage
 * levels.
 */
package com.draranix.daan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.draranix.daan.util.MySlipSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings (main menu main_setting): music, map, gift card, debug entry, font size, help, debug screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static SettingActivity2 openSettings() {
		EduMainActivity_new main = Host.start();
		main.findViewById(R.id.main_setting).performClick();
		return Host.next(main, SettingActivity2.class);
	}

	/**
	 * Idling after the click lets anything the click posted (dialogs opening or closing, state
	 * writes) run before the caller asserts.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a dialog button and lets the dialog close. */
	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Types text into the dialog's field and presses its positive button. The result is whatever
	 * dialog is latest afterwards: a new one if the press opened one, otherwise the same dialog.
	 */
	private static AlertDialog enter(AlertDialog d, int inputId, String text) {
		((EditText) d.findViewById(inputId)).setText(text);
		press(d, DialogInterface.BUTTON_POSITIVE);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Five taps on debugBtn, then the code the app holds (DebugPasswordListener), open the debug screen. */
	private static DebugModeActivity openDebug(SettingActivity2 s) {
		// Five taps are the number that opens the code dialog; debugEntryNeedsFiveTapsAndTheCode
		// shows that four taps open nothing.
		for (int i = 0; i < 5; i++) {
			click(s, R.id.debugBtn);
		}
		enter(ShadowAlertDialog.getLatestAlertDialog(), R.id.debugInput, "DEBUG_CODE_PLACEHOLDER");
		return Host.next(s, DebugModeActivity.class);
	}

	@Test
	public void musicTurnsOffAndOnFromSwitchAndButton() {
		SettingActivity2 s = openSettings();
		EduApplication app = Host.app();
		MySlipSwitch sw = s.findViewById(R.id.musicBtn);
		// Music starts switched on and playing.
		assertTrue(sw.isSwitchOn() && Host.songService.isMusicPlaying());
		// Both the switch and the button beside it toggle music. Each pair of clicks ends back on,
		// so the next id starts from the same state.
		for (int id : new int[] {R.id.musicBtn, R.id.musicBtn1}) {
			click(s, id);
			assertFalse("off by " + id, sw.isSwitchOn() || app.isBsEnabled() || Host.songService.isMusicPlaying());
			click(s, id);
			assertTrue("on by " + id, sw.isSwitchOn() && app.isBsEnabled() && Host.songService.isMusicPlaying());
		}
	}

	@Test
	public void mapSwitchAsksAndCancelTurnsItBack() {
		SettingActivity2 s = openSettings();
		EduApplication app = Host.app();
		MySlipSwitch sw = s.findViewById(R.id.mapBtn);
		// Closing the map asks first. Its 确认 closes the map, and the switch shows on while the map
		// is closed.
		click(s, R.id.mapBtn1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.getString(R.string.closemap_shuoming), shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE); // 确认
		assertTrue(!ask.isShowing() && sw.isSwitchOn() && app.isCloseMap());
		// Turning the map back on shows no dialog; the latest dialog is still the first one.
		click(s, R.id.mapBtn1); // opening the map again asks nothing
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(sw.isSwitchOn() || app.isCloseMap());
		click(s, R.id.mapBtn); // the switch itself asks too
		AlertDialog ask2 = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, ask2);
		// Pressing the switch already marks the map closed while the dialog is showing, and 取消
		// puts it back.
		assertTrue(app.isCloseMap());
		press(ask2, DialogInterface.BUTTON_NEGATIVE); // 取消
		assertFalse(ask2.isShowing() || sw.isSwitchOn() || app.isCloseMap());
	}

	@Test
	public void giftCardIsRefused() {
		SettingActivity2 s = openSettings();
		EduApplication app = Host.app();
		int gold = app.getGold();
		// Both codes must fail with the same message, and each is entered through a fresh input
		// dialog that shows the device number.
		for (String code : new String[] {"12345", "AB12CD"}) { // length rule, then the check
			click(s, R.id.activationBtn);
			AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(input).getMessage().toString().startsWith("您的设备号:"));
			AlertDialog result = enter(input, R.id.activationInput, code);
			assertNotSame(input, result);
			assertEquals(code, "礼品卡无效,激活失败!", shadowOf(result).getMessage().toString());
		}
		// A refused card gives nothing: gold is unchanged, the count of 5 stays, and no stage or
		// unlock is set.
		assertEquals(gold, app.getGold());
		assertEquals(5, app.getTzdaCount());
		assertFalse(app.isOpenChuZhong() || app.isOpenDaxue() || app.isOpenShengdoushi() || app.isUnlocked("x"));
	}

	@Test
	public void debugEntryNeedsFiveTapsAndTheCode() {
		SettingActivity2 s = openSettings();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < 4; i++) {
			click(s, R.id.debugBtn);
		}
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		click(s, R.id.debugBtn);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, d);
		// A wrong code starts no activity. openDebug then taps five more times and enters the
		// right code, which opens the debug screen.
		enter(d, R.id.debugInput, "1234");
		assertNull(shadowOf(s).getNextStartedActivity());
		assertTrue(openDebug(s) != null);
	}

	@Test
	public void fontSizeGrowsAndShrinksWithinLimits() {
		SettingActivity2 s = openSettings();
		s.findViewById(R.id.setFontSizeBtn).performClick();
		SetFontSizeActivity f = Host.next(s, SetFontSizeActivity.class);
		EduApplication app = Host.app();
		TextView q = f.findViewById(R.id.question);
		// The stored font value moves opposite to the text: add lowers it and reduce raises it by
		// 1. It starts at 18, goes to 17 after one add, then 19 after two reduces.
		float size = q.getTextSize();
		click(f, R.id.addBtn);
		assertEquals(17f, app.getFontSize(), 0f);
		assertTrue(q.getTextSize() > size);
		click(f, R.id.reduceBtn);
		click(f, R.id.reduceBtn);
		assertEquals(19f, app.getFontSize(), 0f);
		assertTrue(q.getTextSize() < size);
		// Adds until the stored value reaches its floor of 8. One more add only shows the max
		// toast and leaves both the value and the text size as they were.
		while (app.getFontSize() > 8) {
			click(f, R.id.addBtn);
		}
		float largest = q.getTextSize();
		click(f, R.id.addBtn);
		assertEquals(f.getString(R.string.max_fontsize_text), ShadowToast.getTextOfLatestToast());
		assertEquals(8f, app.getFontSize(), 0f);
		assertEquals(largest, q.getTextSize(), 0f);
		// Reduces up to the ceiling of 35, where one more reduce shows the min toast.
		while (app.getFontSize() < 35) {
			click(f, R.id.reduceBtn);
		}
		click(f, R.id.reduceBtn);
		assertEquals(f.getString(R.string.min_fontsize_text), ShadowToast.getTextOfLatestToast());
		assertEquals(35f, app.getFontSize(), 0f);
	}

	@Test
	public void aboutOpensHelpWithRulesAndFaq() {
		SettingActivity2 s = openSettings();
		s.findViewById(R.id.aboutBtn).performClick();
		HelpActivity h = Host.next(s, HelpActivity.class);
		String text = ((TextView) h.findViewById(R.id.help_shuoming)).getText().toString();
		assertTrue(text, text.startsWith("【升学】从幼儿园起步") && text.contains("\n【一答到底】"));
		h.findViewById(R.id.btn_faq).performClick();
		FAQActivity faq = Host.next(h, FAQActivity.class);
		assertTrue(((TextView) faq.findViewById(R.id.faqQues1)).getText().length() > 0);
	}

	@Test
	public void debugScreenSetsGoldAndUnlocksStages() {
		DebugModeActivity d = openDebug(openSettings());
		EduApplication app = Host.app();
		// btn_test1 sets gold to 1000 and btn_test2 sets it to 0.
		click(d, R.id.btn_test1);
		assertEquals(1000, app.getGold());
		click(d, R.id.btn_test2);
		assertEquals(0, app.getGold());
		EditText n = d.findViewById(R.id.edt_test_unlockLevel);
		// Empty, not a number or out of range (0, 11) saves nothing; N saves stages 1..N at 80.
		String[] entries = {"", "x", "0", "11", "1", "4", "10"};
		// top[e] is the highest stage expected at 80 after entry e. Because the valid entries rise
		// (1, 4, 10), each row of expectations holds whether or not earlier saves remain.
		int[] top = {0, 0, 0, 0, 1, 4, 10};
		for (int e = 0; e < entries.length; e++) {
			n.setText(entries[e]);
			click(d, R.id.btn_test5);
			for (int lv = 1; lv <= 10; lv++) {
				assertEquals(entries[e] + " lv" + lv, lv <= top[e] ? 80 : 0, app.getLevel(String.valueOf(lv)));
			}
		}
	}
}
