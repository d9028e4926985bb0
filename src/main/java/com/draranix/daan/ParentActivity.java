/*
 * Base activity for the game's screens: it binds the song service when background sound is
 * enabled, derives panel and font sizes from the screen width for subclasses to lay out with, and
 * forwards pause and resume to the analytics agent. Subclasses read panelWidth, textSize,
 * titleSize, buttonSize and layoutParams after calling super.onCreate, and override the lifecycle
 * and service callbacks to choose which music plays. Pop-up ads, banner ads and reward tips are
 * gated on flags held by the application.
 */
package com.draranix.daan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aa.bb.AppConnect;
import com.draranix.daan.util.DensityUtils;
import com.draranix.daan.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

/* Activity 父类 */
public class ParentActivity extends Activity implements ServiceConnection {
	protected static float WIDTH_RATIO = 19.0f / 20.0f;
	protected static float HEIGHT_RATIO = 1.92f;
	protected static float AD_WIDTH_RATIO = 2.8f;
	protected EduApplication app = null;
	protected SongService songService = null;

	// Service是否绑定
	protected boolean serviceBound = false;
	protected int screenWidth;
	protected int screenHeight;
	
	// 题目区域宽度
	protected int panelWidth;

	// 题目区域高度
	protected int panelHeight;

	// 题目区域布局参数
	protected RelativeLayout.LayoutParams layoutParams = null;

	// 题目区域文字大小
	protected float textSize;

	protected float titleSize;

	protected float buttonSize;
	
	protected LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取应用程序实例
		app = (EduApplication) this.getApplication();
		// 如果背景音乐可播放，则绑定Service
		if (app.isBsEnabled()) {
			// Binds only when background sound is on. serviceBound is true once the bind is made,
			// and onDestroy unbinds only then.
			Intent intent = new Intent();
			intent.setClass(this, SongService.class);
			serviceBound = bindService(intent, this, Context.BIND_AUTO_CREATE);
		}

		// 获取屏幕属性
		Display display = this.getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		// The sizes below derive from this width: with 720 px, panelWidth is 684, panelHeight 356
		// (684 / 1.92 truncated), the title font 684 / 12 = 57 px and the button font 684 / 18 =
		// 38 px before conversion to sp; question text is panelWidth divided by the app's font
		// size, so a larger font size gives smaller text.
		screenWidth = display.getWidth();

		// 题目区域宽度
		panelWidth = (int) (screenWidth * WIDTH_RATIO);

		// 题目高度
		panelHeight = (int)((float) panelWidth / HEIGHT_RATIO);

		// 试题区域字体大小
		textSize = DensityUtils.pxToSp(this,
				panelWidth / app.getFontSize());

		// 标题栏字体
		titleSize = DensityUtils.pxToSp(this, ((float) panelWidth / 12.0f));
		
		// 按钮字体
		buttonSize = DensityUtils.pxToSp(this, ((float) panelWidth / 18.0f));

		// 题目区域布局参数
		layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果背景音乐解绑Service
		if (serviceBound) {
			this.unbindService(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// Every subclass that calls super.onPause gets its music paused here once the service is
		// connected.
		if (songService != null && app.isBsEnabled()) {
			songService.pauseMusic();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Subclasses that override this choose a different track; the default is background music.
		songService = ((SongBinder) service).getService();
		serviceBound = true;
		if (app.isBsEnabled())
			songService.playBgMusic();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
	
	public final void initPopAd2(Context c){
		if(app.isAdEligible()){
			AppConnect.getInstance(c).initPopAd(c);
		}
	}
	
	public final void showPopAd2(Context c){
		if(app.isAdEligible()){
			AppConnect.getInstance(c).showPopAd(c);
		}
	}
	
	/**
	 * Needs a layout containing R.id.adcontainer, so call it after setContentView; before that
	 * findViewById returns null.
	 */
	public final void showMiniAd2(){
		if(app.isAdAllowed()){
			adContainer = (LinearLayout) findViewById(R.id.adcontainer);
			AppConnect.getInstance(this).showMiniAd(this, adContainer, 10); // 横幅轮播广告
		}
	}
	
	/**
	 * Shows at most one tip per call, in priority order: remove-ad (only when ads are allowed),
	 * answer award (which also adds 2 to the tzda count), then cuotiben (only when not fdj). Each
	 * tip fires once its level is more than 300 behind the total tries, then advances by 300; e.g.
	 * 650 tries and removeAdTipsLv 300 shows the remove-ad tip and sets it to 600, after which a
	 * call with 650 tries moves on to the answer award check.
	 */
	public final void applyRewards(){
		int removeAdTipsLv = app.getRemoveAdTipsLv();
		int answerAwardTipsLv = app.getAnswerAwardTipsLv();
		int cuotibenTipsLv = app.getCuotibenTipsLv();
		int tryNum = app.getQuestionRightNum() + app.getQuestionErrorNum();
		if(app.isAdAllowed() && (removeAdTipsLv < (tryNum - 300))){
			DialogUtil.showRemoveAdDialog(this);
			app.setRemoveAdTipsLv(removeAdTipsLv + 300);
		}else{
			if(answerAwardTipsLv < (tryNum - 300)){
				DialogUtil.showAnswerAwardDialog(this, tryNum);
				app.setAnswerAwardTipsLv(answerAwardTipsLv + 300);
				app.setTzdaCount(app.getTzdaCount() + 2);
			}else{
				if((!app.isFdj()) && (cuotibenTipsLv < (tryNum - 300))){
					DialogUtil.showCuotibenDialog(this);
					app.setCuotibenTipsLv(cuotibenTipsLv + 300);
				}
			}
		}
	}
}
