/*
 * Shows the game instructions, loaded as text under the key "youxishuoming", passed through
 * DensityUtils.formatText and rendered as HTML, with a back button and a button that opens
 * FAQActivity. Text sizes come from panelWidth, and taps play a click sound from a SoundPool that
 * lives from onCreate to onDestroy.
 */
package com.draranix.daan;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends ParentActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView helpText;
	private Button backButton;
	private Button sendMsgButton;
	private SoundPool soundPool;
	int soundId;
	
	private Button faqButton;

	private String helpKey = "youxishuoming";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
		
		titleText = (TextView) findViewById(R.id.helptitle);
		backButton = (Button) findViewById(R.id.backButton);
		sendMsgButton = (Button) findViewById(R.id.btn_sendMsg);
		faqButton = (Button) findViewById(R.id.btn_faq);
		
		backButton.setOnClickListener(this);
		sendMsgButton.setOnClickListener(this);
		faqButton.setOnClickListener(this);

		helpText = (TextView) findViewById(R.id.help_shuoming);

		String str = DensityUtils.formatText(this, DensityUtils.loadText(
				this, helpKey));
		// Html.fromHtml treats the formatted text as markup, so tags in it style the output
		// instead of appearing literally.
		helpText.setText(Html.fromHtml(str));

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.button, 0);

		// Body text is panelWidth/22 and the FAQ button text panelWidth/20, each converted to sp;
		// the button is panelWidth wide and one sixth as tall, so a 600 px panel gives a 100 px
		// button.
		float textSize = DensityUtils.pxToSp(this, panelWidth/22f);

		float textSize2 = DensityUtils.pxToSp(this, panelWidth/20f);

		titleText.setTextSize(titleSize);
		helpText.setTextSize(textSize);
		
		faqButton.setTextSize(textSize2);
		faqButton.setWidth(panelWidth);
		faqButton.setHeight(panelWidth/6);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (app.isAnjian()) {
			soundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1);
		}
		// Only the back and FAQ ids have a case: back finishes this screen and FAQ opens
		// FAQActivity on top of it.
		switch (id) {
		case R.id.backButton:
			finish();
			break;
		case R.id.btn_faq:
			startActivity(new Intent(this, FAQActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (songService != null && app.isBsEnabled()) {
			songService.playBgMusic();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool created in onCreate, after the superclass teardown.
		soundPool.release();
	}
}
