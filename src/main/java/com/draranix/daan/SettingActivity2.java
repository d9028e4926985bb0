/*
 * Settings screen that routes every button through one click handler: it toggles background sound
 * and the map, opens the font size, feedback, about and update-check screens, and takes gift-card
 * codes in a dialog that shows the device id. onCreate sets the two slip switches from the app's
 * stored flags, sizes them from the inherited panelWidth, and gives the feedback agent the device
 * id and used game score as contact data. A click on the text button beside a switch flips the
 * switch first and then writes its new state back to the app, so the stored flag copies the
 * switch. A separate dialog opens from the debug button after repeated presses.
 */
package com.draranix.daan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aa.bb.AppConnect;
import com.draranix.daan.util.AppUtil;
import com.draranix.daan.util.DeviceUtil;
import com.draranix.daan.util.MySlipSwitch;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity2 extends ParentActivity implements View.OnClickListener{
	private Context context;
	private TextView settingLabel;
	private Button musicButton;
	private Button mapButton;
	private Button setFontSizeButton;
	private MySlipSwitch musicSwitch;
	MySlipSwitch mapSwitch;
	private Button aboutButton;
	private Button checkUpdateButton;
	private Button recommendQuesButton;
	private Button activationButton;
	private Button debugButton;
	private FeedbackAgent feedbackAgent;

	/**
	 * Counts debug button presses for this activity instance. It only grows, so once it reaches
	 * five, every further press opens the debug dialog again.
	 */
	private int debugClickCount = 0;
	
	
	/***
	 * 提示用户是否真的要关闭地图
	 */
	  protected final void showCloseMapDialog(){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(R.string.closemap_shuoming);
		    builder.setTitle("提示");
		    // The dialog is not cancelable, so it closes only through its confirm or cancel
		    // listener, and both are given this activity.
		    builder.setCancelable(false);
		    builder.setPositiveButton("确认",new SettingDismissListener(this));
		    builder.setNegativeButton("取消",new SettingCancelListener(this));
		 
		    builder.create().show();
	  }
	
	  /***
	   * 系统默认奖励
	   */
	  protected final void initGameSettings(){
		  // Grants fixed amounts: 30000 gold and a tzda count of 200. It also calls the setters
		  // that mark chuzhong, daxue and shengdoushi open, and ShenXueActivity checks those three
		  // flags before it shows its challenge dialogs.
		  app.setGold(30000);
		  app.addUsedGameScore();
		  app.setTzdaCount(200);
		  app.setAllTiBao();
		  app.setOpenChuZhong();
		  app.setOpenDaxue();
		  app.setOpenShengdoushi();
	  }
	  
	/**
	 * One handler for every button registered in onCreate, dispatched on the view id. Ids that are
	 * not listed fall to default and do nothing.
	 */
	public void onClick(View v){
		switch(v.getId()){
		case R.id.activationBtn:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    LayoutInflater layoutInflater = LayoutInflater.from(this);   
		    // Inflated without a parent. The confirm listener receives this view so it can read
		    // the entered code when pressed.
		    final View textEntryView = layoutInflater.inflate(R.layout.activation_input,null);
		    String uuid = DeviceUtil.getDeviceId(this);
		    builder.setMessage("您的设备号:"+uuid);
		    builder.setTitle("请输入礼品卡：");
		    builder.setView(textEntryView);
		    builder.setPositiveButton("确认",new ActivationCodeConfirmListener(this,textEntryView));
		    builder.setNegativeButton("取消",new SettingDismissAltListener(this));
		    builder.create().show();
			break;
		case R.id.setFontSizeBtn:
			startActivity(new Intent(SettingActivity2.this, SetFontSizeActivity.class));
			break;
		case R.id.recommendQuesBtn:
			feedbackAgent.startFeedbackActivity();
			break;
		case R.id.musicBtn1:
			// The switch is flipped first, and every step after this reads the new state from it,
			// so the sound flag and the service both follow the switch.
			musicSwitch.updateSwitchState(!musicSwitch.isSwitchOn());
			
			app.setBsEnabled(musicSwitch.isSwitchOn());
			app.clearAnjian();
			if(musicSwitch.isSwitchOn()){
				// Guarded because songService may not be bound yet; startService or stopService
				// runs either way.
				if(songService!=null) songService.playBgMusic();
				startService(new Intent(this, SongService.class));

			}else{
				if(songService!=null) songService.pauseMusic();
				stopService(new Intent(this, SongService.class));
			}
			
			break;
		case R.id.mapBtn1:
			// The check runs before the flip, so the close-map explanation appears when the switch
			// goes from off to on. The dialog does not block, so the switch and setCloseMap are
			// already updated by the time it shows.
			if(!mapSwitch.isSwitchOn()){
				this.showCloseMapDialog();
			}
			mapSwitch.updateSwitchState(!mapSwitch.isSwitchOn());
			// The map flag takes the switch's new state. On means the map is closed, which
			// ShenXueActivity.startLevel reads to skip MyMapView.
			app.setCloseMap(mapSwitch.isSwitchOn());
	
			break;
		case R.id.aboutBtn:
			AppUtil.showAbout(this);
			break;
		case R.id.checkUpdateBtn:
			AppConnect.getInstance(SettingActivity2.this).checkUpdate(SettingActivity2.this);
			break;
		case R.id.debugBtn:
			debugClickCount = debugClickCount + 1;
			// 连续点击五次后弹出调试输入框
			if(debugClickCount>=5){
				// The confirm listener receives the inflated view to read what was typed. No
				// negative button is set, so the dialog closes through confirm or through the
				// default cancel behaviour.
				AlertDialog.Builder debugbuilder = new AlertDialog.Builder(this);
			    LayoutInflater debuglayoutInflater = LayoutInflater.from(this);   
			    final View debugEntryView = debuglayoutInflater.inflate(R.layout.debug_input,null);
			    debugbuilder.setTitle("程序出错,请输入您的联系方式");
			    debugbuilder.setView(debugEntryView);
			    debugbuilder.setPositiveButton("确认",new DebugPasswordListener(this,debugEntryView));
			    debugbuilder.create().show();
			}
			break;
		default:break;
		}
	}

	
	
	 /**
	  * Views are looked up only after setContentView, and every button shares this activity as its
	  * click listener.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 this.setContentView(R.layout.setting_layout);
		 context = this;
		 

		 settingLabel = (TextView)this.findViewById(R.id.settingLabel);
		 
		 this.debugButton = (Button)this.findViewById(R.id.debugBtn);
		 this.debugButton.setOnClickListener(this);
		 
		 activationButton = (Button)this.findViewById(R.id.activationBtn);
		 activationButton.setOnClickListener(this);
		 
		 aboutButton = (Button)this.findViewById(R.id.aboutBtn);
		 aboutButton.setOnClickListener(this);
		 
		 setFontSizeButton = (Button)this.findViewById(R.id.setFontSizeBtn);
		 setFontSizeButton.setOnClickListener(this);
		 
		 recommendQuesButton = (Button)this.findViewById(R.id.recommendQuesBtn);
		 recommendQuesButton.setOnClickListener(this);
		 
		 checkUpdateButton = (Button)this.findViewById(R.id.checkUpdateBtn);
		 checkUpdateButton.setOnClickListener(this);
		 
		 mapButton = (Button)this.findViewById(R.id.mapBtn1);
		 mapButton.setOnClickListener(this);
		 
		 musicButton = (Button)this.findViewById(R.id.musicBtn1);
		 musicButton.setOnClickListener(this);

		 // The switches are separate views from the text buttons musicBtn1 and mapBtn1. Button
		 // clicks drive the switches, while touches on a switch itself go to the listeners set
		 // below.
		 musicSwitch = (MySlipSwitch)this.findViewById(R.id.musicBtn);
		 mapSwitch = (MySlipSwitch)this.findViewById(R.id.mapBtn);
		 
		 musicSwitch.init();
		 // The initial switch states mirror the stored app flags: sound enabled for one, and map
		 // closed for the other.
		 if(app.isBsEnabled()){
			 musicSwitch.setSwitchState(true);  
		 }else{
			 musicSwitch.setSwitchState(false);
		 }
		 musicSwitch.setOnSwitchListener(new SoundToggleListener(this));
		 
		 mapSwitch.init();
		 if(app.isCloseMap()){
			 mapSwitch.setSwitchState(true);  
		 }else{
			 mapSwitch.setSwitchState(false);
		 }
		 mapSwitch.setOnSwitchListener(new SettingToggleListener(this));
		 
		 settingLabel.setTextSize(titleSize);
		 
		 // Switch size comes from the inherited panelWidth, at a 4:1 ratio. For example, 480
		 // gives 96 wide and 24 high.
		 int w1 = panelWidth/5;
		 int w2  = w1/4;
		 musicSwitch.setMinimumWidth(w1);
		 musicSwitch.setMinimumHeight(w2);
		 mapSwitch.setMinimumWidth(w1);
		 mapSwitch.setMinimumHeight(w2);
		 
		 
		 // Button text uses the inherited buttonSize, while the label above uses titleSize.
		 musicButton.setTextSize(this.buttonSize);
		 mapButton.setTextSize(this.buttonSize);
		 
		 checkUpdateButton.setTextSize(this.buttonSize);
		 recommendQuesButton.setTextSize(this.buttonSize);
		 aboutButton.setTextSize(this.buttonSize);
		 setFontSizeButton.setTextSize(buttonSize);
		 activationButton.setTextSize(buttonSize);
		 
		 // The agent's user info is read, or created if absent, and its contact map is extended
		 // rather than replaced, so existing entries are kept. The UUID: and JIFEN: keys are
		 // overwritten each time the screen is created.
		 feedbackAgent = new FeedbackAgent(context);
		 
		 UserInfo userInfo = feedbackAgent.getUserInfo();
		 if (userInfo == null) {
		 userInfo = new UserInfo();
		 }
		 Map<String, String> contact = userInfo.getContact();
		 if (contact == null) {
		 contact = new HashMap<String, String>();
		 }
		 contact.put("UUID:", DeviceUtil.getDeviceId(this));
		 contact.put("JIFEN:", ""+app.getUsedGameScore());
		 userInfo.setContact(contact);
		 feedbackAgent.setUserInfo(userInfo);
	 }

	/**
	 * Restarts background music only when the service is bound and sound is enabled. Nothing is
	 * paused here when sound is disabled.
	 */
	public void onResume(){
		super.onResume();
		if(songService!=null){
			if(app.isBsEnabled()){
				songService.playBgMusic();
			}
		}
	}
	
	
}
