/*
 * Runs one quiz round on screen. onCreate reads the level, subject, step and question count from
 * the intent, fills `questions` from a QuestionBank, sizes the views from the parent's
 * measurements, and calls resetQuestionView to show the first question and start a
 * QuestionTimerThread. Each tap goes through onClick, which compares the button's digit "1" to "4"
 * with the question's answer, updates counters, sound and images, and then calls nextQuestion,
 * which hands off to NextQuestionThread. `currentIndex`, `running` and `reviveAvailable` are
 * shared by these methods and by the helper threads and listeners that receive this activity.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draranix.daan.data.QuestionBank;
import com.draranix.daan.model.AnswerLog;
import com.draranix.daan.model.Question;
import com.draranix.daan.model.WrongAnswer;
import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each answer button maps to a fixed digit: A is "1", B "2", C "3", D "4". Question.getAnswer()
 * must hold one of these for a match to be found.
 */
public class AnswerActivity extends ParentActivity implements OnClickListener {

	private TextView questionText = null;
	private Button answerAButton;
	private Button answerBButton;
	private Button answerCButton;
	private Button answerDButton;
	private Button screenshotButton;
	ImageView statusImage;
	private RelativeLayout questionLayout; //题目的布局
	TextView scoreDialogText;// 得分
	TextView rightText;// 正确
	TextView wrongText;// 错误
	private TextView kemuxiaojieText;
	private TextView scoreText;
	private TextView diText;
	private TextView fengeText;
	private TextView tiText;
	private IntentFilter intentFilter;// 过滤器变量
	private TextView levelText;
	private TextView projectText;
	private TextView numberText;
	private TextView questionNumberText;
	SoundPool soundPool;
	/**
	 * These are sound IDs returned by SoundPool.load in onCreate. They are only valid until
	 * onDestroy releases the pool.
	 */
	int rightSoundId, wrongSoundId,buttonSoundId;
	Animation answerAnimA, answerAnimB, answerAnimC, answerAnimD;
	TextView timerText;
	ImageView heroImage;
	public BroadcastReceiver closeReceiver;
	SharedPreferences preferences = null;
	private Context context;
	ProgressBar answerTimer = null;
	Button helpButton = null; // 道具按钮
	TextView helpNumText = null; // 道具剩余数量
	private TextView rightLabel;
	private TextView wrongLabel;
	private TextView scoreLabel;
	private TextView xFlagText = null; // X标记
	/**
	 * onResume overwrites this with app.getTzdaCount(), so the 3 only holds until the first
	 * resume.
	 */
	int helpCount = 3; // 道具初始化数量
	/**
	 * onCreate replaces this with app.isKdb().
	 */
	private boolean reviveEnabled = true; // 道具开关
	// 道具触发可能性
	private float reviveChance = 0.2f;
	/**
	 * onCreate sets this from app.isFdj(). When true, a wrong tap also marks the correct button as
	 * pressed.
	 */
	private boolean showAnswerHint = true;
	// 每道题只触发一次道具
	private boolean reviveAvailable = true;
	ImageView reviveImage = null;
	private Button backButton = null;
	PopupWindow popupWindow = null;
	View okDialogView = null;
	// 弹出提示框的确定按钮
	private Button okButton = null;
	private Button errorButton = null;
	private ImageView starScoreImage = null;
	/**
	 * The intent's "num" extra sets this. A value above 5 is treated as encyclopedia mode by
	 * onCreate, onKeyDown, onResume and onServiceConnected.
	 */
	int questionNum = 5;
	int correctCount = 0;
	private TextView removeAdTips;
	private TextView maxNumText = null;
	boolean paused = false;
	AnswerLog answerLog = null;
	int step = 0; // 答题的步骤
	/**
	 * This indexes `questions`, and every method that reads the current question uses it, so it
	 * must stay below questions.size().
	 */
	int currentIndex = 0;
	/**
	 * nextQuestion clears this, and resetQuestionView and onResume set it back to true.
	 */
	boolean running = true;
	/**
	 * This is a raw list of Question. Either loadQuestions appends to it, or onCreate replaces it
	 * with a subList of the bank's list.
	 */
	List questions = new ArrayList();
	/**
	 * A single static Random is shared by every instance for the index shuffle.
	 */
	private static Random random = new Random();
	Thread timerThread = null;
	/**
	 * 21 is the base value. When app.isJsq() is true, onCreate resets it to 21 and adds
	 * app.getJsqTipAmount().
	 */
	int timeLimit = 20 + 1;
	/**
	 * The handler gets this activity as its argument.
	 */
	Handler handler = new AnswerTimerHandler(AnswerActivity.this);
	/**
	 * 加载并随机排序生成题目
	 */
	private void loadQuestions(QuestionBank qb, int index, int sum) {
		// Builds consecutive question ids starting at index. For example, index 1032 and sum 75
		// give 1032 to 1106.
		int[] indexArr = new int[sum];
		for (int i = 0; i < sum; i++) {
			indexArr[i] = index + i;
		}
		// Swaps each position with a random position anywhere in the array, so the ids end up in
		// random order.
		for (int i = 0; i < indexArr.length; i++) {
			int j = random.nextInt(indexArr.length);
			int temp = indexArr[i];
			indexArr[i] = indexArr[j];
			indexArr[j] = temp;
		}
		// Takes the first 25 shuffled ids, so sum must be at least 25 or indexArr[i] goes out of
		// bounds. The questions are appended to the existing list, not used to replace it.
		for (int i = 0; i < 25; i++) {
			Question q = qb.getQuestion(indexArr[i]);
			questions.add(q);
		}
	}

