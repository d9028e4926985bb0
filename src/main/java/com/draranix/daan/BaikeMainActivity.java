/*
 * Shows a menu of nine numbered category buttons and two gold buttons, and handles every click in
 * one listener. A category click opens BaikeListActivity with its number (1 to 9) in the "Part"
 * extra, and a gold click may open ShopPayActivity. onCreate sizes the buttons from the inherited
 * panelWidth, screenHeight and titleSize. onResume and onServiceConnected share songService, so
 * the encyclopedia music starts from whichever runs once the service is bound. onResume also
 * refreshes the gold label, and analytics pause and resume are reported alongside the lifecycle.
 */
package com.draranix.daan;

import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class BaikeMainActivity extends ParentActivity implements View.OnClickListener {

	private Button oneButton;
	private Button twoButton;
	private Button threeButton;
	private Button fourButton;
	private Button fiveButton;
	private Button sixButton;
	private Button sevenButton;
	private Button eightButton;
	private Button nineButton;
	private SoundPool soundPool;
	private Button modelButton;
	private Button modelButton2;
	private Button modelButton3;
	private Button modelButton4;
	private TextView titleView;

	private Button goldLeftButton;
	private Button goldRightButton;

	/**
	 * Fraction of screenHeight given to each category button; an 800 px tall screen gives 144 px.
	 */
	private static float buttonHeightRatio = 0.18f;
	int clickSoundId;

	@Override
	public void onClick(View v) {
		// -1 means no category was clicked; the gold buttons leave it at -1 so no list screen
		// opens for them.
		int part = -1;
		switch (v.getId()) {
		case R.id.btn_getGold_left:
		case R.id.btn_getGold_right:
			// The shop opens only when app.hasEnoughAnswers() is true; otherwise the click
			// does nothing.
			if (app.hasEnoughAnswers())
				startActivity(new Intent(this, ShopPayActivity.class));

			break;

		case R.id.bkOneBtn:
			part = 1;
			break;
		case R.id.bkTwoBtn:
			part = 2;
			break;
		case R.id.bkThreeBtn:
			part = 3;
			break;
		case R.id.bkFourBtn:
			part = 4;
			break;
		case R.id.bkFiveBtn:
			part = 5;
			break;
		case R.id.bkSixBtn:
			part = 6;
			break;
		case R.id.bkSevenBtn:
			part = 7;
			break;
		case R.id.bkEightBtn:
			part = 8;
			break;
		case R.id.bkNineBtn:
			part = 9;
			break;
		}

		if (part != -1) {
			// Only the nine category cases reach here, so "Part" always carries 1 to 9.
			Intent intent = new Intent(this, BaikeListActivity.class);
			intent.putExtra("Part", part);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_main);

		// Up to 10 sounds can play at once on the system stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// SoundPool.load works asynchronously, so the id is returned before the sound has finished
		// loading.
		clickSoundId = soundPool.load(this, R.raw.button, 0);

		titleView = (TextView) this.findViewById(R.id.title);

		oneButton = (Button) findViewById(R.id.bkOneBtn);
		oneButton.setOnClickListener(this);
		twoButton = (Button) findViewById(R.id.bkTwoBtn);
		twoButton.setOnClickListener(this);
		threeButton = (Button) findViewById(R.id.bkThreeBtn);
		threeButton.setOnClickListener(this);
		fourButton = (Button) findViewById(R.id.bkFourBtn);
		fourButton.setOnClickListener(this);
		fiveButton = (Button) findViewById(R.id.bkFiveBtn);
		fiveButton.setOnClickListener(this);
		sixButton = (Button) findViewById(R.id.bkSixBtn);
		sixButton.setOnClickListener(this);
		sevenButton = (Button) findViewById(R.id.bkSevenBtn);
		sevenButton.setOnClickListener(this);
		eightButton = (Button) findViewById(R.id.bkEightBtn);
		eightButton.setOnClickListener(this);

		goldLeftButton = (Button) findViewById(R.id.btn_getGold_left);
		goldRightButton = (Button) findViewById(R.id.btn_getGold_right);
		goldLeftButton.setOnClickListener(this);
		goldRightButton.setOnClickListener(this);

		nineButton = (Button) findViewById(R.id.bkNineBtn);
		nineButton.setOnClickListener(this);

		modelButton = (Button) findViewById(R.id.bkmodel);
		modelButton2 = (Button) findViewById(R.id.bkmodel2);
		modelButton3 = (Button) findViewById(R.id.bkmodel3);
		modelButton4 = (Button) findViewById(R.id.bkmodel4);

		// Narrow screens get a ratio that leaves 50 px, e.g. a width of 400 gives 1 - 50/400 =
		// 0.875.
		if (this.screenWidth < 480)
			WIDTH_RATIO = 1.0f - 50.0f / this.screenWidth;

		// Cast to int truncates, e.g. 0.18 * 854 = 153.72 becomes 153.
		int buttonHeight = (int) (screenHeight * buttonHeightRatio);

		titleView.setTextSize(titleSize);
		oneButton.setTextSize(titleSize);
		twoButton.setTextSize(titleSize);
		threeButton.setTextSize(titleSize);
		fourButton.setTextSize(titleSize);
		fiveButton.setTextSize(titleSize);
		sixButton.setTextSize(titleSize);
		sevenButton.setTextSize(titleSize);
		eightButton.setTextSize(titleSize);
		nineButton.setTextSize(titleSize);

		// The four model buttons get a width only, with their heights left to the layout.
		modelButton.setWidth(panelWidth);
		modelButton2.setWidth(panelWidth);
		modelButton3.setWidth(panelWidth);
		modelButton4.setWidth(panelWidth);

		oneButton.setHeight(buttonHeight);
		// Rows split panelWidth 60/40, minus 5 px each for a gap. With 400 this gives 235 and
		// 155.
		oneButton.setWidth((int) (panelWidth * 0.6f) - 5);
		nineButton.setHeight(buttonHeight);
		nineButton.setWidth((int) (panelWidth * 0.4f) - 5);

		// Row two splits panelWidth in halves with integer division, so 400 gives 195 each.
		twoButton.setHeight(buttonHeight);
		twoButton.setWidth(panelWidth / 2 - 5);

		threeButton.setHeight(buttonHeight);
		threeButton.setWidth(panelWidth / 2 - 5);

		fourButton.setHeight(buttonHeight);
		fourButton.setWidth((int) (panelWidth * 0.6f) - 5);
		fiveButton.setHeight(buttonHeight);
		fiveButton.setWidth((int) (panelWidth * 0.4f) - 5);

		// Float division then truncation to int: 400 / 3 - 5 = 128.33 gives 128 for each of the
		// three buttons.
		int w = (int) (panelWidth / 3.0f - 5);
		sixButton.setHeight(buttonHeight);
		sixButton.setWidth(w);
		sevenButton.setHeight(buttonHeight);
		sevenButton.setWidth(w);
		eightButton.setHeight(buttonHeight);
		eightButton.setWidth(w);
	}

	/**
	 * Adds nothing and defers to the parent's handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Pairs with MobclickAgent.onResume in onResume so analytics sees each visible period.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Before the service binds, songService is null and onServiceConnected starts the music
		// instead.
		if (songService != null && app.isBsEnabled())
			songService.playEncyclopediaMusic();

		// The gold label is read again on each resume, after applyRewards, so a value changed
		// while this screen was paused shows on return.
		applyRewards();
		goldRightButton.setText(String.valueOf(app.getGold()));
	}

	/**
	 * The cast works only if the bound service returns a SongBinder; serviceBound records that
	 * binding succeeded.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		SongBinder binder = (SongBinder) service;
		// 获取service
		songService = binder.getService();
		// 标志位为true
		serviceBound = true;

		// Plays on first bind because onResume skipped play while songService was still null.
		if (app.isBsEnabled())
			songService.playEncyclopediaMusic();
	}

	/**
	 * After release the pool cannot play the click sound, so this comes last in the lifecycle.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
