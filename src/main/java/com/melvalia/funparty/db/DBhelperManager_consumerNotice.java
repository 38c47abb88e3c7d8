/*
 * Stores notice records in a local SQLite table and reads them back as consumerNotice objects.
 * getInstance hands out one shared manager, which wraps a SQLiteOpenHelper. The helper creates the
 * table from DATABASE_CREATE and drops and recreates it when the version changes. Each read or
 * write method except getAll opens the database through open(), which keeps the handle in the
 * shared db field, runs its queries and closes that handle before returning, so no connection
 * stays open between calls. insertDate asks isExitNews_ID whether a MESSAGE_ID is stored, then
 * updates the matching rows or inserts a new one. updateCountMessage_notRead rewrites a stored row
 * with MESSAGE_ISREAD set to "1".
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

/**
 * Each manager owns its own DatabaseHelper. The synchronized methods lock on the manager, so calls
 * through the shared instance run one at a time, while managers made with the public constructor
 * lock separately.
 */
public class DBhelperManager_consumerNotice
{
    /**
     * Created on the first getInstance call and then kept in this static field, together with the
     * Context passed on that first call.
     */
    private static DBhelperManager_consumerNotice instance;

    /**
     * File name used by the helper and by both deleteDatabase methods, so renaming it here moves
     * all three together.
     */
    private static final String DATABASE_NAME = "consumerNotice.db";

    /**
     * Table name shared by the schema, the drop in onUpgrade and every query, update, insert and
     * delete below.
     */
    private static final String DATABASE_TABLE = "consumerNotice";// 消息表

    /**
     * Raising this number makes onUpgrade drop and recreate the table on the next open, which
     * discards every stored notice.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Text column holding the notice id. insertDate, inquiry, inquiry_newsID, isExitNews_ID,
     * delete and the read-flag update all match rows on it.
     */
    private static final String MESSAGE_ID = "MESSAGE_ID";// 消息Id
    
    private static final String MESSAGE_CONTANT = "MESSAGE_CONTANT";// 消息
    
    private static final String MESSAGE_MSG_TYPE = "MESSAGE_MSG_TYPE";// 消息类型，如群消息、系统消息、活动消息
    
    private static final String MESSAGE_SENDTIME = "MESSAGE_SENDTIME";// 消息发送时间
    
    private static final String MESSAGE_ACT_NAME = "MESSAGE_ACT_NAME";// 活动消息--活动名称
    
    private static final String MESSAGE_TOTAL_FEE = "MESSAGE_TOTAL_FEE";// 活动消息--总金额
    
    private static final String MESSAGE_GROUP_USER_ID = "MESSAGE_GROUP_USER_ID";
    
    private static final String MESSAGE_PAY_TYPE = "MESSAGE_PAY_TYPE";
    
    private static final String MESSAGE_ORDER_ID = "MESSAGE_ORDER_ID";// 订单号
    
    private static final String MESSAGE_ACT_TIME = "MESSAGE_ACT_TIME";// 活动时间
    
    private static final String MESSAGE_GROUP_NAME = "MESSAGE_GROUP_NAME";// 群名称
    
    private static final String MESSAGE_CREATER_USER_ID = "MESSAGE_CREATER_USER_ID";// 认证群消息--creatorCredit.userId
    
    private static final String MESSAGE_CREATER_USER_NAME = "MESSAGE_CREATER_USER_NAME";// 认证群消息--creatorCredit.userName

    private static final String MESSAGE_CREATER_MOBILE = "MESSAGE_CREATER_MOBILE";// 认证群消息--creatorCredit.mobile
    
    private static final String MESSAGE_USER_ID = "MESSAGE_USER_ID";// 认证群消息--userId
    
    private static final String MESSAGE_CREATE_TIME = "MESSAGE_CREATE_TIME";// 认证群消息--createDate
    
    private static final String MESSAGE_PAY_TIME = "MESSAGE_PAY_TIME";// 消息付款时间
    
    private static final String MESSAGE_ACT_ID = "MESSAGE_ACT_ID";  //活动Id
    
    private static final String MESSAGE_GROUP_ID = "MESSAGE_GROUP_ID"; //群Id
    
    private static final String MESSAGE_ADMIN_ID = "MESSAGE_ADMIN_ID"; //管理员的Id
    
    /**
     * Declared NOT NULL in the schema, so an insert whose values leave this column out is rejected
     * by SQLite.
     */
    private static final String MESSAGE_TYPE = "MESSAGE_TYPE"; //消息类型
    
    private static final String MESSAGE_DATA = "MESSAGE_DATA";   //消息Data
    
    /**
     * Stored as text. updateCountMessage_notRead writes "1", and a row inserted without this value
     * holds NULL here.
     */
    private static final String MESSAGE_ISREAD = "MESSAGE_ISREAD"; //消息是否已读 1--已读
    
    /**
     * Shared handle that open() overwrites on every call and the data methods close when they
     * finish. getAll queries through it, so it only works between an open() and the matching
     * close.
     */
    private SQLiteDatabase db;

    /**
     * Context given at construction; it is used only to build the helper.
     */
    private final Context context;

    /**
     * Creates and upgrades the database file. It is built once per manager, and every open() asks
     * it for a writable handle.
     */
    private DatabaseHelper DBHelper;

