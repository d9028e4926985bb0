/*
 * Debug screen whose buttons change stored app state directly through the shared EduApplication.
 * Test buttons 1 and 2 set gold to 1000 and 0, and test 3 asks AppConnect to award 300 points,
 * reporting back to this activity. Test 5 reads a number from the edit field and writes a score of
 * 80 to every level from 1 up to it. Test buttons 4, 6 and 7 get the listener but fall into the
 * default case and do nothing.
 */
package com.draranix.daan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aa.bb.AppConnect;
import com.aa.bb.UpdatePointsNotifier;

public class DebugModeActivity extends ParentActivity implements
		View.OnClickListener, UpdatePointsNotifier {

	/**
	 * Both callbacks are empty, so the success or failure of the award on test 3 is ignored.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	private Button test1Button;
	private Button test2Button;
	private Button test3Button;
	private Button test4Button;
	private Button test5Button;
	private Button test6Button;
	private Button test7Button;
	private EditText unlockLevelEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_test1:
			app.setGold(1000);
			break;
		case R.id.btn_test2:
			app.setGold(0);
			break;
		case R.id.btn_test3:
			AppConnect.getInstance(this).awardPoints(300, this);
			break;
		case R.id.btn_test5:

			// Empty or non-numeric input unlocks nothing, as a level of 0 or less does.
			int level;
			try {
				level = Integer.parseInt(unlockLevelEdit.getText().toString());
			} catch (NumberFormatException e) {
				return;
			}

			if (level <= 0)
				return;

			// unlock every level from 1 up to the entered one
			switch (level) {
			case 0:
				for (int i = 1; i < 11; i++)
					app.saveLevel(String.valueOf(i), 0);
				return;
			case 1:
				break;
			case 10:
				app.saveLevel("10", 80);
			case 9:
				app.saveLevel("9", 80);
			case 8:
				app.saveLevel("8", 80);
			case 7:
				app.saveLevel("7", 80);
			case 6:
				app.saveLevel("6", 80);
			case 5:
				app.saveLevel("5", 80);
			case 4:
				app.saveLevel("4", 80);
			case 3:
				app.saveLevel("3", 80);
			case 2:
				app.saveLevel("2", 80);
				break;
			// Levels above 10 return before anything is saved.
			default:
				return;
			}

			// Reached by each entry from 1 to 10, so level 1 is always included.
			app.saveLevel("1", 80);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.debug);

		test1Button = (Button) this.findViewById(R.id.btn_test1);
		test2Button = (Button) this.findViewById(R.id.btn_test2);
		test3Button = (Button) this.findViewById(R.id.btn_test3);
		test4Button = (Button) this.findViewById(R.id.btn_test4);
		test5Button = (Button) this.findViewById(R.id.btn_test5);
		test6Button = (Button) this.findViewById(R.id.btn_test6);
		test7Button = (Button) this.findViewById(R.id.btn_test7);

		unlockLevelEdit = (EditText) findViewById(R.id.edt_test_unlockLevel);

		test1Button.setOnClickListener(this);
		test2Button.setOnClickListener(this);
		test3Button.setOnClickListener(this);
		test4Button.setOnClickListener(this);
		test5Button.setOnClickListener(this);
		test6Button.setOnClickListener(this);
		test7Button.setOnClickListener(this);
	}

}
