/*
 * Start screen for the timed round: the start and back buttons get their listeners, the intro text
 * joins the tips text loaded by key with the best right count, sizes follow panelWidth, and
 * question music plays from onResume or once the music service binds.
 */
package com.draranix.daan;

import android.content.ComponentName;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

public class ZhengfenStartActivity extends ParentActivity {
	private TextView introText;
	private TextView titleText;
	private String tipsKey = "zhengfentishi";
	SoundPool soundPool;
	int soundId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengfen_start);
		// Released in onDestroy after the parent's teardown.
		soundPool = new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
		soundId=soundPool.load(this, R.raw.button, 0);
		Button startBtn = (Button)findViewById(R.id.start);
		startBtn.setOnClickListener(new ZhengfenStartPlayListener(this));

		Button backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new ZhengfenStartCloseListener(this));
	

		introText = (TextView)findViewById(R.id.zhengfen_start_shuoming);
		// The best right count from the app, the value ZhengfenActivity.showResult raises on a new
		// record.
		String bestText="<h2>\t     最好成绩: "+app.getZhengFenMaxRight()+"道<br> <br></h2>";
		introText.setText(Html.fromHtml(	com.draranix.daan.util.DensityUtils.formatText(this, com.draranix.daan.util.DensityUtils.loadText(this, tipsKey)+bestText)));	
		titleText = (TextView)findViewById(R.id.wenda_start_title);
	
		// Text is panelWidth/20 px, or /25 below 320 px wide. Example: panelWidth 300 gives 15
		// px or 12 px.
		float fontSize = DensityUtils.pxToSp(this, panelWidth / 20.f);
	
		
		// titleSize is not set in this class, so the title keeps that inherited size whatever the
		// screen width.
		titleText.setTextSize(titleSize);
		if (screenWidth < 320) fontSize = DensityUtils.pxToSp(this, panelWidth / 25.f);
		introText.setTextSize(fontSize);		
		startBtn.setTextSize(fontSize);
		startBtn.setWidth(panelWidth);
		// Button height is one sixth of its width: a panelWidth of 300 gives 50 px.
		startBtn.setHeight(panelWidth / 6);
	}
	
    @Override
    public void onResume() {
	    super.onResume();
		MobclickAgent.onResume(this);
        if (songService != null) 
        {
    		songService.playQuestionMusic();
        }
 
    }
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
	    songService = ((SongBinder)binder).getService();
	    serviceBound = true;
		// Unlike onResume, this starts music without a null check, since the service has just been
		// set.
		songService.playQuestionMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
