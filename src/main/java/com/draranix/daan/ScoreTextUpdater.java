/*
 * Runnable that writes the app's current gold total into the activity's score text view.
 */
package com.draranix.daan;

final class ScoreTextUpdater implements Runnable
{
	final ADScoreActivity activity;
	
	ScoreTextUpdater(ADScoreActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void run()
	{
		activity.scoreView.setText("" + activity.app.getGold());
	}
}