	/**
	 * 记录学生的答案
	 */
	private void recordAnswer(String answer) {
		// Stores the current question's id together with the tapped digit. onCreate clears
		// app.getQuestionList() only when step is 1, so entries pile up across later steps.
		WrongAnswer wrongAnswer = new WrongAnswer();
		wrongAnswer.setQuestionId(((Question) questions.get(currentIndex)).getId());
		wrongAnswer.setUserAnswer(answer);
		app.getQuestionList().add(wrongAnswer);
	}

	/**
	 * 切换到下一题
	 */
	private void nextQuestion() {
		// The buttons are disabled before the handoff so a second tap cannot score the same
		// question twice.
		disableAnswerButtons();
		running = false;
		new NextQuestionThread(AnswerActivity.this).start();
	}

	/**
	 * 显示正确答案
	 */
	private void highlightCorrectAnswer() {
		// At most one branch matches. An answer outside "1" to "4" highlights no button.
		Question q = (Question) questions.get(currentIndex);
		if (q.getAnswer().equals("1")) answerAButton.setPressed(true);
		if (q.getAnswer().equals("2")) answerBButton.setPressed(true);
		if (q.getAnswer().equals("3")) answerCButton.setPressed(true);
		if (q.getAnswer().equals("4")) answerDButton.setPressed(true);
	}

	/**
	 * 播放正确音效
	 */
	private void playRightSound() {
		// The sound depends on app.isAnjian(), but the counter below is incremented either way.
		// Playback is at 0.1 volume on both channels, with no loop and normal rate.
		if (app.isAnjian())
			soundPool.play(rightSoundId, 0.1F, 0.1F, 0, 0, 1);
		app.incrementQuestionRightNum();
	}

	/**
	 * 播放错误音效
	 */
	private void playWrongSound() {
		if (app.isAnjian())
			soundPool.play(wrongSoundId, 0.1F, 0.1F, 0, 0, 1);
		app.incrementQuestionErrorNum();
	}

