package com.draranix.daan;

import android.content.Context;
import android.view.View;

import com.aa.bb.AppConnect;

/**
 * Wall area of the free-points screen: its open control shows the offer wall, and its close
 * control finishes the screen (context must be that Activity).
 */
final class AppWall implements View.OnClickListener {
	private final Context context;

	AppWall(Context context, View area) {
		this.context = context;
		area.findViewById(R.id.wall_open).setOnClickListener(this);
		area.findViewById(R.id.wall_close).setOnClickListener(new WallCloseListener(this, context));
	}

	@Override
	public final void onClick(View v) {
		AppConnect.getInstance(context).showOffers(context);
	}
}
