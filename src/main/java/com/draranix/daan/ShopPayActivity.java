/*
 * Lists ways to earn gold: rating the app, a VIP offer dialog, an offer wall or ad source chosen
 * by payMode, a free-gold help link and buying ad removal. onCreate binds the views and hides
 * options based on answer count, rating status and whether ads are closed, then picks payMode.
 * onResume asks the offer wall for its balance. The wall and ad callbacks change app gold or a
 * pending amount and post refreshTask to redraw.
 */
package com.draranix.daan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.bb.AppConnect;
import com.aa.bb.UpdatePointsNotifier;
import com.umeng.analytics.MobclickAgent;

public class ShopPayActivity extends ParentActivity implements View.OnClickListener, UpdatePointsNotifier,
		com.xiaoerlag.c, com.xiaoerlag.d, com.xiaoerlag.f {
	private RelativeLayout payOption1, payOption2, payOption3, payOption4, payOption5;

	private TextView buyHelpText, goldText, removeAdText;

	/**
	 * Set only by the wall callbacks: name, "name: total" label and last total on success, and the
	 * error text in the label on failure.
	 */
	private int lastPoints = 0;
	private String pointsLabel;
	private String pointsName = "积分";

	Context context;
	final Handler handler;
	private int payMode;
	private int pendingPoints;
	private ShopPayActivity hostActivity;
	final Runnable refreshTask;

	/**
	 * Handler and refreshTask are final and built here, so callbacks arriving after construction
	 * can post them.
	 */
	public ShopPayActivity() {
		handler = new Handler();
		payMode = 1;
		pendingPoints = 0;
		refreshTask = new ShopPayRunnable(this);
	}

	/*
	 * 更新金币数目
	 */
	final void updateGoldText() {
		goldText.setText("" + app.getGold());
	}

	/*
	 * 广告积分回调，记录待加积分
	 */
	@Override
	public final void a(String adName, long adPrice) {
		// Same pending-amount scheme as the shop screen: a later a() replaces, not adds.
		com.xiaoerlag.e.a(this, (int) adPrice, hostActivity);
		int price = (int) adPrice;
		pendingPoints = price;
		handler.post(refreshTask);// 请求刷新UI
	}

	@Override
	public final void b() {
		handler.post(refreshTask);
	}

	@Override
	public final void c() {
		// Credits and clears pendingPoints, e.g. 100 gold with 20 pending becomes 120.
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

	/*
	 * 积分墙积分更新回调
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Records the reported balance, moves it into gold and then asks the wall to spend the
		// same amount.
		pointsName = currencyName;
		pointsLabel = currencyName + ": " + pointTotal;
		lastPoints = pointTotal;
		app.setGold(app.getGold() + pointTotal);
		AppConnect.getInstance(context).spendPoints(pointTotal, this);
		handler.post(refreshTask);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// Replaces the label with the error text; gold is unchanged.
		pointsLabel = error;
		handler.post(refreshTask);// 请求刷新UI
	}

	@Override
	public final void h() {
		handler.post(refreshTask);
	}

	/*
	 * 统一响应点击事件
	 */
	@Override
	public void onClick(View view) {
		// shop_pay3 and shop_pay4 are registered for clicks but match no case, so they fall to
		// default and return.
		switch (view.getId()) {
		default:
			return;
		case R.id.shop_pay1: // 评价应用
			// The 60-gold reward is granted only while status is 0 or below, and status is raised
			// by one, e.g. 0 to 1, so a second tap gives nothing. The store page opens on every
			// tap.
			if (app.getPingjiaStatus() <= 0) {
				app.setEvaluationStatus(1 + app.getPingjiaStatus());
				app.setGold(60 + app.getGold());
			}
			startActivity(new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.draranix.daan")));
			break;
		case R.id.shop_pay2: // 获得VIP
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					context);
			builder.setTitle("出题送VIP啦~");
			builder.setMessage("选择您感兴趣的主题，整理出30个题目，就可以得到"
					+ "VIP奖励，还有更多好礼赠送哦~~~ 我们的邮箱 feedback@mail.example");
			builder.setPositiveButton("知道了~", new ShopPayDismissListener(this));
			builder.create().show();
			break;
		case R.id.shop_pay5: // 赚积分
			// Unlike the shop screen, mode 4 lands in the final branch and opens the AppConnect
			// wall.
			if (payMode == 1)
				AppConnect.getInstance(context).showAppOffers(context);
			else if (payMode == 2)
				com.xiaoerlag.e.a(context);
			else if (payMode == 3) {
				if (app.getQuestionRightNum() % 2 == 0)
					AppConnect.getInstance(context).showAppOffers(context);
				else
					com.xiaoerlag.e.a(context);
			} else
				AppConnect.getInstance(context).showAppOffers(context);
			break;
		case R.id.txt_goumai_bug:// 获得免费积分
			// The help link is the one place where mode 4 matters: it takes the other ad source,
			// and every other mode opens ADScoreActivity.
			if (payMode == 4)
				com.xiaoerlag.e.a(context);
			else
				startActivity(new Intent(context, ADScoreActivity.class));
			break;
		// Only asks for confirmation here; the purchase itself happens in ShopPayPurchaseListener.
		case R.id.txt_removeAd: // 去除广告
			android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(
					context);
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			layoutinflater.inflate(R.layout.debug_input, null);
			builder1.setTitle("提示");
			builder1.setMessage("是否花费500金币永久去广告~~");
			builder1.setPositiveButton("是", new ShopPayPurchaseListener(this));

			builder1.setNegativeButton("否", new ShopPayCancelListener(this));

			builder1.create().show();
			break;
		}

	}

	/**
	 * 初始化activity环境及控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which follows.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // activity去标题栏
		context = this;
		hostActivity = this;
		app = (EduApplication) this.getApplication();
		setContentView(R.layout.shop_pay);
		// 获取各支付选项
		payOption1 = (RelativeLayout) this.findViewById(R.id.shop_pay1);
		payOption2 = (RelativeLayout) this.findViewById(R.id.shop_pay2);
		payOption3 = (RelativeLayout) this.findViewById(R.id.shop_pay3);
		payOption4 = (RelativeLayout) this.findViewById(R.id.shop_pay4);
		payOption5 = (RelativeLayout) this.findViewById(R.id.shop_pay5);

		goldText = (TextView) this.findViewById(R.id.txt_myGold);
		buyHelpText = (TextView) this.findViewById(R.id.txt_goumai_bug);
		removeAdText = (TextView) this.findViewById(R.id.txt_removeAd);
		// 统一设置事件
		payOption1.setOnClickListener(this);
		payOption2.setOnClickListener(this);
		payOption3.setOnClickListener(this);
		payOption4.setOnClickListener(this);
		payOption5.setOnClickListener(this);
		buyHelpText.setOnClickListener(this);
		removeAdText.setOnClickListener(this);

		updateGoldText();

		buyHelpText.setText("<无法获取金币?>");

		// GONE removes the earn-points option and help link from the layout entirely.
		if (app.hasEnoughAnswers()) {
			payOption5.setVisibility(android.view.View.VISIBLE);
			buyHelpText.setVisibility(android.view.View.VISIBLE);
		} else {
			payOption5.setVisibility(android.view.View.GONE);
			buyHelpText.setVisibility(android.view.View.GONE);
		}
		// The remove-ads link appears only when ads are still on and the user has enough answers.
		if (!app.isAdsClosed() && app.hasEnoughAnswers()) {
			removeAdText.setVisibility(android.view.View.VISIBLE);
		} else {
			removeAdText.setVisibility(android.view.View.GONE);
		}
		// The rating option disappears once the status reaches 3.
		if (app.getPingjiaStatus() >= 3) {
			payOption1.setVisibility(android.view.View.GONE);
		} else
			payOption1.setVisibility(android.view.View.VISIBLE);
		String s = MobclickAgent.getConfigParams(context, "wall_type");
		boolean flag = false;
		// The mode gate here counts all answers: 30 right plus 21 wrong is 51, which enables it,
		// while exactly 50 does not.
		if (app.getQuestionRightNum() + app.getQuestionErrorNum() > 50)
			flag = true;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Requests the wall balance and registers the callbacks, then shows the current gold
		// before the platform resume runs.
		AppConnect.getInstance(this).getPoints(this);
		com.xiaoerlag.e.a(context, this);
		updateGoldText();
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
