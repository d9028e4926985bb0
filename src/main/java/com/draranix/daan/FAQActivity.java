/*
 * Shows five fixed question-and-answer pairs from faq_layout, reached from the help screen's FAQ
 * button. onCreate only looks up the eleven labels and sizes them: the title takes the shared
 * titleSize, and every question and answer takes the size computed from panelWidth. The lifecycle
 * methods resume background music and report pauses to Umeng analytics.
 */
package com.draranix.daan;

import android.os.Bundle;
import android.widget.TextView;

import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

public class FAQActivity extends ParentActivity {
	private TextView faqQues1Text;
	private TextView faqQues2Text;
	private TextView faqQues3Text;
	private TextView faqQues4Text;
	private TextView faqQues5Text;
	private TextView faqAnswer1Text;
	private TextView faqAnswer2Text;
	private TextView faqAnswer3Text;
	private TextView faqAnswer4Text;
	private TextView faqAnswer5Text;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.faq_layout);
		
		titleText = (TextView)findViewById(R.id.title);
		faqQues1Text = (TextView)findViewById(R.id.faqQues1);
		faqQues2Text = (TextView)findViewById(R.id.faqQues2);
		faqQues3Text = (TextView)findViewById(R.id.faqQues3);
		faqQues4Text = (TextView)findViewById(R.id.faqQues4);
		faqQues5Text = (TextView)findViewById(R.id.faqQues5);
		faqAnswer1Text = (TextView)findViewById(R.id.faqAsnwer1);
		faqAnswer2Text = (TextView)findViewById(R.id.faqAsnwer2);
		faqAnswer3Text = (TextView)findViewById(R.id.faqAsnwer3);
		faqAnswer4Text = (TextView)findViewById(R.id.faqAsnwer4);
		faqAnswer5Text = (TextView)findViewById(R.id.faqAsnwer5);
		
		// Body text size is one fifteenth of the width. For example, 600 gives 40 before
		// conversion. The title uses the shared titleSize instead.
		float textSize = DensityUtils.pxToSp(this, panelWidth/15f);
		titleText.setTextSize(titleSize);
		faqQues1Text.setTextSize(textSize);
		faqQues2Text.setTextSize(textSize);
		faqQues3Text.setTextSize(textSize);
		faqQues4Text.setTextSize(textSize);
		faqQues5Text.setTextSize(textSize);
		faqAnswer1Text.setTextSize(textSize);
		faqAnswer2Text.setTextSize(textSize);
		faqAnswer3Text.setTextSize(textSize);
		faqAnswer4Text.setTextSize(textSize);
		faqAnswer5Text.setTextSize(textSize);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Background music resumes only when songService exists and app.isBsEnabled() is true, so
		// returning to this screen restarts it if the setting allows.
		if (songService != null && app.isBsEnabled()) {
			songService.playBgMusic();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports each pause of this screen to Umeng analytics after the superclass handling.
		MobclickAgent.onPause(this);
	}
}