    /**
     * Builds the helper without touching the file; the database is created or upgraded on the
     * first open().
     */
    public DBhelperManager_consumerNotice(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the shared manager and creates it on the first call. The context passed on any later
     * call is ignored, because the existing instance is returned as it is.
     */
    public static DBhelperManager_consumerNotice getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DBhelperManager_consumerNotice(context);
        }
        return instance;
    }

    /**
     * Opens consumerNotice.db at DATABASE_VERSION and controls the schema. The framework calls
     * onCreate the first time the file is opened and onUpgrade when the stored version is older
     * than DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            // A null CursorFactory means the framework's default cursors are used. The version
            // passed here is the one compared with the file's stored version.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // DATABASE_CREATE is a static constant of the outer class and is ready before any
            // helper exists, so its place further down the file does not matter.
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Any version change drops the table, with all stored notices, and rebuilds it empty
            // through onCreate. No column-by-column migration is done.
            if (oldVersion != newVersion)
            {
                db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
                onCreate(db);
            }
        }

        /**
         * Deletes the whole database file through the given context, with the same effect as the
         * outer deleteDatabase.
         */
        public boolean deleteDatabase(Context context)
        {
            return context.deleteDatabase(DATABASE_NAME);
        }
    }

    /**
     * Stores the writable handle in db and returns it. After an earlier close, the helper opens
     * the file again. Callers wrap this call in catch (Exception), which also catches the runtime
     * SQLiteException that getWritableDatabase throws when the file cannot be opened.
     */
    public synchronized SQLiteDatabase open() throws SQLException
    {
        db = DBHelper.getWritableDatabase();
        return db;
    }
    
    
    
    /**
     * Returns a cursor over every column and row, in whatever order SQLite yields them, since no
     * sort is given. It reads the db field left by the last open(), so call open() first and close
     * the cursor before closing the database.
     */
    public Cursor getAll(){
    	Cursor cur = db.query(DATABASE_TABLE,null, null,null,null,null,null);
		return cur;
    }
    
    /**
     * Stores one notice keyed by MESSAGE_ID: if a row with that id exists, every matching row is
     * updated, otherwise a new row is inserted. Only non-null, non-empty fields are written. On
     * update an empty field therefore leaves the stored value as it was, and on insert it leaves
     * the column NULL.
     */
    public synchronized void insertDate(consumerNotice data) throws DBNullException
    {
        // Throws DBNullException before the database is touched when data, its MESSAGE_ID or its
        // MESSAGE_TYPE is null. An empty MESSAGE_TYPE still passes, because only null is rejected.
        isDBNullException(data);
        if (data == null || data.getMESSAGE_ID() == null)
        {
            return;
        }

        // The existence check and the write below open and close the database separately. Because
        // the manager lock is held across both, no other call on this instance can insert the same
        // id in between.
        if (isExitNews_ID(data.getMESSAGE_ID()))
        {
            // Reads the stored row, which opens and closes the database once more before the
            // update below reopens it.
            inquiry(data.getMESSAGE_ID());
            try
            {
                // Reopened because isExitNews_ID and inquiry each closed the handle before
                // returning.
                db = open();
            } catch (Exception ex)
            {
            }
            ContentValues initialValues = new ContentValues();
            // MESSAGE_ID is written on every update, with the same value as the WHERE argument, so
            // the row keeps its id.
            initialValues.put(MESSAGE_ID, data.getMESSAGE_ID());
            // Example: a notice with MESSAGE_ACT_NAME "" and MESSAGE_CONTANT "hi" changes only
            // MESSAGE_CONTANT (plus the unchanged id), and the stored activity name stays as it
            // was.
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_NAME()))
                    initialValues.put(MESSAGE_ACT_NAME, data.getMESSAGE_ACT_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_TIME()))
                    initialValues.put(MESSAGE_ACT_TIME, data.getMESSAGE_ACT_TIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_CONTANT()))
                    initialValues.put(MESSAGE_CONTANT, data.getMESSAGE_CONTANT());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATE_TIME()))
                    initialValues.put(MESSAGE_CREATE_TIME, data.getMESSAGE_CREATE_TIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_MOBILE()))
                    initialValues.put(MESSAGE_CREATER_MOBILE, data.getMESSAGE_CREATER_MOBILE());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_USER_ID()))
                    initialValues.put(MESSAGE_CREATER_USER_ID, data.getMESSAGE_CREATER_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_USER_NAME()))
                    initialValues.put(MESSAGE_CREATER_USER_NAME, data.getMESSAGE_CREATER_USER_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_NAME()))
                    initialValues.put(MESSAGE_GROUP_NAME, data.getMESSAGE_GROUP_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_USER_ID()))
                    initialValues.put(MESSAGE_GROUP_USER_ID, data.getMESSAGE_GROUP_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_MSG_TYPE()))
                    initialValues.put(MESSAGE_MSG_TYPE, data.getMESSAGE_MSG_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_ORDER_ID()))
                    initialValues.put(MESSAGE_ORDER_ID, data.getMESSAGE_ORDER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_PAY_TYPE()))
                    initialValues.put(MESSAGE_PAY_TYPE, data.getMESSAGE_PAY_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_SENDTIME()))
                    initialValues.put(MESSAGE_SENDTIME, data.getMESSAGE_SENDTIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_TOTAL_FEE()))
                    initialValues.put(MESSAGE_TOTAL_FEE, data.getMESSAGE_TOTAL_FEE());
            if(!TextUtils.isEmpty(data.getMESSAGE_USER_ID()))
                    initialValues.put(MESSAGE_USER_ID, data.getMESSAGE_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_PAY_TIME()))
                    initialValues.put(MESSAGE_PAY_TIME, data.getMESSAGE_PAY_TIME());
            
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_ID()))
                    initialValues.put(MESSAGE_ACT_ID, data.getMESSAGE_ACT_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_ID()))
                    initialValues.put(MESSAGE_GROUP_ID, data.getMESSAGE_GROUP_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_ADMIN_ID()))
                    initialValues.put(MESSAGE_ADMIN_ID, data.getMESSAGE_ADMIN_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_TYPE()))
                    initialValues.put(MESSAGE_TYPE, data.getMESSAGE_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_DATA()))
                    initialValues.put(MESSAGE_DATA, data.getMESSAGE_DATA());
            // MESSAGE_ISREAD follows the same rule. Saving a notice again with this field null or
            // empty keeps a "1" written earlier by updateCountMessage_notRead.
            if (!TextUtils.isEmpty(data.getMESSAGE_ISREAD()))
                initialValues.put(MESSAGE_ISREAD, data.getMESSAGE_ISREAD());

            // Updates every row carrying this id, since the schema does not make MESSAGE_ID
            // unique.
            if (db.update(DATABASE_TABLE, initialValues, MESSAGE_ID + "=?",
                    new String[] { String.valueOf(data.getMESSAGE_ID()) }) > 0)
            {
            }
            // Closes the handle opened above, so the manager holds no open connection once the
            // call returns.
            db.close();
            Log.e("update", "---"+data.getMESSAGE_ID()+"---");
        } else
        {
            try
            {
                // Insert path: the existence check has already closed its handle, so a fresh one
                // is opened here.
                db = open();
            } catch (Exception ex)
            {

            }
            // Built by the same rules as the update branch. Columns left out of the map receive
            // NULL, since the schema gives them no other default.
            ContentValues initialValues = new ContentValues();
            initialValues.put(MESSAGE_ID, data.getMESSAGE_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_NAME()))
                initialValues.put(MESSAGE_ACT_NAME, data.getMESSAGE_ACT_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_TIME()))
                initialValues.put(MESSAGE_ACT_TIME, data.getMESSAGE_ACT_TIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_CONTANT()))
                initialValues.put(MESSAGE_CONTANT, data.getMESSAGE_CONTANT());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATE_TIME()))
                initialValues.put(MESSAGE_CREATE_TIME, data.getMESSAGE_CREATE_TIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_MOBILE()))
                initialValues.put(MESSAGE_CREATER_MOBILE, data.getMESSAGE_CREATER_MOBILE());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_USER_ID()))
                initialValues.put(MESSAGE_CREATER_USER_ID, data.getMESSAGE_CREATER_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_CREATER_USER_NAME()))
                initialValues.put(MESSAGE_CREATER_USER_NAME, data.getMESSAGE_CREATER_USER_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_NAME()))
                initialValues.put(MESSAGE_GROUP_NAME, data.getMESSAGE_GROUP_NAME());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_USER_ID()))
                initialValues.put(MESSAGE_GROUP_USER_ID, data.getMESSAGE_GROUP_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_MSG_TYPE()))
                initialValues.put(MESSAGE_MSG_TYPE, data.getMESSAGE_MSG_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_ORDER_ID()))
                initialValues.put(MESSAGE_ORDER_ID, data.getMESSAGE_ORDER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_PAY_TYPE()))
                initialValues.put(MESSAGE_PAY_TYPE, data.getMESSAGE_PAY_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_SENDTIME()))
                initialValues.put(MESSAGE_SENDTIME, data.getMESSAGE_SENDTIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_TOTAL_FEE()))
                initialValues.put(MESSAGE_TOTAL_FEE, data.getMESSAGE_TOTAL_FEE());
            if(!TextUtils.isEmpty(data.getMESSAGE_USER_ID()))
                initialValues.put(MESSAGE_USER_ID, data.getMESSAGE_USER_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_PAY_TIME()))
                initialValues.put(MESSAGE_PAY_TIME, data.getMESSAGE_PAY_TIME());
            if(!TextUtils.isEmpty(data.getMESSAGE_ACT_ID()))
                initialValues.put(MESSAGE_ACT_ID, data.getMESSAGE_ACT_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_GROUP_ID()))
                initialValues.put(MESSAGE_GROUP_ID, data.getMESSAGE_GROUP_ID());
            if(!TextUtils.isEmpty(data.getMESSAGE_ADMIN_ID()))
                initialValues.put(MESSAGE_ADMIN_ID, data.getMESSAGE_ADMIN_ID());
            // If MESSAGE_TYPE is empty it is left out here, and the NOT NULL constraint on that
            // column then makes the insert below fail.
            if(!TextUtils.isEmpty(data.getMESSAGE_TYPE()))
                initialValues.put(MESSAGE_TYPE, data.getMESSAGE_TYPE());
            if(!TextUtils.isEmpty(data.getMESSAGE_DATA()))
                initialValues.put(MESSAGE_DATA, data.getMESSAGE_DATA());
            if (!TextUtils.isEmpty(data.getMESSAGE_ISREAD()))
                initialValues.put(MESSAGE_ISREAD, data.getMESSAGE_ISREAD());
            Log.e("insert", "---"+data.getMESSAGE_ID()+"---");
            // SQLiteDatabase.insert reports a constraint failure by returning -1 instead of
            // throwing. A rejected row therefore shows up only in the framework's log, and this
            // method still returns normally.
            db.insert(DATABASE_TABLE, null, initialValues);
            db.close();
        }
    }

    /**
     * Returns every row whose MESSAGE_ID equals messageId, one consumerNotice per row in cursor
     * order, or an empty list when none match. Example: with two rows stored under id "7", this
     * returns a list of two, while inquiry("7") returns only the last of them.
     */
    public synchronized List<consumerNotice> inquiry_newsID(String messageId)
    {
        List<consumerNotice> array = new ArrayList<consumerNotice>();
        try
        {
            db = open();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        // == is SQLite's equality operator, the same as =. String.valueOf turns a null id into the
        // text "null", so a null argument matches only rows whose id is that four-letter string.
        Cursor cursor = db.query(DATABASE_TABLE, null, MESSAGE_ID
                + "==?", new String[] { String.valueOf(messageId) }, null, null, null);
        // On an empty cursor, moveToFirst fails and isAfterLast reports true, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
        	// All 23 fields are overwritten from their columns, including the six the class
        	// pre-fills with text, so NULL columns come back as null.
        	consumerNotice data = new consumerNotice();
            data.MESSAGE_ACT_NAME = cursor.getString(cursor
                    .getColumnIndex(MESSAGE_ACT_NAME));
            data.MESSAGE_ACT_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ACT_TIME));
            data.MESSAGE_CONTANT = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CONTANT));
            data.MESSAGE_CREATE_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATE_TIME));
            data.MESSAGE_CREATER_MOBILE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_MOBILE));
            data.MESSAGE_CREATER_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_USER_ID));
            data.MESSAGE_CREATER_USER_NAME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_USER_NAME));
            data.MESSAGE_GROUP_NAME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_NAME));
            data.MESSAGE_GROUP_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_USER_ID));
            data.MESSAGE_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ID));
            data.MESSAGE_MSG_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_MSG_TYPE));
            data.MESSAGE_ORDER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ORDER_ID));
            data.MESSAGE_PAY_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_PAY_TYPE));
            data.MESSAGE_SENDTIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_SENDTIME));
            data.MESSAGE_TOTAL_FEE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_TOTAL_FEE));
            data.MESSAGE_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_USER_ID));
            data.MESSAGE_PAY_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_PAY_TIME));
            
            data.MESSAGE_ACT_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ACT_ID));
            data.MESSAGE_GROUP_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_ID));
            data.MESSAGE_ADMIN_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ADMIN_ID));
            data.MESSAGE_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_TYPE));
            data.MESSAGE_DATA = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_DATA));
            data.MESSAGE_ISREAD = cursor.getString(cursor
                    .getColumnIndex(MESSAGE_ISREAD));
            array.add(data);
            cursor.moveToNext();
        }
        // The cursor is closed before the database it was read from.
        cursor.close();
        db.close();
        return array;
    }
    
    /**
     * Returns the notice stored under newsId, or null when no row matches. The loop visits every
     * match and each pass replaces data, so with duplicate ids the last row in cursor order wins.
     */
    public synchronized consumerNotice inquiry(String newsId)
    {
        consumerNotice data = null;
        try
        {
            db = open();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Same lookup as inquiry_newsID; the space before ? makes no difference to SQLite.
        Cursor cursor = db.query(DATABASE_TABLE, null, MESSAGE_ID
                + "== ?", new String[] { String.valueOf(newsId) }, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            data = new consumerNotice();
            data.MESSAGE_ACT_NAME = cursor.getString(cursor
                    .getColumnIndex(MESSAGE_ACT_NAME));
            data.MESSAGE_ACT_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ACT_TIME));
            data.MESSAGE_CONTANT = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CONTANT));
            data.MESSAGE_CREATE_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATE_TIME));
            data.MESSAGE_CREATER_MOBILE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_MOBILE));
            data.MESSAGE_CREATER_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_USER_ID));
            data.MESSAGE_CREATER_USER_NAME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_CREATER_USER_NAME));
            data.MESSAGE_GROUP_NAME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_NAME));
            data.MESSAGE_GROUP_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_USER_ID));
            data.MESSAGE_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ID));
            data.MESSAGE_MSG_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_MSG_TYPE));
            data.MESSAGE_ORDER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ORDER_ID));
            data.MESSAGE_PAY_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_PAY_TYPE));
            data.MESSAGE_SENDTIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_SENDTIME));
            data.MESSAGE_TOTAL_FEE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_TOTAL_FEE));
            data.MESSAGE_USER_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_USER_ID));
            data.MESSAGE_PAY_TIME = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_PAY_TIME));
            
            data.MESSAGE_ACT_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ACT_ID));
            data.MESSAGE_GROUP_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_GROUP_ID));
            data.MESSAGE_ADMIN_ID = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_ADMIN_ID));
            data.MESSAGE_TYPE = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_TYPE));
            data.MESSAGE_DATA = cursor.getString(cursor
            		.getColumnIndex(MESSAGE_DATA));
            data.MESSAGE_ISREAD = cursor.getString(cursor
                    .getColumnIndex(MESSAGE_ISREAD));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return data;
    }
    
    /**
     * Reports whether at least one row has this MESSAGE_ID, opening and closing the database for
     * the single query.
     */
    public synchronized boolean isExitNews_ID(String newsID)
    {
        Cursor cursor = null;
        boolean result = false;
        try
        {
            db = open();
        } catch (Exception ex)
        {
            ex.printStackTrace();
            // A failed open returns false without querying, so it reads as not found and sends
            // insertDate down its insert branch.
            return result;
        }
        
        cursor = db.query(DATABASE_TABLE, null, MESSAGE_ID
                + "== ?", new String[] { String.valueOf(newsID) }, null, null, null);
        // A fresh cursor sits before the first row, so moveToNext succeeds exactly when the result
        // holds at least one row.
        result = cursor.moveToNext();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Removes every row with this MESSAGE_ID. Returns true when at least one row was removed and
     * false when none matched.
     */
    public synchronized boolean delete(String messageId)
    {
        Log.e("delete", "delete------"+messageId);
        try
        {
            db = open();
        } catch (Exception ex)
        {

        }
        boolean result = db.delete(DATABASE_TABLE, MESSAGE_ID + "=?",
                new String[] { String.valueOf(messageId) }) > 0;
        db.close();
        return result;
    }

    /**
     * Removes the database file through the given context. The next open() has the helper create
     * the file again, and onCreate rebuilds an empty table.
     */
    public boolean deleteDatabase(Context context)
    {
        return context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * key_id is the autoincrementing primary key, so MESSAGE_ID has no uniqueness rule and
     * repeated ids are possible. MESSAGE_ID and MESSAGE_TYPE are NOT NULL, and every other column
     * is nullable text, fees and times included. Column order is free to change, because every
     * read looks columns up by name with getColumnIndex.
     */
    private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
            + " (key_id integer default '1' not null primary key autoincrement,"
            + MESSAGE_CONTANT + " text,"
            + MESSAGE_ID + " text not null,"
            + MESSAGE_MSG_TYPE + " text,"
            + MESSAGE_SENDTIME + " text,"
            + MESSAGE_ACT_NAME + " text,"
            + MESSAGE_GROUP_USER_ID + " text,"
            + MESSAGE_TOTAL_FEE + " text, "
            + MESSAGE_PAY_TYPE + " text,"
            + MESSAGE_CREATER_USER_ID + " text ,"
            + MESSAGE_CREATER_USER_NAME + " text ,"
            + MESSAGE_CREATER_MOBILE + " text ,"
            + MESSAGE_USER_ID + " text,"
            + MESSAGE_ACT_ID + " text ,"
            + MESSAGE_GROUP_ID + " text,"
            + MESSAGE_ADMIN_ID + " text ,"
            + MESSAGE_TYPE + " text not null,"
            + MESSAGE_CREATE_TIME + " text ,"
            + MESSAGE_ORDER_ID + " text,"
            + MESSAGE_PAY_TIME + " text,"
            + MESSAGE_ACT_TIME + " text,"
            + MESSAGE_DATA + " text,"
            + MESSAGE_ISREAD + " text,"
            + MESSAGE_GROUP_NAME
            + " text" + ")";

    /**
     * Plain holder for one row, with one public String per table column except key_id. The read
     * methods assign the fields directly, while insertDate and updateCountMessage_notRead read
     * them through the getters.
     */
    public static class consumerNotice
    {
        public String MESSAGE_ID;//消息Id
        
        public String MESSAGE_CONTANT;//消息
        
        public String MESSAGE_MSG_TYPE;// 消息类型，如群消息、系统消息、活动消息
        
        public String MESSAGE_SENDTIME;// 消息发送时间
        
        public String MESSAGE_ACT_NAME;// 活动消息--活动名称
        
        public String MESSAGE_TOTAL_FEE;// 活动消息--总金额
        
        public String MESSAGE_GROUP_USER_ID;
        
        public String MESSAGE_PAY_TYPE;
        
        public String MESSAGE_ORDER_ID;// 订单号
        
        public String MESSAGE_ACT_TIME;// 活动时间
        
        public String MESSAGE_GROUP_NAME;// 群名称
        
        public String MESSAGE_CREATER_USER_ID;// 认证群消息--creatorCredit.userId
        
        public String MESSAGE_CREATER_USER_NAME;// 认证群消息--creatorCredit.userName

        public String MESSAGE_CREATER_MOBILE;// 认证群消息--creatorCredit.mobile
        
        public String MESSAGE_USER_ID;// 认证群消息--userId
        
        public String MESSAGE_CREATE_TIME;// 认证群消息--createDate

        public String MESSAGE_PAY_TIME;  //消息付款时间
        
        /**
         * This field and the five below start out holding their own column names as text. A newly
         * constructed notice therefore has a non-null MESSAGE_TYPE and passes isDBNullException,
         * and insertDate writes those literal names unless the fields are set first.
         */
        public String MESSAGE_ACT_ID = "MESSAGE_ACT_ID";  //活动Id
        
        public String MESSAGE_GROUP_ID = "MESSAGE_GROUP_ID"; //群Id
        
        public String MESSAGE_ADMIN_ID = "MESSAGE_ADMIN_ID"; //管理员的Id
        
        public String MESSAGE_TYPE = "MESSAGE_TYPE"; //消息类型
        
        public String MESSAGE_DATA = "MESSAGE_DATA"; //消息Data
        
        public String MESSAGE_ISREAD = "MESSAGE_ISREAD"; //消息是否已读 1--已读

        /**
         * Leaves the first seventeen fields null and the last six at their column-name defaults.
         */
        public consumerNotice()
        {

        }
        /**
         * Assigns every field from its argument, replacing the column-name defaults. Passing null
         * for mESSAGE_TYPE yields an object that isDBNullException rejects.
         */
        public consumerNotice(String mESSAGE_ID, String mESSAGE_CONTANT, String mESSAGE_MSG_TYPE,
                String mESSAGE_SENDTIME, String mESSAGE_ACT_NAME, String mESSAGE_TOTAL_FEE,
                String mESSAGE_GROUP_USER_ID, String mESSAGE_PAY_TYPE, String mESSAGE_ORDER_ID,
                String mESSAGE_ACT_TIME, String mESSAGE_GROUP_NAME, String mESSAGE_CREATER_USER_ID,
                String mESSAGE_CREATER_USER_NAME, String mESSAGE_CREATER_MOBILE,
                String mESSAGE_USER_ID, String mESSAGE_CREATE_TIME, String mESSAGE_PAY_TIME,
                String mESSAGE_ACT_ID, String mESSAGE_GROUP_ID, String mESSAGE_ADMIN_ID,
                String mESSAGE_TYPE, String mESSAGE_DATA , String mESSAGE_ISREAD )
        {
            super();
            MESSAGE_ID = mESSAGE_ID;
            MESSAGE_CONTANT = mESSAGE_CONTANT;
            MESSAGE_MSG_TYPE = mESSAGE_MSG_TYPE;
            MESSAGE_SENDTIME = mESSAGE_SENDTIME;
            MESSAGE_ACT_NAME = mESSAGE_ACT_NAME;
            MESSAGE_TOTAL_FEE = mESSAGE_TOTAL_FEE;
            MESSAGE_GROUP_USER_ID = mESSAGE_GROUP_USER_ID;
            MESSAGE_PAY_TYPE = mESSAGE_PAY_TYPE;
            MESSAGE_ORDER_ID = mESSAGE_ORDER_ID;
            MESSAGE_ACT_TIME = mESSAGE_ACT_TIME;
            MESSAGE_GROUP_NAME = mESSAGE_GROUP_NAME;
            MESSAGE_CREATER_USER_ID = mESSAGE_CREATER_USER_ID;
            MESSAGE_CREATER_USER_NAME = mESSAGE_CREATER_USER_NAME;
            MESSAGE_CREATER_MOBILE = mESSAGE_CREATER_MOBILE;
            MESSAGE_USER_ID = mESSAGE_USER_ID;
            MESSAGE_CREATE_TIME = mESSAGE_CREATE_TIME;
            MESSAGE_PAY_TIME = mESSAGE_PAY_TIME;
            MESSAGE_ACT_ID = mESSAGE_ACT_ID;
            MESSAGE_GROUP_ID = mESSAGE_GROUP_ID;
            MESSAGE_ADMIN_ID = mESSAGE_ADMIN_ID;
            MESSAGE_TYPE = mESSAGE_TYPE;
            MESSAGE_DATA = mESSAGE_DATA;
            MESSAGE_ISREAD = mESSAGE_ISREAD;
        }
        /**
         * Returns the read flag as stored text. "1" is the only value this class itself writes,
         * and null means the column was never set.
         */
        public String getMESSAGE_ISREAD()
        {
            return MESSAGE_ISREAD;
        }
        public void setMESSAGE_ISREAD(String mESSAGE_ISREAD)
        {
            MESSAGE_ISREAD = mESSAGE_ISREAD;
        }
        public String getMESSAGE_TYPE()
        {
            return MESSAGE_TYPE;
        }
        public void setMESSAGE_TYPE(String mESSAGE_TYPE)
        {
            MESSAGE_TYPE = mESSAGE_TYPE;
        }
        public String getMESSAGE_ACT_ID()
        {
            return MESSAGE_ACT_ID;
        }
        public void setMESSAGE_ACT_ID(String mESSAGE_ACT_ID)
        {
            MESSAGE_ACT_ID = mESSAGE_ACT_ID;
        }
        public String getMESSAGE_GROUP_ID()
        {
            return MESSAGE_GROUP_ID;
        }
        public void setMESSAGE_GROUP_ID(String mESSAGE_GROUP_ID)
        {
            MESSAGE_GROUP_ID = mESSAGE_GROUP_ID;
        }
        public String getMESSAGE_ADMIN_ID()
        {
            return MESSAGE_ADMIN_ID;
        }
        public void setMESSAGE_ADMIN_ID(String mESSAGE_ADMIN_ID)
        {
            MESSAGE_ADMIN_ID = mESSAGE_ADMIN_ID;
        }
        public String getMESSAGE_PAY_TIME()
        {
            return MESSAGE_PAY_TIME;
        }
        public void setMESSAGE_PAY_TIME(String mESSAGE_PAY_TIME)
        {
            MESSAGE_PAY_TIME = mESSAGE_PAY_TIME;
        }
        public String getMESSAGE_ID()
        {
            return MESSAGE_ID;
        }
        public void setMESSAGE_ID(String mESSAGE_ID)
        {
            MESSAGE_ID = mESSAGE_ID;
        }
        public String getMESSAGE_CONTANT()
        {
            return MESSAGE_CONTANT;
        }
        public void setMESSAGE_CONTANT(String mESSAGE_CONTANT)
        {
            MESSAGE_CONTANT = mESSAGE_CONTANT;
        }
        public String getMESSAGE_MSG_TYPE()
        {
            return MESSAGE_MSG_TYPE;
        }
        public void setMESSAGE_MSG_TYPE(String mESSAGE_MSG_TYPE)
        {
            MESSAGE_MSG_TYPE = mESSAGE_MSG_TYPE;
        }
        public String getMESSAGE_SENDTIME()
        {
            return MESSAGE_SENDTIME;
        }
        public void setMESSAGE_SENDTIME(String mESSAGE_SENDTIME)
        {
            MESSAGE_SENDTIME = mESSAGE_SENDTIME;
        }
        public String getMESSAGE_ACT_NAME()
        {
            return MESSAGE_ACT_NAME;
        }
        public void setMESSAGE_ACT_NAME(String mESSAGE_ACT_NAME)
        {
            MESSAGE_ACT_NAME = mESSAGE_ACT_NAME;
        }
        public String getMESSAGE_TOTAL_FEE()
        {
            return MESSAGE_TOTAL_FEE;
        }
        public void setMESSAGE_TOTAL_FEE(String mESSAGE_TOTAL_FEE)
        {
            MESSAGE_TOTAL_FEE = mESSAGE_TOTAL_FEE;
        }
        public String getMESSAGE_GROUP_USER_ID()
        {
            return MESSAGE_GROUP_USER_ID;
        }
        public void setMESSAGE_GROUP_USER_ID(String mESSAGE_GROUP_USER_ID)
        {
            MESSAGE_GROUP_USER_ID = mESSAGE_GROUP_USER_ID;
        }
        public String getMESSAGE_DATA()
        {
            return MESSAGE_DATA;
        }
        public void setMESSAGE_DATA(String mESSAGE_DATA)
        {
            MESSAGE_DATA = mESSAGE_DATA;
        }
        public String getMESSAGE_PAY_TYPE()
        {
            return MESSAGE_PAY_TYPE;
        }
        public void setMESSAGE_PAY_TYPE(String mESSAGE_PAY_TYPE)
        {
            MESSAGE_PAY_TYPE = mESSAGE_PAY_TYPE;
        }
        public String getMESSAGE_ORDER_ID()
        {
            return MESSAGE_ORDER_ID;
        }
        public void setMESSAGE_ORDER_ID(String mESSAGE_ORDER_ID)
        {
            MESSAGE_ORDER_ID = mESSAGE_ORDER_ID;
        }
        public String getMESSAGE_ACT_TIME()
        {
            return MESSAGE_ACT_TIME;
        }
        public void setMESSAGE_ACT_TIME(String mESSAGE_ACT_TIME)
        {
            MESSAGE_ACT_TIME = mESSAGE_ACT_TIME;
        }
        public String getMESSAGE_GROUP_NAME()
        {
            return MESSAGE_GROUP_NAME;
        }
        public void setMESSAGE_GROUP_NAME(String mESSAGE_GROUP_NAME)
        {
            MESSAGE_GROUP_NAME = mESSAGE_GROUP_NAME;
        }
        public String getMESSAGE_CREATER_USER_ID()
        {
            return MESSAGE_CREATER_USER_ID;
        }
        public void setMESSAGE_CREATER_USER_ID(String mESSAGE_CREATER_USER_ID)
        {
            MESSAGE_CREATER_USER_ID = mESSAGE_CREATER_USER_ID;
        }
        public String getMESSAGE_CREATER_USER_NAME()
        {
            return MESSAGE_CREATER_USER_NAME;
        }
        public void setMESSAGE_CREATER_USER_NAME(String mESSAGE_CREATER_USER_NAME)
        {
            MESSAGE_CREATER_USER_NAME = mESSAGE_CREATER_USER_NAME;
        }
        public String getMESSAGE_CREATER_MOBILE()
        {
            return MESSAGE_CREATER_MOBILE;
        }
        public void setMESSAGE_CREATER_MOBILE(String mESSAGE_CREATER_MOBILE)
        {
            MESSAGE_CREATER_MOBILE = mESSAGE_CREATER_MOBILE;
        }
        public String getMESSAGE_USER_ID()
        {
            return MESSAGE_USER_ID;
        }
        public void setMESSAGE_USER_ID(String mESSAGE_USER_ID)
        {
            MESSAGE_USER_ID = mESSAGE_USER_ID;
        }
        public String getMESSAGE_CREATE_TIME()
        {
            return MESSAGE_CREATE_TIME;
        }
        public void setMESSAGE_CREATE_TIME(String mESSAGE_CREATE_TIME)
        {
            MESSAGE_CREATE_TIME = mESSAGE_CREATE_TIME;
        }
        
    }

    /**
     * Checks the notice, then its MESSAGE_ID, then its MESSAGE_TYPE, so the message names the
     * first null found. Empty strings pass all three checks.
     */
    public void isDBNullException(consumerNotice data) throws DBNullException
    {
        if (data == null)
        {
            throw new DBNullException("news object is null");
        }
        if (data.MESSAGE_ID == null)
        {
            throw new DBNullException("news data.MEESAGE_ID is null");
        }
        if (data.MESSAGE_TYPE == null)
        {
            throw new DBNullException("news data.MESSAGE_TYPE is null");
        }
    }
    
    /**
     * Returns all stored notices in unsorted cursor order, or an empty list for an empty table.
     * Returns null if opening or reading throws, so callers must treat null apart from empty.
     */
    public synchronized List<consumerNotice> getAllData()
    {
        List<consumerNotice> list = new ArrayList<consumerNotice>();
        // This local db receives the same handle that open() also stores in the field, which
        // getAll then queries; the finally block closes it through this local.
        SQLiteDatabase db =null;
        Cursor cursor=null;
        try
        {     
        	db = open();
            cursor = getAll();
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
            	consumerNotice data = new consumerNotice();
                data.MESSAGE_ACT_NAME = cursor.getString(cursor
                        .getColumnIndex(MESSAGE_ACT_NAME));
                data.MESSAGE_ACT_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ACT_TIME));
                data.MESSAGE_CONTANT = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CONTANT));
                data.MESSAGE_CREATE_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATE_TIME));
                data.MESSAGE_CREATER_MOBILE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_MOBILE));
                data.MESSAGE_CREATER_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_USER_ID));
                data.MESSAGE_CREATER_USER_NAME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_USER_NAME));
                data.MESSAGE_GROUP_NAME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_NAME));
                data.MESSAGE_GROUP_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_USER_ID));
                data.MESSAGE_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ID));
                data.MESSAGE_MSG_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_MSG_TYPE));
                data.MESSAGE_ORDER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ORDER_ID));
                data.MESSAGE_PAY_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_PAY_TYPE));
                data.MESSAGE_SENDTIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_SENDTIME));
                data.MESSAGE_TOTAL_FEE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_TOTAL_FEE));
                data.MESSAGE_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_USER_ID));
                data.MESSAGE_PAY_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_PAY_TIME));
                
                data.MESSAGE_ACT_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ACT_ID));
                data.MESSAGE_GROUP_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_ID));
                data.MESSAGE_ADMIN_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ADMIN_ID));
                data.MESSAGE_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_TYPE));
                data.MESSAGE_DATA = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_DATA));
                data.MESSAGE_ISREAD = cursor.getString(cursor
                        .getColumnIndex(MESSAGE_ISREAD));
               
                list.add(data);
                cursor.moveToNext();
            }
        
        } catch(Exception ex){
        	// The finally block still closes the cursor and the database before null is returned.
        	return null;
        }finally{
        	if(cursor!=null)
        		cursor.close();
        	if(db!=null)
        		db.close();
        }
        return list;
    }
    
    /**
     * Returns a list holding at most one notice: the row at the end of the unsorted full-table
     * cursor. The list is empty when the table is empty, and null on any exception. With no ORDER
     * BY, which row comes last depends on SQLite's scan order.
     */
    public synchronized List<consumerNotice> getLastData()
    {
        List<consumerNotice> list = new ArrayList<consumerNotice>();
        SQLiteDatabase db =null;
        Cursor cursor=null;
        try
        {     
        	db = open();
            cursor = getAll();
            // The count check keeps moveToLast from running on an empty cursor, where there is no
            // row to read.
            if(cursor.getCount()>0){
            	cursor.moveToLast();
            	consumerNotice data = new consumerNotice();
                data.MESSAGE_ACT_NAME = cursor.getString(cursor
                        .getColumnIndex(MESSAGE_ACT_NAME));
                data.MESSAGE_ACT_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ACT_TIME));
                data.MESSAGE_CONTANT = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CONTANT));
                data.MESSAGE_CREATE_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATE_TIME));
                data.MESSAGE_CREATER_MOBILE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_MOBILE));
                data.MESSAGE_CREATER_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_USER_ID));
                data.MESSAGE_CREATER_USER_NAME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_CREATER_USER_NAME));
                data.MESSAGE_GROUP_NAME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_NAME));
                data.MESSAGE_GROUP_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_USER_ID));
                data.MESSAGE_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ID));
                data.MESSAGE_MSG_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_MSG_TYPE));
                data.MESSAGE_ORDER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ORDER_ID));
                data.MESSAGE_PAY_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_PAY_TYPE));
                data.MESSAGE_SENDTIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_SENDTIME));
                data.MESSAGE_TOTAL_FEE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_TOTAL_FEE));
                data.MESSAGE_USER_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_USER_ID));
                data.MESSAGE_PAY_TIME = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_PAY_TIME));
                data.MESSAGE_ACT_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ACT_ID));
                data.MESSAGE_GROUP_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_GROUP_ID));
                data.MESSAGE_ADMIN_ID = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_ADMIN_ID));
                data.MESSAGE_TYPE = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_TYPE));
                data.MESSAGE_DATA = cursor.getString(cursor
                		.getColumnIndex(MESSAGE_DATA));
                data.MESSAGE_ISREAD = cursor.getString(cursor
                        .getColumnIndex(MESSAGE_ISREAD));
               
                list.add(data);
            }
        
        } catch(Exception ex){
        	return null;
        }finally{
        	if(cursor!=null)
        		cursor.close();
        	if(db!=null)
        		db.close();
        }
        return list;
    }
    
    
    /**
     * 根据消息的Id，将此消息更新为已读消息
     */
    public synchronized boolean updateCountMessage_notRead(String msgId)
    {
        // Stays false when the id is absent, and becomes true only if the update below changes at
        // least one row.
        boolean status = false;
        if (isExitNews_ID(msgId))
        {
        	// Copies the stored row so its values can be written back as they are. Empty columns
        	// are skipped and so also stay unchanged, which means only MESSAGE_ISREAD changes in
        	// effect. With duplicate ids, every matching row receives the values of the last row
        	// read.
        	consumerNotice noticeData = inquiry(msgId);
            try
            {
                // Reopened because inquiry closed its handle before returning.
                db = open();
            } catch (Exception ex)
            {
            }
            ContentValues initialValues = new ContentValues();
            initialValues.put(MESSAGE_ID, noticeData.getMESSAGE_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_ACT_NAME()))
                    initialValues.put(MESSAGE_ACT_NAME, noticeData.getMESSAGE_ACT_NAME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_ACT_TIME()))
                    initialValues.put(MESSAGE_ACT_TIME, noticeData.getMESSAGE_ACT_TIME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_CONTANT()))
                    initialValues.put(MESSAGE_CONTANT, noticeData.getMESSAGE_CONTANT());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_CREATE_TIME()))
                    initialValues.put(MESSAGE_CREATE_TIME, noticeData.getMESSAGE_CREATE_TIME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_CREATER_MOBILE()))
                    initialValues.put(MESSAGE_CREATER_MOBILE, noticeData.getMESSAGE_CREATER_MOBILE());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_CREATER_USER_ID()))
                    initialValues.put(MESSAGE_CREATER_USER_ID, noticeData.getMESSAGE_CREATER_USER_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_CREATER_USER_NAME()))
                    initialValues.put(MESSAGE_CREATER_USER_NAME, noticeData.getMESSAGE_CREATER_USER_NAME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_GROUP_NAME()))
                    initialValues.put(MESSAGE_GROUP_NAME, noticeData.getMESSAGE_GROUP_NAME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_GROUP_USER_ID()))
                    initialValues.put(MESSAGE_GROUP_USER_ID, noticeData.getMESSAGE_GROUP_USER_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_MSG_TYPE()))
                    initialValues.put(MESSAGE_MSG_TYPE, noticeData.getMESSAGE_MSG_TYPE());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_ORDER_ID()))
                    initialValues.put(MESSAGE_ORDER_ID, noticeData.getMESSAGE_ORDER_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_PAY_TYPE()))
                    initialValues.put(MESSAGE_PAY_TYPE, noticeData.getMESSAGE_PAY_TYPE());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_SENDTIME()))
                    initialValues.put(MESSAGE_SENDTIME, noticeData.getMESSAGE_SENDTIME());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_TOTAL_FEE()))
                    initialValues.put(MESSAGE_TOTAL_FEE, noticeData.getMESSAGE_TOTAL_FEE());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_USER_ID()))
                    initialValues.put(MESSAGE_USER_ID, noticeData.getMESSAGE_USER_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_PAY_TIME()))
                    initialValues.put(MESSAGE_PAY_TIME, noticeData.getMESSAGE_PAY_TIME());    
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_ACT_ID()))
                    initialValues.put(MESSAGE_ACT_ID, noticeData.getMESSAGE_ACT_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_GROUP_ID()))
                    initialValues.put(MESSAGE_GROUP_ID, noticeData.getMESSAGE_GROUP_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_ADMIN_ID()))
                    initialValues.put(MESSAGE_ADMIN_ID, noticeData.getMESSAGE_ADMIN_ID());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_TYPE()))
                    initialValues.put(MESSAGE_TYPE, noticeData.getMESSAGE_TYPE());
            if(!TextUtils.isEmpty(noticeData.getMESSAGE_DATA()))
                    initialValues.put(MESSAGE_DATA, noticeData.getMESSAGE_DATA());
            // Set in every case, so a row holding NULL or any other flag text ends up with "1".
            // Calling again on a row already marked still counts that row as updated and returns
            // true.
            initialValues.put(MESSAGE_ISREAD, "1");
            status = db.update(DATABASE_TABLE, initialValues, MESSAGE_ID + "=?",
                    new String[] { String.valueOf(msgId) }) > 0;
            // Closed inside the branch. When the id is not found, this method opens nothing beyond
            // the handle isExitNews_ID already closed.
            db.close();
        }
        return status;
    }

}
