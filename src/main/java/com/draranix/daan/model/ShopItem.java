/*
 * Row data for one shop item: display text, an icon resource, a price and a type code, all set
 * through setters. bought can only change from false to true, because setBought takes no argument
 * and nothing resets it.
 */
package com.draranix.daan.model;

/* 商店道具 */
public class ShopItem {
	private int type;
	private int iconResId;
	private String name;
	private String detail;
	private int price;
	private String buttonText;
	private boolean bought;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public boolean isBought() {
		return bought;
	}

	/**
	 * Showing an item as not bought again needs a new object.
	 */
	public void setBought() {
		this.bought = true;
	}
}
