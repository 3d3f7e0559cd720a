package com.calvetra.db2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calvetra.utils.LogUtils2;

public class DbManager {

    private WangLiDbHelper helper;

    private static DbManager instance;

    /**
     * Not synchronized. The context from the first call is used for the instance's whole life, and
     * later contexts are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    private DbManager(Context context) {
        helper = new WangLiDbHelper(context);
    }

    /**
     * 清空银行
     */
    public void clearBanks() {
        // Each method closes the database when done, so the next call opens it again.
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        try {
            db.delete("WangLiBank", null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 根据userid查询最大的公告id值
     *
     * @param userid 用户id
     * @return 最大的notice_id
     */
    public String getMaxNoticeId(String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        // "0" is returned when the user has no notices and also on any error.
        String maxNoticeId = "0";
        try {
            // notice_id is text, so DESC order is lexical: "9" comes before "10", and "9" would be
            // returned as the maximum.
            cursor = db.query("notice_tab", null, "user_id = ? ", new String[]{userid}, null, null, "notice_id DESC");
            if (cursor.moveToNext()) {
                maxNoticeId = cursor.getString(cursor.getColumnIndex("notice_id"));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            maxNoticeId = "0";
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        LogUtils2.logDebug("公告最大id是----->" + maxNoticeId);
        return maxNoticeId;
    }

    /**
     * 关于公告是否已读
     *
     * @param userid        用户id
     * @param noticeReadId  公告id
     */
    public boolean isNoticeRead(String userid, String noticeReadId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        boolean isRead = false;
        try {
            // Any matching row counts as read, so duplicate rows give the same result. An error
            // leaves the result false.
            cursor = db.query("notice_read_tab", null, "notice_read_userid = ? and notice_read_id = ?", new String[]{userid, noticeReadId}, null, null, null);
            if (cursor.moveToNext()) {
                isRead = true;
            } else {
                isRead = false;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return isRead;
    }


}
