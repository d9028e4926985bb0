/*
 * Caches the views of one inflated shop row so ShopAdapter can rebind recycled rows without
 * repeating findViewById; adapter points back to the owning adapter.
 */
package com.draranix.daan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商店
 *
 */
final class ShopViewHolder {

    /** 外部类对象 */
    final ShopAdapter adapter;

    /** 图片 */
    ImageView iconView, goldView;

    /** 文本框 */
    TextView countView, nameView, detailView, priceView, statusView;

    /**
     * 构造器
     * 
     * @param adapter ShopAdapter
     */
    ShopViewHolder(ShopAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