	/**
	 * 清空答案按钮的按压效果，显示题目
	 */
	public final void resetQuestionView() {
		// Re-enables what disableAnswerButtons turned off, so every answer button and the help
		// button can be tapped again.
		answerAButton.setEnabled(true);
		answerAButton.setPressed(false);
		answerBButton.setEnabled(true);
		answerBButton.setPressed(false);
		answerCButton.setEnabled(true);
		answerCButton.setPressed(false);
		answerDButton.setEnabled(true);
		answerDButton.setPressed(false);
		helpButton.setEnabled(true);
		// A new question allows one more revive chance.
		reviveAvailable = true;
		// currentIndex is zero-based, so the first question shows as 1.
		String number = String.valueOf(currentIndex + 1);
		this.questionNumberText.setText(number);
		statusImage.setVisibility(View.GONE);
		heroImage.setBackgroundResource(R.drawable.smile);
		// 重新设置按钮的背景
		answerAButton.setBackgroundResource(R.drawable.bg_btna);
		answerBButton.setBackgroundResource(R.drawable.bg_btnb);
		answerCButton.setBackgroundResource(R.drawable.bg_btnc);
		answerDButton.setBackgroundResource(R.drawable.bg_btnd);
		String question = ((Question) questions.get(currentIndex)).getQuestion();
		questionText.setText(question);
		answerAButton.setText(((Question) questions.get(currentIndex)).getOptionA());
		answerBButton.setText(((Question) questions.get(currentIndex)).getOptionB());
		answerCButton.setText(((Question) questions.get(currentIndex)).getOptionC());
		answerDButton.setText(((Question) questions.get(currentIndex)).getOptionD());
		answerAButton.startAnimation(answerAnimA);
		answerBButton.startAnimation(answerAnimB);
		answerCButton.startAnimation(answerAnimC);
		answerDButton.startAnimation(answerAnimD);
		// The progress bar restarts at 20.
		answerTimer.setProgress(20);
		// nextQuestion cleared running to end the last countdown; this one must run.
		running = true;
		// A new timer thread is created for each question and given this activity.
		timerThread = new QuestionTimerThread(AnswerActivity.this);
		timerThread.start();
	}

