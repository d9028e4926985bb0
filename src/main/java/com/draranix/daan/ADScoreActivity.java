package com.draranix.daan;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.aa.bb.AppConnect;
import com.aa.bb.UpdatePointsNotifier;

/**
 * Free-points screen. Shows the gold and turns offer-wall points into gold on every resume.
 */
public class ADScoreActivity extends ParentActivity implements UpdatePointsNotifier {
	TextView scoreView;
	/**
	 * Created with the activity, so scoreUpdater runs on the UI thread.
	 */
	final Handler handler = new Handler();
	final Runnable scoreUpdater = new ScoreTextUpdater(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adscore);
		scoreView = (TextView) findViewById(R.id.adscore_score);
		new AppWall(this, findViewById(R.id.adscore_wall));
		handler.post(scoreUpdater);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The result arrives later through getUpdatePoints.
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// As in ShopPayActivity: the whole total goes into gold and is spent, so it is not counted
		// again.
		app.setGold(app.getGold() + pointTotal);
		AppConnect.getInstance(this).spendPoints(pointTotal, this);
		handler.post(scoreUpdater);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		handler.post(scoreUpdater);
	}
}
