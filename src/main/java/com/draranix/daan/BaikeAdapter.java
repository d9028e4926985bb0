/*
 * Feeds BaikeListActivity's pack list, building each row from the activity's items list and from
 * the application's unlock and score records. The adapter keeps no list of its own. A change to
 * activity.items or to unlock state shows only after notifyDataSetChanged, which ItemClickListener
 * calls after a purchase. Rows alternate two background colours and show either a star grade or a
 * lock with the gold price.
 */
package com.draranix.daan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draranix.daan.bean.BaikeItem;

/**
 * 百科题包列表
 */
final class BaikeAdapter extends BaseAdapter {
	final BaikeListActivity activity;

	/**
	 * Used only to get the inflater for new rows. Data is read through the activity field instead.
	 */
	private Context context;

	BaikeAdapter(BaikeListActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.activity.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.activity.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position is also the id, so an id belongs to a slot in the list rather than to a
		// pack.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as it is. The two branches below set the visibility of the
		// lock, the price and the star every time, so nothing from the row's previous pack shows
		// through.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.baike_item, parent, false);
		}
		TextView nameView = (TextView) view.findViewById(R.id.bkItemName);
		ImageView lockView = (ImageView) view.findViewById(R.id.bkItemLock);
		TextView priceView = (TextView) view.findViewById(R.id.bkItemPrice);
		ImageView starView = (ImageView) view.findViewById(R.id.bkItemStar);

		BaikeItem item = (BaikeItem) this.activity.items.get(position);
		// Even positions take itemColorOne and odd ones itemColorTwo, so rows 0, 2 and 4 share a
		// colour.
		view.setBackgroundColor(position % 2 == 0 ? BaikeListActivity.itemColorOne : BaikeListActivity.itemColorTwo);
		nameView.setTextSize(BaikeListActivity.titleTextSize);
		priceView.setTextSize(BaikeListActivity.titleTextSize);
		nameView.setText(item.getName());

		// A pack counts as open if it was built unlocked or the application has its id recorded as
		// unlocked. Its score is looked up by the same id.
		if (item.isUnlocked() || this.activity.app.isUnlocked(item.getId())) {
			lockView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
			starView.setVisibility(View.VISIBLE);
			// Same bands as AnswerActivity.showStarScore: <10, 10-19, 20-24, 25.
			int score = this.activity.app.getSubjectScore(item.getId());
			if (score < 10)
				starView.setImageResource(R.drawable.popup_start0);
			else if (score < 20)
				starView.setImageResource(R.drawable.popup_start1);
			else if (score < 25)
				starView.setImageResource(R.drawable.popup_start2);
			else
				starView.setImageResource(R.drawable.popup_star3);
		} else {
			starView.setVisibility(View.GONE);
			lockView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(item.getPrice() + "金币");
		}
		return view;
	}
}
