/*
 * Bean for one question row. QuestionBank.read fills it one field at a time in column order and
 * checks none of the values.
 */
package com.draranix.daan.model;

/* 一道题：题目、四个选项、正确答案（"1".."4" 对应 A..D）、学科和解析 */
public class Question {
	/**
	 * The database key. QuestionBank.getQuestion and WrongAnswer both refer to a question by this
	 * id.
	 */
	private int id;
	private String question;
	private String optionA;
	private String optionB;
	private String optionC;
	private String optionD;
	/**
	 * Compared as a string code with the tapped button, not as option text.
	 */
	private String answer;
	private String subject;
	private String subjectDetail;
	/**
	 * Compared with equals against "1", not parsed as a number.
	 */
	private String parseFlag;
	private String parse;

	public int getId() {
		return id;
	}

	/**
	 * Set from column 0 in QuestionBank.read. Every other field comes from the column at its own
	 * index.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOptionA() {
		return optionA;
	}

	public void setOptionA(String optionA) {
		this.optionA = optionA;
	}

	public String getOptionB() {
		return optionB;
	}

	public void setOptionB(String optionB) {
		this.optionB = optionB;
	}

	public String getOptionC() {
		return optionC;
	}

	public void setOptionC(String optionC) {
		this.optionC = optionC;
	}

	public String getOptionD() {
		return optionD;
	}

	public void setOptionD(String optionD) {
		this.optionD = optionD;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/** The subject label shown with the question. */
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectDetail() {
		return subjectDetail;
	}

	public void setSubjectDetail(String subjectDetail) {
		this.subjectDetail = subjectDetail;
	}

	/** "1" when getParse() holds an explanation. */
	public String getParseFlag() {
		return parseFlag;
	}

	public void setParseFlag(String parseFlag) {
		this.parseFlag = parseFlag;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}
}
