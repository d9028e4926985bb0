/*
 * Holds one encyclopedia pack. Its id is the key for both the unlock record and the score.
 * unlock() changes only this object's flag, which callers pair with the application's own record.
 */
package com.draranix.daan.bean;

/**
 * 百科题包
 */
public class BaikeItem {
	private String id;
	private String name;
	private String subject;
	private String level;
	private boolean unlocked;
	private int price;
	private int startNum;

	/**
	 * @param id 题包id,也是解锁和成绩的键
	 * @param name 题包名
	 * @param subject 科目
	 * @param level 题包编号
	 * @param unlocked 是否一开始就开放
	 * @param price 解锁所需金币
	 */
	public BaikeItem(String id, String name, String subject, String level, boolean unlocked, int price) {
		this.id = id;
		this.name = name;
		this.subject = subject;
		this.level = level;
		this.unlocked = unlocked;
		this.price = price;
	}

	/**
	 * 国学等级:从startNum起取题,价格20,不自行开放
	 */
	public BaikeItem(String id, String name, String subject, String level, int startNum) {
		// A level built here starts locked at 20 gold with the given startNum. Packs made with the
		// six-argument constructor keep startNum at 0.
		this(id, name, subject, level, false, 20);
		this.startNum = startNum;
	}

	public void unlock() {
		unlocked = true;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public int getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getSubject() {
		return subject;
	}

	public int getStartNum() {
		return startNum;
	}
}
