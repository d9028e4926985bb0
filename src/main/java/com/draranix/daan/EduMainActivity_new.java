/*
 * Serves as the app's home screen: it sizes four square section buttons from the screen height,
 * routes taps to the quiz, encyclopedia, shop and other screens, and shows answer counts read from
 * EduApplication. On creation it copies the bundled question database into private storage when
 * the file is missing or the stored data version code differs from 230, then starts the feedback,
 * update, analytics and ad SDKs. The eduApp reference set in onCreate is used by onClick,
 * onKeyDown, onOptionsItemSelected and onResume, so those handlers depend on onCreate having run
 * first.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.bb.AppConnect;
import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EduMainActivity_new extends ParentActivity implements
		View.OnClickListener {
	private RelativeLayout relayBtn1;
	private RelativeLayout relayBtn2;
	private RelativeLayout relayBtn3;
	private RelativeLayout relayBtn4;
	private ImageView shengxueIcon;
	private ImageView wendaIcon;
	private ImageView zhenfenIcon;
	private ImageView baikeIcon;
	private ImageView shopIcon;
	private TextView jilvText;
	private ImageView feedbackView;
	private ImageView meView;
	private ImageView aboutView;
	private ImageView settingView;
	private Context appContext;

	EduApplication eduApp = null;
	private FeedbackAgent feedbackAgent = null;

	private static float sizeScale = 1.225f;

	/**
	 * Shared by the "me" button and the second options-menu item. The total is derived as right
	 * plus errors, so 7 right and 3 errors shows 7 and then 10.
	 */
	private static void showQuizStats(Context context, int right, int errors) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("答题统计");
		builder.setMessage("答对题数:" + right + "\n总答题数:" + (right+errors));
		builder.setNegativeButton("知道了", new DismissOnlyListener());
		builder.create().show();
	}
	
	/**
	 * Copies raw resource tc2 into the app-private file tianchao.db. MODE_PRIVATE replaces any
	 * existing file. An IOException is printed and returns false, so the caller stores the data
	 * version code only after a whole copy.
	 */
	private static boolean copyDatabase(Context context) {
		try (InputStream myInput = context.getResources().openRawResource(R.raw.tc2);
				FileOutputStream myOutput = context.openFileOutput(
					"tianchao.db", Context.MODE_PRIVATE)) {
			// read returns -1 at the end of the stream, which ends the loop, and each write copies
			// only the bytes actually read into the buffer.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = myInput.read(buffer)) > 0)
				myOutput.write(buffer, 0, length);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		final Context context = this;
		eduApp.isAnjian();

		// One listener serves every registered view, and the view id picks the action; an id with
		// no case does nothing.
		switch (v.getId()) {
		case R.id.setupBtn:
			Intent intent = new Intent(EduMainActivity_new.this,
					SettingActivity2.class);
			startActivity(intent);
			break;
		case R.id.relay_btn_1:
			startActivity(new Intent(EduMainActivity_new.this,
					ShenXueActivity.class));
			break;
		case R.id.relay_btn_2:
			startActivity(new Intent(EduMainActivity_new.this,
					WenDaStartActivity.class));
			break;
		case R.id.relay_btn_3:
			startActivity(new Intent(EduMainActivity_new.this,
					BaikeMainActivity.class));
			break;
		case R.id.relay_btn_4:
			startActivity(new Intent(EduMainActivity_new.this,
					ShopActivity.class));
			break;
		case R.id.zhenfenIcon:
			startActivity(new Intent(EduMainActivity_new.this,
					ZhengfenStartActivity.class));
			break;
		case R.id.main_feedback:
			feedbackAgent.startFeedbackActivity();
			break;
		case R.id.main_about:
			// The more-apps screen opens only while eduApp.hasEnoughAnswers() is true; otherwise
			// the tap is ignored.
			if (eduApp.hasEnoughAnswers()) {
				AppConnect.getInstance(EduMainActivity_new.this).showMore(EduMainActivity_new.this);
			} 
			break;
		case R.id.main_setting:
			Intent intent2 = new Intent(EduMainActivity_new.this,
					SettingActivity2.class);
			startActivity(intent2);
			break;
		case R.id.main_me:
			int rightq = eduApp.getQuestionRightNum();
			int errq = eduApp.getQuestionErrorNum();
			showQuizStats(context, rightq, errq);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_main_new);

		appContext = EduMainActivity_new.this;
		// The cast means the manifest's application class must be EduApplication, or it throws
		// ClassCastException.
		eduApp = (EduApplication) getApplication();
		
		// The ads status is set only when the used game score is at least 10000; lower scores
		// leave it unchanged.
		int gScore = eduApp.getUsedGameScore();
		//获取是否需要广告的状态
		if(gScore>=10000){
			eduApp.setAdsStatus();
		}
	
		relayBtn1 = (RelativeLayout) findViewById(R.id.relay_btn_1);
		relayBtn2 = (RelativeLayout) findViewById(R.id.relay_btn_2);
		relayBtn3 = (RelativeLayout) findViewById(R.id.relay_btn_3);
		relayBtn4 = (RelativeLayout) findViewById(R.id.relay_btn_4);
		shengxueIcon = (ImageView) findViewById(R.id.shengxueIcon);
		wendaIcon = (ImageView) findViewById(R.id.wendaIcon);
		zhenfenIcon = (ImageView) findViewById(R.id.zhenfenIcon);
		baikeIcon = (ImageView) findViewById(R.id.baikeIcon);
		shopIcon = (ImageView) findViewById(R.id.shopIcon);
		jilvText = (TextView) findViewById(R.id.txt_jilv);
		feedbackView = (ImageView) findViewById(R.id.main_feedback);
		meView = (ImageView) findViewById(R.id.main_me);
		aboutView = (ImageView) findViewById(R.id.main_about);
		settingView = (ImageView) findViewById(R.id.main_setting);
		
		relayBtn1.setOnClickListener(this);
		relayBtn2.setOnClickListener(this);
		relayBtn3.setOnClickListener(this);
		relayBtn4.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		meView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		zhenfenIcon.setOnClickListener(this);

		// Narrows WIDTH_RATIO on screens under 480 px. For example, at 400 px it becomes 1 - 50/400
		// = 0.875.
		if (screenWidth < 480) {
			WIDTH_RATIO = 1.0f - 50.0f / screenWidth;
		}

		// Both sizes use integer division, and boxIcon multiplies before dividing to keep
		// precision. For a 1280 px height, boxWidth is 1280/6 = 213 and boxIcon is 213*5/12 = 88,
		// both used for width and height so buttons and icons are square.
		int boxWidth = screenHeight / 6;
		int boxIcon = boxWidth * 5 / 12;

		ViewGroup.LayoutParams llpb1 = relayBtn1
				.getLayoutParams();
		llpb1.width = boxWidth;
		llpb1.height = boxWidth;

		ViewGroup.LayoutParams llpb2 = relayBtn2
				.getLayoutParams();
		llpb2.width = boxWidth;
		llpb2.height = boxWidth;

		ViewGroup.LayoutParams llpb3 = relayBtn3
				.getLayoutParams();
		llpb3.width = boxWidth;
		llpb3.height = boxWidth;

		ViewGroup.LayoutParams llpb4 = relayBtn4
				.getLayoutParams();
		llpb4.width = boxWidth;
		llpb4.height = boxWidth;

		ViewGroup.LayoutParams llps1 = shengxueIcon
				.getLayoutParams();
		llps1.width = boxIcon;
		llps1.height = boxIcon;

		ViewGroup.LayoutParams llps2 = wendaIcon
				.getLayoutParams();
		llps2.width = boxIcon;
		llps2.height = boxIcon;

		ViewGroup.LayoutParams llps3 = baikeIcon
				.getLayoutParams();
		llps3.width = boxIcon;
		llps3.height = boxIcon;

		ViewGroup.LayoutParams llps4 = shopIcon
				.getLayoutParams();
		llps4.width = boxIcon;
		llps4.height = boxIcon;

		// The copy runs when the file is absent, or when it exists but the stored data version
		// code is not 230. setDataVerCode is called only after copyDatabase returns true, so a
		// failed copy leaves the code unchanged and a later launch tries again while it still
		// differs from 230.
		String destPath = "/data/data/com.draranix.daan/files/tianchao.db";
		File f = new File(destPath);
		if (!f.exists()) {
			if (copyDatabase(this))
				eduApp.setDataVerCode();
		}else{
			if(eduApp.getDataVerCode() != 230){
				if (copyDatabase(this))
					eduApp.setDataVerCode();
			}
		}

		// onClick uses this agent for main_feedback, so it is created here before any tap can
		// arrive.
		feedbackAgent = new FeedbackAgent(appContext);
		feedbackAgent.sync();
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		MobclickAgent.updateOnlineConfig(appContext);
		
		// AppConnect is initialised with its id form first; the later getInstance(this) calls for
		// the pop-up, uninstall and more-apps features use that instance, and onDestroy closes it.
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS", this);
		AppConnect.getInstance(this).initPopAd(this);  
		
		com.xiaoerlag.e.a(this,
				"YOUR_XIAOERLAG_APP_KEY");
		com.xiaoerlag.e.a((Context) this, "1234");
		com.xiaoerlag.e.b("com.xiaoerlag.MdhjftGoogleActivity");
		com.xiaoerlag.e.a("com.xiaoerlag.MdhjftGoogleService");
		AppConnect.getInstance(this).initUninstallAd(this);  

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids Menu.FIRST + 0 and + 1 are the ones matched in onOptionsItemSelected; orders 1
		// and 2 put version info first.
		menu.add(Menu.NONE, Menu.FIRST + 0, 1, "版本信息");
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "答题信息");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Stops SongService when the home screen is destroyed, then closes the AppConnect instance
		// set up in onCreate, before the superclass teardown.
		stopService(new Intent(EduMainActivity_new.this, SongService.class));
		AppConnect.getInstance(this).close();
		super.onDestroy();
	}
	
	/**
	 * While eduApp.hasEnoughAnswers() is true, every key press is consumed by returning true and
	 * only Back shows the DialogBuilder dialog; otherwise keys fall to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(eduApp.hasEnoughAnswers()){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				DialogBuilder.getInstance().show(this);
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	// 点击标题菜单事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including unknown ids, so no selection reaches the
		// superclass handler.
		switch (item.getItemId()) {
		case Menu.FIRST + 0: // 版本信息
			DensityUtils.showVersionInfo(this);
			break;
		case Menu.FIRST + 1: // 答题信息
			int rightq = eduApp.getQuestionRightNum();
			int errq = eduApp.getQuestionErrorNum();
			showQuizStats(this, rightq, errq);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Background music resumes only when songService is set and eduApp.isBsEnabled() is true;
		// applyRewards then runs on each return to this screen, and MobclickAgent.onResume pairs
		// with the onPause call for Umeng session tracking.
		if (songService != null && eduApp.isBsEnabled()) {
			songService.playBgMusic();
		}

		applyRewards();
		
		MobclickAgent.onResume(this);
	}
}
