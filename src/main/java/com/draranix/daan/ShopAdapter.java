/*
 * Feeds the shop list from the activity's items list. A ShopViewHolder is stored as each row's
 * tag, so recycled rows skip inflation and view lookups. New rows are sized from the activity's
 * buttonHeight, its panelWidth and its static text and icon sizes. Every row, new or recycled, is
 * then rebound to its ShopItem. Type 0 items show the owned count from app.getTzdaCount. Other
 * items hide the count, and their status button switches to a transparent bought style once
 * purchased.
 */
package com.draranix.daan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draranix.daan.model.ShopItem;

/**
 * 商店
 *
 */
final class ShopAdapter extends BaseAdapter {
    /** 外部类对象 */
    final ShopActivity activity;

    /** 用于引用上下文 */
    private Context context;

    /**
     * 带参构造器
     * 
     * @param activity ShopActivity
     * @param context 上下文
     */
    public ShopAdapter(ShopActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    /**
     * 返回用于列表展示的item项的个数
     * 
     * @return 返回items数组的长度
     */
    @Override
    public final int getCount() {
        // Reads the activity's list on each call, so the count follows that list's current size.
        return this.activity.items.size();
    }

    /**
     * 返回指定位置的item
     * 
     * @param position 位置信息
     * @return 对象
     */
    @Override
    public final Object getItem(final int position) {
        return this.activity.items.get(position);
    }

    /**
     * 返回用于列表展示的item的id
     * 
     * @param position 位置
     * @return 以位置作为id
     */
    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * 获得商店列表项视图
     * 
     * @param position 位置
     * @param convertView 视图
     * @param parent 组件
     * @return 商店列表项视图
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ShopViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder filled once.
        if (convertView == null) {
            holder = new ShopViewHolder(this);
            // Inflated without a parent, so the XML root's layout params are not resolved against
            // the list.
            view = LayoutInflater.from(this.context).inflate(R.layout.shop_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.toolIcon);
            holder.goldView = (ImageView) view.findViewById(R.id.goldView);
            holder.countView = (TextView) view.findViewById(R.id.xztNum);
            holder.nameView = (TextView) view.findViewById(R.id.toolName);
            holder.detailView = (TextView) view.findViewById(R.id.toolDetail);
            holder.priceView = (TextView) view.findViewById(R.id.toolPrice);
            holder.statusView = (TextView) view.findViewById(R.id.toolStatus);
            // Icon minimum size is half the activity's button height; for example, buttonHeight
            // 120 gives 60 by 60.
            int iconSize = this.activity.buttonHeight / 2;
            holder.iconView.setMinimumWidth(iconSize);
            holder.iconView.setMinimumHeight(iconSize);
            holder.goldView.setMinimumWidth(ShopActivity.goldIconSize);
            holder.goldView.setMinimumHeight(ShopActivity.goldIconSize);
            holder.countView.setTextSize(ShopActivity.bodyTextSize);
            holder.nameView.setTextSize(ShopActivity.subTitleTextSize);
            holder.detailView.setTextSize(ShopActivity.bodyTextSize);
            holder.priceView.setTextSize(ShopActivity.bodyTextSize);
            holder.statusView.setTextSize(ShopActivity.goldTextSize);
            // The status button is a quarter of the content width, and its height is that width
            // divided by 2.5. For example, panelWidth 800 gives 200 by 80.
            int statusWidth = (int) (this.activity.panelWidth / 4F); // button宽
            holder.statusView.setWidth(statusWidth);
            holder.statusView.setHeight((int) (statusWidth / 2.5F));
            // The holder is kept as the tag so the recycled branch below can fetch it.
            view.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag(); // 否则为已绘制好的
            view = convertView;
        }
        // Binding runs for new and recycled rows alike, so any field not set here keeps the
        // previous item's value.
        ShopItem model = (ShopItem) this.activity.items.get(position);
        holder.iconView.setImageResource(model.getIconResId());
        holder.nameView.setText(model.getName());
        holder.detailView.setText(model.getDetail());
        holder.priceView.setText(String.valueOf(model.getPrice()));
        holder.statusView.setText(model.getButtonText());
        // Type 0 rows show how many the player owns, read fresh from app each time; for example, a
        // count of 3 reads " x 3".
        if (model.getType() == 0) {
            int count = this.activity.app.getTzdaCount();
            holder.countView.setVisibility(View.VISIBLE);
            holder.goldView.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            holder.countView.setText(" x " + count);
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
            if (model.isBought()) {
                holder.statusView.setTextColor(this.activity.getResources().getColor(
                        R.color.buyed_color));
                // A bought item gets a fully transparent button background and returns early,
                // skipping the reset below.
                holder.statusView.getBackground().setAlpha(0);// 颜色的透明度
                return view;
            }
        }
        // Restores full opacity and the buy color, because a recycled row may still carry another
        // item's bought styling.
        holder.statusView.getBackground().setAlpha(255);// 颜色的透明度
        holder.statusView.setTextColor(this.activity.getResources().getColor(
                R.color.buy_color));
        return view;
    }
}
