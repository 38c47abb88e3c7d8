/*
 * Keeps a chat-history summary row per user in a local SQLite table and maps rows to and from the
 * nested chatHistory bean. The nested SQLiteOpenHelper creates the table and, on a version
 * upgrade, drops and recreates it. Each method that reads or writes rows calls open() to put a
 * writable handle in the shared db field, then closes it before returning, so no method can rely
 * on a connection left open by an earlier call. insertDate works as an upsert keyed on USER_ID: it
 * checks for and reads the existing row through isExitNews_ID and inquiry, each of which opens and
 * closes on its own. Every method that calls open() is synchronized on the instance that
 * getInstance shares.
 */
package com.melvalia.funparty.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBhelperManager_newList {

	/**
	 * Every field is a String, the counts included, and matches the table column of the same name;
	 * the fields are public, so the query methods assign them directly instead of using the
	 * setters.
	 */
	public static class chatHistory {

		public String USER_ID;
		public String USER_IMAGEURL;
		public String USER_TYPE;
		public String USER_TIME;
		public String COUNT_USER;// 未读数
		public String COUNT_MAX;// 总个数
		public String MESSAGETYPE;
		public String MESSAGECONTANT;// 内容
		public String USER_NICKNAME;
		public String USER_AGE;
		public String USER_SEX;

		/**
		 * Leaves every field null; the query methods then fill it column by column.
		 */
		public chatHistory() {
			super();
		}

		public String getUSER_AGE() {
			return USER_AGE;
		}

		public void setUSER_AGE(String uSER_AGE) {
			USER_AGE = uSER_AGE;
		}

		public String getUSER_SEX() {
			return USER_SEX;
		}

		public void setUSER_SEX(String uSER_SEX) {
			USER_SEX = uSER_SEX;
		}

		/**
		 * Parameter order differs from the column order in DATABASE_CREATE, so positional callers
		 * must follow this signature.
		 */
		public chatHistory(String uSER_ID, String uSER_IMAGEURL,
				String uSER_TYPE, String uSER_TIME, String cOUNT_USER,
				String cOUNT_MAX, String mESSAGETYPE, String mESSAGECONTANT,
				String uSER_NICKNAME, String uSER_AGE, String uSER_SEX) {
			super();
			USER_ID = uSER_ID;
			USER_IMAGEURL = uSER_IMAGEURL;
			USER_TYPE = uSER_TYPE;
			USER_TIME = uSER_TIME;
			COUNT_USER = cOUNT_USER;
			COUNT_MAX = cOUNT_MAX;
			MESSAGETYPE = mESSAGETYPE;
			MESSAGECONTANT = mESSAGECONTANT;
			USER_NICKNAME = uSER_NICKNAME;
			USER_AGE = uSER_AGE;
			USER_SEX = uSER_SEX;
		}

		public String getUSER_ID() {
			return USER_ID;
		}

		public void setUSER_ID(String uSER_ID) {
			USER_ID = uSER_ID;
		}

		public String getUSER_IMAGEURL() {
			return USER_IMAGEURL;
		}

		public void setUSER_IMAGEURL(String uSER_IMAGEURL) {
			USER_IMAGEURL = uSER_IMAGEURL;
		}

		public String getUSER_TYPE() {
			return USER_TYPE;
		}

		public void setUSER_TYPE(String uSER_TYPE) {
			USER_TYPE = uSER_TYPE;
		}

		public String getUSER_TIME() {
			return USER_TIME;
		}

		public void setUSER_TIME(String uSER_TIME) {
			USER_TIME = uSER_TIME;
		}

		public String getCOUNT_USER() {
			return COUNT_USER;
		}

		public void setCOUNT_USER(String cOUNT_USER) {
			COUNT_USER = cOUNT_USER;
		}

		public String getCOUNT_MAX() {
			return COUNT_MAX;
		}

		public void setCOUNT_MAX(String cOUNT_MAX) {
			COUNT_MAX = cOUNT_MAX;
		}

		public String getMESSAGETYPE() {
			return MESSAGETYPE;
		}

		public void setMESSAGETYPE(String mESSAGETYPE) {
			MESSAGETYPE = mESSAGETYPE;
		}

		public String getMESSAGECONTANT() {
			return MESSAGECONTANT;
		}

		public void setMESSAGECONTANT(String mESSAGECONTANT) {
			MESSAGECONTANT = mESSAGECONTANT;
		}

		public String getUSER_NICKNAME() {
			return USER_NICKNAME;
		}

		public void setUSER_NICKNAME(String uSER_NICKNAME) {
			USER_NICKNAME = uSER_NICKNAME;
		}

	}

	/**
	 * Handle from the most recent open(), shared by all methods and closed at the end of each; any
	 * code that reads it must call open() first.
	 */
	private SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper DBHelper;

	private static final String DATABASE_TABLE = "chatHistory";// 表
	private static final String DATABASE_NAME = "chatHistory.db";// 数据库
	/**
	 * Raising this number makes onUpgrade drop the table, so every stored row is lost on the next
	 * open.
	 */
	private static final int DATABASE_VERSION = 3;// 表版本

	/**
	 * Inside the outer class a bare USER_ID means this column-name constant, while data.USER_ID
	 * means the bean field of the same name.
	 */
	private static final String USER_ID = "USER_ID";
	private static final String USER_IMAGEURL = "USER_IMAGEURL";
	private static final String USER_TYPE = "USER_TYPE";
	private static final String USER_AGE = "USER_AGE";
	private static final String USER_SEX = "USER_SEX";

	private static final String USER_TIME = "USER_TIME";
	private static final String COUNT_USER = "COUNT_USER";
	private static final String COUNT_MAX = "COUNT_MAX";
	private static final String MESSAGETYPE = "MESSAGETYPE";
	private static final String MESSAGECONTANT = "MESSAGECONTANT";
	private static final String USER_NICKNAME = "USER_NICKNAME";

	/**
	 * key_id is the autoincrement primary key; USER_ID is only NOT NULL, not UNIQUE, so the table
	 * accepts several rows per user and the one-row-per-user shape comes from insertDate checking
	 * for an existing row first.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE
			+ " (key_id integer default '1' not null primary key autoincrement, "
			+ USER_IMAGEURL + " text, " + USER_ID + " text not null, "
			+ USER_TYPE  + " text,"
			+ USER_AGE  + " text,"
			+ USER_SEX  + " text,"
			+ USER_TIME + " text, " + COUNT_USER
			+ " text, " + COUNT_MAX + " text , " + USER_NICKNAME + " text, "
			+ MESSAGECONTANT + " text, " + MESSAGETYPE + " text)";

	/**
	 * Only builds the helper; the database file is not opened or created until open() is called.
	 */
	public DBhelperManager_newList(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(this.context);
	}

	private static DBhelperManager_newList instance;

	/**
	 * Lazily creates one shared instance from the first context passed; later calls return that
	 * same object whatever context they pass.
	 */
	public static DBhelperManager_newList getInstance(Context context) {
		if (instance == null) {

			instance = new DBhelperManager_newList(context);
		}
		return instance;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Migration is done by dropping and recreating, so nothing is carried over: a file
			// made at version 2 and opened at version 3 ends up with an empty table that has the
			// current columns.
			if (oldVersion != newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
				onCreate(db);
			}
		}

		/**
		 * Removes the whole database file, not just the table.
		 */
		public boolean deleteDatabase(Context context) {
			return context.deleteDatabase(DATABASE_NAME);
		}
	}

	/**
	 * The first getWritableDatabase call creates the file through onCreate or runs onUpgrade; the
	 * handle is stored in db as well as returned.
	 */
	public synchronized SQLiteDatabase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return db;
	}

	/**
	 * Uses the db field as it stands and does not close the cursor; the caller must call open()
	 * first and close the cursor afterwards, as getAllData does.
	 */
	public Cursor getAll() {
		Cursor cur = db.query(DATABASE_TABLE, null, null, null, null, null,
				null);
		return cur;
	}

	/**
	 * Validation happens first, so a null bean or USER_ID throws DBNullException and the null test
	 * below always passes once it is reached.
	 */
	public synchronized void insertDate(chatHistory data) throws DBNullException {
		isDBNullException(data);
		if (data != null && data.getUSER_ID() != null) {
			boolean isExit = isExitNews_ID(data.getUSER_ID());
			if (isExit) {
				// fields left empty in the new data keep their stored values
				chatHistory bean = inquiry(data.getUSER_ID());
				// isExitNews_ID and inquiry each closed the database, so it has to be reopened
				// before the update.
				try {
					open();
				} catch (Exception e) {
				}
				ContentValues initialValues = new ContentValues();
				initialValues.put(USER_ID, data.getUSER_ID());

				// Example: stored COUNT_USER "3" with incoming null or "" writes "3" back, while
				// incoming "5" writes "5".
				if (!TextUtils.isEmpty(data.getCOUNT_MAX())) {
					initialValues.put(COUNT_MAX, data.getCOUNT_MAX());
				} else {
					initialValues.put(COUNT_MAX, bean.getCOUNT_MAX());
				}
				if (!TextUtils.isEmpty(data.getCOUNT_USER())) {
					initialValues.put(COUNT_USER, data.getCOUNT_USER());
				} else {
					initialValues.put(COUNT_USER, bean.getCOUNT_USER());
				}
				if (!TextUtils.isEmpty(data.getMESSAGECONTANT())) {
					initialValues.put(MESSAGECONTANT, data.getMESSAGECONTANT());
				} else {
					initialValues.put(MESSAGECONTANT, bean.getMESSAGECONTANT());
				}
				if (!TextUtils.isEmpty(data.getMESSAGETYPE())) {
					initialValues.put(MESSAGETYPE, data.getMESSAGETYPE());
				} else {
					initialValues.put(MESSAGETYPE, bean.getMESSAGETYPE());
				}
				if (!TextUtils.isEmpty(data.getUSER_TIME())) {
					initialValues.put(USER_TIME, data.getUSER_TIME());
				} else {
					initialValues.put(USER_TIME, bean.getUSER_TIME());
				}
				if (!TextUtils.isEmpty(data.getUSER_IMAGEURL())) {
					initialValues.put(USER_IMAGEURL, data.getUSER_IMAGEURL());
				} else {
					initialValues.put(USER_IMAGEURL, bean.getUSER_IMAGEURL());
				}
				if (!TextUtils.isEmpty(data.getUSER_NICKNAME())) {
					initialValues.put(USER_NICKNAME, data.getUSER_NICKNAME());
				} else {
					initialValues.put(USER_NICKNAME, bean.getUSER_NICKNAME());
				}
				if (!TextUtils.isEmpty(data.getUSER_TYPE())) {
					initialValues.put(USER_TYPE, data.getUSER_TYPE());
				} else {
					initialValues.put(USER_TYPE, bean.getUSER_TYPE());
				}
				if (!TextUtils.isEmpty(data.getUSER_AGE())) {
					initialValues.put(USER_AGE, data.getUSER_AGE());
				} else {
					initialValues.put(USER_AGE, bean.getUSER_AGE());
				}
				if (!TextUtils.isEmpty(data.getUSER_SEX())) {
					initialValues.put(USER_SEX, data.getUSER_SEX());
				} else {
					initialValues.put(USER_SEX, bean.getUSER_SEX());
				}
				// Updates every row whose USER_ID equals the incoming id.
				db.update(DATABASE_TABLE, initialValues, USER_ID + "=?",
						new String[] { data.getUSER_ID() });
				db.close();
				Log.e("update", "---" + data.getUSER_ID() + "---");
			} else {
				// Reopens because isExitNews_ID closed the database.
				try {
					open();
				} catch (Exception e) {
				}
				ContentValues initialValues = new ContentValues();
				initialValues.put(USER_ID, data.getUSER_ID());

				// Empty count, content, type and time values are left out, so those columns stay
				// NULL in the new row; image URL, nickname, type, age and sex are stored as given,
				// so "" is stored as "".
				if (!TextUtils.isEmpty(data.getCOUNT_MAX())) {
					initialValues.put(COUNT_MAX, data.getCOUNT_MAX());
				}
				if (!TextUtils.isEmpty(data.getCOUNT_USER())) {
					initialValues.put(COUNT_USER, data.getCOUNT_USER());
				}
				if (!TextUtils.isEmpty(data.getMESSAGECONTANT())) {
					initialValues.put(MESSAGECONTANT, data.getMESSAGECONTANT());
				}
				if (!TextUtils.isEmpty(data.getMESSAGETYPE())) {
					initialValues.put(MESSAGETYPE, data.getMESSAGETYPE());
				}
				if (!TextUtils.isEmpty(data.getUSER_TIME())) {
					initialValues.put(USER_TIME, data.getUSER_TIME());
				}
				initialValues.put(USER_IMAGEURL, data.getUSER_IMAGEURL());
				initialValues.put(USER_NICKNAME, data.getUSER_NICKNAME());

				initialValues.put(USER_TYPE, data.getUSER_TYPE());
				initialValues.put(USER_AGE, data.getUSER_AGE());
				initialValues.put(USER_SEX, data.getUSER_SEX());

				Log.e("insert", "---" + data.getUSER_ID() + "---");
				db.insert(DATABASE_TABLE, null, initialValues);
				db.close();
			}
		}
	}

	/**
	 * Returns every row with this USER_ID, or an empty list when none match. String.valueOf turns
	 * a null id into the text "null", which is then searched for literally.
	 */
	public synchronized List<chatHistory> inquiry_newsID(String userId) {
		List<chatHistory> array = new ArrayList<DBhelperManager_newList.chatHistory>();
		try {
			db = this.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cursor = db.query(DATABASE_TABLE, null, USER_ID + "==?",
				new String[] { String.valueOf(userId) }, null, null, null);

		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
		// never runs.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

			chatHistory data = new chatHistory();
			data.USER_ID = cursor.getString(cursor.getColumnIndex(USER_ID));
			data.USER_IMAGEURL = cursor.getString(cursor
					.getColumnIndex(USER_IMAGEURL));
			data.USER_NICKNAME = cursor.getString(cursor
					.getColumnIndex(USER_NICKNAME));
			data.USER_TIME = cursor.getString(cursor.getColumnIndex(USER_TIME));
			data.USER_TYPE = cursor.getString(cursor.getColumnIndex(USER_TYPE));
			data.COUNT_MAX = cursor.getString(cursor.getColumnIndex(COUNT_MAX));
			data.COUNT_USER = cursor
					.getString(cursor.getColumnIndex(COUNT_USER));
			data.MESSAGECONTANT = cursor.getString(cursor
					.getColumnIndex(MESSAGECONTANT));
			data.MESSAGETYPE = cursor.getString(cursor
					.getColumnIndex(MESSAGETYPE));
			data.USER_AGE = cursor.getString(cursor
					.getColumnIndex(USER_AGE));
			data.USER_SEX = cursor.getString(cursor
					.getColumnIndex(USER_SEX));

			array.add(data);
		}
		cursor.close();
		db.close();
		return array;
	}

	/**
	 * Same query as inquiry_newsID, but each row overwrites data, so the last matching row is
	 * returned, or null when none match; insertDate and updateCountMessage_notRead read their
	 * stored values from it.
	 */
	public synchronized chatHistory inquiry(String userId) {
		chatHistory data = null;
		try {
			db = this.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cursor = db.query(DATABASE_TABLE, null, USER_ID + "==?",
				new String[] { String.valueOf(userId) }, null, null, null);
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

			data = new chatHistory();
			data.USER_ID = cursor.getString(cursor.getColumnIndex(USER_ID));
			data.USER_IMAGEURL = cursor.getString(cursor
					.getColumnIndex(USER_IMAGEURL));
			data.USER_NICKNAME = cursor.getString(cursor
					.getColumnIndex(USER_NICKNAME));
			data.USER_TIME = cursor.getString(cursor.getColumnIndex(USER_TIME));
			data.USER_TYPE = cursor.getString(cursor.getColumnIndex(USER_TYPE));
			data.COUNT_MAX = cursor.getString(cursor.getColumnIndex(COUNT_MAX));
			data.COUNT_USER = cursor
					.getString(cursor.getColumnIndex(COUNT_USER));
			data.MESSAGECONTANT = cursor.getString(cursor
					.getColumnIndex(MESSAGECONTANT));
			data.MESSAGETYPE = cursor.getString(cursor
					.getColumnIndex(MESSAGETYPE));
			data.USER_AGE = cursor.getString(cursor
					.getColumnIndex(USER_AGE));
			data.USER_SEX = cursor.getString(cursor
					.getColumnIndex(USER_SEX));
		}
		cursor.close();
		db.close();
		return data;
	}

	/**
	 * Returns true when at least one row matches; it also returns false when open() throws, so a
	 * failed open looks the same as a missing row.
	 */
	public synchronized boolean isExitNews_ID(String userId) {
		boolean isFlag = false;
		try {
			db = this.open();
		} catch (Exception e) {
			e.printStackTrace();
			return isFlag;
		}
		Cursor cursor = db.query(DATABASE_TABLE, null, USER_ID + "==?",
				new String[] { String.valueOf(userId) }, null, null, null);

		// The cursor starts before the first row, so moveToNext succeeds exactly when there is at
		// least one match.
		if (cursor.moveToNext()) {
			isFlag = true;
		}
		cursor.close();
		db.close();
		return isFlag;
	}

	/**
	 * Removes every row with this USER_ID and returns true when the count removed is above zero;
	 * for example, two matching rows give 2 > 0, so true.
	 */
	public synchronized boolean delete(String id) {
		Log.e("delete", "delete------" + id);
		try {
			db = open();
		} catch (Exception e) {
		}
		boolean isFlag = db.delete(DATABASE_TABLE,
				USER_ID + "=?", new String[] { String.valueOf(id) }) > 0;
		db.close();
		return isFlag;
	}

	/**
	 * Removes the whole database file by name, so every row and the stored schema version go with
	 * it.
	 */
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(DATABASE_NAME);
	}

	/**
	 * Returns null instead of a partial list when anything inside throws, so callers must tell
	 * null apart from an empty list.
	 */
	public synchronized List<chatHistory> getAllData() {
		List<chatHistory> array = new ArrayList<DBhelperManager_newList.chatHistory>();
		// This local shadows the field; open() also sets the field that getAll reads, so both
		// names refer to the same handle.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.open();
			cursor = this.getAll();

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				chatHistory data = new chatHistory();
				data.USER_ID = cursor.getString(cursor.getColumnIndex(USER_ID));
				data.USER_IMAGEURL = cursor.getString(cursor
						.getColumnIndex(USER_IMAGEURL));
				data.USER_NICKNAME = cursor.getString(cursor
						.getColumnIndex(USER_NICKNAME));
				data.USER_TIME = cursor.getString(cursor
						.getColumnIndex(USER_TIME));
				data.USER_TYPE = cursor.getString(cursor
						.getColumnIndex(USER_TYPE));
				data.COUNT_MAX = cursor.getString(cursor
						.getColumnIndex(COUNT_MAX));
				data.COUNT_USER = cursor.getString(cursor
						.getColumnIndex(COUNT_USER));
				data.MESSAGECONTANT = cursor.getString(cursor
						.getColumnIndex(MESSAGECONTANT));
				data.MESSAGETYPE = cursor.getString(cursor
						.getColumnIndex(MESSAGETYPE));
				data.USER_AGE = cursor.getString(cursor
						.getColumnIndex(USER_AGE));
				data.USER_SEX = cursor.getString(cursor
						.getColumnIndex(USER_SEX));

				array.add(data);
			}
		} catch (Exception ex) {
			// The finally block still runs after this return, so the cursor and database are
			// closed on failure as well.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return array;
	}

	/**
	 * Reads the stored row through inquiry and writes its values back to every row with this id.
	 * With a single row the columns end up unchanged, and the result is true only when the row
	 * exists and the update touches at least one row.
	 */
	public synchronized boolean updateCountMessage_notRead(String id) {
		boolean isFlag = false;
		boolean isExit = isExitNews_ID(id);
		if (isExit) {
			chatHistory bean = inquiry(id);
			// Reopens because isExitNews_ID and inquiry both closed the database.
			try {
				open();
			} catch (Exception e) {
			}
			ContentValues initialValues = new ContentValues();
			initialValues.put(USER_ID, bean.getUSER_ID());

			// Stored values that are empty are left out of the ContentValues, so the update does
			// not touch those columns.
			if (!TextUtils.isEmpty(bean.getCOUNT_MAX())) {
				initialValues.put(COUNT_MAX, bean.getCOUNT_MAX());
			}
			if (!TextUtils.isEmpty(bean.getCOUNT_USER())) {
				initialValues.put(COUNT_USER, bean.getCOUNT_USER());
			}
			if (!TextUtils.isEmpty(bean.getMESSAGECONTANT())) {
				initialValues.put(MESSAGECONTANT, bean.getMESSAGECONTANT());
			}
			if (!TextUtils.isEmpty(bean.getMESSAGETYPE())) {
				initialValues.put(MESSAGETYPE, bean.getMESSAGETYPE());
			}
			if (!TextUtils.isEmpty(bean.getUSER_TIME())) {
				initialValues.put(USER_TIME, bean.getUSER_TIME());
			}
			initialValues.put(USER_IMAGEURL, bean.getUSER_IMAGEURL());
			initialValues.put(USER_NICKNAME, bean.getUSER_NICKNAME());
			initialValues.put(USER_AGE, bean.getUSER_AGE());
			initialValues.put(USER_SEX, bean.getUSER_SEX());

			
			initialValues.put(USER_TYPE, bean.getUSER_TYPE());

			isFlag = db.update(DATABASE_TABLE, initialValues, USER_ID + "=?",
					new String[] { String.valueOf(id) }) > 0;
			db.close();
		}
		return isFlag;
	}

	/**
	 * Checked, so insertDate's callers must handle it; an empty but non-null USER_ID passes.
	 */
	public void isDBNullException(chatHistory data) throws DBNullException {
		if (data == null)
			throw new DBNullException("news object is null");
		if (data.USER_ID == null)
			throw new DBNullException("news data.USER_ID is null");
	}
}
