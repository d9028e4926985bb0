/*
 * Handles the confirm button of the activation dialog: it reads the typed code, rejects anything
 * not six characters long, and asks ActivationChecker to verify the rest against the activity.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.draranix.daan.util.ActivationChecker;
import com.draranix.daan.util.DialogUtil;

final class ActivationCodeConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity2 activity;
	private final View dialogView;


	ActivationCodeConfirmListener(SettingActivity2 a, View v) {
		activity = a;
		dialogView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EditText input = (EditText) dialogView.findViewById(R.id.activationInput);
		String code = input.getText().toString();
		// The length check runs first, so a five-character entry shows the failure result without
		// calling verify.
		if (code.length() != 6) {
			DialogUtil.showActivationResult(activity, false);
			return;
		}
		int result = ActivationChecker.verify(code, activity);
		if (result==1) {
			DialogUtil.showActivationResult(activity, true);
			activity.initGameSettings();
			dialog.dismiss();
		} else {
			DialogUtil.showActivationResult(activity, false);
		}
	}
}
