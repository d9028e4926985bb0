/*
 * Shows the score sheet for the answers collected in the app's recent list: one table row per
 * AnswerLog with its subject, right, wrong and score, then a totals row. The total score is
 * derived from the summed right answers, not from the row scores, and drives the reject image, a
 * one-time gold reward and the best score kept in the "EduScore" preferences under "lv" plus the
 * current subject. The recent list is reset once the table is built.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.draranix.daan.model.AnswerLog;
import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ResultActivity extends ParentActivity {
	  
	private TextView resultTitle;
	private TableLayout table;
	private Button okButton;
	private Button errorButton;
	private ImageView chapterImage;
	private ImageView promotionImage;
	/**
	 * Static and hiding ParentActivity's textSize, so the value computed in onCreate does not
	 * change the inherited field.
	 */
	private static float textSize = 18.0f;

	SoundPool soundPool;
	int buttonSoundId;
	String level = null;
	SharedPreferences scorePrefs = null;

	private Button shareButton = null;
	
	private TextView subjectLabel;
	private TextView rightLabel;
	private TextView wrongLabel;
	private TextView scoreLabel;

	/**
	 * Non-cancelable, so the player must pick the shop or the dismiss button; onCreate calls it
	 * with 15 or 30 gold.
	 */
	private void showRewardDialog(int gold) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("恭喜你,完成学业,得到" + gold + "个金币!");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("去商店看看", new OpenShopListener(this));
		builder.setNegativeButton("取消", new ResultDismissListener(this));
		builder.create().show();
	}

	protected final void showBuyBookDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您没有购买错题本,是否先购买错题本?");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("购买", new DismissAndOpenShopListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.result);

		// Half of 95% of the screen width; a 720 px screen gives 342 px, and text is a seventh of
		// that (about 48.9 px) before conversion to sp, or a ninth on screens narrower than 320
		// px.
		int contentWidth = (int) ((float) screenWidth * WIDTH_RATIO / 2.0f);
		if(screenWidth < 320){
			textSize = DensityUtils.pxToSp(this, ((float)contentWidth / 9.0f));
		}else{
			textSize = DensityUtils.pxToSp(this, ((float)contentWidth / 7.0f));
		}
		
		// Buttons are 90% of the screen wide and an eighth of that high: 648 by 81 px on a 720 px
		// screen.
		int buttonWidth = (int) ((float) screenWidth * 0.9f);
		
		// 获取用户积分
		scorePrefs = getSharedPreferences("EduScore", Context.MODE_PRIVATE);
		// 获得应用程序实例
		// 获得试题列表
		List<AnswerLog> recentAnswers = app.getRecentList();

		// The subject keys the stored best score; when it is null, no score is read, stored or
		// rewarded.
		level = app.getSubject();

		// 科目提示
		resultTitle = (TextView) this.findViewById(R.id.chengji);
		
		// 科目
		subjectLabel = (TextView) this.findViewById(R.id.kmLabel);

		// 正确
		rightLabel = (TextView) this.findViewById(R.id.rightLabel);

		// 错误
		wrongLabel = (TextView) this.findViewById(R.id.wrongLabel);

		// 总分
		scoreLabel = (TextView) this.findViewById(R.id.scoreLabel);
		resultTitle.setTextSize(textSize);
		subjectLabel.setTextSize(textSize);
		rightLabel.setTextSize(textSize);
		wrongLabel.setTextSize(textSize);
		scoreLabel.setTextSize(textSize);

		// 表格
		table = (TableLayout) this.findViewById(R.id.table);

		// 返回科目选择按钮
		int height = (int)((float) buttonWidth / 8.0f);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setWidth(buttonWidth);
		okButton.setHeight(height);
		okButton.setTextSize(textSize);

		// 查看错题本按钮
		errorButton = (Button) findViewById(R.id.errorButton);
		errorButton.setWidth(buttonWidth);
		errorButton.setHeight(height);
		errorButton.setTextSize(textSize);
		errorButton.setOnClickListener(new WrongQuestionClickListener(this));

		// 分享按钮
		shareButton = (Button) findViewById(R.id.shareButton);

		// 章程图片
		chapterImage = (ImageView) this.findViewById(R.id.chapterResult);
		// Reused for the images as half the screen width: 360 px on a 720 px screen, giving
		// minimum heights of 144 px for the chapter image and 120 px for the promotion image.
		contentWidth = (int) ((float) screenWidth / 2.0f);
		
		// 章程图片
		chapterImage.setMinimumWidth(contentWidth);
		chapterImage.setMinimumHeight((int) ((float) contentWidth / 2.5f));

		// 特殊力量图片
		promotionImage = (ImageView) this.findViewById(R.id.techangsheng);
		promotionImage.setMinimumWidth(contentWidth);
		promotionImage.setMinimumHeight((int) ((float) contentWidth / 3.0f));
		if (app.isTcs()) {
			promotionImage.setVisibility(View.VISIBLE);
		}
		okButton.setOnClickListener(new ShenXueClickListener(this));

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		buttonSoundId = soundPool.load(this, R.raw.button, 0); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

		int sumRight = 0;
		int sumWrong = 0;
		int sumScore = 0;

		// 加载表格数据
		for (int i = 0; i < recentAnswers.size(); i++) {
			// Each entry adds one row; right and wrong counts feed the totals, while the row's own
			// score is shown but not summed.
			TableRow rowStart = new TableRow(this);

			AnswerLog log = recentAnswers.get(i);

			String subject = log.getSubject();

			TextView kmLabel = new TextView(this);
			kmLabel.setText(subject);
			kmLabel.setTextSize(textSize);
			kmLabel.setTextColor(Color.BLACK);
			kmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			kmLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			rowStart.addView(kmLabel);

			int right = log.getRightCount();
			sumRight += right;
			TextView rightLabel = new TextView(this);
			rightLabel.setText(right + "");
			rightLabel.setTextSize(textSize);
			rightLabel.setTextColor(Color.BLACK);
			rightLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			rightLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			rowStart.addView(rightLabel);

			int wrong = log.getWrongCount();
			sumWrong += wrong;
			TextView wrongLabel = new TextView(this);
			wrongLabel.setText(wrong + "");
			wrongLabel.setTextSize(textSize);
			wrongLabel.setTextColor(Color.BLACK);
			wrongLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			wrongLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			rowStart.addView(wrongLabel);

			int score = log.getScore();
			TextView scoreLabel = new TextView(this);
			scoreLabel.setText(score + "");
			scoreLabel.setTextSize(textSize);
			scoreLabel.setTextColor(Color.BLACK);
			scoreLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			scoreLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			rowStart.addView(scoreLabel);

			table.addView(rowStart);
		}

		// 总计成绩
		TableRow rowEnd = new TableRow(this);
		TextView zongji = new TextView(this);
		zongji.setText("总计");
		zongji.setTextSize(textSize);
		zongji.setTextColor(Color.BLACK);
		zongji.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		zongji.setGravity(Gravity.CENTER_HORIZONTAL);
		rowEnd.addView(zongji);

		TextView rightLabel = new TextView(this);
		rightLabel.setText(sumRight + "");
		rightLabel.setTextSize(textSize);
		rightLabel.setTextColor(Color.BLACK);
		rightLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		rightLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		rowEnd.addView(rightLabel);

		TextView wrongLabel = new TextView(this);
		wrongLabel.setText(sumWrong + "");
		wrongLabel.setTextSize(textSize);
		wrongLabel.setTextColor(Color.BLACK);
		wrongLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		wrongLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		rowEnd.addView(wrongLabel);

		// Score is twice sumRight, plus the tcs count when isTcs, capped at 100. For example, 40
		// and 25 give 105, which is shown as 100.
		int gold = sumRight * 2;
		if (app.isTcs()) {
			gold += app.getTcsCount();
		}

		if (gold > 100) {
			gold = 100;
		}
		sumScore = gold;
		
		TextView scoreLabel = new TextView(this);
		scoreLabel.setText(sumScore + "");
		scoreLabel.setTextSize(textSize);
		scoreLabel.setTextColor(Color.BLACK);
		scoreLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		scoreLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		rowEnd.addView(scoreLabel);

		table.addView(rowEnd);

		// 清除本次成绩表
		app.resetRecent();


		// Scores under 60 swap the chapter image for the reject one; otherwise the image is left
		// unchanged.
		if (sumScore < 60) {
			chapterImage.setImageResource(R.drawable.chapter_reject);
		}

		// 插入新的积分
		if (level != null) {
			// A missing key reads as 0, so a subject's first result counts as crossing 60 whenever
			// it reaches 60.
			int oldScore = scorePrefs.getInt("lv" + level, 0);
			// Gold is paid only on the result that first crosses 60: 60–99 gives 15 and 100 gives
			// 30, the cap making 100 the only value of the second branch. A stored 45 and a new
			// 100 pays 30 and shows the dialog; a later 100 pays nothing.
			if (oldScore < 60 && sumScore >= 60) {
				if (sumScore >= 60 && sumScore <= 99) {
					app.setGold(app.getGold() + 15);
					showRewardDialog(15);
				}
				if (sumScore >= 100) {
					app.setGold(app.getGold() + 30);
					showRewardDialog(30);
				}
			}
			// Keeps only the best score; commit writes synchronously before returning.
			if (sumScore > oldScore) {
				SharedPreferences.Editor prefsEditor = scorePrefs.edit();
				prefsEditor.putInt("lv" + level, sumScore);
				prefsEditor.commit();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// When not yet connected, ParentActivity's onServiceConnected starts the background music
		// instead.
		if (songService != null && app.isBsEnabled()) {
			songService.playBgMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool created in onCreate.
		soundPool.release();
	}
}
