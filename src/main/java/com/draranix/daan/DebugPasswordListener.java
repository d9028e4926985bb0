/*
 * Reads the text typed into the debug dialog and opens DebugModeActivity only when it equals a
 * fixed string exactly, case included; any other entry does nothing.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

final class DebugPasswordListener implements DialogInterface.OnClickListener {
	final SettingActivity2 activity;
	private final View dialogView;

	DebugPasswordListener(SettingActivity2 a, View v) {
		activity = a;
		dialogView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EditText input = (EditText) dialogView.findViewById(R.id.debugInput);
		String code = input.getText().toString();
		if (code.equals("DEBUG_CODE_PLACEHOLDER")) {
			activity.startActivity(new Intent(activity, DebugModeActivity.class));
		}
	}
}
