/*
 * Opens the AppConnect offers screen for the given context and then cancels the dialog, if any;
 * the offers call comes first, so it runs even when the dialog is null.
 */
package com.draranix.daan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.aa.bb.AppConnect;

final class OffersClickListener implements View.OnClickListener {
	final DialogBuilder owner;
	private final Context context;
	private final Dialog dialog;


	OffersClickListener(DialogBuilder a, Context c, Dialog b) {
		owner = a;
		context = c;
		dialog = b;
	}

	public final void onClick(View v) {
		AppConnect.getInstance(context).showOffers(context);
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
