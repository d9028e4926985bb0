/*
 * Pause screen offering a return to the main menu or a visit to the shop, with text and buttons
 * sized from ParentActivity's panel metrics. The "pause" intent extra selects the music that
 * resumes: 1 encyclopedia, 0 answer, 2 and 3 question, anything else none. The track is chosen
 * both in onResume and in onServiceConnected, so it plays whether the service is already connected
 * at resume or connects later.
 */
package com.draranix.daan;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class PauseActivity extends ParentActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView noticeText1;
	private TextView noticeText2;
	private Button menuButton;
	private Button shopButton;
	private int pauseMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause_main);
		// 获得应用程序实例

		// 商店
		shopButton = (Button) this.findViewById(R.id.shopButton);
		shopButton.setOnClickListener(this);

		// 返回主菜单
		menuButton = (Button) this.findViewById(R.id.menuButton);
		menuButton.setOnClickListener(this);

		// 暂停界面标题及提示
		titleText = (TextView) this.findViewById(R.id.main_pause_title);
		noticeText1 = (TextView) this.findViewById(R.id.noticeText1);
		noticeText2 = (TextView) this.findViewById(R.id.noticeText2);
		titleText.setTextSize(titleSize);
		noticeText1.setTextSize(titleSize);
		noticeText2.setTextSize(titleSize);

		// 按钮布局
		int marginHeight = (int)((float) panelWidth / 5.0f);
		menuButton.setWidth(panelWidth);
		menuButton.setHeight(marginHeight);
		menuButton.setTextSize(buttonSize);
		
		shopButton.setWidth(panelWidth);
		shopButton.setHeight(marginHeight);
		shopButton.setTextSize(buttonSize);

		// 暂停类型
		pauseMode = this.getIntent().getIntExtra("pause", 0);
	}

	/**
	 * Sends the "CLOSE" action that MyMapView registers a receiver for.
	 */
	private void sendCloseBroadcast() {
		Intent clearIntent = new Intent();
		clearIntent.setAction("CLOSE");
		sendBroadcast(clearIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (songService != null && app.isBsEnabled()) {
			switch (pauseMode) {
			case 1:
				songService.playEncyclopediaMusic();
				break;
			case 0:
				songService.playAnswerMusic();
				break;
			case 2:
				songService.playQuestionMusic();
				break;
			case 3:
				songService.playQuestionMusic();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuButton:
			// Both branches send the broadcast; only outside mode 1 is the main activity also
			// started, with CLEAR_TOP so activities above an existing instance are removed. This
			// screen finishes in either case.
			if (pauseMode == 1) {
				sendCloseBroadcast();
			} else {
				sendCloseBroadcast();
				Intent mainIntent = new Intent(this, EduMainActivity_new.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
			}
			finish();
			break;
		case R.id.shopButton:
			// The pause screen is not finished, so it stays under the shop.
			Intent intent = new Intent(this, ShopActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		songService = ((SongBinder) service).getService();
		serviceBound = true;
		if (!app.isBsEnabled())
			return;
		switch (pauseMode) {
		case 1:
			songService.playEncyclopediaMusic();
			break;
		case 0:
			songService.playAnswerMusic();
			break;
		case 2:
			songService.playQuestionMusic();
			break;
		case 3:
			songService.playQuestionMusic();
			break;
		}

	}
	
	
}
