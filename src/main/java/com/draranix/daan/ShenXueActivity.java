/*
 * Stage selection screen with ten school stages in a ladder, where each stage unlocks once the
 * stage before it reaches a score of 60. Scores come from app.getLevel with string keys "1" to
 * "10", and stage n (0 for youeryuan up to 9 for shendoushi) stores its score under key n+1.
 * onCreate reads the scores once to fill the labels, hide locks and size the grid, and onClick
 * reads them again to gate each tap. Stages 2, 4 and 9 go through a challenge dialog on first
 * entry unless they were already played or are marked open. startLevel launches the next screen
 * and finishes this one.
 */
package com.draranix.daan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draranix.daan.util.DensityUtils;

public class ShenXueActivity extends ParentActivity implements View.OnClickListener{
	private Button youeryuanButton;
	private Button xiaoxueButton;
	private Button chuzhongButton;
	private Button gaozhongButton;
	private Button daxueButton;
	private Button yanjiuButton;
	private Button boshiButton;
	private Button boshihouButton;
	private Button yuanshiButton;
	private Button shendoushiButton;
	 
	private Button getGoldLeftButton;
	private Button getGoldRightButton;
	
	private ImageView xiaoxueLock;
	private ImageView chuzhongLock;
	private ImageView gaozhongLock;
	private ImageView daxueLock;
	private ImageView yanjiuLock;
	private ImageView boshiLock;
	private ImageView boshihouLock;
	private ImageView yuanshiLock;
	private ImageView shendoushiLock;
	private Drawable lockBackground = null;
	
	private TextView selectTitle;
	
	private TextView youeryuanScore;
	private TextView xiaoxueScore;
	private TextView chuzhongScore;
	private TextView gaozhongScore;
	private TextView daxueScore;
	private TextView yanjiuScore;
	private TextView boshiScore;
	private TextView boshihouScore;
	private TextView yuanshiScore;
	private TextView shendoushiScore;
	
	private TextView youeryuanText;
	private TextView xiaoxueText;
	private TextView chuzhongText;
	private TextView gaozhongText;
	private TextView daxueText;
	private TextView yanjiuText;
	private TextView boshiText;
	private TextView boshihouText;
	private TextView yuanshiText;
	private TextView shendoushiText;
	
	private static int levelIndex = 0;
	
	public static ShenXueActivity instance;
	
	
	/**
	 * Created in onCreate and released in onDestroy; both sound ids are loaded into it.
	 */
	private SoundPool soundPool;
	int clickSoundId;
	int disabledSoundId;
	
	/**
	 * Both sounds play only when app.isAnjian() is true, at 0.1 volume on both channels, with no
	 * loop and at normal rate.
	 */
	private void playClickSound(){
		if(this.app.isAnjian()){
			soundPool.play(this.clickSoundId, 0.1f, 0.1f, 0, 0, 1);
		}
	}
	
	private void playDisabledSound(){
		if(this.app.isAnjian()){
			soundPool.play(this.disabledSoundId, 0.1f, 0.1f, 0, 0, 1);
		}
	}
	
