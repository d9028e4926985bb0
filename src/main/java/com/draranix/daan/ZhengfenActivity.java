/*
 * Runs one timed quiz round: onCreate wires the views, loads two sounds, builds the result popup,
 * shuffles question numbers, shows the first question, sizes everything from the screen width and
 * starts a countdown thread. Each answer tap compares the button's code, "1" to "4", with the
 * current question's answer; a right one scores, a wrong one logs the miss and costs 3 seconds.
 * After every tap waitForNext locks input, and ZhengfenFinishThread later calls finishGame.
 * showResult ends the round once, turns right answers into gold and shows the popup.
 * remainingSeconds, answerEnabled and paused are package-visible, next to helper classes that all
 * receive this activity.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draranix.daan.data.QuestionBank;
import com.draranix.daan.model.AnswerLog;
import com.draranix.daan.model.Question;
import com.draranix.daan.model.WrongAnswer;
import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class ZhengfenActivity extends ParentActivity implements View.OnClickListener{
	SharedPreferences prefs = null;
	
	TextView timerText;
	private TextView maxNumText;
	private TextView numberText;
	private TextView subjectText;
	ImageView statusImage;
	private TextView questionText = null;
	private Button answerAButton;
	private Button answerBButton;
	private Button answerCButton;
	private Button answerDButton;
	private Button errorButton = null;
	private Button restartButton = null;
	private Button menuButton = null;
	private Button shareButton = null;
	Button helpButton = null;
	private ImageView flagImage = null;
	private Button screenshotButton;
	private ImageView heroImage;
	TextView helpNumText = null;
	private TextView xFlagText = null;
	private TextView pointsText;
	private TextView levelText;
	private TextView titleText;
	private TextView rightCountText;
	private TextView rewardText;
	private TextView scoreText;
	private TextView rightLabel;
	private TextView rewardLabel;
	private TextView scoreLabel;
	private TextView removeAdText;
	private ProgressBar timerProgress=null;
	private RelativeLayout questionLayout;
	/**
	 * Static, so one generator is shared by every instance; only shuffleQuestions draws from it.
	 */
	private static Random random=new Random();
	private SoundPool soundPool;
	int rightSoundId;
	int wrongSoundId;
	
	QuestionBank questionBank = null;
	/**
	 * Question numbers 1 to 3166 in shuffled order; questionIndex points at the next one to show.
	 */
	private int[] questionOrder;
	private Question currentQuestion=new Question();;
	
	
	/**
	 * Right answers in this round; showResult turns it into the reward and a score of two points
	 * each.
	 */
	private int correctCount = 0;
	int helpCount = 0;
	
	
	/**
	 * Read from the "fdj" preference in onCreate; when true, a wrong answer also presses the
	 * correct button.
	 */
	private boolean showHint = false;
	PopupWindow resultPopup = null;
	View resultView = null;
	
	/**
	 * Seconds left in the round, starting at 90; each wrong answer takes 3, and at zero or below
	 * onClick ignores taps.
	 */
	int remainingSeconds=90;
	
	
	private IntentFilter closeFilter;
	public BroadcastReceiver closeReceiver;
	/**
	 * Set by the first showResult call, so later calls return at once and the reward is paid only
	 * once.
	 */
	private boolean ended = false;
	Handler handler = new ZhengfenHandler(this); 
	
	AnswerLog answerLog=null;
	private int questionIndex=0;
	
	Animation answerAnimA;
	Animation answerAnimB;
	Animation answerAnimC;
	Animation answerAnimD;
	
	boolean paused=false;
	/**
	 * Cleared while waiting between questions and after the round ends; finishGame and onResume
	 * set it back.
	 */
	boolean answerEnabled=true;
	
	/**
	 * Fills 1..3166, then swaps each position with a random one anywhere in the array; since only
	 * swaps are made, every number is still present exactly once.
	 */
	private void shuffleQuestions(){
		questionOrder=new int[3166];
		for (int i=0;i<questionOrder.length;i++){
			questionOrder[i]=i+1;
		}
		for (int i=0;i<questionOrder.length;i++){
			int swapIndex=random.nextInt(questionOrder.length);
			int swapValue=questionOrder[i];
			questionOrder[i]=questionOrder[swapIndex];
			questionOrder[swapIndex]=swapValue;
		}
	}
	/**
	 * Logs the missed question and the chosen code ("1" to "4") in the app-wide list that onCreate
	 * clears, so it holds only this round's misses.
	 */
	private void recordWrongAnswer(String userAnswer){
		WrongAnswer wrongAnswer=new WrongAnswer();
		wrongAnswer.setQuestionId(currentQuestion.getId());
		wrongAnswer.setUserAnswer(userAnswer);
		app.getQuestionList().add(wrongAnswer);
	}
	
	
	/**
	 * Blocks all four answers and the help button; nextQuestion is what enables them again.
	 */
	private void disableAnswers(){
		answerAButton.setEnabled(false);
		answerBButton.setEnabled(false);
		answerCButton.setEnabled(false);
		answerDButton.setEnabled(false);
		helpButton.setEnabled(false);
	}
	/**
	 * answerEnabled is cleared before the thread starts, so input stays blocked until
	 * finishGame turns it back on for the next question.
	 */
	private void waitForNext(){
		disableAnswers();
		answerEnabled=false;
		new ZhengfenFinishThread  ( this ).start();
	}
	/**
	 * Runs on ZhengfenFinishThread once the wait is over: answering comes back on for the next
	 * question, unless a wrong answer already ended the round and showed its result.
	 */
	final void finishGame(){
		if(!resultPopup.isShowing())
			answerEnabled=true;
	}
	/**
	 * Codes "1" to "4" map to buttons A to D; setPressed only changes the look and fires no click,
	 * so the correct answer is shown without being scored.
	 */
	private void highlightCorrect(){
		if (currentQuestion.getAnswer().equals("1"))
			answerAButton.setPressed(true);;
		if (currentQuestion.getAnswer().equals("2"))
			answerBButton.setPressed(true);
		if (currentQuestion.getAnswer().equals("3"))
			answerCButton.setPressed(true);
		if (currentQuestion.getAnswer().equals("4"))
			answerDButton.setPressed(true);
	}
	
	/**
	 * The sound plays once at 0.1 volume on both channels, and only when app.isAnjian() is true,
	 * but the app's right count is raised either way.
	 */
	private void playRightSound(){
		if (app.isAnjian())
			soundPool.play(rightSoundId, 0.1f, 0.1f, 0, 0, 1.0f);
		app.incrementQuestionRightNum();
	}
	private void playWrongSound(){
		if (app.isAnjian()) 
			soundPool.play(wrongSoundId, 0.1f, 0.1f, 0, 0, 1.0f);
		app.incrementQuestionErrorNum();
	}
	
	
 
	public final void nextQuestion() {
		// Set before the next question loads, so it shows the app's running index, which each
		// right answer raises by 2.
		numberText.setText(String.valueOf(app.getQuestionIndex()));
		
		// Example: with questionIndex 0, the question numbered questionOrder[0] loads and
		// maxNumText then shows 1, a one-based count of questions shown.
		currentQuestion = questionBank.getQuestion( questionOrder[questionIndex] );
		questionIndex++;	
		maxNumText.setText("" + (questionIndex));
		statusImage.setVisibility(View.GONE);
		subjectText.setText(com.draranix.daan.util.DensityUtils.combineText(currentQuestion.getSubject(),currentQuestion.getSubjectDetail()));
			
		// Resetting backgrounds, enabled and pressed states undoes the right/wrong images,
		// disableAnswers and highlightCorrect from the previous question.
		answerAButton.setBackgroundResource(R.drawable.bg_btna);
		answerBButton.setBackgroundResource(R.drawable.bg_btnb);
		answerCButton.setBackgroundResource(R.drawable.bg_btnc);
		answerDButton.setBackgroundResource(R.drawable.bg_btnd);
		answerAButton.setEnabled(true);
		answerAButton.setPressed(false);
		answerBButton.setEnabled(true);
		answerBButton.setPressed(false);
		answerCButton.setEnabled(true);
		answerCButton.setPressed(false);
		answerDButton.setEnabled(true);
		answerDButton.setPressed(false);
		helpButton.setEnabled(true);
		questionText.setText(currentQuestion.getQuestion());
		answerAButton.setText(currentQuestion.getOptionA());
		answerBButton.setText( currentQuestion.getOptionB());
		answerCButton.setText(currentQuestion.getOptionC());
		answerDButton.setText(currentQuestion.getOptionD());
		
		answerAButton.startAnimation(answerAnimA);
		answerBButton.startAnimation(answerAnimB);
		answerCButton.startAnimation(answerAnimC);
		answerDButton.startAnimation(answerAnimD);
	}

	
	/**
	 * 答对8道及以上才有奖励：(答对数-8)/2+1，再按等级加成，上限25
	 */
	public final void showResult() {
		if(ended)
			return;
		ended=true;
		// Input is locked before the popup shows, so no tap can change correctCount after it is
		// reported.
		answerEnabled=false;
		disableAnswers();
		rightCountText.setText(String.valueOf(correctCount));
		int reward=0;
		if (correctCount >=8){
			// Integer division: 13 right gives (13-8)/2+1 = 3, and 8 or 9 right give 1; fewer than
			// 8 give 0.
			reward=(correctCount-8)/2+1;
		}
		// The level bonus multiplies by 1 + level/2 in integer steps: level 5 with a base of 3
		// gives 3 + 2*3 = 9, and a base of 0 stays 0.
		reward=reward+(app.getScoreLevel()/2)*reward;
		if (reward>25)
			reward=25;//上限25
		rewardText.setText(String.valueOf(reward));
		app.setGold(reward+app.getGold());
		// The score shown is two points per right answer, e.g. 13 right shows 26.
		scoreText.setText(String.valueOf(correctCount * 2));
		// Keeps the best right count of any round, which the start screen shows as the best
		// result.
		if (correctCount > app.getZhengFenMaxRight())
			app.setZhengFenMaxRight(correctCount);
			// Not part of the record check: this and the ad call run on every result, with the
			// popup centred vertically over the answer view.
			resultPopup.showAtLocation((View) this.findViewById(R.id.answer), Gravity.CENTER_VERTICAL, 0, 0);
				
			showPopAd2(this);
	}
	/**
	 * performClick goes through onClick like a real tap, so the answer is scored, sounds play and
	 * the wait before the next question starts.
	 */
	public final void clickCorrectAnswer() {
		if (currentQuestion.getAnswer().equals("1"))
			answerAButton.performClick();
		if (currentQuestion.getAnswer().equals("2"))
			answerBButton.performClick();
		if (currentQuestion.getAnswer().equals("3"))
			answerCButton.performClick();
		if (currentQuestion.getAnswer().equals("4"))
			answerDButton.performClick();
		
	}
	
	/**
	 * Not cancelable, so the dialog closes only through the buy or cancel button listeners.
	 */
	protected final void showBuyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cuotiben_msg);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("购买", new ZhengfenShopDialogListener(this));
        builder.setNegativeButton("取消", new ZhengfenDismissListener(this));
        builder.create().show();
		
	}
	/**
	 * All four branches match except the button and its code: a right answer adds 2 to the app
	 * index and counts; a wrong one logs the miss, may highlight, and costs 3 seconds; every tap
	 * ends in waitForNext.
	 */
	@Override
	public void onClick(View view) {
		if(remainingSeconds<=0)//时间到时不让作答
			return;
		if (view == answerAButton) {
			if (currentQuestion.getAnswer().equals("1")) {
				answerAButton.setBackgroundResource(R.drawable.answerbr_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex()+2);
				correctCount++;
			}
			else {
				answerAButton.setBackgroundResource(R.drawable.answerx_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				recordWrongAnswer("1");
				if((showHint))
				 highlightCorrect();
				// Example: with 2 seconds left, a wrong tap leaves -1, so the result shows now;
				// waitForNext still runs, but finishGame sees the popup and keeps input off.
				remainingSeconds=remainingSeconds-3;
				if(remainingSeconds<=0)
					 showResult();
			}
			waitForNext();
		} else if (view == answerBButton) {
			if (currentQuestion.getAnswer().equals("2")) {
				answerBButton.setBackgroundResource(R.drawable.answerbr_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex()+2);
				correctCount++;
			}
			else {
				// Here the 3 seconds are taken before the feedback, unlike branch A, but the check
				// below still sees the reduced value.
				remainingSeconds=remainingSeconds-3;
				answerBButton.setBackgroundResource(R.drawable.answerx_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				recordWrongAnswer("2");
				if((showHint))
				 highlightCorrect();
				if(remainingSeconds<=0)
					 showResult();
			}
			waitForNext();
		} else if (view == answerCButton) {
			if (currentQuestion.getAnswer().equals("3")) {
				answerCButton.setBackgroundResource(R.drawable.answerbr_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex()+2);
				correctCount++;				
			}
			else {
				remainingSeconds=remainingSeconds-3;
				answerCButton.setBackgroundResource(R.drawable.answerx_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				recordWrongAnswer("3");
				if((showHint))
				 highlightCorrect();	
				if(remainingSeconds<=0)
					 showResult();
			}
			waitForNext();
		} else if (view == answerDButton) {
			if (currentQuestion.getAnswer().equals("4")) {
				answerDButton.setBackgroundResource(R.drawable.answerbr_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex()+2);
				correctCount++;
			}
			else {
				remainingSeconds=remainingSeconds-3;
				answerDButton.setBackgroundResource(R.drawable.answerx_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				recordWrongAnswer("4");
				if((showHint))
				 highlightCorrect();
				if(remainingSeconds<=0)
					 showResult();
			}
			waitForNext();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengfen);

		// The receiver registered here for the "CLOSE" action is the one onDestroy unregisters.
		closeFilter = new IntentFilter();
    	closeFilter.addAction("CLOSE");
    	closeReceiver = new ZhengfenFinishReceiver(this);
    	registerReceiver(closeReceiver, closeFilter);
		
		
		prefs = this.getSharedPreferences("EduScore", Context.MODE_PRIVATE);
		    	
    	questionBank= new QuestionBank(this);
    	answerLog=new AnswerLog();
    	/**
    	 * 声音设定
    	 */
    	soundPool = new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
    	rightSoundId=soundPool.load(this, R.raw.right, 1);
    	wrongSoundId=soundPool.load(this,R.raw.wrong2, 1);
    	
    	

    	// Clearing the miss list and the app index here makes each round start from zero.
    	app.getQuestionList().clear();  
    	app.setQuestionIndex(0);
		showHint = prefs.getBoolean("fdj", false);
		
		
		questionLayout=(RelativeLayout)findViewById(R.id.qustionSV);
		subjectText=(TextView)findViewById(R.id.subjectText);
	
    /**
     * 准备结果简图
     */
    LayoutInflater mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	// The result popup's view is inflated once here; showResult only fills its texts and shows it.
	resultView = mInflater.inflate(R.layout.wenda_okdialogview, null);
	restartButton = (Button) resultView.findViewById(R.id.restartButton);//重试
	rightCountText = (TextView) resultView.findViewById(R.id.rightText);
	rewardText = (TextView) resultView.findViewById(R.id.jiangli);
	scoreText = (TextView) resultView.findViewById(R.id.score);
	rightLabel = (TextView) resultView.findViewById(R.id.rightLabel);
	rewardLabel = (TextView) resultView.findViewById(R.id.jiangliLabel);
	scoreLabel = (TextView) resultView.findViewById(R.id.scoreLabel);
	removeAdText=(TextView) resultView.findViewById(R.id.removeAdTips);
	removeAdText.setText("<永久去广告>");
	// The remove-ads text is hidden when app.isAdEligible() is false, but its click listener is
	// still set.
	if (!app.isAdEligible())
		removeAdText.setVisibility(View.GONE);
	removeAdText.setOnClickListener(new ZhengfenUtilClickListener(this));
	restartButton.setOnClickListener(new ZhengfenBackToStartListener(this));
	errorButton = (Button) resultView.findViewById(R.id.errorButton);//错题本
	
	errorButton.setOnClickListener(new ZhengfenErrorListener(this));
	menuButton= (Button) resultView.findViewById(R.id.menuButton);//返回首页;
	menuButton.setOnClickListener(new ZhengfenHomeListener(this));
	shareButton=(Button) resultView.findViewById(R.id.shareButton);	
	screenshotButton=(Button) findViewById(R.id.ScreenshotBtn);
		
	resultPopup = new PopupWindow(resultView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);	
	resultPopup.setAnimationStyle(R.style.AnimationPopIn);//设定动画
		
	/**
	 * 结果简图设定结束
	 */
	
    helpNumText=(TextView)findViewById(R.id.helpNum);
    helpButton = (Button)findViewById(R.id.helpBtn);
    helpButton.setOnClickListener(new ZhengfenHintListener(this));

    timerProgress = (ProgressBar)findViewById(R.id.answerTimer);
    timerText=(TextView)findViewById(R.id.timerText);
    maxNumText = (TextView)findViewById(R.id.maxNum);
    numberText=(TextView)findViewById(R.id.numberText);
	xFlagText=(TextView)findViewById(R.id.xFlag);
	pointsText=(TextView) findViewById(R.id.fenText);
	levelText=(TextView)findViewById(R.id.diText);
	titleText=(TextView)findViewById(R.id.tiText);
	heroImage=(ImageView)findViewById(R.id.hero);
	statusImage=(ImageView)findViewById(R.id.showStatus);

	
	answerAnimA=AnimationUtils.loadAnimation(this, R.anim.menu_in_a);
	answerAnimB=AnimationUtils.loadAnimation(this, R.anim.menu_in_b);
	answerAnimC=AnimationUtils.loadAnimation(this, R.anim.menu_in_c);
	answerAnimD=AnimationUtils.loadAnimation(this, R.anim.menu_in_d);

    questionText = (TextView)findViewById(R.id.question);
	answerAButton = (Button)findViewById(R.id.answeraButton);
	answerBButton = (Button)findViewById(R.id.answerbButton);
	answerCButton = (Button)findViewById(R.id.answercButton);
	answerDButton = (Button)findViewById(R.id.answerdButton);

	answerAButton.setOnClickListener(this);
	answerBButton.setOnClickListener(this);
	answerCButton.setOnClickListener(this);
	answerDButton.setOnClickListener(this);
	answerAButton.setAnimation(answerAnimA);
	answerBButton.setAnimation(answerAnimB);
	answerCButton.setAnimation(answerAnimC);
	answerDButton.setAnimation(answerAnimD);
	
		// Order matters: nextQuestion reads questionOrder and all the answer views, so both must
		// exist before it runs.
		shuffleQuestions();
		nextQuestion();
		showMiniAd2();


		// Screens narrower than 480 px use 91% of the width; below 320 px, HEIGHT_RATIO also
		// becomes 2.2.
		if (screenWidth < 480) 
		{
			WIDTH_RATIO = 0.91f;
			if (screenWidth < 320) {
				HEIGHT_RATIO = 2.2f;
			}
		}

		Bitmap imgA = BitmapFactory.decodeResource(getResources(), R.drawable.answerb_a);
		// Answer buttons keep the aspect of the answerb_a image. Example: a 4:1 image with
		// panelWidth 436 gives a height of 109.
		float answerRatio = imgA.getWidth() * 1.f / imgA.getHeight();
		// Example: a 400 px wide screen uses WIDTH_RATIO 0.91, giving a panelWidth of 364.
		panelWidth = (int)(screenWidth * WIDTH_RATIO);
		int contentHeight = (int)(panelWidth / answerRatio);
		// Example: panelWidth 540 gives 30 px text before conversion to sp.
		float answerSize = DensityUtils.pxToSp(this, panelWidth / 18.0f);
		// Question text is panelWidth divided by app.getFontSize(), so a larger setting gives
		// smaller text.
		float questionSize = DensityUtils.pxToSp(this, panelWidth / app.getFontSize());
		questionText.setTextSize(questionSize);
		answerAButton.setTextSize(answerSize);
		answerBButton.setTextSize(answerSize);
		answerCButton.setTextSize(answerSize);
		answerDButton.setTextSize(answerSize);
		
		questionLayout.setLayoutParams(layoutParams);

		answerAButton.setWidth(panelWidth);
		answerAButton.setHeight(contentHeight);

		answerBButton.setWidth(panelWidth);
		answerBButton.setHeight(contentHeight);

		answerCButton.setWidth(panelWidth);
		answerCButton.setHeight(contentHeight);
		
		answerDButton.setWidth(panelWidth);
		answerDButton.setHeight(contentHeight);
		
		// The help button is one fifth of the screen width, with height from AD_WIDTH_RATIO and text
		// at 80% of that height.
		int imgWidth = (int)(screenWidth / 5.f);
		int imgHeight = (int)(imgWidth / AD_WIDTH_RATIO);
		float helpTextSize = DensityUtils.pxToSp(this,imgHeight * 0.8f);
		helpButton.setWidth(imgWidth);
		helpButton.setHeight(imgHeight);
		
		helpNumText.setTextSize(helpTextSize);
		xFlagText.setTextSize(helpTextSize);
		pointsText.setTextSize(answerSize);
		levelText.setTextSize(answerSize);
		titleText.setTextSize(answerSize);
		subjectText.setTextSize(answerSize * 1.5f);
		numberText.setTextSize(answerSize);
		maxNumText.setTextSize(answerSize);

			int popupWidth=(int)(screenWidth * WIDTH_RATIO);
			
			// Popup text is popupWidth/12 px, and popup buttons use 5 sp less.
			int fontSize = DensityUtils.pxToSp(this, popupWidth/ 12.f);
			
			restartButton.setTextSize(fontSize-5);
			menuButton.setTextSize(fontSize-5);
			errorButton.setTextSize(fontSize-5);
			rightCountText.setTextSize(fontSize);
			rewardText.setTextSize(fontSize);
			scoreText.setTextSize(fontSize);
			rightLabel.setTextSize(fontSize);
			rewardLabel.setTextSize(fontSize);
			scoreLabel.setTextSize(fontSize);


			// Example: popupWidth 600 gives 360 x 90 popup buttons.
			int w = (int)(popupWidth*0.6f );
			int h = (int)(w /4.0f);
			
			restartButton.setWidth(w);
			restartButton.setHeight(h);
			
			menuButton.setWidth(w);
			menuButton.setHeight(h);
			
			errorButton.setWidth(w);
			errorButton.setHeight(h);
			
			// Shows the starting value, "计时:90", before the countdown thread starts.
			timerText.setText("计时:"+remainingSeconds);
			
			 new ZhengfenCountdownThread(this).start();
			 initPopAd2(this); 
	}

	
	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate; the popup is dismissed before the activity goes
		// so its window is not left attached, and the sound pool is freed.
		unregisterReceiver(closeReceiver);
		if(resultPopup!=null&&resultPopup.isShowing())
			resultPopup.dismiss();
		soundPool.release();
	
		super.onDestroy();

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not leave the round: it opens PauseActivity with pause set to 3 and returns
		// true, so the default back handling never runs.
		if (keyCode ==KeyEvent.KEYCODE_BACK) 
		{
			Intent pauseIntent = new Intent(ZhengfenActivity.this, PauseActivity.class).putExtra("pause", 3);
			startActivity(pauseIntent);//switch to PauseActivity
		    return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		 paused = true;
		 MobclickAgent.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// Returning to the screen re-enables answering, restarts question music when the service
		// is set and app.isBsEnabled() is true, and reloads the help count.
		answerEnabled=true;
		
	    paused = false;
        if (songService != null && app.isBsEnabled()) 
        {
    		songService.playQuestionMusic();
        }
        
		helpCount = app.getTzdaCount();
		helpNumText.setText("x"+helpCount);
	}


	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
	    // When songService is not yet set at onResume, music can only start here once the binder
	    // arrives; the same isBsEnabled() check applies.
	    songService = ((SongBinder)binder).getService();
	    serviceBound = true;
		if (app.isBsEnabled())
			songService.playQuestionMusic();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
