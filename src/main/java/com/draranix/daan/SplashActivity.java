/*
 * Shows the splash layout and, one second later, runs SplashStartRunnable on the main thread.
 */
package com.draranix.daan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shan);
		Handler handler = new Handler();
		handler.postDelayed(new SplashStartRunnable(this), 1000);
	}

}
