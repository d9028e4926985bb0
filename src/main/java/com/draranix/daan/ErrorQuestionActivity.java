/*
 * Lets the user page through earlier wrong answers taken from app.getQuestionList(), each a
 * WrongAnswer whose question id is looked up in QuestionBank for the full text and options.
 * showQuestion redraws the panel for currentIndex, marking the user's pick and the correct option,
 * and sets currentQuestion, which the parse button reads to show the explanation popup or open the
 * feedback screen. onCreate must build the views, the popup and the QuestionBank before the first
 * showQuestion call, and it sizes text and answer buttons from panelWidth. The id of the shown
 * question is written into the feedback agent's contact map.
 */
package com.draranix.daan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.draranix.daan.data.QuestionBank;
import com.draranix.daan.model.Question;
import com.draranix.daan.model.WrongAnswer;
import com.draranix.daan.util.DensityUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorQuestionActivity extends ParentActivity implements
		View.OnClickListener {

	private TextView questionText;
	private TextView stageText;
	private TextView diText;
	private TextView fengeText;
	private TextView tiText;
	private TextView questionNumText;
	private TextView maxNumText;
	private Button answerAButton;
	private Button answerBButton;
	private Button answerCButton;
	private Button answerDButton;
	private Button preButton;
	private Button nextButton;
	private Button parseButton;
	/**
	 * Built once in onCreate from question_parseview; the parse button fills parseText and shows
	 * the popup, and backButton or the Back key dismisses it.
	 */
	PopupWindow parsePopup = null;
	View parseView = null;
	TextView parseText = null;
	private Button wrongQuesButton;
	private Button backButton;

	private Context context;

	private SoundPool soundPool;
	int soundId;

	private static float textScale = 2.8f;

	QuestionBank questionRepo = null;
	/**
	 * Set to the list size in onCreate and used as the upper bound for the next button.
	 */
	private int questionCount = 0;

	List questions = new ArrayList();
	/**
	 * Zero-based position in questions; the screen shows it plus one, so index 0 reads as question
	 * 1.
	 */
	private int currentIndex = 0;
	Question currentQuestion = null;
	private FeedbackAgent feedbackAgent;

	/**
	 * Needs an index from 0 to size - 1, which the callers keep. All four buttons are reset to
	 * plain backgrounds first so marks from the previous question don't linger, then the user's
	 * answer is marked and after it the correct one. Answers are the strings "1" to "4" for A to
	 * D; any other value leaves that set unmarked. If both name the same button, the
	 * correct-answer background wins because it is set last.
	 */
	private void showQuestion(int index) {
		WrongAnswer wa = (WrongAnswer) questions.get(index);
		currentQuestion = questionRepo.getQuestion(wa.getQuestionId());
		String curAnswer = wa.getUserAnswer();

		String rightAnswer = currentQuestion.getAnswer();
		// feedbackAgent is still null during the first call from onCreate, which creates it
		// afterwards, so the guard skips the contact update there.
		if (feedbackAgent != null)
			feedbackAgent.getUserInfo().getContact().put("questionId", wa.getQuestionId() + "");

		questionText.setText(currentQuestion.getQuestion());
		questionNumText.setText((index + 1) + "");
		answerAButton.setText(currentQuestion.getOptionA());
		answerBButton.setText(currentQuestion.getOptionB());
		answerCButton.setText(currentQuestion.getOptionC());
		answerDButton.setText(currentQuestion.getOptionD());
		
		answerAButton.setBackgroundResource(R.drawable.answer_a);
		answerBButton.setBackgroundResource(R.drawable.answer_b);
		answerCButton.setBackgroundResource(R.drawable.answer_c);
		answerDButton.setBackgroundResource(R.drawable.answer_d);
		
		if (curAnswer.equals("1")) {
			answerAButton.setBackgroundResource(R.drawable.answerx_a);
		} else if (curAnswer.equals("2")) {
			answerBButton.setBackgroundResource(R.drawable.answerx_b);
		} else if (curAnswer.equals("3")) {
			answerCButton.setBackgroundResource(R.drawable.answerx_c);
		} else if (curAnswer.equals("4")) {
			answerDButton.setBackgroundResource(R.drawable.answerx_d);
		}

		if (rightAnswer.equals("1")) {
			answerAButton.setBackgroundResource(R.drawable.answerbr_a);
		} else if (rightAnswer.equals("2")) {
			answerBButton.setBackgroundResource(R.drawable.answerbr_b);
		} else if (rightAnswer.equals("3")) {
			answerCButton.setBackgroundResource(R.drawable.answerbr_c);
		} else if (rightAnswer.equals("4")) {
			answerDButton.setBackgroundResource(R.drawable.answerbr_d);
		}
		
		// A parse flag of "1" means an explanation exists; otherwise the same button is labelled
		// for a feedback report, matching the branch in onClick.
		if(currentQuestion.getParseFlag().equals("1")){
			parseButton.setText(R.string.lookparse_text);
		}else{
			parseButton.setText(R.string.fankuiwrong_text);
		}
	}

	@Override
	public void onClick(View v) {
		// When app.isAnjian() is true, each tap plays the click sound once at one tenth volume on
		// both channels at normal rate.
		if(app.isAnjian()){
			soundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1);
		}
		
		// Paging stays within 0 to questionCount - 1; at either end a toast appears and
		// currentIndex stays put. With five entries, Next at index 4 shows the last-question
		// toast.
		if (v == preButton) {
			if (currentIndex > 0) {
				currentIndex--;
				showQuestion(currentIndex);
			} else {
				Toast.makeText(this, R.string.fristquestion_text,
						Toast.LENGTH_SHORT).show();
			}
		} else if (v == nextButton) {
			if (currentIndex < questionCount - 1) {
				currentIndex++;
				showQuestion(currentIndex);
			} else {
				Toast.makeText(this, R.string.lastquestion_text,
						Toast.LENGTH_SHORT).show();
			}
		}else if(v == parseButton){
			// The guard skips the tap when no question has been loaded into currentQuestion.
			if(currentQuestion != null){
				if(currentQuestion.getParseFlag().equals("1")){
					parseText.setText(currentQuestion.getParse());
					parsePopup.showAtLocation((View) findViewById(R.id.answer), Gravity.CENTER_VERTICAL, 0, 0);
				}else{
					feedbackAgent.startFeedbackActivity();
				}
			}
		}else if(v == wrongQuesButton){
			feedbackAgent.startFeedbackActivity();
		}else if(v == backButton){
			parsePopup.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.errorquestion_layout);

		context = this;
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
		soundId = soundPool.load(this, R.raw.button, 0);

		// showQuestion casts every entry to WrongAnswer and the first one is shown straight away,
		// so this list needs at least one WrongAnswer entry.
		questions = app.getQuestionList();
		questionRepo = new QuestionBank(this);
		questionCount = questions.size();

		questionText = (TextView) findViewById(R.id.question);
		questionNumText = (TextView) findViewById(R.id.questionNum);
		maxNumText = (TextView) findViewById(R.id.maxNum);
		maxNumText.setText(questionCount + "");
		answerAButton = (Button) findViewById(R.id.answeraButton);
		answerBButton = (Button) findViewById(R.id.answerbButton);
		answerCButton = (Button) findViewById(R.id.answercButton);
		answerDButton = (Button) findViewById(R.id.answerdButton);
		preButton = (Button) findViewById(R.id.preButton);
		preButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		parseButton = (Button)findViewById(R.id.parseButton);
		parseButton.setOnClickListener(this);

		stageText = (TextView) findViewById(R.id.stageText);
		diText = (TextView) findViewById(R.id.diText);
		fengeText = (TextView) findViewById(R.id.fengeText);
		tiText = (TextView) findViewById(R.id.tiText);
		
		//加载解析view
        LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
        parseView = inflater.inflate(R.layout.question_parseview, null);
        parseText = (TextView) parseView.findViewById(R.id.parseText);
        wrongQuesButton = (Button) parseView.findViewById(R.id.wrongQuesButton);
		wrongQuesButton.setOnClickListener(this);
		backButton = (Button) parseView.findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        
        parsePopup = new PopupWindow(parseView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        parsePopup.setAnimationStyle(R.style.AnimationPopIn);

		int questionH = 0;
		int answerH = 0;
		if (screenWidth < 480) {
			WIDTH_RATIO = (float) 1.0 - (float) 50 / (float) screenWidth;
		}

		// Answer buttons keep the answerb_a image's aspect ratio at panelWidth: a 400x100 image
		// gives ratio 4, so a 540 px panel gives 135 px tall buttons.
		Bitmap btmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.answerb_a);
		float btmpRatio = btmp.getWidth() * 1.0f / btmp.getHeight();
		answerH = (int) (panelWidth / btmpRatio);

		// One eighteenth of panelWidth converted to sp, so a 540 px panel starts from 30 px; every
		// label and button here shares this size.
		float textSize = DensityUtils.pxToSp(this, panelWidth / 18f);
		questionText.setTextSize(textSize);
		answerAButton.setTextSize(textSize);
		answerBButton.setTextSize(textSize);
		answerCButton.setTextSize(textSize);
		answerDButton.setTextSize(textSize);
		stageText.setTextSize(textSize);
		diText.setTextSize(textSize);
		fengeText.setTextSize(textSize);
		tiText.setTextSize(textSize);
		maxNumText.setTextSize(textSize);
		questionNumText.setTextSize(textSize);
		preButton.setTextSize(textSize);
		nextButton.setTextSize(textSize);
		parseButton.setTextSize(textSize);

		questionText.setWidth(panelWidth);
		// HEIGHT_RATIO is inherited. Width 540 with a ratio of 2 gives a height of 270.
		questionH = (int) (panelWidth / HEIGHT_RATIO);
		questionText.setHeight(questionH);

		answerAButton.setWidth(panelWidth);
		answerAButton.setHeight(answerH);
		answerBButton.setWidth(panelWidth);
		answerBButton.setHeight(answerH);
		answerCButton.setWidth(panelWidth);
		answerCButton.setHeight(answerH);
		answerDButton.setWidth(panelWidth);
		answerDButton.setHeight(answerH);

		showQuestion(currentIndex);
		
		// The feedback contact records the id of the question shown; showQuestion updates it on
		// paging.
		feedbackAgent = new FeedbackAgent(context);
		
			UserInfo userInfo = feedbackAgent.getUserInfo();
			// getUserInfo and getContact may return null, so fresh objects stand in before the
			// contact map is written back through setUserInfo.
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
			Map contact = userInfo.getContact();
			if (contact == null) {
				contact = new HashMap();
			}
			WrongAnswer wa = (WrongAnswer) questions.get(currentIndex);
			if (wa != null) {
				contact.put("questionId", wa.getQuestionId() + "");
			}
			userInfo.setContact(contact);
			feedbackAgent.setUserInfo(userInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open parse popup and consumes the key; only with the popup hidden
		// does it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK  
                && parsePopup.isShowing()) {
			parsePopup.dismiss();
               return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (songService != null && app.isBsEnabled()) {
			songService.playBgMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool created in onCreate, after the superclass teardown.
		soundPool.release();
	}
}
