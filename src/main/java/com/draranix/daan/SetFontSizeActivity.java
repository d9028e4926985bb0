/*
 * Lets the player preview and change the question text size on a sample panel sized like the real
 * question area. The app's font size is a divisor of panelWidth, so the enlarge button lowers it
 * and the shrink button raises it, kept between 8 and 35. Each change recomputes the inherited
 * textSize and reapplies it to the sample question.
 */
package com.draranix.daan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draranix.daan.util.DensityUtils;

public class SetFontSizeActivity extends ParentActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView questionText;
	private RelativeLayout questionLayout;
	private Button addButton;
	private Button reduceButton;
	// 字体的上下限
	private int minFontLevel = 8;
	private int maxFontLevel = 35;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setfontsize_layout);

		// 题目区背景
		questionLayout = (RelativeLayout) this.findViewById(R.id.questionLayout);
		questionText = (TextView) this.findViewById(R.id.question);
		questionText.setTextSize(textSize);
		// Takes the panel size from ParentActivity so the preview matches the question area.
		questionLayout.setLayoutParams(layoutParams);

		// 标题
		titleText = (TextView) this.findViewById(R.id.title);
		titleText.setTextSize(titleSize);
		
		// 增大字体
		addButton = (Button) this.findViewById(R.id.addBtn);
		addButton.setOnClickListener(this);

		// 缩小字体
		reduceButton = (Button) this.findViewById(R.id.reduceBtn);
		reduceButton.setOnClickListener(this);

		// 按钮布局
		int marginWidth = (int)((float) panelWidth / 4.0f);
		int marginHeight = (int)((float) marginWidth / 2.0f);
		addButton.setWidth(marginWidth);
		addButton.setHeight(marginHeight);
		addButton.setTextSize(buttonSize);

		reduceButton.setWidth(marginWidth);
		reduceButton.setHeight(marginHeight);
		reduceButton.setTextSize(buttonSize);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (songService != null && app.isBsEnabled()) {
			songService.playBgMusic();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 增大
		case R.id.addBtn:
			// Enlarging is allowed while the divisor is above 8; panelWidth is divided by the
			// value decreaseFontSize returns, e.g. 684 / 9 gives about 76 px against about 68 px
			// for 684 / 10. At 8 a toast with max_fontsize_text shows instead.
			if (app.getFontSize() > minFontLevel) {
				textSize = DensityUtils.pxToSp(this,
						panelWidth / app.decreaseFontSize());
				questionText.setTextSize(textSize);
				questionText.invalidate();
			} else {
				Toast.makeText(this, R.string.max_fontsize_text,
						Toast.LENGTH_SHORT).show();
			}
			break;
		// 缩小
		case R.id.reduceBtn:
			// Shrinking is the mirror case, allowed while the divisor is below 35.
			if (app.getFontSize() < maxFontLevel) {
				textSize = DensityUtils.pxToSp(this,
						panelWidth / app.increaseFontSize());
				questionText.setTextSize(textSize);
				questionText.invalidate();
			} else {
				Toast.makeText(this, R.string.min_fontsize_text,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
