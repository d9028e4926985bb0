/*
 * Shows the shop screen. onResume rebuilds five ShopItem entries from app state on every return,
 * with price, detail and button text chosen by ownership and upgrade level, and hands them to
 * ShopAdapter. Offer-wall and ad callbacks change app gold or a pending amount, then post
 * refreshTask on the main-thread handler to redraw. onCreate must run first: it binds the views,
 * sizes text from panelWidth and picks payMode from the "wall_type" config parameter. onClick
 * later uses payMode to choose which free-gold source to open.
 */
package com.draranix.daan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aa.bb.AppConnect;
import com.aa.bb.UpdatePointsNotifier;
import com.draranix.daan.model.ShopItem;
import com.draranix.daan.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends ParentActivity implements View.OnClickListener, UpdatePointsNotifier,
		com.xiaoerlag.c, com.xiaoerlag.d, com.xiaoerlag.f {
	/**
	 * Package-visible static defaults, replaced in onCreate with sizes derived from panelWidth.
	 */
	static int goldIconSize = 20;
	private static float titleTextSize = 18f;
	static float subTitleTextSize = 15f;
	static float bodyTextSize = 10f;
	static float goldTextSize = 12f;
	SharedPreferences prefs = null;
	private Button leftGetGoldButton, rightGetGoldButton;
	private TextView scoreHelpView, titleView, goldNumView;
	private ImageView getGoldImage;
	private ListView shopListView;
	private Button toGetGoldButton;

	// 物品图标
	private int[] itemIcons = { R.drawable.shop_xiaozhitiao,
			R.drawable.shop_wudaogang,
			R.drawable.shop_cuotiben,
			R.drawable.shop_xipicha,
			R.drawable.shop_jishiqi };
	// 物品名
	private int[] itemNames = { R.string.xzt_text,
			R.string.wdg_text,
			R.string.ctb_text,
			R.string.xpc_text,
			R.string.jsq_text };
	// 物品详情
	private int[] itemDetails = { R.string.xzt_detail_text,
			R.string.wdg_detail_text,
			R.string.ctb_detail_text,
			R.string.xpc_detail_text,
			R.string.jsq_detail_text };

	/**
	 * Cleared and refilled in onResume from the parallel itemIcons, itemNames and itemDetails
	 * arrays, where index i is item type i. Those arrays must keep at least five entries in
	 * matching order.
	 */
	List items = new ArrayList();
	ShopAdapter adapter = null;
	int buttonHeight = 0;
	private Context context;
	final Handler handler = new Handler();
	/**
	 * Ranges over 1 to 4, chosen in onCreate; 1 is the default and the fallback for any
	 * unrecognised config value.
	 */
	private int payMode;
	/**
	 * Amount from the latest a() callback; c() credits it to gold and d() discards it, and both
	 * reset it to 0.
	 */
	private int pendingPoints;
	/*
	 * 刷新界面的Runnable
	 */
	final Runnable refreshTask;
	/**
	 * Self-reference set in onCreate and passed along in a(), so it is null until onCreate has
	 * run.
	 */
	private ShopActivity shopActivity;
	int clickSoundId;
	private SoundPool soundPool;

	/**
	 * refreshTask is final, so it is built here, before any callback can post it.
	 */
	public ShopActivity() {
		context = null;
		payMode = 1;
		pendingPoints = 0;
		refreshTask = new ShopRefreshRunnable(this);
	}

	/*
	 * 更新金币数目
	 */
	final void updateGoldViews() {
		// Both gold displays read the same app.getGold() value, so they always show the same
		// number.
		rightGetGoldButton.setText(String.valueOf(app.getGold()));
		goldNumView.setText(String.valueOf(app.getGold()));
	}

	/**
	 * Users without enough answers only get an acknowledgement dialog. Others are offered free
	 * gold: confirm goes to OpenPayListener and cancel to DismissShopListener.
	 */
	public final void showCoinDialog() {
		if (!app.hasEnoughAnswers()) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setMessage("金币不足,升学及非常问答可以获得金币");
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DismissShopAltListener(this));
			android.app.AlertDialog alertdialog = builder.create();
			alertdialog.show();
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setMessage("您的金币不足,是否免费获取一些");
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new OpenPayListener(this));
			builder.setNegativeButton("取消", new DismissShopListener(this));
			android.app.AlertDialog alertdialog1 = builder.create();
			alertdialog1.show();
		}
	}

	/*
	 * 广告积分回调，记录待加积分
	 */
	@Override
	public final void a(String adName, long adPrice) {
		// Passes the price on, truncated to int, before recording it locally.
		com.xiaoerlag.e.a(this, (int) adPrice, shopActivity);
		int price = (int) adPrice;
		// Overwrites rather than adds, so a second a() before c() or d() replaces the first
		// amount.
		pendingPoints = price;
		handler.post(refreshTask);// 请求刷新UI
	}

	@Override
	public final void b() {
		// Only redraws; gold and pendingPoints are untouched.
		handler.post(refreshTask);

	}

	@Override
	public final void c() {
		// Credits the pending amount, e.g. gold 40 with 15 pending becomes 55, then clears it so a
		// repeated c() adds nothing.
		app.setGold(app.getGold() + pendingPoints);
		handler.post(refreshTask);
		pendingPoints = 0;
	}

	@Override
	public final void d() {
		// Discards the pending amount without crediting it.
		handler.post(refreshTask);
		pendingPoints = 0;

	}

	@Override
	public final void e() {

		handler.post(refreshTask);
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Moves the whole reported wall balance into local gold, then asks the wall to spend that
		// same amount. For example, a balance of 30 raises gold by 30.
		app.setGold(app.getGold() + pointTotal);
		AppConnect.getInstance(context).spendPoints(pointTotal, this);
		handler.post(refreshTask);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// On failure gold is unchanged; the screen is only redrawn.
		handler.post(refreshTask);
	}

	@Override
	public final void h() {
		handler.post(refreshTask);
	}

	@Override
	public void onClick(View v) {
		// The gold button and the gold number both open the pay screen and stop here.
		if (v == toGetGoldButton || v == goldNumView) {
			Intent intent = new Intent(this, ShopPayActivity.class);
			this.startActivity(intent);
			return;
		}
		if (v == scoreHelpView) {
			// payMode chooses the free-gold source. Modes 1, 4 and any other value all open the
			// AppConnect offer wall.
			if (payMode == 1)
				AppConnect.getInstance(context).showAppOffers(context);
			else if (payMode == 2)
				com.xiaoerlag.e.a(context);
			else if (payMode == 3) {
				// Mode 3 alternates on the right-answer count: 8 right opens the offer wall, 7
				// right takes the other branch.
				if (app.getQuestionRightNum() % 2 == 0)
					AppConnect.getInstance(context).showAppOffers(context);
				else
					com.xiaoerlag.e.a(context);
			} else if (payMode == 4)
				AppConnect.getInstance(context).showAppOffers(context);
			else
				AppConnect.getInstance(context).showAppOffers(context);
		}
		// A scoreHelpView click also reaches this switch; its id matches no case, so default
		// returns.
		switch (v.getId()) {
		default:
			return;
		case R.id.btn_getGold_left:
		case R.id.btn_getGold_right:
			// The side gold buttons open the pay screen only with enough answers; otherwise the
			// click does nothing.
			boolean flag = app.hasEnoughAnswers();
			if (flag) {
				Intent intent1 = new Intent(this, ShopPayActivity.class);
				this.startActivity(intent1);
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups return null.
		this.setContentView(com.draranix.daan.R.layout.shop);

		context = this;
		shopActivity = this;
		// Pool allows up to 10 simultaneous streams; the click sound loads in the background and
		// is released in onDestroy.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		clickSoundId = soundPool.load(this,
				com.draranix.daan.R.raw.button, 0);// 读取按钮声-按下音效
		prefs = getSharedPreferences("EduScore", Context.MODE_PRIVATE);

		toGetGoldButton = (Button) findViewById(R.id.toGetGold);
		toGetGoldButton.setOnClickListener(this);

		scoreHelpView = (TextView) findViewById(R.id.scoreHelpTxt);
		scoreHelpView.setText("<免费金币>");
		scoreHelpView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.shop_title);

		getGoldImage = (ImageView) findViewById(R.id.img_get_gold);
		goldNumView = (TextView) findViewById(R.id.goldNum);
		goldNumView.setOnClickListener(this);
		leftGetGoldButton = (Button) findViewById(R.id.btn_getGold_left);
		rightGetGoldButton = (Button) findViewById(R.id.btn_getGold_right);
		leftGetGoldButton.setOnClickListener(this);
		rightGetGoldButton.setOnClickListener(this);

		shopListView = (ListView) findViewById(R.id.shoplistView);
		// The adapter is created once here; onResume refills the list and then notifies it.
		adapter = new ShopAdapter(this, this);
		shopListView.setAdapter(adapter);
		shopListView.setOnItemClickListener(new ShopItemClickListener(this));

		// screenWidth is used only for the 480 px check; every size is computed from panelWidth.
		int w = screenWidth;
		// All sizes scale with panelWidth. For panelWidth 720: buttonHeight 120, goldIconSize 24,
		// image 288 x 161 px.
		this.buttonHeight = (int) (panelWidth / 6f);//不论屏幕尺寸，按钮常数一样
		titleTextSize = DensityUtils.pxToSp(this, panelWidth / 12F);
		subTitleTextSize = DensityUtils.pxToSp(this, panelWidth / 20F);
		// Narrow screens (width ≤ 480 px) get relatively larger body text: panelWidth/25 instead
		// of /32.
		if (w <= 480) {
			bodyTextSize = DensityUtils.pxToSp(this, panelWidth / 25F);
		} else {
			bodyTextSize = DensityUtils.pxToSp(this, panelWidth / 32F);
		}
		goldTextSize = DensityUtils.pxToSp(this, panelWidth / 20F);
		float buttonTextSize = DensityUtils.pxToSp(this, panelWidth / 18F);
		goldIconSize = panelWidth / 30;
		float scoreHelpTextSize = DensityUtils.pxToSp(this, panelWidth / 17F);
		titleView.setTextSize(titleTextSize);
		scoreHelpView.setTextSize(scoreHelpTextSize);
		goldNumView.setTextSize(goldTextSize);

		int imgWidth = (int) (panelWidth / 2.5F);
		int imgHeight = (int) (panelWidth / 4.45F);
		getGoldImage.setMinimumWidth(imgWidth);
		getGoldImage.setMinimumHeight(imgHeight);

		toGetGoldButton.setWidth(panelWidth);
		toGetGoldButton.setHeight(buttonHeight);
		toGetGoldButton.setTextSize(buttonTextSize);
		// INVISIBLE hides the free-gold link and button but keeps their space in the layout.
		if (app.hasEnoughAnswers()) {
			scoreHelpView.setVisibility(android.view.View.VISIBLE);
			toGetGoldButton.setVisibility(android.view.View.VISIBLE);
		} else {
			scoreHelpView.setVisibility(android.view.View.INVISIBLE);
			toGetGoldButton.setVisibility(android.view.View.INVISIBLE);
		}
		// With enough answers, "2", "3" and "4" map to those modes, while "1" or any other value
		// keeps 1. Without enough answers the mode is forced to 1.
		String s = MobclickAgent.getConfigParams(context, "wall_type");
		boolean flag = app.hasEnoughAnswers();
		if (flag && !s.equals("1")) {
			if (s.equals("2"))
				payMode = 2;
			else if (s.equals("3"))
				payMode = 3;
			else if (s.equals("4"))
				payMode = 4;
		} else {
			payMode = 1;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired across the lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Rebuilt on each resume so that purchases and upgrades made since the last visit are
		// reflected.
		items.clear();
		for (int i = 0; i < 5; i++) {
			ShopItem item = new ShopItem();
			item.setType(i);
			item.setIconResId(itemIcons[i]);
			item.setName(getString(itemNames[i]));
			item.setDetail(getString(itemDetails[i]));

			switch (i) {
			default:
				break;
			case 0:
				// Item 0 always costs 10 and always shows the buy text.
				item.setPrice(10); // 价格
				item.setButtonText(getString(R.string.buy_text)); // 按钮名
				break;
			case 1:
				// Owned item 1 upgrades by level: 0 to 4 cost 20, 40, 60, 80 and 100 with a
				// matching detail text. For example, level 2 shows price 60. Level 5 or above is
				// marked bought.
				if (app.isTcs()) {
					int tcsLevel = app.getTcsLevel();
					if (tcsLevel >= 5) {
						item.setBought();
						item.setPrice(100); // 价格
						item.setButtonText(getString(R.string.buyed_text)); // 按钮名
						item.setDetail(getString(R.string.wdg_detail_text6));
					} else {
						switch (tcsLevel) {
						default:
							break;
						case 0:
							item.setPrice(20); // 价格
							item.setDetail(getString(R.string.wdg_detail_text2));
							break;
						case 1:
							item.setPrice(40); // 价格
							item.setDetail(getString(R.string.wdg_detail_text3));
							break;
						case 2:
							item.setPrice(60); // 价格
							item.setDetail(getString(R.string.wdg_detail_text4));
							break;
						case 3:
							item.setPrice(80); // 价格
							item.setDetail(getString(R.string.wdg_detail_text5));
							break;
						case 4:
							item.setPrice(100); // 价格
							item.setDetail(getString(R.string.wdg_detail_text6));
							break;
						}
						item.setButtonText(getString(R.string.upgrade_text)); // 按钮名
					}
				} else {
					// Not owned: a first purchase of item 1 costs 100.
					item.setPrice(100); // 价格
					item.setButtonText(getString(R.string.buy_text)); // 按钮名
				}
				break;
			case 2:
				// Item 2 costs 300 either way; only the bought flag and button text differ.
				if (app.isFdj()) {
					item.setBought();
					item.setPrice(300); // 价格
					item.setButtonText(getString(R.string.buyed_text)); // 按钮名
				} else {
					item.setPrice(300); // 价格
					item.setButtonText(getString(R.string.buy_text)); // 按钮名
				}
				break;
			case 3:
				// Owned item 3 upgrades by level: levels 1 to 4 cost 20, 40, 60 and 80, and level
				// 5 or above is marked bought.
				if (app.isKdb()) {
					int kdbLevel = app.getKdbLevel();
					if (kdbLevel >= 5) {
						item.setBought();
						item.setPrice(80); // 价格
						item.setButtonText(getString(R.string.buyed_text)); // 按钮名
						item.setDetail(getString(R.string.xpc_detail_text5));
					} else {
						switch (kdbLevel) {
						case 1:
							item.setPrice(20); // 价格
							item.setDetail(getString(R.string.xpc_detail_text2));
							break;
						case 2:
							item.setPrice(40); // 价格
							item.setDetail(getString(R.string.xpc_detail_text3));
							break;
						case 3:
							item.setPrice(60); // 价格
							item.setDetail(getString(R.string.xpc_detail_text4));
							break;
						case 4:
							item.setPrice(80); // 价格
							item.setDetail(getString(R.string.xpc_detail_text5));
							break;
						}
						item.setButtonText(getString(R.string.upgrade_text)); // 按钮名
					}
				} else {
					// Not owned: item 3 costs 100 and shows its base detail text.
					item.setPrice(100); // 价格
					item.setButtonText(getString(R.string.buy_text)); // 按钮名
					item.setDetail(getString(R.string.xpc_detail_text));
				}
				break;
			case 4:
				// Owned item 4 upgrades by level: levels 1 to 4 cost 60, 70, 80 and 100, and level
				// 5 or above is marked bought.
				if (app.isJsq()) {
					int jsqLevel = app.getJsqLevel();
					if (jsqLevel >= 5) {
						item.setBought();
						item.setPrice(100); // 价格
						item.setButtonText(getString(R.string.buyed_text)); // 按钮名
						item.setDetail(getString(R.string.jsq_detail_text5));
					} else {
						switch (jsqLevel) {
						default:
							break;
						case 1:
							item.setPrice(60); // 价格
							item.setDetail(getString(R.string.jsq_detail_text2));
							break;
						case 2:
							item.setPrice(70); // 价格
							item.setDetail(getString(R.string.jsq_detail_text3));
							break;
						case 3:
							item.setPrice(80); // 价格
							item.setDetail(getString(R.string.jsq_detail_text4));
							break;
						case 4:
							item.setPrice(100); // 价格
							item.setDetail(getString(R.string.jsq_detail_text5));
							break;
						}
						item.setButtonText(getString(R.string.upgrade_text)); // 按钮名
					}
				} else {
					// Not owned: item 4 costs 50.
					item.setPrice(50); // 价格
					item.setButtonText(getString(R.string.buy_text)); // 按钮名
				}
				break;
			}
			items.add(item);
		}

		adapter.notifyDataSetChanged();

		/**** 广告调用及积分服务 ****/
		com.xiaoerlag.e.a(context, this);
		// Requests the offer-wall balance; the answer arrives later through getUpdatePoints or
		// getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
		
		// songService comes from ParentActivity and is null until bound, so music starts only once
		// it is available and enabled.
		if(songService!=null && app.isBsEnabled()){
			songService.playBgMusic();
		}
		
		// Shows the current gold at once; the callbacks above redraw it again when their results
		// arrive.
		updateGoldViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
