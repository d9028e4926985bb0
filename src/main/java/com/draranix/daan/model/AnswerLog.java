/*
 * Per-subject tally of right answers, wrong answers and score, filled through setters. The test
 * reads getRightCount from the application's recent list after a round.
 */
package com.draranix.daan.model;

/* 一个科目的答题记录 */
public class AnswerLog {
	private String subject;
	private int rightCount;
	private int wrongCount;
	private int score;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public int getWrongCount() {
		return wrongCount;
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
