/*
 * Dismisses whichever dialog its button belongs to; it keeps no state.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {

	DismissOnlyListener() {
		
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
