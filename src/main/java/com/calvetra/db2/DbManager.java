/*
 * Keeps the app's local SQLite cache through one shared DbManager built on WangLiDbHelper. The
 * tables are WangLiBank for the bank list, notice_tab and notice_read_tab for notices and their
 * read marks, and DbRecord for per-user deal records. Each public method gets a database from the
 * shared helper, runs one query or write, and closes that database in its finally block, so no
 * call order is needed beyond getInstance. Exceptions caught inside the try blocks are printed,
 * and the caller gets a fallback value ("0", false, null or a partly filled map) instead;
 * clearBanks and saveBankList catch only SQLException.
 */
package com.calvetra.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calvetra.entity.BankEntity;
import com.calvetra.entity.DealRecords;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbManager {

    /**
     * Shared open-helper; every method takes a database from it and closes that database before
     * returning.
     */
    private WangLiDbHelper helper;

    private static DbManager instance;

    /**
     * Builds the manager on the first call from that call's context and returns the same instance
     * afterwards; contexts passed later are ignored.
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
        SQLiteDatabase db = helper.getReadableDatabase();
        // The delete runs inside a transaction, and endTransaction commits only when
        // setTransactionSuccessful has run; an SQLException therefore leaves WangLiBank as it was.
        db.beginTransaction();
        try {
            db.delete("WangLiBank", null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The transaction is ended before the handle is closed, so the delete is committed
                // or rolled back first.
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
        // Stays "0" when the user has no notices, when none of their ids parse as a number, or
        // when the query fails.
        String maxNoticeId = "0";
        try {
            cursor = db.query("notice_tab", null, "user_id = ? ", new String[]{userid}, null, null, "notice_id DESC");
            // notice_id is text and sorts as text ("9" before "10"), so the ids are compared as
            // numbers here.
            long max = -1;
            // Example: ids "9", "10" and "x" arrive in text order "x", "9", "10"; "x" fails to
            // parse and is skipped, "9" sets max to 9, then "10" beats it, so "10" is returned.
            while (cursor.moveToNext()) {
                String noticeId = cursor.getString(cursor.getColumnIndex("notice_id"));
                try {
                    if (Long.parseLong(noticeId) > max) {
                        max = Long.parseLong(noticeId);
                        maxNoticeId = noticeId;
                    }
                } catch (NumberFormatException e) {
                    // An id that is not a number cannot be the largest one.
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            maxNoticeId = "0";
        } finally {
            // The read-only query still runs in a transaction, which is ended here whether or not
            // it was marked successful.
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
            // A notice counts as read when at least one row matches both the user id and the
            // notice id; duplicate rows change nothing, and a failed query reports false.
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

    /**
     * 保存银行列表（先清空旧的），成功后标记银行列表已在本地（AppPrefs.isLoad）
     */
    public void saveBankList(List<BankEntity> banks) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all inserts share one transaction. A null list throws out of the loop,
        // and endTransaction in the finally block then rolls back the delete as well.
        db.beginTransaction();
        try {
            db.delete("WangLiBank", null, null);
            // An empty list commits an empty table and still sets the load flag.
            for (BankEntity bank : banks) {
                ContentValues values = new ContentValues();
                values.put("name", bank.name);
                values.put("bank_channel", bank.bank_channel);
                values.put("bank_id", bank.bank_id);
                values.put("gate_id", bank.gate_id);
                values.put("first_one", bank.first_one);
                values.put("first_day", bank.first_day);
                values.put("second_one", bank.second_one);
                values.put("second_day", bank.second_day);
                db.insert("WangLiBank", null, values);
            }
            db.setTransactionSuccessful();
            // The flag is set once the transaction is marked successful; the actual commit happens
            // in endTransaction below.
            AppPrefs.saveIsLoad(true);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 本地的银行列表；出错时为 null
     */
    public List<BankEntity> getBankList() {
        // There is no ORDER BY, so rows come back in the table's storage order. An empty table
        // gives an empty list and a failure gives null, so callers must tell these two apart.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("WangLiBank", null, null, null, null, null, null);
            List<BankEntity> banks = new ArrayList<BankEntity>();
            while (cursor.moveToNext()) {
                BankEntity bank = new BankEntity();
                bank.name = cursor.getString(cursor.getColumnIndex("name"));
                bank.bank_channel = cursor.getString(cursor.getColumnIndex("bank_channel"));
                bank.bank_id = cursor.getString(cursor.getColumnIndex("bank_id"));
                bank.gate_id = cursor.getString(cursor.getColumnIndex("gate_id"));
                bank.first_one = cursor.getString(cursor.getColumnIndex("first_one"));
                bank.first_day = cursor.getString(cursor.getColumnIndex("first_day"));
                bank.second_one = cursor.getString(cursor.getColumnIndex("second_one"));
                bank.second_day = cursor.getString(cursor.getColumnIndex("second_day"));
                banks.add(bank);
            }
            return banks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * 用户的交易记录，按类型（deposit、withdraw、amortization）分组
     */
    public HashMap<String, ArrayList<DealRecords>> queryDealRecords(String userId) {
        // The map is created before the query, so on a failure the caller gets the groups built so
        // far, possibly none, and never null.
        HashMap<String, ArrayList<DealRecords>> recordsByType = new HashMap<String, ArrayList<DealRecords>>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Ordering by _id keeps each type's list in insertion order.
            cursor = db.query("DbRecord", null, "user_id = ?", new String[]{userId}, null, null, "_id");
            while (cursor.moveToNext()) {
                DealRecords record = new DealRecords();
                record.id = text(cursor, "id");
                record.created_at = text(cursor, "created_at");
                record.confirm_time = text(cursor, "confirm_time");
                record.name = text(cursor, "name");
                record.channel = text(cursor, "channel");
                record.status = text(cursor, "status");
                record.amount = text(cursor, "amount");
                record.fee = text(cursor, "fee");
                record.total_amount = text(cursor, "total_amount");
                record.balance = text(cursor, "balance");
                record.card_no = text(cursor, "card_no");
                record.interest = text(cursor, "interest");
                record.principal = text(cursor, "principal");
                record.penal_interest = text(cursor, "penal_interest");
                record.settlement_time = text(cursor, "settlement_time");
                record.coupon_interest = text(cursor, "coupon_interest");
                record.term = text(cursor, "term");
                record.total_term = text(cursor, "total_term");
                record.term_date = text(cursor, "term_date");
                record.error_message = text(cursor, "error_message");
                record.management_amount = text(cursor, "management_amount");
                record.management_fee = text(cursor, "management_fee");
                // The type column is the grouping key. A NULL type becomes a null key, which
                // HashMap accepts.
                String type = text(cursor, "type");
                ArrayList<DealRecords> records = recordsByType.get(type);
                if (records == null) {
                    records = new ArrayList<DealRecords>();
                    recordsByType.put(type, records);
                }
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return recordsByType;
    }

    /**
     * Reads one column of the current row as a string by its name; the names passed in must match
     * the DbRecord columns created in WangLiDbHelper.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