	/**
	 * A stage tap passes if the previous stage's score, under key n, is at least 60. Otherwise the
	 * refused sound plays and nothing opens. For example, xiaoxue (stage 1) checks getLevel("1"),
	 * which is the youeryuan score.
	 */
	public void onClick(View v){
	 
		app.getUsedGameScore();
		
		switch(v.getId()){
		// Both gold buttons open the shop only when app.hasEnoughAnswers() is true, and play no
		// sound either way.
		case R.id.btn_getGold_left:
		case R.id.btn_getGold_right:
			if(app.hasEnoughAnswers()){
				Intent intent = new Intent(this,ShopPayActivity.class);
				this.startActivity(intent);
			}
			break;
		// Stage 0 has no prerequisite and always starts.
		case R.id.youeryuanBtn:
			this.playClickSound();
			this.startLevel(0);
			break;
		case R.id.xiaoxueBtn:
			if(app.getLevel("1")>=60){
				this.playClickSound();
				this.startLevel(1);
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.chuzhongBtn:
		
			// Challenge pattern: a score above 0 under the stage's own key (here "3") means the
			// stage was played before, so it starts at once. Otherwise the dialog appears, unless
			// isOpenChuZhong() is set. The dialog is given 100 as the score and 2 as the level to
			// start.
			if(app.getLevel("2")>=60){
				this.playClickSound();
				if(app.getLevel("3")>0){
					this.startLevel(2);
				}else if(!app.isOpenChuZhong()){
					showChallengeDialog(this,app,2,"进入初中",100,R.string.chuzhong_tips);
				}else{
					this.startLevel(2);
				}
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.gaozhongBtn:

			if(app.getLevel("3")>=60){
				this.playClickSound();
				this.startLevel(3);
			}else{
				this.playDisabledSound();
			}
			break;
		
		case R.id.daxueBtn:
			
			if(app.getLevel("4")>=60){
				this.playClickSound();
				if(app.getLevel("5")>0){
					this.startLevel(4);
				}else if(!app.isOpenDaxue()){
					// Same pattern as chuzhong, using key "5", the isOpenDaxue flag and a score of
					// 200.
					showChallengeDialog(this,app,4,"步入大学",200,R.string.daxue_tips);
				}else{
					this.startLevel(4);
				}
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.yanjiuBtn:
			if(app.getLevel("5")>=60){
				this.playClickSound();
				this.startLevel(5);
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.boshiBtn:
			if(app.getLevel("6")>=60){
				this.playClickSound();
				this.startLevel(6);
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.boshihouBtn:
			if(app.getLevel("7")>=60){
				this.playClickSound();
				this.startLevel(7);
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.yuanshiBtn:
			if(app.getLevel("8")>=60){
				this.playClickSound();
				this.startLevel(8);
			}else{
				this.playDisabledSound();
			}
			break;
		case R.id.shendoushiBtn:
			if(app.getLevel("9")>=60){
				this.playClickSound();
				 System.out.println(app.getLevel("10")+"分");
				// The final stage follows the same pattern, using key "10", isOpenShengdoushi and
				// a score of 500.
				if(app.getLevel("10")>0){
					this.startLevel(9);
				}else if(!app.isOpenShengdoushi()){
					showChallengeDialog(this,app,9,"终极挑战",500,R.string.shengdoushi_tips);
				}else{
					this.startLevel(9);
				}
			}else{
				this.playDisabledSound();
			}
			break;
		
		default:
			break;
		}
	}
	 
	/**
	 * The chosen stage index goes into the "level" extra. The closed-map flag picks MyMapView when
	 * it is false and ShenXueStartActivity when it is true.
	 */
	private void startLevel(int level){
		Intent intent = new Intent();
		intent.putExtra("level", level);
		if(!app.isCloseMap()){
			intent.setClass(this,MyMapView.class);
		}else{
			
			intent.setClass(this,ShenXueStartActivity.class);
		}
		ShenXueActivity.this.startActivity(intent);
		// Finishing removes this screen from the back stack. Reopening it creates a new instance,
		// which runs onCreate and re-reads every score.
		ShenXueActivity.this.finish();	
	}
	
	/**
	 * Static, so it uses no instance fields; the activity, app, score and next level are passed to
	 * the positive listener. The dialog is not cancelable, so the user must choose one of the two
	 * buttons.
	 */
	private static void showChallengeDialog(final Activity activity,final EduApplication app,
			final int nextLevel,String title,int score,int resId){
		 new AlertDialog.Builder(activity).setTitle(title)
			.setCancelable(false)
			.setMessage(resId)
			.setNegativeButton("我再想想",new DismissOnlyListener())
			.setPositiveButton("开始挑战",new StartLevelPurchaseListener(app,score,nextLevel,activity))
			.show();
	}
	
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.shenxue_main);
        // Static handle to the most recently created instance, replaced on each creation and
        // cleared when that instance is destroyed.
        instance=this;
        
        youeryuanButton = (Button)this.findViewById(R.id.youeryuanBtn);
        youeryuanButton.setOnClickListener(this);
        youeryuanScore = (TextView)this.findViewById(R.id.youeryuanScore);
        
        xiaoxueButton = (Button)this.findViewById(R.id.xiaoxueBtn);
        xiaoxueButton.setOnClickListener(this);
        xiaoxueScore = (TextView)this.findViewById(R.id.xiaoxueScore);
        
        chuzhongButton = (Button)this.findViewById(R.id.chuzhongBtn);
        chuzhongButton.setOnClickListener(this);
        chuzhongScore = (TextView)this.findViewById(R.id.chuzhongScore);
        
        gaozhongButton = (Button)this.findViewById(R.id.gaozhongBtn);
        gaozhongButton.setOnClickListener(this);
        gaozhongScore = (TextView)this.findViewById(R.id.gaozhongScore);
        
        daxueButton = (Button)this.findViewById(R.id.daxueBtn);
        daxueButton.setOnClickListener(this);
        daxueScore = (TextView)this.findViewById(R.id.daxueScore);
        
        yanjiuButton = (Button)this.findViewById(R.id.yanjiuBtn);
        yanjiuButton.setOnClickListener(this);
        yanjiuScore = (TextView)this.findViewById(R.id.yanjiuScore);
        
        boshiButton = (Button)this.findViewById(R.id.boshiBtn);
        boshiButton.setOnClickListener(this);
        boshiScore = (TextView)this.findViewById(R.id.boshiScore);
        
        boshihouButton = (Button)this.findViewById(R.id.boshihouBtn);
        boshihouButton.setOnClickListener(this);
        boshihouScore = (TextView)this.findViewById(R.id.boshihouScore);
        
        yuanshiButton = (Button)this.findViewById(R.id.yuanshiBtn);
        yuanshiButton.setOnClickListener(this);
        yuanshiScore = (TextView)this.findViewById(R.id.yuanshiScore);
        
        shendoushiButton = (Button)this.findViewById(R.id.shendoushiBtn);
        shendoushiButton.setOnClickListener(this);
        shendoushiScore = (TextView)this.findViewById(R.id.shendoushiScore);
        
        
        xiaoxueLock = (ImageView)this.findViewById(R.id.xiaoxueLock);
        chuzhongLock = (ImageView)this.findViewById(R.id.chuzhongLock);
        gaozhongLock = (ImageView)this.findViewById(R.id.gaozhongLock);
        daxueLock = (ImageView)this.findViewById(R.id.daxueLock);
        yanjiuLock = (ImageView)this.findViewById(R.id.yanjiuLock);
        boshiLock = (ImageView)this.findViewById(R.id.boshiLock);
        boshihouLock = (ImageView)this.findViewById(R.id.boshihouLock);
        yuanshiLock = (ImageView)this.findViewById(R.id.yuanshiLock);
        shendoushiLock = (ImageView)this.findViewById(R.id.shendoushiLock);
        
        selectTitle = (TextView)this.findViewById(R.id.select_title);
        
        youeryuanText = (TextView)this.findViewById(R.id.youeryuanText);
        xiaoxueText = (TextView)this.findViewById(R.id.xiaoxueText);
        chuzhongText = (TextView)this.findViewById(R.id.chuzhongText);
        gaozhongText = (TextView)this.findViewById(R.id.gaozhongText);
        daxueText = (TextView)this.findViewById(R.id.daxueText);
        yanjiuText = (TextView)this.findViewById(R.id.yanjiuText);
        boshiText = (TextView)this.findViewById(R.id.boshiText);
        boshihouText = (TextView)this.findViewById(R.id.boshihouText);
        yuanshiText = (TextView)this.findViewById(R.id.yuanshiText);
        shendoushiText = (TextView)this.findViewById(R.id.shendoushiText);
        
        
    	
        this.getGoldLeftButton = (Button)this.findViewById(R.id.btn_getGold_left);
        getGoldRightButton = (Button)this.findViewById(R.id.btn_getGold_right);
        getGoldLeftButton.setOnClickListener(this);
        this.getGoldRightButton.setOnClickListener(this);

        // The block below repeats for each stage. The score under key n shows on stage n-1's label
        // when it is above 0, and a score of 60 or more hides stage n's lock and sets stage n's
        // button background.
        int score1 = app.getLevel("1");
        app.getUsedGameScore();

        if(score1>0){
        	youeryuanScore.setText(score1+"");
        }
        
        // For this first pair, the background goes to youeryuan when the score is below 60 and to
        // xiaoxue otherwise. Xiaoxue's lock follows the same 60 threshold.
        if(score1<60){
        	xiaoxueLock.setVisibility(View.VISIBLE);
        	youeryuanButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	xiaoxueLock.setVisibility(View.INVISIBLE);
        	xiaoxueButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }
        
        int score2 = app.getLevel("2");
        if(score2>0){
        	xiaoxueScore.setText(""+score2);
        }
        if(score2>=60){
        	chuzhongLock.setVisibility(View.INVISIBLE);
        	chuzhongButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	chuzhongLock.setVisibility(View.VISIBLE);
        }
        
        int score3 = app.getLevel("3");
        if(score3>0){
        	chuzhongScore.setText(""+score3);
        }
        if(score3>=60){
        	gaozhongLock.setVisibility(View.INVISIBLE);
        	gaozhongButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	gaozhongLock.setVisibility(View.VISIBLE);
        }
        
        
        int score4 = app.getLevel("4");
        if(score4>0){
        	gaozhongScore.setText(""+score4);
        }
        if(score4>=60){
        	daxueLock.setVisibility(View.INVISIBLE);
        	daxueButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	daxueLock.setVisibility(View.VISIBLE);
        }
        
        
        int score5 = app.getLevel("5");
        if(score5>0){
        	daxueScore.setText(""+score5);
        }
        
        if(score5>=60){
        	yanjiuLock.setVisibility(View.INVISIBLE);
        	yanjiuButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	yanjiuLock.setVisibility(View.VISIBLE);
        }
        
        
        int score6 = app.getLevel("6");
        if(score6>0){
        	yanjiuScore.setText(""+score6);
        }
        if(score6>=60){
        	boshiLock.setVisibility(View.INVISIBLE);
        	boshiButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	boshiLock.setVisibility(View.VISIBLE);
        }
        
        int score7 = app.getLevel("7");
        if(score7>0){
        	boshiScore.setText(""+score7);
        }
        if(score7>=60){
        	boshihouLock.setVisibility(View.INVISIBLE);
        	boshihouButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	boshihouLock.setVisibility(View.VISIBLE);
        }
        
        
        int score8 = app.getLevel("8");
        if(score8>0){
        	boshihouScore.setText(""+score8);
        }
        if(score8>=60){
        	yuanshiLock.setVisibility(View.INVISIBLE);
        	yuanshiButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	yuanshiLock.setVisibility(View.VISIBLE);
        }
        
        int score9 = app.getLevel("9");
        if(score9>0){
        	yuanshiScore.setText(""+score9);
        }
        if(score9>=60){
        	shendoushiLock.setVisibility(View.INVISIBLE);
        	shendoushiButton.setBackgroundResource(R.drawable.school_bg1_btn);
        }else{
        	shendoushiLock.setVisibility(View.VISIBLE);
        }
        
        // Key "10" only feeds the last label, since there is no stage after shendoushi to unlock.
        int score10 = app.getLevel("10");
        if(score10>0){
        	shendoushiScore.setText(""+score10);
        }
       
		// Allows up to 10 simultaneous streams on the system stream. The last argument is the
		// sample-rate converter quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		// SoundPool loads asynchronously, so a tap made right after creation can find the sample
		// not ready and play nothing.
		this.clickSoundId = this.soundPool.load(this, R.raw.button, 0);

		this.disabledSoundId = this.soundPool.load(this, R.raw.button_disable2, 0);

		// Below 480 px of width, the usable ratio becomes 1 - 50/width. For example, a width of
		// 400 gives 0.875, which leaves 350 px usable. At 480 or more, the inherited WIDTH_RATIO
		// is kept.
		int narrowScreenMargin = 50;
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getHeight();
		int windowWidth = display.getWidth();
		// 窄屏时缩小可用比例
		if(windowWidth<480){
			WIDTH_RATIO = 1-(float)narrowScreenMargin/windowWidth;
		}
		
		
		int availableWidth = (int)(windowWidth*WIDTH_RATIO); //可用区域宽度
		
		// Three buttons per row, with 5 px taken off each. For example, 350/3 is 116 after the
		// cast, which gives 111.
		int stageButtonSize = (int)(availableWidth/3F)-5;
		// Text scales with width: 350/12 ≈ 29.2 before DensityUtils.pxToSp scaling. Score labels use 1.2 times
		// this.
		float textSize = DensityUtils.pxToSp(this, availableWidth/12F);
		
		this.youeryuanButton.setWidth(stageButtonSize);
		this.youeryuanButton.setHeight(stageButtonSize);

		this.xiaoxueButton.setWidth(stageButtonSize);
		this.xiaoxueButton.setHeight(stageButtonSize);
				 
		this.chuzhongButton.setWidth(stageButtonSize);
		this.chuzhongButton.setHeight(stageButtonSize);
		
		this.gaozhongButton.setWidth(stageButtonSize);
		this.gaozhongButton.setHeight(stageButtonSize);
		
		this.daxueButton.setWidth(stageButtonSize);
		this.daxueButton.setHeight(stageButtonSize);
		
		this.yanjiuButton.setWidth(stageButtonSize);
		this.yanjiuButton.setHeight(stageButtonSize);
		
		this.boshiButton.setWidth(stageButtonSize);
		this.boshiButton.setHeight(stageButtonSize);
		
		this.boshihouButton.setWidth(stageButtonSize);
		this.boshihouButton.setHeight(stageButtonSize);
		
		
		this.yuanshiButton.setWidth(stageButtonSize);
		this.yuanshiButton.setHeight(stageButtonSize);
		
		
		// The last stage spans the full usable width plus 20 and is 5 px shorter than the others.
		// With 350 and 111, that is 370 by 106.
		this.shendoushiButton.setWidth(availableWidth+20);//最高级别要加大些
		this.shendoushiButton.setHeight(stageButtonSize-5);

		
		this.selectTitle.setTextSize(textSize);
		
		this.youeryuanText.setTextSize(textSize);
		this.xiaoxueText.setTextSize(textSize);
		this.chuzhongText.setTextSize(textSize);
		this.gaozhongText.setTextSize(textSize);
		this.daxueText.setTextSize(textSize);
        this.yanjiuText.setTextSize(textSize);
        this.boshiText.setTextSize(textSize);
        this.boshihouText.setTextSize(textSize);
        this.yuanshiText.setTextSize(textSize);
        this.shendoushiText.setTextSize(textSize);

        
        this.youeryuanScore.setTextSize(1.2F*textSize);
        this.xiaoxueScore.setTextSize(1.2F*textSize);
        this.chuzhongScore.setTextSize(1.2F*textSize);
        this.gaozhongScore.setTextSize(1.2F*textSize);
        this.daxueScore.setTextSize(1.2F*textSize);
        this.yanjiuScore.setTextSize(1.2F*textSize);
        this.boshiScore.setTextSize(1.2F*textSize);
        this.boshihouScore.setTextSize(1.2F*textSize);
        this.yuanshiScore.setTextSize(1.2F*textSize);
        this.shendoushiScore.setTextSize(1.2F*textSize);
        
        // Each lock gets a third of a stage button, for example 111/3 = 37 px minimum on each
        // side.
        int size = stageButtonSize/3;
        
        setLockSize(xiaoxueLock,size);
        setLockSize(chuzhongLock,size);
        setLockSize(gaozhongLock,size);
        setLockSize(daxueLock,size);
        setLockSize(yanjiuLock,size);
        setLockSize(boshiLock,size);
        setLockSize(boshihouLock,size);
        setLockSize(yuanshiLock,size);
        setLockSize(shendoushiLock,size);
	 }
	
	/**
	 * Only minimum sizes are set, so the drawable or the layout can still make a lock larger.
	 */
	private static void setLockSize(ImageView iv, int size){
		iv.setMinimumWidth(size);
		iv.setMinimumHeight(size);
	}
	
	/**
	 * Runs on every return to this screen. The gold is read after applyRewards, so the label shows
	 * the amount after that call.
	 */
	public void onResume(){
		super.onResume();
		if(this.songService!=null && app.isBsEnabled()){
			this.songService.playAnswerMusic();
		}
		this.applyRewards();
		 getGoldRightButton.setText(app.getGold()+"");
    }

	/**
	 * The binding callback stores songService here, which lets the null check in onResume pass on
	 * later resumes.
	 */
	public void onServiceConnected(ComponentName className, IBinder service){
		SongBinder binder = (SongBinder) service;
		this.songService = binder.getService();
		// Starts playing as soon as binding completes, when the app setting allows it.
		if (app.isBsEnabled())
			this.songService.playAnswerMusic();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees its loaded samples, so no sound can play from it afterwards.
		soundPool.release();
		// Compared first so that destroying an older instance does not clear the handle a newer
		// instance has set.
		if (instance == this)
			instance = null;
	}
}
