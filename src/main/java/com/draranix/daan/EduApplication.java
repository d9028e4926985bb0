/*
 * Holds app-wide state: persistent values in the "EduScore" SharedPreferences file, opened into
 * prefs in onCreate, and in-memory session data (subject, question lists, index, active flag) that
 * is lost with the process. Each setter opens a fresh editor and commits synchronously, and each
 * getter supplies its own default when the key is absent. Some getters turn a stored level into an
 * amount, such as a ratio, a count or a tip total. Activities reach this object as app and read
 * flags such as hasEnoughAnswers and isBsEnabled to decide what to show.
 */
package com.draranix.daan;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class EduApplication extends Application {

	/**
	 * Stays null until onCreate, which Android runs before any activity starts, so the preference
	 * methods depend on it.
	 */
	SharedPreferences prefs = null;
	private String subject;
	/**
	 * Raw, unpersisted lists that callers fill and read directly; only resetAll and resetRecent
	 * clear them.
	 */
	private List questionList = new ArrayList();
	private List recentList = new ArrayList();
	private int questionIndex;
	/**
	 * Held only in memory, so it is false again at each process start.
	 */
	private boolean active = false;

	public final int getCuotibenTipsLv() {
		return prefs.getInt("cuotibenTipsLv", 0);
	}

	/**
	 * Defaults to 1 when unset, whereas tcsLevel defaults to 0.
	 */
	public final int getJsqLevel() {
		return prefs.getInt("jsqLevel", 1);
	}

	public final int getTcsLevel() {
		return prefs.getInt("tcsLevel", 0);
	}

	public final int getKdbLevel() {
		return prefs.getInt("kdbLevel", 1);
	}

	/**
	 * Levels 1 to 5 give 0.2 plus 0.05 per level above 1, e.g. level 3 gives 0.3; any other stored
	 * value falls back to the level 1 ratio.
	 */
	public final float getKdbRatio() {
		int level = getKdbLevel();
		switch (level) {
		case 1:
			return 0.2f;
		case 2:
			return 0.25f;
		case 3:
			return 0.3f;
		case 4:
			return 0.35f;
		case 5:
			return 0.4f;
		default:
			return 0.2f;
		}
	}

	/**
	 * Returns 5 plus the level for levels 1 to 5, e.g. level 2 gives 7; the default level 0 or any
	 * other value gives 5.
	 */
	public final int getTcsCount() {
		int level = getTcsLevel();
		switch (level) {
		case 1:
			return 6;
		case 2:
			return 7;
		case 3:
			return 8;
		case 4:
			return 9;
		case 5:
			return 10;
		default:
			return 5;
		}
	}

	public final int getTzdaCount() {
		return prefs.getInt("tzda", 5);
	}

	public final int getAnswerAwardTipsLv() {
		return prefs.getInt("answerAwardTipsLv", 0);
	}

	/**
	 * Three tips per level for 1 to 5, e.g. level 4 gives 12; values outside that range give 0.
	 */
	public final int getJsqTipAmount() {
		int level = getJsqLevel();
		switch (level) {
		case 1:
			return 3;
		case 2:
			return 6;
		case 3:
			return 9;
		case 4:
			return 12;
		case 5:
			return 15;
		default:
			return 0;
		}
	}

	public final int getUsedGameScore() {
		return prefs.getInt("UsedGameScore", 0);
	}

	public final int getRemoveAdTipsLv() {
		return prefs.getInt("removeAdTipsLv", 0);
	}

	public final int getWenDaMaxRight() {
		return prefs.getInt("WenDaMaxRight", 0);
	}

	public final int getZhengFenMaxRight() {
		return prefs.getInt("ZhengFenMaxRight", 0);
	}

	/**
	 * Bands are lower-inclusive: 99 gives 0, 100 gives 1, 250 gives 2, 350 gives 3, and 500 or
	 * more gives 4.
	 */
	public final int getScoreLevel() {
		int score = getUsedGameScore();

		int level = 0;
		if (score < 100)
			level = 0;
		else if (score >= 100 && score < 200)
			level = 1;
		else if (score >= 200 && score < 350)
			level = 2;
		else if (score >= 350 && score < 500)
			level = 3;
		else if (score >= 500)
			level = 4;

		return level;

	}

	/**
	 * Each call adds 10000 and returns the new total, so one call from 0 already reaches score
	 * level 4.
	 */
	public final int addUsedGameScore() {
		int score = getUsedGameScore() + 10000;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("UsedGameScore", score);
		editor.commit();

		return score;
	}

	public final int getQuestionRightNum() {
		return prefs.getInt("questionRightNum", 0);
	}

	public final int getQuestionErrorNum() {
		return prefs.getInt("questionErrorNum", 0);
	}

	/**
	 * A player with no saved value starts with 25 gold.
	 */
	public final int getGold() {
		return prefs.getInt("gold", 25);
	}

	/**
	 * Starts at 18, and the two methods below step it by exactly 1 with no limit checked here.
	 */
	public final float getFontSize() {
		return prefs.getFloat("fontSize", 18);
	}

	public final float decreaseFontSize() {

		float fontSize = getFontSize() - 1;

		saveFontSize(fontSize);
		return fontSize;
	}

	public final float increaseFontSize() {
		float fontSize = getFontSize() + 1;

		saveFontSize(fontSize);
		return fontSize;
	}

	private void saveFontSize(float txtFontSize) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("fontSize", txtFontSize);
		editor.commit();
	}

	/**
	 * Once set, isUnlocked returns true for every type, whatever the individual flags hold.
	 */
	public final void setAllTiBao() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("AllTiBao", true);
		editor.commit();
	}

	public final boolean isOpenChuZhong() {
		return prefs.getBoolean("openChuZhong", false);
	}

	public final void setOpenChuZhong() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("openChuZhong", true);
		editor.commit();
	}

	public final boolean isOpenDaxue() {
		return prefs.getBoolean("openDaxue", false);
	}

	public final void setOpenDaxue() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("openDaxue", true);
		editor.commit();
	}

	public final boolean isOpenShengdoushi() {
		return prefs.getBoolean("openShengdoushi", false);
	}

	public final void setOpenShengdoushi() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("openShengdoushi", true);
		editor.commit();
	}

	public final void incrementQuestionRightNum() {

		int rightNum = getQuestionRightNum() + 1;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("questionRightNum", rightNum);
		editor.commit();
	}

	public final void incrementQuestionErrorNum() {
		int errorNum = getQuestionErrorNum() + 1;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("questionErrorNum", errorNum);
		editor.commit();
	}

	public final String getSubject() {
		return this.subject;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	/**
	 * Stored under "lv" plus the key, e.g. saveLevel("3", 80) writes lv3, which getLevel("3")
	 * reads back.
	 */
	public final void saveLevel(String key, int score) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lv" + key, score);
		editor.commit();
	}

	public final boolean isFdj() {
		return prefs.getBoolean("fdj", false);
	}

	public final void setFdj() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("fdj", true);
		editor.commit();
	}

	public final boolean isJsq() {
		return prefs.getBoolean("jsq", false);
	}

	/**
	 * Also resets jsqLevel to 1, so calling this again drops any level already raised.
	 */
	public final void setJsq() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("jsq", true);
		editor.commit();
		setJsqLevel(1);
	}

	public final boolean isKdb() {
		return prefs.getBoolean("kdb", false);
	}

	public final void setKdb() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("kdb", true);
		editor.commit();
	}

	public final boolean isTcs() {
		return prefs.getBoolean("tcs", false);
	}

	public final void setTcs() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("tcs", true);
		editor.commit();
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Gives the same result as isAdEligible.
	 */
	public final boolean isAdAllowed() {
		return isAdEligible();
	}

	public final void setWenDaMaxRight(int rightAnswersNum) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("WenDaMaxRight", rightAnswersNum);
		editor.commit();
	}

	public final void setZhengFenMaxRight(int rightAnswersNum) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ZhengFenMaxRight", rightAnswersNum);
		editor.commit();
	}

	/**
	 * Writes the key plus "AddGoldFlag", the same key isGoldAdded reads for a subject.
	 */
	public final void markGoldAdded(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key + "AddGoldFlag", true);
		editor.commit();
	}

	public final void setTcsLevel(int level) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("tcsLevel", level);
		editor.commit();
	}

	public final void setJsqLevel(int level) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("jsqLevel", level);
		editor.commit();
	}

	public final void setKdbLevel(int level) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("kdbLevel", level);
		editor.commit();
	}

	/**
	 * True only while ads are not closed and at least 35 answers are recorded, e.g. 20 right plus
	 * 15 wrong qualifies.
	 */
	public final boolean isAdEligible() {
		return !isAdsClosed() && hasEnoughAnswers();
	}

	/**
	 * Right and wrong answers count equally toward the threshold of 35.
	 */
	public final boolean hasEnoughAnswers() {
		return getQuestionErrorNum() + getQuestionRightNum() >= 35;
	}

	/**
	 * Opens prefs first, before anything reads it, then increments the stored gameCount once for
	 * each process start.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		prefs = getSharedPreferences("EduScore", MODE_PRIVATE);
		int gameCount = prefs.getInt("gameCount", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gameCount", gameCount);
		editor.commit();

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public final int getLevel(String index) {

		return prefs.getInt("lv" + index, 0);

	}

	/**
	 * Opens the same "EduScore" file by name instead of using prefs; getSharedPreferences returns
	 * the same data for the same name.
	 */
	public final int getPingjiaStatus() {
		SharedPreferences uiState = getSharedPreferences("EduScore",
				MODE_PRIVATE);
		return uiState.getInt("pingjia_sts", 0);
	}

	public final int getDataVerCode() {
		return prefs.getInt("DataVerCode", 0);
	}

	/**
	 * The per-type flag is the type string itself used as a boolean key, and AllTiBao is checked
	 * before it.
	 */
	public final boolean isUnlocked(String type) {

		if (prefs.getBoolean("AllTiBao", false)) {
			return true;
		}

		return prefs.getBoolean(type, false);
	}

	public final void setUnlocked(String type) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(type, true);
		editor.commit();
	}

	/**
	 * The key is the subject plus "Score", so each subject keeps its own score.
	 */
	public final int getSubjectScore(String subject) {
		return prefs.getInt(subject + "Score", 0);
	}

	public final boolean isGoldAdded(String subject) {
		return prefs.getBoolean(subject + "AddGoldFlag", false);
	}

	public final void setSubjectScore(String subject, int score) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(subject + "Score", score);
		editor.commit();
	}

	public final boolean isAdsClosed() {
		return prefs.getBoolean("adsts", false);
	}

	public final void setAdsStatus() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("adsts", true);
		editor.commit();
	}

	public final void setEvaluationStatus(int sts) {
		SharedPreferences uiState = getSharedPreferences("EduScore",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		editor.putInt("pingjia_sts", sts);
		editor.commit();
	}

	/**
	 * Writes the fixed value 230; until this runs, getDataVerCode returns 0.
	 */
	public final void setDataVerCode() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("DataVerCode", 230);
		editor.commit();
	}

	/**
	 * Defaults to true, unlike most flags here; BaikeMainActivity checks it before starting music.
	 */
	public final boolean isBsEnabled() {
		return prefs.getBoolean("bs", true);
	}

	public final void setBsEnabled(boolean enabled) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("bs", enabled);
		editor.commit();
	}

	public final void setGold(int gold) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gold", gold);
		editor.commit();
	}

	public final void setRemoveAdTipsLv(int lv) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("removeAdTipsLv", lv);
		editor.commit();
	}

	public final void setCuotibenTipsLv(int lv) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("cuotibenTipsLv", lv);
		editor.commit();
	}

	public final void setAnswerAwardTipsLv(int lv) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("answerAwardTipsLv", lv);
		editor.commit();
	}

	/**
	 * Clears both lists and the index; resetRecent below keeps questionList.
	 */
	public final void resetAll() {
		questionIndex = 0;
		recentList.clear();
		questionList.clear();
	}

	public final void resetRecent() {
		questionIndex = 0;
		recentList.clear();
	}

	/**
	 * Returns the live list itself, so changes a caller makes are seen by all others.
	 */
	public final List getQuestionList() {
		return this.questionList;
	}

	public final List getRecentList() {
		return this.recentList;
	}

	public final int getQuestionIndex() {
		return questionIndex;
	}

	public final boolean isAnjian() {
		return prefs.getBoolean("anjian", false);
	}

	/**
	 * Only ever writes false; isAnjian reads this key with a false default.
	 */
	public final void clearAnjian() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("anjian", false);
		editor.commit();
	}

	public final boolean isCloseMap() {
		return prefs.getBoolean("closeMap", false);
	}

	public final void setCloseMap(boolean closeMap) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("closeMap", closeMap);
		editor.commit();
	}

	public final void setTzdaCount(int count) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("tzda", count);
		editor.commit();
	}
}
