/*
 * Handles a tap on a pack row and records selectedItem first, so StartAnswerListener later starts
 * that same pack. An open pack shows the start dialog, a locked pack is bought if gold covers its
 * price, and otherwise the coin dialog opens.
 */
package com.draranix.daan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.draranix.daan.bean.BaikeItem;

/**
 * 百科题包点击:开放的题包弹出开始对话框,未开放的用金币解锁
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	final BaikeListActivity activity;

	ItemClickListener(BaikeListActivity a) {
		activity = a;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaikeItem item = (BaikeItem) activity.items.get(position);
		activity.selectedItem = item;
		if (item.isUnlocked() || activity.app.isUnlocked(item.getId())) {
			// getLevel must hold a decimal integer here, or parseInt throws NumberFormatException.
			String intro = BaikeListActivity.getBaikeIntro(Integer.parseInt(item.getLevel()));
			if (intro == null)
				intro = "本题包共25题,准备好了就开始吧~";
			activity.showStartDialog(intro);
		} else if (activity.app.getGold() >= item.getPrice()) {
			// For example, 50 gold and a price of 20 leave 30. The id is then stored as unlocked,
			// the item is marked, and the list and the gold button are redrawn.
			activity.app.setGold(activity.app.getGold() - item.getPrice());
			activity.app.setUnlocked(item.getId());
			item.unlock();
			activity.adapter.notifyDataSetChanged();
			((Button) activity.findViewById(R.id.btn_getGold_right)).setText(activity.app.getGold() + "");
		} else {
			activity.showCoinDialog();
		}
	}
}
