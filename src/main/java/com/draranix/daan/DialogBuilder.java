package com.draranix.daan;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aa.bb.AppConnect;

/**
 * Exit dialog of the main screen. Both exit controls cancel it and finish the given context,
 * which must be an Activity.
 */
final class DialogBuilder {
	private static DialogBuilder instance = null;

	static DialogBuilder getInstance() {
		if (instance == null) {
			instance = new DialogBuilder();
		}
		return instance;
	}

	void show(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setView(view);
		builder.setNegativeButton("返回", new CancelDialogListener(this));
		AlertDialog dialog = builder.create();

		view.findViewById(R.id.exit_btn).setOnClickListener(
				new DismissAndFinishListener(this, dialog, context));
		view.findViewById(R.id.exit_btn2).setOnClickListener(
				new DismissAndFinishAltListener(this, dialog, context));
		view.findViewById(R.id.exit_cancel_btn).setOnClickListener(
				new DialogCancelListener(this, dialog));
		view.findViewById(R.id.exit_more_btn).setOnClickListener(
				new OffersClickListener(this, context, dialog));

		// The ad area is set up only while ads are shown; cancelling empties its layout.
		RelativeLayout adLayout = (RelativeLayout) view.findViewById(R.id.exit_ad_layout);
		EduApplication app = (EduApplication) context.getApplicationContext();
		if (app.isAdEligible()) {
			LinearLayout adArea = new LinearLayout(context);
			adLayout.addView(adArea);
			AppConnect.getInstance(context).showMiniAd(context, adArea, 10);
		}
		dialog.setOnCancelListener(new ClearLayoutOnCancelListener(this, adLayout));
		dialog.show();
	}
}