	/**
	 * 显示星级，满分时给予成就奖励
	 */
	public final void showStarScore(int starNum) {
		
		// This is the value onCreate stores from the intent's "level" extra. Integer.parseInt
		// below throws NumberFormatException if it is not numeric.
		String subject = app.getSubject();
		
		// 是否为百科题目
		if (subject != null && Integer.parseInt(subject) > 10) {

			this.errorButton.setVisibility(View.VISIBLE);
			this.scoreDialogText.setVisibility(View.INVISIBLE);
			starScoreImage.setVisibility(View.VISIBLE);
			// starNum picks the image. Below 10 gives popup_start0, 10 to 19 gives popup_start1,
			// 20 to 24 gives popup_start2, and exactly 25 gives popup_star3. For example, 18 shows
			// popup_start1. A value above 25 leaves the image as it was.
			if (starNum < 10)
				this.starScoreImage.setImageResource(R.drawable.popup_start0);
			else if (starNum >= 10 && starNum < 20)
				this.starScoreImage.setImageResource(R.drawable.popup_start1);
			else if (starNum < 25 && starNum >= 20)
				this.starScoreImage.setImageResource(R.drawable.popup_start2);
			else if (starNum == 25)
				this.starScoreImage.setImageResource(R.drawable.popup_star3);

			// The best score for each baikeId only ever goes up.
			String baikeId = this.getIntent().getStringExtra("baikeId");
			if (starNum > app.getSubjectScore(baikeId)) {
				app.setSubjectScore(baikeId, starNum);
			}
			
			// 成就系统
			if (!app.isGoldAdded(baikeId)) {
				// Gold is paid once per baikeId. A perfect 25 adds 5 gold and marks the id, so a
				// later 25 adds nothing.
				if (starNum == 25) {
					app.markGoldAdded(baikeId);
					app.setGold(app.getGold() + 5);
					Toast.makeText(this, R.string.baike_jiangli, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 禁用所有答案按钮
	 */
	public final void disableAnswerButtons() {
		// The help button is disabled here too, and resetQuestionView turns all of these back on.
		answerAButton.setEnabled(false);
		answerBButton.setEnabled(false);
		answerCButton.setEnabled(false);
		answerDButton.setEnabled(false);
		helpButton.setEnabled(false);
	}

	/**
	 * 触发正确答案对应的按钮
	 */
	public final void clickRightAnswer() {
		// performClick sends the correct button through onClick. The answer matches, so the
		// right-answer branch runs: counters, sound and nextQuestion happen as if the user had
		// tapped it.
		Question q = (Question)questions.get(currentIndex);
		if (q.getAnswer().equals("1")) answerAButton.performClick();
		if (q.getAnswer().equals("2")) answerBButton.performClick();
		if (q.getAnswer().equals("3")) answerCButton.performClick();
		if (q.getAnswer().equals("4")) answerDButton.performClick();
	}

	/**
	 * 触发帮助按钮的动画效果
	 */
	public final void startHelpAnimation() {
		// The null check covers calls made before onCreate has found the view.
		if (helpButton != null) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale);
			helpButton.startAnimation(animation);
		}
	}

	/**
	 * 显示购买或取消的提示框
	 */
	protected final void showBuyDialog() {
		// setCancelable(false) means the dialog closes only through one of its two buttons.
		// DismissAndOpenShopListener handles the positive button and DismissOnlyListener handles
		// the negative one.
		android.app.AlertDialog.Builder builder= new AlertDialog.Builder(this);
		builder.setMessage(R.string.cuotiben_msg);
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("购买",
				new DismissAndOpenShopListener(this));
		builder.setNegativeButton("取消",
				new DismissOnlyListener());
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		
		// The four branches differ only in the digit, the drawable suffix and the helper thread
		// each starts. A change to one branch usually has to be repeated in the others.
		if (v == answerAButton) {
			if(((Question)questions.get(currentIndex)).getAnswer().equals("1")) {
				answerAButton.setBackgroundResource(R.drawable.answerbr_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				// Each correct answer raises the app-wide question index by 2 and shows it. For
				// example, 10 becomes 12.
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				
				this.numberText.setText(String.valueOf(app.getQuestionIndex()));
				
				correctCount++;
			} else {
				
				// 使用道具，增加成功率
				if (reviveEnabled && reviveAvailable && Math.random() < reviveChance) {
					// 不能再触发道具了，要么答对，要么答错
					reviveAvailable = false;
					
					// The return below leaves the question open. No wrong answer is recorded, no
					// wrong sound plays, and nextQuestion is not called. The delay thread receives
					// this activity instead.
					reviveImage.setVisibility(View.VISIBLE);
					answerAButton.setBackgroundResource(R.drawable.answerx_a);
					
					new AnswerDelayThread(this).start();
					return;
				}
				
				// 记录学生的答案
				recordAnswer("1");
				// 显示正确答案
				if (showAnswerHint) {
					highlightCorrectAnswer();
				}
				
				answerAButton.setBackgroundResource(R.drawable.answerx_a);
				heroImage.setBackgroundResource(R.drawable.smile);
				// 播放答错音效
				playWrongSound();
			}
			// 切换下一题
			nextQuestion();
		} else if (v == answerBButton) {
			// Same flow as button A, matched against "2".
			if(((Question)questions.get(currentIndex)).getAnswer().equals("2")) {
				answerBButton.setBackgroundResource(R.drawable.answerbr_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				
				this.numberText.setText(String.valueOf(app.getQuestionIndex()));
				
				correctCount++;
			} else {
				// Same one-time revive check as button A. reviveAvailable stays false until
				// resetQuestionView.
				if (reviveEnabled && reviveAvailable && Math.random() < reviveChance) {
					reviveAvailable = false;
					
					reviveImage.setVisibility(View.VISIBLE);
					answerBButton.setBackgroundResource(R.drawable.answerx_b);
					
					new AnswerDelayThread(this).start();
					return;
				}
				recordAnswer("2");
				if (showAnswerHint) {
					highlightCorrectAnswer();
				}
				answerBButton.setBackgroundResource(R.drawable.answerx_b);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
			}
			nextQuestion();
		} else if (v == answerCButton) {
			// Same flow as button A, matched against "3".
			if(((Question)questions.get(currentIndex)).getAnswer().equals("3")) {
				answerCButton.setBackgroundResource(R.drawable.answerbr_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				
				this.numberText.setText(String.valueOf(app.getQuestionIndex()));
				
				correctCount++;
			} else {
				// Same one-time revive check as button A. This branch starts AnswerTimerThread.
				if (reviveEnabled && reviveAvailable && Math.random() < reviveChance) {
					reviveAvailable = false;
					
					reviveImage.setVisibility(View.VISIBLE);
					answerCButton.setBackgroundResource(R.drawable.answerx_c);
					
					new AnswerTimerThread(this).start();
					return;
				}
				recordAnswer("3");
				if (showAnswerHint) {
					highlightCorrectAnswer();
				}
				answerCButton.setBackgroundResource(R.drawable.answerx_c);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
			}
			nextQuestion();
		} else if (v == answerDButton) {
			// Same flow as button A, matched against "4".
			if(((Question)questions.get(currentIndex)).getAnswer().equals("4")) {
				answerDButton.setBackgroundResource(R.drawable.answerbr_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playRightSound();
				app.setQuestionIndex(app.getQuestionIndex() + 2);
				
				this.numberText.setText(String.valueOf(app.getQuestionIndex()));
				
				correctCount++;
			} else {
				// Same one-time revive check as button A. Only the order of the background and
				// visibility calls differs.
				if (reviveEnabled && reviveAvailable && Math.random() < reviveChance) {
					reviveAvailable = false;
					
					answerDButton.setBackgroundResource(R.drawable.answerx_d);
					reviveImage.setVisibility(View.VISIBLE);
					
					new AnswerDelayThread(this).start();
					return;
				}
				recordAnswer("4");
				if (showAnswerHint) {
					highlightCorrectAnswer();
				}
				answerDButton.setBackgroundResource(R.drawable.answerx_d);
				heroImage.setBackgroundResource(R.drawable.smile);
				playWrongSound();
			}
			nextQuestion();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.answer_main);

		// Keeps a Context reference to this activity.
		context = this;

		// 如果为第一步答题，则清空错题记录
		Intent intent = this.getIntent();
		// A missing "step" extra defaults to 1, so the wrong-answer list is cleared then as well.
		if (intent.getIntExtra("step", 1) == 1) {
			app.getQuestionList().clear();
		}

		// 广播监听界面
		this.intentFilter = new IntentFilter();
		// The receiver listens for the "CLOSE" action. onDestroy unregisters it, so these two
		// calls must stay paired.
		this.intentFilter.addAction("CLOSE");
		this.closeReceiver = new CloseReceiver(this);
		AnswerActivity.this.registerReceiver(this.closeReceiver, this.intentFilter);
		this.answerLog = new AnswerLog();

		// 音效的初始化
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		rightSoundId = soundPool.load(this, R.raw.right, 1);
		wrongSoundId = soundPool.load(this, R.raw.wrong2, 1);
		buttonSoundId = soundPool.load(this, R.raw.button, 0);

		// 个人分数
		this.preferences = this.getSharedPreferences("EduScore", Context.MODE_PRIVATE);

		// 读取道具开关
		reviveEnabled = app.isKdb();
		reviveChance = app.getKdbRatio();
		showAnswerHint = app.isFdj();

		// 读取计时器开关
		if (app.isJsq()) {
			// Resetting to 21 first keeps the bonus from stacking on top of an earlier value.
			timeLimit = 20 + 1;
			timeLimit += app.getJsqTipAmount();
		}
		
		// 容纳游戏主题的布局
		questionLayout = (RelativeLayout) this.findViewById(R.id.qustionSV);
		
		// 构建提示框
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent because it becomes the content of popupWindow. The
		// fields below all come from inside it.
		okDialogView = inflater.inflate(R.layout.answer_okdialogview, null);
		// 以下为对话框内的元素
		okButton = (Button) okDialogView.findViewById(R.id.ok);
		errorButton = (Button)okDialogView.findViewById(R.id.errorButton);
		rightText = (TextView) okDialogView.findViewById(R.id.rightText);
		wrongText = (TextView) okDialogView.findViewById(R.id.worngText);
		scoreDialogText = (TextView) okDialogView.findViewById(R.id.score);
		starScoreImage = (ImageView) okDialogView.findViewById(R.id.starScore);
		kemuxiaojieText = (TextView) okDialogView.findViewById(R.id.kemuxiaojie);
		rightLabel = (TextView) okDialogView.findViewById(R.id.rightLabel);
		wrongLabel = (TextView) okDialogView.findViewById(R.id.wrongLabel);
		scoreLabel = (TextView) okDialogView.findViewById(R.id.scoreLabel);
		removeAdTips = (TextView) okDialogView.findViewById(R.id.removeAdTips);
		removeAdTips.setText("<" + "永久去广告" + ">");
		
		// 是否显示付费去广告 
		if (!app.isAdEligible()) {
			// The remove-ads link is hidden when app.isAdEligible() is false.
			this.removeAdTips.setVisibility(View.GONE);
		}
		
		removeAdTips.setOnClickListener(new RemoveAdClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		errorButton.setOnClickListener(new ErrorClickListener(this));
		
		screenshotButton = (Button)this.findViewById(R.id.ScreenshotBtn);
		// The popup is sized to its content.
		popupWindow = new PopupWindow(okDialogView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPopIn);
		
		helpNumText = (TextView) this.findViewById(R.id.helpNum);
		xFlagText = (TextView) this.findViewById(R.id.xFlag);
		scoreText = (TextView) this.findViewById(R.id.fenText);
		diText = (TextView) this.findViewById(R.id.diText);
		fengeText = (TextView) this.findViewById(R.id.fengeText);
		tiText = (TextView) this.findViewById(R.id.tiText);
		helpButton = (Button) this.findViewById(R.id.helpBtn);
		helpButton.setOnClickListener(new HelpClickListener(this));
		
		maxNumText = (TextView) this.findViewById(R.id.maxNum);
		heroImage = (ImageView) this.findViewById(R.id.hero);
		timerText = (TextView) this.findViewById(R.id.timerText);
		backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new BackClickListener(this));
		statusImage = (ImageView) this.findViewById(R.id.showStatus);
		reviveImage = (ImageView) this.findViewById(R.id.kdb);
		levelText = (TextView) this.findViewById(R.id.LevelText);
		projectText = (TextView) this.findViewById(R.id.projectText);
		numberText = (TextView) this.findViewById(R.id.numberText);
		questionNumberText = (TextView) this.findViewById(R.id.numberTi);
		
		// 加载动画
		answerAnimA = AnimationUtils.loadAnimation(this, R.anim.menu_in_a);
		answerAnimB = AnimationUtils.loadAnimation(this, R.anim.menu_in_b);
		answerAnimC = AnimationUtils.loadAnimation(this, R.anim.menu_in_c);
		answerAnimD = AnimationUtils.loadAnimation(this, R.anim.menu_in_d);
		
		questionText = (TextView) this.findViewById(R.id.question);
		answerTimer = (ProgressBar) this.findViewById(R.id.answerTimer);
		answerAButton = (Button) this.findViewById(R.id.answeraButton);
		answerBButton = (Button) this.findViewById(R.id.answerbButton);
		answerCButton = (Button) this.findViewById(R.id.answercButton);
		answerDButton = (Button) this.findViewById(R.id.answerdButton);
		
		answerAButton.setOnClickListener(this);
		answerBButton.setOnClickListener(this);
		answerCButton.setOnClickListener(this);
		answerDButton.setOnClickListener(this);
		
		// setAnimation only attaches the animations here. resetQuestionView starts them for each
		// question.
		answerAButton.setAnimation(answerAnimA);
		answerBButton.setAnimation(answerAnimB);
		answerCButton.setAnimation(answerAnimC);
		answerDButton.setAnimation(answerAnimD);
		
		// The "level" extra is required. Integer.parseInt(null) in the switch throws
		// NumberFormatException.
		String stage = intent.getStringExtra("level");
		app.setSubject(stage);
		// Values 1 to 10 pick one of ten level labels. Any other value leaves levelText as the
		// layout set it.
		switch (Integer.parseInt(stage)) {
		case 1:
			levelText.setText("幼儿园");
			break;
		case 2:
			levelText.setText("小学生");
			break;
		case 3:
			levelText.setText("初中生");
			break;
		case 4:
			levelText.setText("高中生");
			break;
		case 5:
			levelText.setText("大学生");
			break;
		case 6:
			levelText.setText("研究生");
			break;
		case 7:
			levelText.setText("博士生");
			break;
		case 8:
			levelText.setText("博士后");
			break;
		case 9:
			levelText.setText("院士");
			break;
		case 10:
			levelText.setText("圣斗士");
			break;
		default:
			break;
		}
		String subject = intent.getStringExtra("subject");
		String projectName = intent.getStringExtra("SubjectName");
		// 设置日志
		this.answerLog.setSubject(projectName);
		if (projectName != null) {
			this.projectText.setText(projectName);
		}
		
		// 答题的步骤
		step = intent.getIntExtra("step", 1);
		// A missing "num" extra means a 5-question round.
		questionNum = intent.getIntExtra("num", 5);
		
		// 是否为五题以上的百科领域的试题
		if (questionNum > 5) {
			// 不显示科目名称
			this.projectText.setVisibility(View.INVISIBLE);
			// 将百科的名称显示在阶段的地方
			String baikeName = intent.getStringExtra("baikeName");
			this.levelText.setText(baikeName);
		}
		
		QuestionBank qb = new QuestionBank(this);
		// Stage "15" draws 25 of 75 consecutive ids. With the default flag of 6 they start at
		// 1032, otherwise at 1106.
		if (stage.equals("15")) {
			if (intent.getIntExtra("flag", 6) == 6) {
				loadQuestions(qb, 1032, 75);
			} else {
				loadQuestions(qb, 1106, 75);
			}
			maxNumText.setText("25");
		} else if (stage.equals("100")) {
			
			// Stage "100" starts at "startNum", default 1942. 2942 draws 25 of 88 ids, and any
			// other start draws 25 of 50.
			int startNum = intent.getIntExtra("startNum", 1942);
		
			if (startNum == 2942) {
				loadQuestions(qb, startNum, 88);
			} else {
				loadQuestions(qb, startNum, 50);
			}
			maxNumText.setText("25");
		} else {
			// 加载并截取具体的试题
			List list = qb.getQuestions(stage, subject);
			if (questionNum == 5 && list.size() >= questionNum) {
				Collections.shuffle(list); // 打乱数据
				questions = list.subList(0, 5);
			} else {
				Collections.shuffle(list); // 打乱数据
				if (list.size() >= 25) {
					questions = list.subList(0, 25);
					this.maxNumText.setText("25");
				} 
			}
			
		}
		// Shows question 0 and starts its timer. Everything it touches must already be set up
		// above this line.
		resetQuestionView();
		showMiniAd2();

		
		// 小分辨率调整
		if (screenWidth < 480) {
			WIDTH_RATIO = 0.91f;
			if (screenWidth < 320) {
				HEIGHT_RATIO = 2.2f;
			}
		}
		
		questionText.setTextSize(textSize);
		questionLayout.setLayoutParams(layoutParams);
		this.answerAButton.setTextSize(buttonSize);
		this.answerBButton.setTextSize(buttonSize);
		this.answerCButton.setTextSize(buttonSize);
		this.answerDButton.setTextSize(buttonSize);
		
		// The bitmap is decoded only to read its width and height for the ratio below.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answerb_a);
		
		float pic_1_ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
		
		// Buttons keep the aspect ratio of the answerb_a image. Example: a 400x100 image has a
		// ratio of 4, so a panelWidth of 480 gives 120 px high buttons.
		int buttonHeight = (int) (panelWidth / pic_1_ratio);
		int buttonWidth = panelWidth;
		
		// The help button is a fifth of the screen width, with its height set by AD_WIDTH_RATIO.
		// For example, 480 px gives a 96 px wide button.
		int fdjWidth = (int) (screenWidth / 5.0f);
		int fdjHeight = (int) (fdjWidth / AD_WIDTH_RATIO);
		// The help count text is 80 percent of the button height, converted to sp.
		int fdjStrSize = DensityUtils.pxToSp(this, fdjHeight * 0.8F);
		this.helpButton.setWidth(fdjWidth);
		this.helpButton.setHeight(fdjHeight);
		this.helpNumText.setTextSize(fdjStrSize);
		this.xFlagText.setTextSize(fdjStrSize);
		this.scoreText.setTextSize(buttonSize);
		this.diText.setTextSize(buttonSize);
		this.fengeText.setTextSize(buttonSize);
		this.tiText.setTextSize(buttonSize);
		this.levelText.setTextSize(buttonSize * 1.2f);
		this.projectText.setTextSize(buttonSize);
		this.numberText.setTextSize(buttonSize);
		this.questionNumberText.setTextSize(buttonSize);
		this.maxNumText.setTextSize(buttonSize);
		
		this.answerAButton.setWidth(buttonWidth);
		this.answerAButton.setHeight(buttonHeight);
		this.answerBButton.setWidth(buttonWidth);
		this.answerBButton.setHeight(buttonHeight);
		this.answerCButton.setWidth(buttonWidth);
		this.answerCButton.setHeight(buttonHeight);
		this.answerDButton.setWidth(buttonWidth);
		this.answerDButton.setHeight(buttonHeight);
		
		// The back button is square, a tenth of panelWidth.
		int backButtonWH = (int) (panelWidth/ 10.0f);
		this.backButton.setWidth(backButtonWH);
		this.backButton.setHeight(backButtonWH);
		
		// The revive image is at least half of panelWidth wide and panelWidth/3.13 high. For
		// example, 480 gives 240 by 153.
		int kdbWidth = panelWidth/2;
		int kdbHeight = (int) (this.panelWidth/3.13F);
		this.reviveImage.setMinimumWidth(kdbWidth);
		this.reviveImage.setMinimumHeight(kdbHeight);
		
		int popupWidth = (int) (this.screenWidth * WIDTH_RATIO);
		// Popup text scales with popup width. Example: 440 px × 0.91 gives 400 px, so a base of
		// about 33 px goes through pxToSp. The buttons use 5 less, the heading 5 more.
		float popupFontSize = DensityUtils.pxToSp(this, popupWidth / 12.0f);
		this.okButton.setTextSize(popupFontSize - 5.0f);
		this.errorButton.setTextSize(popupFontSize - 5.0f);
		this.rightText.setTextSize(popupFontSize);
		this.wrongText.setTextSize(popupFontSize);
		this.scoreDialogText.setTextSize(popupFontSize);
		this.kemuxiaojieText.setTextSize(popupFontSize + 5.0f);
		this.rightLabel.setTextSize(popupFontSize);
		this.wrongLabel.setTextSize(popupFontSize);
		this.scoreLabel.setTextSize(popupFontSize);
		
		// Popup buttons are 60 percent of the popup width, at a 4:1 ratio. For example, 400 px
		// gives 240 by 60.
		int popupButtonWidth = (int) (popupWidth * 0.6f);
		int popupButtonHeight = (int) (popupButtonWidth / 4.0f);
		this.okButton.setWidth(popupButtonWidth);
		this.okButton.setHeight(popupButtonHeight);
		this.errorButton.setWidth(popupButtonWidth);
		this.errorButton.setHeight(popupButtonHeight);
		
		
		// Shows the app-wide question index, which each correct answer raises.
		this.numberText.setText(String.valueOf(app.getQuestionIndex()));
		
		this.initPopAd2(this);
		
	}

	@Override
	public void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		AnswerActivity.this.unregisterReceiver(this.closeReceiver);
		// The popup is dismissed before destroy only if it is currently showing.
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
		// After release the sound IDs are no longer valid, so it comes last before the parent's
		// teardown.
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back opens PauseActivity instead of closing, and the event
		// is consumed. pause is 1 in encyclopedia mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isBaike = this.questionNum > 5;
			Intent intent = new Intent(this, PauseActivity.class).putExtra("pause", isBaike ? 1 : 0);
			this.startActivity(intent);
		} else {
			// Keys other than Back get the default handling and its return value.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onResume clears this again.
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Resuming sets running again and reloads the help count, because it may have changed
		// while another screen was in front.
		running = true;
		paused = false;
		helpCount = app.getTzdaCount();
		helpNumText.setText("x" + helpCount);
		// Music starts only if the service is already connected. Otherwise onServiceConnected
		// starts it with the same mode choice.
		if (songService != null && app.isBsEnabled()) {
			if (questionNum > 5) {
				songService.playEncyclopediaMusic();
			} else {
				songService.playAnswerMusic();
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to SongBinder to reach the service.
		SongBinder binder = (SongBinder) service;
		// 获取服务对象
		songService = binder.getService();
		serviceBound = true;
		// Even when app.isBsEnabled() is false, the service is kept and the bound flag stays set,
		// but no music starts.
		if (!app.isBsEnabled())
			return;
		
		if (questionNum > 5) {
			songService.playEncyclopediaMusic();
		} else {
			songService.playAnswerMusic();
		}
	}
}
