/*
 * Starts the app through Host and checks the main menu: the activity is not finishing, the
 * database file has content, the screen text includes 升学, and music is playing. collect gathers
 * that screen text.
 */
package com.draranix.daan;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher splash leads to the main menu (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLeadsToMainMenu() {
		EduMainActivity_new main = Host.start();
		assertTrue(!main.isFinishing());
		// A missing file reads as length 0, so this also fails when the file was never written.
		assertTrue(main.getFileStreamPath("tianchao.db").length() > 0);
		StringBuilder shown = new StringBuilder();
		collect(main.findViewById(android.R.id.content), shown);
		System.out.println("Main menu shows:" + shown);
		// The gathered text is the failure message, so a failed run shows what the menu held.
		assertTrue(shown.toString(), shown.toString().contains("升学"));
		assertTrue("main music plays", Host.songService.isMusicPlaying());
	}

	/**
	 * Walks the view tree depth-first; buttons are TextViews too, so their labels count, while
	 * empty texts are skipped.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("\n  ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
