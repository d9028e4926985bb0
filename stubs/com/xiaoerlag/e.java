// Stand-in for an offer-wall SDK's entry class: shows no wall, contacts nothing, and never
// completes an offer, so it never calls its listeners back.
package com.xiaoerlag;

import android.app.Activity;
import android.content.Context;

public class e {

	/** Init with the app key. */
	public static void a(Activity activity, String appKey) {
	}

	/** Set the user id. */
	public static void a(Context context, String userId) {
	}

	/** Name the wall's activity class. */
	public static void b(String activityClass) {
	}

	/** Name the wall's service class. */
	public static void a(String serviceClass) {
	}

	/** Open the wall: shows nothing. */
	public static void a(Context context) {
	}

	/** Register the offer listener. */
	public static void a(Context context, c listener) {
	}

	/** Confirm an award of points. */
	public static void a(Context context, int points, d listener) {
	}
}
