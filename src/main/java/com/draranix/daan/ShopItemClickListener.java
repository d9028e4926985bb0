/*
 * Handles a tap on a shop row by its item type: it checks the app's gold, deducts the cost,
 * updates the app's stored purchases or levels and changes the row's price, detail and button
 * text. Costs are fixed numbers in each branch rather than read from the item, and every branch
 * that lacks gold shows the coin dialog and changes nothing else. After the switch the gold
 * display and list adapter are refreshed so the row shows its new text, except when type 2 is
 * already owned, which returns early.
 */
package com.draranix.daan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.draranix.daan.model.ShopItem;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopActivity activity;

	ShopItemClickListener(ShopActivity a) {
		activity = a;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Changes below are made on this item object itself, then shown by the adapter refresh at
		// the end.
		ShopItem item = ((ShopItem) activity.items.get(position));
		// Type 0 can be bought again and again; types 1, 3 and 4 are bought once and then upgraded
		// level by level; type 2 is a single purchase.
		switch (item.getType()) {
		case 0:

			// Each purchase costs 10 gold and adds one to tzdaCount, so 25 gold buys one and
			// leaves 15.
			if (activity.app.getGold() >= 10) {
				activity.app.setTzdaCount((activity.app.getTzdaCount() + 1));
				activity.app.setGold((activity.app.getGold() - 10));
			} else {
				activity.showCoinDialog();
			}
			break;
		case 1:
			// The first purchase costs 100; afterwards the row is relabelled as an upgrade with
			// price 20, the cost of the first upgrade.
			if (!activity.app.isTcs()) {
				if (activity.app.getGold() >= 100) {
					activity.app.setTcs();
					activity.app.setGold((activity.app.getGold() - 100));
					item.setButtonText(activity.getString(R.string.upgrade_text));
					item.setPrice(20);
					item.setDetail(activity.getString(R.string.wdg_detail_text2));

				} else {
					activity.showCoinDialog();
				}

			} else {

				int level = activity.app.getTcsLevel();
				// At level 5 upgrading stops: the row is marked bought and a toast explains, with
				// no gold taken.
				if (level == 5) {
					item.setBought();
					Toast.makeText(activity, R.string.updatetool_shuoming,
							Toast.LENGTH_SHORT).show();
				} else {
					// Each level step charges a fixed amount equal to the price shown after the
					// previous step and then sets the next one: level 0 pays 20 and shows 40,
					// level 1 pays 40 and shows 60, up to level 4 paying 100.
					switch (level) {

					case 0: {
						if (activity.app.getGold() >= 20) {
							activity.app.setGold((activity.app.getGold() - 20));

							activity.app.setTcsLevel(1);
							item.setPrice(40);
							item.setDetail(activity
									.getString(R.string.wdg_detail_text3));
							item.setButtonText(activity
									.getString(R.string.upgrade_text));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 1: {
						if (activity.app.getGold() >= 40) {
							activity.app.setGold((activity.app.getGold() - 40));
							activity.app.setTcsLevel(2);

							item.setPrice(60);
							item.setDetail(activity
									.getString(R.string.wdg_detail_text4));
							item.setButtonText(activity
									.getString(R.string.upgrade_text));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 2: {
						if (activity.app.getGold() >= 60) {
							activity.app.setGold((activity.app.getGold() - 60));
							activity.app.setTcsLevel(3);
							item.setPrice(80);

							item.setDetail(activity
									.getString(R.string.wdg_detail_text5));
							item.setButtonText(activity
									.getString(R.string.upgrade_text));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}

					case 3: {
						if (activity.app.getGold() >= 80) {
							activity.app.setGold((activity.app.getGold() - 80));
							activity.app.setTcsLevel(4);
							item.setPrice(100);

							item.setDetail(activity
									.getString(R.string.wdg_detail_text6));
							item.setButtonText(activity
									.getString(R.string.upgrade_text));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					// The last step to level 5 marks the row bought and changes its button text
					// but shows no success toast.
					case 4: {
						if (activity.app.getGold() >= 100) {
							activity.app.setGold((activity.app.getGold() - 100));
							activity.app.setTcsLevel(5);

							item.setDetail(activity
									.getString(R.string.wdg_detail_text6));
							item.setButtonText(activity.getString(R.string.buyed_text));
							item.setBought();

						} else {
							activity.showCoinDialog();
						}
						break;
					}

					}

				}

			}

			break;
		case 2:
			// Already owned: a toast is shown and the method returns at once, so the gold views
			// and adapter are not refreshed.
			if (activity.app.isFdj()) {
				Toast.makeText(activity, R.string.updatetool_shuoming,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// A one-time 300 gold purchase; afterwards the row is marked bought.
				if (activity.app.getGold() >= 300) {
					activity.app.setFdj();
					activity.app.setGold((activity.app.getGold() - 300));
					item.setBought();
					item.setButtonText(activity.getString(R.string.buyed_text));
				} else {
					activity.showCoinDialog();
				}
			}

			break;
		case 3:
			// Bought for 100, after which the row shows an upgrade price of 20.
			if (!activity.app.isKdb()) {
				if (activity.app.getGold() >= 100) {
					activity.app.setKdb();
					activity.app.setGold((activity.app.getGold() - 100));
					item.setPrice(20);
					item.setDetail(activity.getString(R.string.xpc_detail_text2));
					item.setButtonText(activity.getString(R.string.upgrade_text));

				} else {
					activity.showCoinDialog();
				}

			} else {

				int l = activity.app.getKdbLevel();
				if (l == 5) {
					Toast.makeText(activity, R.string.updatetool_shuoming,
							Toast.LENGTH_SHORT).show();
				} else {
					// Upgrades handle levels 1 to 4, charging 20, 40, 60 and 80 in turn; with 50
					// gold at level 2 the 40 is paid and 10 is left.
					switch (l) {

					case 1: {
						if (activity.app.getGold() >= 20) {
							activity.app.setGold((activity.app.getGold() - 20));
							activity.app.setKdbLevel(2);

							item.setPrice(40);
							item.setDetail(activity
									.getString(R.string.xpc_detail_text3));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 2: {
						if (activity.app.getGold() >= 40) {
							activity.app.setGold((activity.app.getGold() - 40));
							activity.app.setKdbLevel(3);

							item.setPrice(60);
							item.setDetail(activity
									.getString(R.string.xpc_detail_text4));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 3: {
						if (activity.app.getGold() >= 60) {
							activity.app.setGold((activity.app.getGold() - 60));
							activity.app.setKdbLevel(4);

							item.setPrice(80);
							item.setDetail(activity
									.getString(R.string.xpc_detail_text5));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					// Reaching level 5 marks the row bought and switches its button text after the
					// success toast.
					case 4: {
						if (activity.app.getGold() >= 80) {
							activity.app.setGold((activity.app.getGold() - 80));
							activity.app.setKdbLevel(5);
							item.setBought();

							item.setPrice(80);
							item.setDetail(activity
									.getString(R.string.xpc_detail_text5));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();
							item.setButtonText(activity.getString(R.string.buyed_text));
						} else {
							activity.showCoinDialog();
						}
						break;
					}
					}

				}

			}

			break;
		case 4:
			// Bought for 50; the row then offers the first upgrade at 60.
			if (!activity.app.isJsq()) {
				if (activity.app.getGold() >= 50) {
					activity.app.setJsq();
					activity.app.setGold((activity.app.getGold() - 50));
					item.setPrice(60);
					item.setDetail(activity.getString(R.string.jsq_detail_text2));
					item.setButtonText(activity.getString(R.string.upgrade_text));

				} else {
					activity.showCoinDialog();
				}

			} else {

				int l = activity.app.getJsqLevel();
				if (l == 5) {
					Toast.makeText(activity, R.string.updatetool_shuoming,
							Toast.LENGTH_SHORT).show();

				} else {
					// Levels 1 to 4 cost 60, 70, 80 and 100, each branch setting the price for the
					// following level.
					switch (l) {

					case 1: {
						if (activity.app.getGold() >= 60) {
							activity.app.setGold((activity.app.getGold() - 60));
							activity.app.setJsqLevel(2);

							item.setPrice(70);
							item.setDetail(activity
									.getString(R.string.jsq_detail_text3));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 2: {
						if (activity.app.getGold() >= 70) {
							activity.app.setGold((activity.app.getGold() - 70));
							activity.app.setJsqLevel(3);

							item.setPrice(80);
							item.setDetail(activity
									.getString(R.string.jsq_detail_text4));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					case 3: {
						if (activity.app.getGold() >= 80) {
							activity.app.setGold((activity.app.getGold() - 80));
							activity.app.setJsqLevel(4);
							item.setPrice(100);

							item.setDetail(activity
									.getString(R.string.jsq_detail_text5));
							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();

						} else {
							activity.showCoinDialog();
						}
						break;
					}
					// The final upgrade to level 5 marks the row bought; the detail text is left
					// as it was.
					case 4: {
						if (activity.app.getGold() >= 100) {
							activity.app.setGold((activity.app.getGold() - 100));
							activity.app.setJsqLevel(5);
							item.setBought();

							Toast.makeText(activity,
									R.string.updatetool_success,
									Toast.LENGTH_SHORT).show();
							item.setButtonText(activity.getString(R.string.buyed_text));
						} else {
							activity.showCoinDialog();
						}
						break;
					}

					}

				}

			}
			break;

		}

		// Runs after every branch that breaks out of the switch, including those where gold was
		// short, so the displayed gold follows the app's current value.
		activity.updateGoldViews();

		// Redraws the list so changed price, detail and button text appear.
		activity.adapter.notifyDataSetChanged();
	}
}
