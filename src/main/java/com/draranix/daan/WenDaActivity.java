/*
 * Runs a timed four-option quiz round. onCreate shuffles question numbers, sizes the views to the
 * screen and calls loadNextQuestion, which fills the question from QuestionBank and starts a
 * WenDaCountdownThread. onClick checks the tapped button against the answer string "1" to "4" and
 * updates correctCount, lives and the life lights. It records wrong picks in the app's question
 * list, then either hands off to a WenDaFinishThread through scheduleNext or, once lives reach
 * zero, calls showResult. showResult pays out gold, keeps the best count and shows the result
 * popup.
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

public class WenDaActivity extends ParentActivity implements View.OnClickListener {
	private RelativeLayout questionContainer;
	/**
	 * Starts at 21; onCreate resets it to 21 and adds app.getJsqTipAmount() when app.isJsq() is
	 * on.
	 */
	int baseScore = 21;

	// 问题文本
	private TextView questionText;
	// 学科文本
	private TextView subjectText;

	// 答案A
	private Button buttonA;
	// 答案B
	private Button buttonB;
	// 答案C
	private Button buttonC;
	// 答案D
	private Button buttonD;

	// result popup window
	PopupWindow resultPopup;

	// resultView
	View resultView;

	// 再来一局按钮
	private Button restartButton;
	// 主页按钮
	private Button menuButton;
	private Button errorButton;
	private Button shareButton;
	private Button screenshotButton;

	// 提示按钮
	Button helpButton;
	TextView helpNumText;
	/**
	 * Refreshed from app.getTzdaCount() on every onResume and shown as "x" plus the count.
	 */
	int helpCount;

	private TextView removeAdText;

	// 答对的题目个数
	private TextView rightText;
	// 得分
	private TextView scoreText;
	// 获得的金币数
	private TextView rewardText;
	// 答对的题目个数标签
	private TextView rightLabel;
	// 得分标签
	private TextView scoreLabel;
	// 获得的金币数标签
	private TextView rewardLabel;

	private TextView tiText;
	private TextView diText;
	private TextView xFlagText;

	// 生命指示
	private ImageView lightOne;
	private ImageView lightTwo;
	private ImageView lightThree;
	private ImageView lightFour;
	private ImageView lightFive;

	/**
	 * Opened in onCreate on the private "EduScore" preference file.
	 */
	SharedPreferences prefs = null;

	// 当前问题
	private Question currentQuestion = new Question();

	// 退出按钮
	private Button backButton = null;

	// 动画
	Animation animA;
	Animation animB;
	Animation animC;
	Animation animD;

	// 状态图标
	ImageView statusImage;

	// hero image
	ImageView heroImage;

	// 生命数量
	int lives = 5;

	// 答题计时器
	ProgressBar answerTimer = null;

	/**
	 * Set true when a question loads and in onResume, and false in scheduleNext and showResult.
	 */
	boolean answerEnabled = true;

	// 计时显示
	TextView timerText;

	// 题库连接实例
	QuestionBank questionBank = null;

	/**
	 * Static, so every instance shares one generator; within this class only shuffleQuestions
	 * draws from it.
	 */
	private static Random random = new Random();

	/**
	 * setCancelable(false) stops the back key or an outside tap from closing the dialog, so it
	 * closes only through the buy or cancel button.
	 */
	protected final void showBuyDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(R.string.cuotiben_msg);
		dialog.setTitle("提示");

		dialog.setCancelable(false);
		dialog.setPositiveButton("购买", new WenDaShopDialogListener(this));
		dialog.setNegativeButton("取消", new WenDaDismissListener(this));

		dialog.create().show();
	}

	// 暂停标志
	boolean paused = false;

	// 问题总数
	private static int questionCount = 0;
	// 题目的顺序
	private int[] order = null;
	// 当前问题的序号
	private int index = 0;

	// 背影音乐和音效
	private SoundPool soundPool;
	int rightSoundId;
	int wrongSoundId;
	private Context activityContext;

	private static float aspectRatio = 2.8f;
	/**
	 * Copied from app.isKdb() in onCreate; with reviveChance it lets a wrong answer be forgiven.
	 */
	private boolean reviveEnabled = false;
	private float reviveChance = 0.2f;
	private boolean showHint = false;
	/**
	 * Cleared after the first forgiven answer, so at most one wrong answer per activity is
	 * forgiven.
	 */
	private boolean reviveAvailable = true;

	ImageView reviveImage = null;

	// 统计分析
	private int correctCount = 0;

	private TextView maxNumText = null;

	AnswerLog progressStore = null;

	private int bonusCount = 0;

	Handler handler = new WenDaHandler(this);

	private boolean stopFlag = false;

	/**
	 * Runs on WenDaFinishThread once the wait is over; loadNextQuestion turns answering back on.
	 */
	final void finishGame() {
		stopFlag = true;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The service is expected to return a SongBinder; any other binder makes this cast throw.
		// Question music starts as soon as the connection is made, when isBsEnabled allows it.
		SongBinder binder = (SongBinder) service;
		songService = binder.getService();
		serviceBound = true;
		if (app.isBsEnabled())
			songService.playQuestionMusic();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wenda);

		activityContext = this;

		// Listens for the "CLOSE" broadcast. onDestroy unregisters this same receiver, so the two
		// calls must stay paired.
		closeFilter = new IntentFilter();
		closeFilter.addAction("CLOSE");
		closeReceiver = new WenDaFinishReceiver(this);
		registerReceiver(closeReceiver, closeFilter);

		prefs = this.getSharedPreferences("EduScore", Context.MODE_PRIVATE);

		// 初始化变量
		questionBank = new QuestionBank(this);
		progressStore = new AnswerLog();

		// Allows up to 10 streams on the system stream. load returns ids at once while the sounds
		// decode in the background.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		rightSoundId = soundPool.load(this, R.raw.right, 1);
		wrongSoundId = soundPool.load(this, R.raw.wrong2, 1);
		// Empties the shared wrong-answer list so it holds only this round's mistakes from
		// saveMistake.
		app.getQuestionList().clear();
		reviveEnabled = app.isKdb();
		reviveChance = app.getKdbRatio();
		showHint = app.isFdj();

		if (app.isJsq()) {
			baseScore = 21;
			baseScore += app.getJsqTipAmount();
		}

		// 布局组件实例变量赋值
		questionContainer = (RelativeLayout) this.findViewById(R.id.qustionSV);
		subjectText = (TextView) this.findViewById(R.id.subjectText);
		LayoutInflater layoutInflater = (LayoutInflater) super
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent because it becomes the content of the result PopupWindow, which
		// wraps its size.
		resultView = layoutInflater.inflate(R.layout.wenda_okdialogview, null);
		restartButton = (Button) resultView.findViewById(R.id.restartButton);
		errorButton = (Button) resultView.findViewById(R.id.errorButton);
		rightText = (TextView) resultView.findViewById(R.id.rightText);
		rewardText = (TextView) resultView.findViewById(R.id.jiangli);
		scoreText = (TextView) resultView.findViewById(R.id.score);
		rightLabel = (TextView) resultView.findViewById(R.id.rightLabel);
		rewardLabel = (TextView) resultView.findViewById(R.id.jiangliLabel);
		scoreLabel = (TextView) resultView.findViewById(R.id.scoreLabel);
		removeAdText = ((TextView) resultView.findViewById(R.id.removeAdTips));
		removeAdText.setText("<永久去广告>");
		if (!app.isAdEligible()) {
			removeAdText.setVisibility(View.GONE);
		}
		removeAdText.setOnClickListener(new WenDaUtilClickListener(this));

		restartButton.setOnClickListener(new WenDaBackToStartListener(this));
		menuButton = (Button) resultView.findViewById(R.id.menuButton);
		menuButton.setOnClickListener(new WenDaHomeListener(this));
		errorButton.setOnClickListener(new WenDaErrorListener(this));
		shareButton = (Button) resultView.findViewById(R.id.shareButton);
		screenshotButton = (Button) this.findViewById(R.id.ScreenshotBtn);

		resultPopup = new PopupWindow(resultView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		resultPopup.setAnimationStyle(R.style.AnimationPopIn);

		// 提示布局
		helpNumText = (TextView) this.findViewById(R.id.helpNum);
		xFlagText = (TextView) this.findViewById(R.id.xFlag);
		diText = (TextView) this.findViewById(R.id.diText);
		tiText = (TextView) this.findViewById(R.id.tiText);

		// 提示按钮
		helpButton = (Button) this.findViewById(R.id.helpBtn);
		helpButton.setOnClickListener(new WenDaHintListener(this));

		// 生命指示
		lightOne = (ImageView) this.findViewById(R.id.light1);
		lightTwo = (ImageView) this.findViewById(R.id.light2);
		lightThree = (ImageView) this.findViewById(R.id.light3);
		lightFour = (ImageView) this.findViewById(R.id.light4);
		lightFive = (ImageView) this.findViewById(R.id.light5);
		answerTimer = (ProgressBar) this.findViewById(R.id.answerTimer);
		timerText = (TextView) this.findViewById(R.id.timerText);
		maxNumText = (TextView) this.findViewById(R.id.maxNum);
		heroImage = (ImageView) this.findViewById(R.id.hero);
		backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new WenDaPauseListener(this));
		statusImage = (ImageView) this.findViewById(R.id.showStatus);
		reviveImage = (ImageView) this.findViewById(R.id.kdb);

		animA = AnimationUtils.loadAnimation(this, R.anim.menu_in_a);
		animB = AnimationUtils.loadAnimation(this, R.anim.menu_in_b);
		animC = AnimationUtils.loadAnimation(this, R.anim.menu_in_c);
		animD = AnimationUtils.loadAnimation(this, R.anim.menu_in_d);

		questionText = (TextView) this.findViewById(R.id.question);
		buttonA = (Button) this.findViewById(R.id.answeraButton);
		buttonB = (Button) this.findViewById(R.id.answerbButton);
		buttonC = (Button) this.findViewById(R.id.answercButton);
		buttonD = (Button) this.findViewById(R.id.answerdButton);

		buttonA.setOnClickListener(this);
		buttonB.setOnClickListener(this);
		buttonC.setOnClickListener(this);
		buttonD.setOnClickListener(this);
		buttonA.setAnimation(animA);
		buttonB.setAnimation(animB);
		buttonC.setAnimation(animC);
		buttonD.setAnimation(animD);

		// order must be filled before loadNextQuestion reads order[index].
		shuffleQuestions();
		loadNextQuestion();

		showMiniAd2();

		// 设置组件尺寸
		int w = screenWidth;

		// Screens narrower than 480 px use 0.91 of the width. Screens narrower than 320 px also
		// get HEIGHT_RATIO 2.2.
		if (w < 480) {
			WIDTH_RATIO = 0.91f;
			if (w < 320) {
				HEIGHT_RATIO = 2.2f;
			}
		}

		Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.answerb_a);
		// The answer buttons keep this bitmap's shape. For example, a 400x100 bitmap gives a ratio
		// of 4.0, so a panelWidth of 600 gives buttons 150 high.
		float buttonAspectRatio = bm.getWidth() * 1.0f / bm.getHeight();

		// Uses WIDTH_RATIO after the narrow-screen change above, so a 400 px screen gives
		// (int)(400 * 0.91) = 364.
		panelWidth = (int) (screenWidth * WIDTH_RATIO);

		int buttonHeight = (int) (panelWidth / buttonAspectRatio);

		questionText.setTextSize(textSize);
		buttonA.setTextSize(buttonSize);
		buttonB.setTextSize(buttonSize);
		buttonC.setTextSize(buttonSize);
		buttonD.setTextSize(buttonSize);

		// The help button is a fifth of the screen width and keeps aspectRatio 2.8; for example,
		// 480 px gives 96 wide and (int)(96 / 2.8) = 34 high.
		int helpButtonWidth = (int) (w / 5.0f);
		int helpButtonHeight = (int) (helpButtonWidth / aspectRatio);

		// The help count and its "x" label use 80% of the button height, converted from px to sp.
		int helpTextSize = DensityUtils.pxToSp(this, helpButtonHeight * 0.8f);
		helpButton.setWidth(helpButtonWidth);
		helpButton.setHeight(helpButtonHeight);

		helpNumText.setTextSize(helpTextSize);
		xFlagText.setTextSize(helpTextSize);

		diText.setTextSize(buttonSize);
		tiText.setTextSize(buttonSize);

		subjectText.setTextSize(buttonSize * 1.5f);

		maxNumText.setTextSize(buttonSize);

		questionContainer.setLayoutParams(layoutParams);

		buttonA.setWidth(panelWidth);
		buttonA.setHeight(buttonHeight);
		buttonB.setWidth(panelWidth);
		buttonB.setHeight(buttonHeight);
		buttonC.setWidth(panelWidth);
		buttonC.setHeight(buttonHeight);
		buttonD.setWidth(panelWidth);
		buttonD.setHeight(buttonHeight);
		int btnwidth = (int) (panelWidth / 10.0f);
		backButton.setWidth(btnwidth);
		backButton.setHeight(btnwidth);

		// Each life light is at least panelWidth/16 square. For example, panelWidth 640 gives
		// 40.
		int lightWidth = (int) (panelWidth / 16.0f);
		lightOne.setMinimumWidth(lightWidth);
		lightOne.setMinimumHeight(lightWidth);
		lightTwo.setMinimumWidth(lightWidth);
		lightTwo.setMinimumHeight(lightWidth);
		lightThree.setMinimumWidth(lightWidth);
		lightThree.setMinimumHeight(lightWidth);
		lightFour.setMinimumWidth(lightWidth);
		lightFour.setMinimumHeight(lightWidth);
		lightFive.setMinimumWidth(lightWidth);
		lightFive.setMinimumHeight(lightWidth);

		// The revive image is at least half of panelWidth wide and panelWidth/3.13 high; 640 gives
		// 320 by 204.
		int kdbWidth = panelWidth / 2;
		int kdbHeight = (int) (panelWidth / 3.13f);
		reviveImage.setMinimumWidth(kdbWidth);
		reviveImage.setMinimumHeight(kdbHeight);

		// Recomputes the same value as panelWidth. The local textSize declared next hides the
		// textSize field used for the question text, so from here on textSize means width/12 in
		// sp.
		int width = (int) (screenWidth * WIDTH_RATIO);
		float textSize = DensityUtils.pxToSp(this, width / 12f);

		// Result-popup buttons use text 5 sp smaller than the labels.
		menuButton.setTextSize(textSize - 5f);
		restartButton.setTextSize(textSize - 5f);
		errorButton.setTextSize(textSize - 5f);
		rightText.setTextSize(textSize);
		rewardText.setTextSize(textSize);
		scoreText.setTextSize(textSize);
		rightLabel.setTextSize(textSize);
		rewardLabel.setTextSize(textSize);
		scoreLabel.setTextSize(textSize);

		// Result buttons are 60% of width at a 4:1 shape; width 600 gives 360 by 90.
		int rbwidth = (int) (width * 0.6f);
		int rbheight = (int) (rbwidth / 4f);

		restartButton.setWidth(rbwidth);
		restartButton.setHeight(rbheight);

		menuButton.setWidth(rbwidth);
		menuButton.setHeight(rbheight);

		errorButton.setWidth(rbwidth);
		errorButton.setHeight(rbheight);

		initPopAd2(this);
	}

	/**
	 * Ends the round through showResult once every shuffled id has been used. Otherwise it shows
	 * the next id and resets the buttons, their backgrounds and pressed state, the face image and
	 * the timer.
	 */
	public final void loadNextQuestion() {
		if (index == questionCount) {
			showResult();
		} else {
			answerEnabled = true;
			// Shows a 1-based count, read before index is advanced.
			maxNumText.setText((index + 1) + "");
			currentQuestion = questionBank.getQuestion(order[index]);

			index++;

			statusImage.setVisibility(View.GONE);
			heroImage.setBackgroundResource(R.drawable.smile);

			subjectText.setText(DensityUtils.combineText(
					currentQuestion.getSubject(), currentQuestion.getSubjectDetail()));
			buttonA.setBackgroundResource(R.drawable.bg_btna);
			buttonB.setBackgroundResource(R.drawable.bg_btnb);
			buttonC.setBackgroundResource(R.drawable.bg_btnc);
			buttonD.setBackgroundResource(R.drawable.bg_btnd);

			buttonA.setEnabled(true);
			buttonA.setPressed(false);
			buttonB.setEnabled(true);
			buttonB.setPressed(false);
			buttonC.setEnabled(true);
			buttonC.setPressed(false);
			buttonD.setEnabled(true);
			buttonD.setPressed(false);
			helpButton.setEnabled(true);
			questionText.setText(currentQuestion.getQuestion());
			buttonA.setText(currentQuestion.getOptionA());
			buttonB.setText(currentQuestion.getOptionB());
			buttonC.setText(currentQuestion.getOptionC());
			buttonD.setText(currentQuestion.getOptionD());
			buttonA.startAnimation(animA);
			buttonB.startAnimation(animB);
			buttonC.startAnimation(animC);
			buttonD.startAnimation(animD);
			/* 设置内容完毕 */

			/* 为answerTimer设置刷新频率 */
			answerTimer.setProgress(20);
			WenDaCountdownThread timer = new WenDaCountdownThread(this);
			timerThread = timer;
			timer.start();
		}
	}

	/**
	 * Also disables the help button, so no hint can be used while a question is closed.
	 */
	public final void disableAnswers() {
		buttonA.setEnabled(false);
		buttonB.setEnabled(false);
		buttonC.setEnabled(false);
		buttonD.setEnabled(false);
		helpButton.setEnabled(false);
	}

	// 显示结果
	public final void showResult() {
		// Blocks answers first, so taps on the buttons cannot change the counts behind the popup.
		answerEnabled = false;
		disableAnswers();

		rightText.setText(String.valueOf(this.correctCount));

		// Integer division gives one gold per 7 right answers, so fewer than 7 right gives none.
		int rewardGold = this.correctCount / 7;

		// Each two levels of getScoreLevel add one more copy of the base amount. For example, 30
		// right gives 4, and level 3 gives 4 + 1 * 4 = 8, then the cap below applies.
		rewardGold = rewardGold + (app.getScoreLevel() / 2) * rewardGold;

		// 奖励金币最多25
		if (rewardGold > 25) {
			rewardGold = 25;
		}

		rewardText.setText(String.valueOf(rewardGold));

		app.setGold(app.getGold() + rewardGold);

		int max = this.correctCount;
		
		// Stores the right count as the new best only when it beats the stored one.
		if (max > app.getWenDaMaxRight()) {
			app.setWenDaMaxRight(max);
		}

		// Score shown is two points per right answer.
		scoreText.setText(String.valueOf(this.correctCount * 2));

		resultPopup.showAtLocation((View) findViewById(R.id.answer), Gravity.CENTER_VERTICAL,
				0, 0);
		showPopAd2(this);

	}

	/**
	 * Enables the first lives lights in order and disables the rest. lives never exceeds 5, and
	 * every value at or below zero turns all five off.
	 */
	public final void updateLights() {
		if (lives <= 0) {
			lightOne.setEnabled(false);
			lightTwo.setEnabled(false);
			lightThree.setEnabled(false);
			lightFour.setEnabled(false);
			lightFive.setEnabled(false);
		} else {
			switch (lives) {
			case 5: {
				lightOne.setEnabled(true);
				lightTwo.setEnabled(true);
				lightThree.setEnabled(true);
				lightFour.setEnabled(true);
				lightFive.setEnabled(true);
				break;
			}
			case 4: {
				lightOne.setEnabled(true);
				lightTwo.setEnabled(true);
				lightThree.setEnabled(true);
				lightFour.setEnabled(true);
				lightFive.setEnabled(false);
				break;
			}
			case 3: {
				lightOne.setEnabled(true);
				lightTwo.setEnabled(true);
				lightThree.setEnabled(true);
				lightFour.setEnabled(false);
				lightFive.setEnabled(false);
				break;
			}
			case 2: {
				lightOne.setEnabled(true);
				lightTwo.setEnabled(true);
				lightThree.setEnabled(false);
				lightFour.setEnabled(false);
				lightFive.setEnabled(false);
				break;
			}
			case 1: {
				lightOne.setEnabled(true);
				lightTwo.setEnabled(false);
				lightThree.setEnabled(false);
				lightFour.setEnabled(false);
				lightFive.setEnabled(false);
				break;
			}
			}
		}
	}

	/**
	 * Clicks the button matching the answer string, which runs onClick as a right answer; an
	 * answer outside "1" to "4" clicks nothing.
	 */
	public final void clickCorrectAnswer() {
		if (currentQuestion.getAnswer().equals("1")) {
			buttonA.performClick();
		}
		if (currentQuestion.getAnswer().equals("2")) {
			buttonB.performClick();
		}
		if (currentQuestion.getAnswer().equals("3")) {
			buttonC.performClick();
		}
		if (currentQuestion.getAnswer().equals("4")) {
			buttonD.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == buttonA) {
			if (currentQuestion.getAnswer().equals("1")) {
				buttonA.setBackgroundResource(R.drawable.answerbr_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				correctCount++;
				if (lives < 5) {
					lives += 1;
				}
				updateLights();
			} else {
				// 按概率免除一次答错
				if (reviveEnabled && reviveAvailable) {
					double r = Math.random();
					if (r < reviveChance) {
						reviveAvailable = false;
						reviveImage.setVisibility(View.VISIBLE);
						buttonA.setBackgroundResource(R.drawable.answerx_a);
						WenDaPauseThreadOne temp = new WenDaPauseThreadOne(
								this);
						temp.start();
						return;
					}
				}
				// Stores the option the user picked, "1" for A, not the right one.
				saveMistake("1");
				buttonA.setBackgroundResource(R.drawable.answerx_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				// Lives drop only while still positive, so a game that has already ended takes no
				// further loss.
				if (lives > 0) {
					lives -= 2;
				}
				if (showHint) {
					highlightCorrectAnswer();
				}
				updateLights();

				// Ends the round at once and returns before scheduleNext, so no next question is
				// loaded.
				if (lives <= 0) {
					showResult();
					return;
				}
			}
			// Reached after a right answer or a wrong one that left lives.
			scheduleNext();
		} else if (v == buttonB) {
			// Same flow as the A branch, with answer "2" and WenDaPauseThreadTwo.
			if (currentQuestion.getAnswer().equals("2")) {
				buttonB.setBackgroundResource(R.drawable.answerbr_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				correctCount++;
				if (lives < 5) {
					lives += 1;
				}
				updateLights();
			} else {
				if (reviveEnabled && reviveAvailable) {
					double r = Math.random();
					if (r < reviveChance) {
						reviveAvailable = false;
						reviveImage.setVisibility(View.VISIBLE);
						buttonB.setBackgroundResource(R.drawable.answerx_b);
						WenDaPauseThreadTwo temp = new WenDaPauseThreadTwo(
								this);
						temp.start();
						return;
					}
				}
				saveMistake("2");
				buttonB.setBackgroundResource(R.drawable.answerx_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				if (lives > 0) {
					lives -= 2;
				}
				if (showHint) {
					highlightCorrectAnswer();
				}
				updateLights();
				if (lives <= 0) {
					showResult();
					return;
				}
			}
			scheduleNext();
		} else if (v == buttonC) {
			// Same flow as the A branch, with answer "3" and WenDaPauseThreadThree.
			if (currentQuestion.getAnswer().equals("3")) {
				buttonC.setBackgroundResource(R.drawable.answerbr_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				correctCount++;
				if (lives < 5) {
					lives += 1;
				}
				updateLights();
			} else {
				if (reviveEnabled && reviveAvailable) {
					double r = Math.random();
					if (r < reviveChance) {
						reviveAvailable = false;
						reviveImage.setVisibility(View.VISIBLE);
						buttonC.setBackgroundResource(R.drawable.answerx_c);
						WenDaPauseThreadThree temp = new WenDaPauseThreadThree(
								this);
						temp.start();
						return;
					}
				}
				saveMistake("3");
				buttonC.setBackgroundResource(R.drawable.answerx_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				if (lives > 0) {
					lives -= 2;
				}
				if (showHint) {
					highlightCorrectAnswer();
				}
				updateLights();
				if (lives <= 0) {
					showResult();
					return;
				}
			}
			scheduleNext();
		} else if (v == buttonD) {
			// Same flow as the A branch, with answer "4" and WenDaPauseThreadFour.
			if (currentQuestion.getAnswer().equals("4")) {
				buttonD.setBackgroundResource(R.drawable.answerbr_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				correctCount++;
				if (lives < 5) {
					lives += 1;
				}
				updateLights();
			} else {
				if (reviveEnabled && reviveAvailable) {
					double r = Math.random();
					if (r < reviveChance) {
						reviveAvailable = false;
						buttonD.setBackgroundResource(R.drawable.answerx_d);
						reviveImage.setVisibility(View.VISIBLE);
						WenDaPauseThreadFour temp = new WenDaPauseThreadFour(
								this);
						temp.start();
						return;
					}
				}
				saveMistake("4");
				buttonD.setBackgroundResource(R.drawable.answerx_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
				if (lives > 0) {
					lives -= 2;
				}
				if (showHint) {
					highlightCorrectAnswer();
				}
				updateLights();
				if (lives <= 0) {
					showResult();
					return;
				}
			}
			scheduleNext();
		}
	}

	/**
	 * Appends the current question id and the picked option to the app-wide list cleared in
	 * onCreate.
	 */
	private void saveMistake(String userAnswer) {
		WrongAnswer wrongAnswer = new WrongAnswer();
		wrongAnswer.setQuestionId(currentQuestion.getId());
		wrongAnswer.setUserAnswer(userAnswer);
		this.app.getQuestionList().add(wrongAnswer);
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate. A popup still showing when the activity goes
		// away would leak its window, so it is dismissed first.
		unregisterReceiver(closeReceiver);
		if (resultPopup != null && resultPopup.isShowing()) {
			resultPopup.dismiss();
		}
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back does not finish this screen: it opens PauseActivity with "pause" set to 2 and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, PauseActivity.class)
					.putExtra("pause", 2));
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume below to mark the analytics session.
		MobclickAgent.onPause(this);
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		answerEnabled = true;
		paused = false;
		if (songService != null && app.isBsEnabled()) {
			songService.playQuestionMusic();
		}
		// Reread on each resume so a count changed while away is shown.
		helpCount = app.getTzdaCount();
		helpNumText.setText("x" + helpCount);
	}

	private void shuffleQuestions() {
		// Fills ids 1 to 3166 and then swaps each position with a random one. Swaps only move
		// entries, so each id still appears exactly once.
		questionCount = 3166;
		order = new int[questionCount];
		for (int i = 0; i < questionCount; i++) {
			order[i] = i + 1;
		}

		// randomize the order of questions
		for (int i = 0; i < order.length; i++) {
			int target = random.nextInt(order.length);
			int tmp = order[i];
			order[i] = order[target];
			order[target] = tmp;
		}
	}

	/**
	 * Plays the scale animation once on the help button; the null check covers calls before
	 * onCreate assigns it.
	 */
	public final void pulseHelpButton() {
		if (helpButton != null) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.scale);
			helpButton.startAnimation(animation);
		}
	}

	private Thread timerThread = null;

	/**
	 * Locks the buttons and answering until the next loadNextQuestion re-enables them, then starts
	 * the finish thread.
	 */
	private void scheduleNext() {
		disableAnswers();
		answerEnabled = false;
		WenDaFinishThread finishThread = new WenDaFinishThread(this);
		finishThread.start();
	}

	/**
	 * Plays only when app.isAnjian() allows it, at volume 0.1 on both channels, with no loop and
	 * rate 1. The right-answer counter is increased either way.
	 */
	private void playRightSound() {
		if (app.isAnjian()) {
			soundPool.play(rightSoundId, (float) 0.1, (float) 0.1, 0, 0, 1);
		}

		app.incrementQuestionRightNum();
	}

	private void playWrongSound() {
		if (app.isAnjian()) {
			soundPool.play(wrongSoundId, (float) 0.1, (float) 0.1, 0, 0, 1);
		}

		app.incrementQuestionErrorNum();
	}

	/**
	 * Shows the right option in its pressed state; loadNextQuestion clears it with
	 * setPressed(false).
	 */
	private void highlightCorrectAnswer() {
		if (currentQuestion.getAnswer().equals("1")) {
			buttonA.setPressed(true);
		}
		if (currentQuestion.getAnswer().equals("2")) {
			buttonB.setPressed(true);
		}
		if (currentQuestion.getAnswer().equals("3")) {
			buttonC.setPressed(true);
		}
		if (currentQuestion.getAnswer().equals("4")) {
			buttonD.setPressed(true);
		}
	}

	/**
	 * Created and registered in onCreate for the "CLOSE" action.
	 */
	public BroadcastReceiver closeReceiver;
	private IntentFilter closeFilter;
}
