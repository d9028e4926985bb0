/*
 * Shows the start screen for the quiz. It loads the help text for key "wendatishi", appends the
 * best count from app, and wires the start and back buttons to their listener classes. Text and
 * the start button are sized from panelWidth, and question music plays on resume or when the song
 * service connects.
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

public class WenDaStartActivity extends ParentActivity {

	int startSoundId;
	SoundPool soundPool;
	private TextView descText;
	private TextView titleText;
	private String tipsKey = "wendatishi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenda_start);

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// Priority 0 is passed to load.
		startSoundId = soundPool.load(this, R.raw.button, 0);

		Button startButton = (Button) this.findViewById(R.id.start);
		startButton.setOnClickListener(new WenDaStartPlayListener(this));

		Button backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new WenDaStartCloseListener(this));

		// Best count is added as an h2 block after the loaded help text before formatting and HTML
		// parsing.
		String showingText = "<h2>" + "\t\t最好成绩: " + app.getWenDaMaxRight()
				+ "道<br>" + " " + "<br>" + "</h2>";

		descText = (TextView) this.findViewById(R.id.wenda_start_shuoming);
		descText.setText(Html.fromHtml(DensityUtils.formatText(this,
				DensityUtils.loadText(this, tipsKey) + showingText)));

		titleText = (TextView) this.findViewById(R.id.wenda_start_title);

		// Text is panelWidth/20, or panelWidth/25 on screens narrower than 320 px. The start
		// button is a sixth of panelWidth high.
		float textSize = DensityUtils.pxToSp(this, panelWidth / 20f);

		titleText.setTextSize(titleSize);
		if (screenWidth < 320)
			textSize = DensityUtils.pxToSp(this, panelWidth / 25f);

		descText.setTextSize(textSize);
		startButton.setTextSize(textSize);
		startButton.setWidth(panelWidth);
		startButton.setHeight(panelWidth / 6);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Plays only once the service is already connected; onServiceConnected covers the first
		// connection.
		if (songService != null && app.isBsEnabled()) {
			songService.playQuestionMusic();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		SongBinder binder = (SongBinder) iBinder;
		songService = binder.getService();
		serviceBound = true;
		if (app.isBsEnabled())
			songService.playQuestionMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool created in onCreate.
		soundPool.release();
	}
}
