/*
 * Turns rows of the question table into Question objects, fetched either one by id or all at once
 * for a stage and subject. Each lookup opens the file read-only, reads through a cursor, and
 * closes both the cursor and the database before returning, so no connection stays open between
 * calls.
 */
package com.draranix.daan.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draranix.daan.model.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads questions from files/tianchao.db, the copy of raw resource tc2 that EduMainActivity_new
 * makes at start-up. The file is opened read-only for each lookup.
 */
public class QuestionBank {

	/**
	 * read() depends on this column order by index. Adding or reordering a name here needs the
	 * same change there.
	 */
	private static final String COLUMNS = "id, question, option_a, option_b, option_c, option_d, "
			+ "answer, subject_name, subject_detail, parse_flag, parse";

	private final String path;

	public QuestionBank(Context context) {
		path = new File(context.getFilesDir(), "tianchao.db").getPath();
	}

	/**
	 * 按编号取一道题，没有这道题时返回 null
	 */
	public Question getQuestion(int id) {
		// Without the create flag, a missing file makes openDatabase throw instead of creating an
		// empty database.
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM question WHERE id = ?",
				new String[] { String.valueOf(id) });
		Question q = null;
		if (c.moveToFirst()) {
			q = read(c);
		}
		c.close();
		db.close();
		return q;
	}

	/**
	 * 取某阶段某学科的全部题目（升学阶段 "1".."10"，百科为专题编号）；返回的列表可修改
	 */
	public List getQuestions(String stage, String subject) {
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM question WHERE stage = ? AND subject = ?",
				new String[] { stage, subject });
		// If no rows match, an empty list comes back, never null.
		List list = new ArrayList();
		while (c.moveToNext()) {
			list.add(read(c));
		}
		c.close();
		db.close();
		return list;
	}

	private SQLiteDatabase open() {
		// Opens read-only, and the flag skips setting up localized collation for the file.
		return SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	private static Question read(Cursor c) {
		Question q = new Question();
		q.setId(c.getInt(0));
		q.setQuestion(c.getString(1));
		q.setOptionA(c.getString(2));
		q.setOptionB(c.getString(3));
		q.setOptionC(c.getString(4));
		q.setOptionD(c.getString(5));
		q.setAnswer(c.getString(6));
		q.setSubject(c.getString(7));
		q.setSubjectDetail(c.getString(8));
		q.setParseFlag(c.getString(9));
		q.setParse(c.getString(10));
		return q;
	}
}
