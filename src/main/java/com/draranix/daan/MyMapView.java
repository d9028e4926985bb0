/*
 * Runs the game board as a full-screen activity and turns taps and device shakes into board moves.
 * onCreate clears the app's recent answers, resets the question index, sizes the play area and
 * builds the GameBoardView. While the board's curSubId is 0–9 and its phase is 1, a tap or a
 * detected shake resets the board and plays a move. The accelerometer is listened to from onResume
 * until onStop, and a receiver for the "CLOSE" broadcast that PauseActivity sends lives from
 * onCreate to onDestroy.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

public class MyMapView extends ParentActivity implements SensorEventListener, View.OnTouchListener {
	int playWidth;
	int playHeight;
	int level;
	GameBoardView boardView = null;
	private Display display;
	String name=null;
	private IntentFilter closeFilter;
	public BroadcastReceiver closeReceiver;
	SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * Previous accepted accelerometer sample; all three at zero means no sample has been taken
	 * yet, so the next accepted event is only stored.
	 */
	private float lastX= 0;
	private float lastY= 0;
	private float lastZ= 0;
	/**
	 * Starts at 0 so the first sensor event passes the one-second gap check.
	 */
	private long lastSampleTime = 0;
	/**
	 * Resets the move counters, then the person frame; callers follow this with playMove.
	 */
	private void resetBoard(){
		boardView.resetMoveCounters();
		boardView.resetPersonFrame();
	}
	/**
	 * Reads the platform's internal status bar dimension by reflection and converts it to pixels;
	 * on any exception it prints the trace and returns 0, so playHeight then equals the full
	 * display height.
	 */
	private int getStatusBarHeight(){
		int statusBarHeight = 0;  
		try  
		{  
			Class<?> c = Class.forName("com.android.internal.R$dimen");  
			Object o = c.newInstance();  
			Field field = c.getField("status_bar_height");  
			int x = Integer.parseInt(field.get(o).toString());  
			statusBarHeight = getResources().getDimensionPixelSize(x);  
		}  
		catch (Exception e)  
		{  
			e.printStackTrace();  
		}  
		return statusBarHeight;  
	}
	/**
	 * Called by the board just before it opens a subject's questions; there is nothing to prepare
	 * here.
	 */
	static void onPopup(){
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Registered here and unregistered in onDestroy, so the receiver covers the whole
		 // lifetime of the activity.
		 closeFilter=new IntentFilter();
		    closeFilter.addAction("CLOSE");
		    closeReceiver=new CloseReceiver(this);
		    this.registerReceiver(closeReceiver, closeFilter);
		// 獲取應用程序實例
		// Drops recent answers from an earlier session before a new run starts.
		app.getRecentList().clear();
		app.setActive(true);
		// Must run before setContentView below, as Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		display = getWindowManager().getDefaultDisplay();
		playWidth = display.getWidth();
		// The play area excludes the status bar; for example, a 1280 px display with a 50 px
		// status bar gives 1230.
		playHeight = display.getHeight() -getStatusBarHeight();
		level = getIntent().getIntExtra("level", 0);

		app.setQuestionIndex(0);
		boardView = new GameBoardView(this, this);
		setContentView(boardView);
		boardView.setOnTouchListener(this);
	}

	/** Called when the activity is destroyed. */
	@Override
	public void onDestroy() {
		this.unregisterReceiver(this.closeReceiver);
		super.onDestroy();
	}

	/**
	 * Consumes the back key and shows a non-cancelable confirmation instead, so leaving the game
	 * is decided by the dialog's buttons.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("正在游戏中,确认退出?");
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new ReturnToMainListener(this));
			builder.setNegativeButton("取消", new DismissOnlyListener());
			builder.create().show();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		
		// If the service is not connected yet, onServiceConnected starts the answer music instead.
		if (songService != null && app.isBsEnabled()) {
			songService.playAnswerMusic();
		}
		// Registration happens on every resume and is undone in onStop; devices without an
		// accelerometer get no shake input.
		sensorManager=(SensorManager)getSystemService(this.SENSOR_SERVICE);
		List<Sensor> sensors=sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(sensors.size() > 0)
		{
			sensor=sensors.get(0);
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Takes at most one sample per second.
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastSampleTime > 1000) {
			lastSampleTime = currentTime;
			if(lastX == 0 && lastY == 0 && lastZ == 0) {
				//第一次记录加速度
				lastX = event.values[0];
				lastY = event.values[1];
				lastZ = event.values[2];
			} else {
				float currentX = event.values[0];
				float currentY = event.values[1];
				float currentZ = event.values[2];
				float offsetX = currentX - lastX;
				float offsetY = currentY - lastY;
				float offsetZ = currentZ - lastZ;

				lastX = currentX;
				lastY = currentY;
				lastZ = currentZ;

				// Magnitude of the change since the last sample; offsets of 0.6, 0.8 and 0 give
				// exactly 1.0, which counts as a shake.
				double shakeLevel = Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ);
				if(shakeLevel >= 1) {
					//摇晃
					
					if(boardView.curSubId<=9 && boardView.curSubId>=0 && boardView.phase == 1) {
						// Uses the same curSubId/phase guard as onTouch, so a shake acts like a tap.
						resetBoard();
						boardView.playMove();
					}
				}
			}
		}	

}
	
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Overrides ParentActivity's version, so answer music rather than background music starts
		// here, and serviceBound keeps the value bindService returned.
		songService = ((SongBinder) service).getService();
		if (app.isBsEnabled())
			songService.playAnswerMusic();
		
	}
	@Override
	public void onStop(){
		 // Stops sensor events while the activity is hidden; onResume registers the listener
		 // again.
		 sensorManager.unregisterListener(this);
		 System.gc();
        super.onStop();
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(boardView.curSubId<=9 && boardView.curSubId>=0 && boardView.phase == 1) {
			resetBoard();
			boardView.playMove();
		}
		// Returning false leaves the touch unconsumed, so the board's own touch handling still
		// runs.
		return false;
	}
	}
