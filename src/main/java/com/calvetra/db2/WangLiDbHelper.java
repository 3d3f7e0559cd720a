/*
 * Defines the schema of the local SQLite database and rebuilds it whenever the version changes.
 * onCreate makes five tables: WangLiBank and DbRecord through inline CREATE TABLE IF NOT EXISTS
 * statements, then business_bill, notice_tab and notice_read_tab through helper methods that log
 * their SQL and catch any exception. onUpgrade drops all five and calls onCreate again, so every
 * version change discards all cached rows. DbManager reads the bank, notice and record tables by
 * the column names defined here.
 */
package com.calvetra.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvetra.utils.LogUtils2;

public class WangLiDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "WangLiJinRong";
    /**
     * Raising VERSION makes SQLiteOpenHelper call onUpgrade on existing databases, which empties
     * every table.
     */
    private static final int VERSION = 7;

    /**
     * The name argument is not used; DB_NAME is always passed on, while factory and version are
     * passed through unchanged.
     */
    public WangLiDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    public WangLiDbHelper(Context context) {
        // Opens DB_NAME at VERSION with the default cursor factory.
        this(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // WangLiBank has no primary key, so nothing stops the same bank from being stored twice;
        // DbManager.saveBankList clears the table before each batch of inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS WangLiBank ( name VARCHAR(30), bank_channel VARCHAR(20), bank_id VARCHAR(20), gate_id VARCHAR(10), first_one VARCHAR(20), first_day VARCHAR(20), second_one VARCHAR(20), second_day VARCHAR(20));");
        // Every amount and time is stored as text. The autoincrement _id gives the insertion order
        // that DbManager sorts by.
        db.execSQL("CREATE TABLE IF NOT EXISTS DbRecord ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id VARCHAR(10), id VARCHAR(10), type VARCHAR(10), status VARCHAR(10), amount VARCHAR(10), channel VARCHAR(10), balance VARCHAR(20), created_at VARCHAR(20), fee VARCHAR(10), card_no VARCHAR(20), confirm_time VARCHAR(10), management_fee VARCHAR(10), management_amount VARCHAR(10), term VARCHAR(5), interest VARCHAR(10), name VARCHAR(20), term_date VARCHAR(20), principal VARCHAR(20), total_term VARCHAR(10), total_amount VARCHAR(10), settlement_time VARCHAR(15), coupon_interest VARCHAR(10), error_message VARCHAR(20), penal_interest VARCHAR(10));");
        createBusinessBillTable(db);
        createNoticeTable(db);
        createNoticeReadTable(db);
    }

    /**
     * 创建已读公告表
     */
    private void createNoticeReadTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE notice_read_tab (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("notice_read_id VARCHAR(10),")
                .append("notice_read_userid VARCHAR(10), ")
                .append("TimeStamp NOT NULL DEFAULT (datetime('now','localtime' )) ")
                .append(")");
        LogUtils2.logDebug("NOTICE_TAB---sql:" + sql.toString());
        // These tables use plain CREATE TABLE, without IF NOT EXISTS, so the try/catch is what
        // stops an existing table from aborting the rest of onCreate.
        try {
            db.execSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建公告数据库
     */
    private void createNoticeTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE notice_tab (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("notice_id VARCHAR(10),")
                .append("user_id VARCHAR(10),")
                .append("content_title VARCHAR(50),")
                .append("content VARCHAR(50),")
                .append("read_state VARCHAR(50),")
                .append("notice_createtime VARCHAR(50),")
                .append("detail_link VARCHAR(50), ")
                .append("TimeStamp NOT NULL DEFAULT (datetime('now','localtime' )) ")
                .append(")");
        LogUtils2.logDebug("NOTICE_TAB---sql:" + sql.toString());
        try {
            db.execSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建资金流水的DB
     */
    private void createBusinessBillTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        // Follows the notice tables' pattern: text columns plus a TimeStamp that defaults to the
        // local insertion time.
        sql.append("CREATE TABLE business_bill (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("id VARCHAR(10),")
                .append("user_id VARCHAR(10),")
                .append("margin_current VARCHAR(50),")
                .append("amount VARCHAR(50),")
                .append("order_id VARCHAR(50),")
                .append("catalog_sign VARCHAR(50),")
                .append("description VARCHAR(50),")
                .append("create_time VARCHAR(50),")
                .append("catalog VARCHAR(50),  ")
                .append("TimeStamp NOT NULL DEFAULT (datetime('now','localtime' )) ")
                .append(")");
        LogUtils2.logDebug("BUSINESS_TAB------sql:" + sql);
        try {
            db.execSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table references another, so the drop order is free; onCreate then recreates all five
        // tables empty.
        db.execSQL(" DROP TABLE IF EXISTS WangLiBank");
        db.execSQL(" DROP TABLE IF EXISTS DbRecord");
        db.execSQL(" DROP TABLE IF EXISTS business_bill");
        db.execSQL(" DROP TABLE IF EXISTS notice_tab");
        db.execSQL(" DROP TABLE IF EXISTS notice_read_tab");
        onCreate(db);
    }
}
