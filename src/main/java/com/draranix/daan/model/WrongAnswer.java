/*
 * Error-book entry that pairs a question id, later resolved through QuestionBank.getQuestion, with
 * the answer code the player tapped.
 */
package com.draranix.daan.model;

/* 错题：题目编号和玩家选的答案 */
public class WrongAnswer {
	private int questionId;
	private String userAnswer;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
