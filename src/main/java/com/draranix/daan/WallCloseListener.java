/*
 * Click listener that closes the screen by casting the stored context to an Activity and finishing
 * it, so the context must be an Activity.
 */
package com.draranix.daan;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class WallCloseListener implements View.OnClickListener
{
	final AppWall wall;
	private final Context context;
	
	WallCloseListener(AppWall appWall, Context context)
	{
		wall = appWall;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view)
	{
		((Activity) context).finish();
	}

}
