/*
 * Lets the player pick one of ten face-down tiles, reveals which subject it holds, and then hands
 * off to the next screen. onCreate picks a fixed set of ten drawable ids by the "level" extra and
 * shuffles them. It then binds every ImageView to the same click handler, so tile k reveals
 * choiceIds[k]. A click shows the drawable and its subject name, stores the name in answerIntent
 * as "SubjectName", and schedules LevelStartRunnable 1.5 seconds later. The answered flag, shared
 * by onClick and onResume, allows one pick until onResume clears it.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class ShenXueStartActivity extends ParentActivity implements View.OnClickListener {
	/**
	 * Holds the code of the last resolved subject and is written only by resolveSubject. The
	 * default case leaves the previous value in place, and the field stays null until a listed
	 * tile is resolved.
	 */
	String subjectCode;
	/**
	 * Built at the end of onCreate; onClick adds the chosen subject name under "SubjectName".
	 */
	Intent answerIntent;
	/**
	 * Static because shuffle is static; one generator is shared by every instance of this
	 * activity.
	 */
	private static Random random = new Random();
	/**
	 * Holds ten drawable ids in shuffled order, where index k belongs to tile ImgNN with NN = k +
	 * 1. It stays null unless onCreate matches a level from 0 to 9.
	 */
	private int[] choiceIds;
	TextView subjectView;
	private ImageView img01;
	private ImageView img02;
	private ImageView img03;
	private ImageView img04;
	private ImageView img05;
	private ImageView img06;
	private ImageView img07;
	private ImageView img08;
	private ImageView img09;
	private ImageView img10;
	int level;
	private SoundPool soundPool;
	int buttonSoundId;
	/**
	 * Counts clicks that pass the answered guard, including a click from a view that is none of
	 * the ten tiles.
	 */
	int clickCount = 0;
	/**
	 * Set by the first handled click and cleared in onResume; while true, onClick returns at once.
	 */
	private boolean answered = false;
	/**
	 * Maps the drawable at choiceIds[i] to its display name and, as a side effect, sets
	 * subjectCode. It needs i in 0..9 and choiceIds non-null. For example, if shuffle put
	 * choose_05 at index 2, resolveSubject(2) returns "音乐" and sets subjectCode to "5".
	 */
	private String resolveSubject(int i){
		String sv = null;
		switch(choiceIds[i]){
		case R.drawable.choose_01:
			sv = "动物";
			subjectCode = "1";
			break;
		case R.drawable.choose_02:
			sv = "植物";
			subjectCode = "2";
			break;
		case R.drawable.choose_03:
			sv = "语文";
			subjectCode = "3";
			break;
		case R.drawable.choose_04:
			sv = "数学";
			subjectCode = "4";
			break;
		case R.drawable.choose_05:
			sv = "音乐";
			subjectCode = "5";
			break;
		case R.drawable.choose_06:
			sv = "美术";
			subjectCode = "6";
			break;
		case R.drawable.choose_07:
			sv = "家庭";
			subjectCode = "7";
			break;
		case R.drawable.choose_08:
			sv = "英语";
			subjectCode = "8";
			break;
		case R.drawable.choose_09:
			sv = "交通";
			subjectCode = "9";
			break;
		case R.drawable.choose_10:
			sv = "动漫";
			subjectCode = "10";
			break;
		case R.drawable.choose_11:
			sv = "自然";
			subjectCode = "11";
			break;
		case R.drawable.choose_12:
			sv = "体育";
			subjectCode = "12";
			break;
		case R.drawable.choose_13:
			sv = "健康";
			subjectCode = "13";
			break;
		case R.drawable.choose_14:
			sv = "电脑";
			subjectCode = "14";
			break;
		case R.drawable.choose_15:
			sv = "环境";
			subjectCode = "15";
			break;
		case R.drawable.choose_16:
			sv = "地理";
			subjectCode = "16";
			break;
		case R.drawable.choose_17:
			sv = "历史";
			subjectCode = "17";
			break;
		case R.drawable.choose_18:
			sv = "天文";
			subjectCode = "18";
			break;
		case R.drawable.choose_19:
			sv = "娱乐";
			subjectCode = "19";
			break;
		case R.drawable.choose_20:
			sv = "物理";
			subjectCode = "20";
			break;
		case R.drawable.choose_21:
			sv = "化学";
			subjectCode = "21";
			break;
		case R.drawable.choose_22:
			sv = "两性";
			subjectCode = "22";
			break;
		case R.drawable.choose_23:
			sv = "时事";
			subjectCode = "23";
			break;
		case R.drawable.choose_24:
			sv = "电影";
			subjectCode = "24";
			break;
		case R.drawable.choose_25:
			sv = "心理";
			subjectCode = "25";
			break;
		case R.drawable.choose_26:
			sv = "社科";
			subjectCode = "26";
			break;
		case R.drawable.choose_27:
			sv = "文化";
			subjectCode = "27";
			break;
		case R.drawable.choose_28:
			sv = "旅游";
			subjectCode = "28";
			break;
		case R.drawable.choose_29:
			sv = "经贸";
			subjectCode = "29";
			break;
		case R.drawable.choose_30:
			sv = "哲学";
			subjectCode = "30";
			break;
		case R.drawable.choose_31:
			sv = "建筑";
			subjectCode = "31";
			break;
		case R.drawable.choose_32:
			sv = "摄影";
			subjectCode = "32";
			break;
		case R.drawable.choose_33:
			sv = "美食";
			subjectCode = "33";
			break;
		case R.drawable.choose_34:
			sv = "家装";
			subjectCode = "34";
			break;
		case R.drawable.choose_35:
			sv = "汽车";
			subjectCode = "35";
			break;
		case R.drawable.choose_36:
			sv = "法律";
			subjectCode = "36";
			break;
		case R.drawable.choose_37:
			sv = "民俗";
			subjectCode = "37";
			break;
		case R.drawable.choose_38:
			sv = "西医";
			subjectCode = "38";
			break;
		case R.drawable.choose_39:
			sv = "园林";
			subjectCode = "39";
			break;
		case R.drawable.choose_40:
			sv = "宗教";
			subjectCode = "40";
			break;
		case R.drawable.choose_41:
			sv = "政治";
			subjectCode = "41";
			break;
		case R.drawable.choose_42:
			sv = "中医";
			subjectCode = "42";
			break;
		case R.drawable.choose_43:
			sv = "养生";
			subjectCode = "43";
			break;
		case R.drawable.choose_44:
			sv = "军事";
			subjectCode = "44";
			break;
		// From here the code no longer equals the drawable number: choose_45 and choose_46 give
		// "47" and "48", while choose_47 and choose_48 give "45" and "46". Neither can be derived
		// from the other.
		case R.drawable.choose_45:
			sv = "农业";
			subjectCode = "47";
			break;
		case R.drawable.choose_46:
			sv = "生物";
			subjectCode = "48";
			break;
		case R.drawable.choose_47:
			sv = "文学";
			subjectCode = "45";
			break;
		case R.drawable.choose_48:
			sv = "媒体";
			subjectCode = "46";
			break;
		
		// Any id not listed returns "其他" and leaves subjectCode as it was.
		default:
			sv = "其他";
			break;
		}
		return sv;
	}
	
	/**
	 * Shuffles in place by swapping each position i, in turn, with a random position j anywhere in
	 * the array; j may equal i. A 10-element array gets 10 swaps, an empty array is left
	 * unchanged, and a null array throws NullPointerException on arr.length.
	 */
	private static  void shuffle(int arr[]) {
        for (int i = 0; i < arr.length; i++) {
            int j = random.nextInt(arr.length);
            int temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }

	@Override
	public void onClick(View v) {
		// Only the first handled click acts until onResume clears the flag, so one tile is
		// revealed per visit.
		if (answered) {
			return;
		}
		// The button sound plays only when the app setting allows it, at volume 0.1 on both
		// channels, priority 0, no loop and normal rate.
		if (app.isAnjian()) {
			soundPool.play(buttonSoundId, (float) 0.1, (float) 0.1, 0, 0,
					(float) 1.0);
		}
		clickCount++;
		String sv; // 图片要显示的学科
		// Each case follows the same steps for tile k = NN − 1: set answered, paint choiceIds[k]
		// as the tile's background, and resolve and show the name. It then stores the name in
		// answerIntent under "SubjectName" and disables the tile so it cannot be clicked again.
		switch (v.getId()) {
		case R.id.Img01:
			answered = true;
			img01.setBackgroundResource(choiceIds[0]);			
			sv = resolveSubject(0);
			
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img01.setEnabled(false);break;
		case R.id.Img02:
			answered = true;
			img02.setBackgroundResource(choiceIds[1]);
			sv = resolveSubject(1);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img02.setEnabled(false);break;
		case R.id.Img03:
			answered = true;
			img03.setBackgroundResource(choiceIds[2]);
			sv = resolveSubject(2);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img03.setEnabled(false);break;
		case R.id.Img04:
			answered = true;
			img04.setBackgroundResource(choiceIds[3]);
			sv = resolveSubject(3);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img04.setEnabled(false);break;
		case R.id.Img05:
			answered = true;
			img05.setBackgroundResource(choiceIds[4]);
			sv = resolveSubject(4);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img05.setEnabled(false);break;
		case R.id.Img06:
			answered = true;
			img06.setBackgroundResource(choiceIds[5]);
			sv = resolveSubject(5);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img06.setEnabled(false);break;
		case R.id.Img07:
			answered = true;
			img07.setBackgroundResource(choiceIds[6]);
			sv = resolveSubject(6);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img07.setEnabled(false);break;
		case R.id.Img08:
			answered = true;
			img08.setBackgroundResource(choiceIds[7]);
			sv = resolveSubject(7);	
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img08.setEnabled(false);break;
		case R.id.Img09:
			answered = true;
			img09.setBackgroundResource(choiceIds[8]);
			sv = resolveSubject(8);	
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img09.setEnabled(false);break;
		case R.id.Img10:
			answered = true;			
			img10.setBackgroundResource(choiceIds[9]);
			sv = resolveSubject(9);
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setText(sv);
			answerIntent.putExtra("SubjectName", sv);
			img10.setEnabled(false);break;
			
		// A click from any other view sets neither answered nor the extra, but still reaches the
		// delayed runnable below.
		default:
			break;
		}
		// new Handler() binds to this thread's looper, and LevelStartRunnable runs 1500 ms later,
		// so the revealed tile and name stay on screen meanwhile.
		new Handler().postDelayed(new LevelStartRunnable(this), 1500);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenxue_start);

		// Allows up to 10 concurrent streams on the system stream. Loading is asynchronous, so a
		// click before loading finishes plays nothing.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		buttonSoundId = soundPool.load(this, R.raw.button, 0);

		Intent intent = getIntent();
		// A missing extra gives level 0.
		level = intent.getIntExtra("level", 0);
		// Resets shared app state for a new round: the recent list is emptied and the question
		// index goes back to 0.
		app.getRecentList().clear();
		app.setQuestionIndex(0);
		
		// Each level has its own fixed set of ten subjects, and sets overlap between levels. A
		// level outside 0..9 leaves choiceIds null, and shuffle below then throws.
		switch (level) {
		case 0:
			choiceIds = new int[] { R.drawable.choose_01, R.drawable.choose_02,
					R.drawable.choose_03, R.drawable.choose_04,
					R.drawable.choose_05, R.drawable.choose_06,
					R.drawable.choose_07, R.drawable.choose_08,
					R.drawable.choose_09, R.drawable.choose_10 };
			break;
		case 1:
			choiceIds = new int[] { R.drawable.choose_03, R.drawable.choose_04,
					R.drawable.choose_11, R.drawable.choose_05,
					R.drawable.choose_06, R.drawable.choose_12,
					R.drawable.choose_13, R.drawable.choose_10,
					R.drawable.choose_14, R.drawable.choose_15 };
			break;
		case 2:
			choiceIds = new int[] { R.drawable.choose_03, R.drawable.choose_04,
					R.drawable.choose_16, R.drawable.choose_17,
					R.drawable.choose_05, R.drawable.choose_06,
					R.drawable.choose_12, R.drawable.choose_10,
					R.drawable.choose_18, R.drawable.choose_19 };
			break;
		case 3:
			choiceIds = new int[] { R.drawable.choose_03, R.drawable.choose_20,
					R.drawable.choose_21, R.drawable.choose_17,
					R.drawable.choose_22, R.drawable.choose_16,
					R.drawable.choose_12, R.drawable.choose_23,
					R.drawable.choose_10, R.drawable.choose_19 };
			break;
		case 4:
			choiceIds = new int[] { R.drawable.choose_24, R.drawable.choose_25,
					R.drawable.choose_26, R.drawable.choose_27,
					R.drawable.choose_12, R.drawable.choose_17,
					R.drawable.choose_28, R.drawable.choose_23,
					R.drawable.choose_10, R.drawable.choose_19 };
			break;
		case 5:
			choiceIds = new int[] { R.drawable.choose_29, R.drawable.choose_30,
					R.drawable.choose_31, R.drawable.choose_32,
					R.drawable.choose_33, R.drawable.choose_34,
					R.drawable.choose_35, R.drawable.choose_28,
					R.drawable.choose_23, R.drawable.choose_19 };
			break;
		case 6:
			choiceIds = new int[] { R.drawable.choose_29, R.drawable.choose_36,
					R.drawable.choose_37, R.drawable.choose_38,
					R.drawable.choose_39, R.drawable.choose_40,
					R.drawable.choose_41, R.drawable.choose_28,
					R.drawable.choose_23, R.drawable.choose_19 };
			break;
		case 7:
			choiceIds = new int[] { R.drawable.choose_29, R.drawable.choose_42,
					R.drawable.choose_43, R.drawable.choose_36,
					R.drawable.choose_44, R.drawable.choose_40,
					R.drawable.choose_45, R.drawable.choose_28,
					R.drawable.choose_23, R.drawable.choose_19 };
			break;
		case 8:
			choiceIds = new int[] { R.drawable.choose_18, R.drawable.choose_20,
					R.drawable.choose_21, R.drawable.choose_04,
					R.drawable.choose_46, R.drawable.choose_47,
					R.drawable.choose_17, R.drawable.choose_30,
					R.drawable.choose_48, R.drawable.choose_26  };
			break;
		case 9:
			choiceIds = new int[] { R.drawable.choose_04, R.drawable.choose_16,
					R.drawable.choose_17, R.drawable.choose_18,
					R.drawable.choose_23, R.drawable.choose_27,
					R.drawable.choose_30, R.drawable.choose_36,
					R.drawable.choose_41, R.drawable.choose_44 };
			break;
		
		default:
			break;
		}
		// Shuffled once per creation, so the tile-to-subject layout survives onResume but changes
		// when the activity is created again.
		shuffle(choiceIds);
		subjectView = (TextView) findViewById(R.id.subjectName);
		img01 = (ImageView) findViewById(R.id.Img01);
		img02 = (ImageView) findViewById(R.id.Img02);
		img03 = (ImageView) findViewById(R.id.Img03);
		img04 = (ImageView) findViewById(R.id.Img04);
		img05 = (ImageView) findViewById(R.id.Img05);
		img06 = (ImageView) findViewById(R.id.Img06);
		img07 = (ImageView) findViewById(R.id.Img07);
		img08 = (ImageView) findViewById(R.id.Img08);
		img09 = (ImageView) findViewById(R.id.Img09);
		img10 = (ImageView) findViewById(R.id.Img10);
		img01.setOnClickListener(this);
		img02.setOnClickListener(this);
		img03.setOnClickListener(this);
		img04.setOnClickListener(this);
		img05.setOnClickListener(this);
		img06.setOnClickListener(this);
		img07.setOnClickListener(this);
		img08.setOnClickListener(this);
		img09.setOnClickListener(this);
		img10.setOnClickListener(this);
		// Created last; clicks arrive only after onCreate returns, so it is set by the time
		// onClick reads it.
		answerIntent = new Intent(this, AnswerActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed by returning true, so the activity does not close directly. The dialog
		// cannot be cancelled, so only its two buttons dismiss it, handled by ReturnToMainListener
		// and DismissShenXueListener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// builder 用来建立一个对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ShenXueStartActivity.this);
			builder.setMessage("正在游戏中,确认退出?").setTitle("提示")
					.setCancelable(false)
					.setPositiveButton("确认", new ReturnToMainListener(this))
					.setNegativeButton("取消", new DismissShenXueListener(this));
			builder.create().show();
			flag = true;
		} else {
			// Other keys keep the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the answer music only when the service exists, app.isBsEnabled() is true and
		// nothing is already playing, so coming back to this screen does not restart a running
		// track.
		if (songService != null && app.isBsEnabled()) {
			if (!songService.isMusicPlaying()) {
				songService.playAnswerMusic();
			}
		}
		// Reopens tile clicks each time the screen returns to the foreground. A tile revealed
		// earlier stays disabled and keeps its picture.
		answered = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded sound; soundPool must not be used after this.
		soundPool.release();
	}
}
