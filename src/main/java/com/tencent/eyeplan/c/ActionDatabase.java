package com.tencent.eyeplan.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ScreenMonitor.db: every screen action (table generalaction) and the length of every screen-on
 * stretch (table screentransaction). A task is one stretch: the screen-on that opens it, an
 * unlock, and the screen-off or shutdown that closes it share one taskid.
 */
public class ActionDatabase extends SQLiteOpenHelper {

	//action codes
	public static final int SCREEN_ON = 1;
	public static final int USER_PRESENT = 2;
	public static final int SCREEN_OFF = 3;

	public ActionDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE generalaction (id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, action INTEGER,"
				+ " lightness INTEGER, actiondate TEXT, actiontime TEXT, actionelapsedRealtime INTEGER)");
		db.execSQL("CREATE TABLE screentransaction (id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER,"
				+ " actiondate TEXT, duringtime INTEGER)");
	}

	/**
	 * There are no upgrade steps, so a version bump leaves the old tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertGeneralAction(ContentValues cv) {
		// The row id that insert returns is not kept.
		getWritableDatabase().insert("generalaction", null, cv);
	}

	public void insertScreenTransaction(ContentValues cv) {
		getWritableDatabase().insert("screentransaction", null, cv);
	}

	//最长一次亮屏(毫秒)
	public long queryMaxDuringTimeByDate(String date) {
		// With no rows for the date, MAX gives a single row holding NULL, not an empty result.
		return queryLong("SELECT MAX(duringtime) FROM screentransaction WHERE actiondate = ?", date);
	}

	//当日亮屏总时间(毫秒)
	public long queryTotalTimeByDate(String date) {
		return queryLong("SELECT SUM(duringtime) FROM screentransaction WHERE actiondate = ?", date);
	}

	//当日亮屏次数
	public int queryScreenOpenTimes(String date) {
		// Counts screen-on rows (action 1), not tasks.
		return (int) queryLong("SELECT COUNT(*) FROM generalaction WHERE actiondate = ? AND action = ?",
				date, String.valueOf(SCREEN_ON));
	}

	public int queryMaxTaskId() {
		return (int) queryLong("SELECT MAX(taskid) FROM generalaction");
	}

	public int queryLatestActionId() {
		return (int) queryLong("SELECT MAX(id) FROM generalaction");
	}

	public int queryActionType(int actionId) {
		return (int) queryLong("SELECT action FROM generalaction WHERE id = ?", String.valueOf(actionId));
	}

	/**
	 * The task an action belongs to: a screen-on opens a new one, and so does any action after a
	 * closed one; other actions join the open task.
	 */
	public int getTaskId(int action) {
		int taskId = queryMaxTaskId();
		if (action == SCREEN_ON || queryActionType(queryLatestActionId()) == SCREEN_OFF) {
			// Example: with max taskid 7, a screen-on gives 8, and so does an unlock that follows
			// a screen-off.
			return taskId + 1;
		}
		return taskId;
	}

	/**
	 * Elapsed realtime of the action that opened the task, 0 when the task has none.
	 */
	public Long queryForeActionTime(String taskId) {
		// taskId is passed as a string because rawQuery binds only string arguments.
		return queryLong("SELECT MIN(actionelapsedRealtime) FROM generalaction WHERE taskid = ?", taskId);
	}

	//单值查询，无结果时为0
	private long queryLong(String sql, String... args) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			// Only the first column of the first row is read.
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
