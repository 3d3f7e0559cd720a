/*
 * When notified of a change, queries the SMS inbox newest first and reads only the first row's
 * body. It takes the first standalone run of four to six digits from that body and posts it into
 * the input field through the handler. Nothing is filled when there is no match or the query
 * fails.
 */
package com.calvetra.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时读最新一条收件箱短信，把里面的 4 到 6 位验证码填进输入框。
 * 由界面注册到 content://sms/，需要 READ_SMS 权限；没有权限时什么也不做。
 */
public class SmsObserver extends ContentObserver {

    /**
     * The lookarounds stop a match inside a longer number. In "order 12345678, code 4821" the
     * eight-digit run is skipped and 4821 is found.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private final EditText codeInput;
    private final Handler handler;

    public SmsObserver(Handler handler, Context context, EditText codeInput) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.codeInput = codeInput;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                final String code = findCode(cursor.getString(cursor.getColumnIndex("body")));
                if (code != null) {
                    // Posting keeps the view update on the handler's thread. The cursor is then
                    // placed after the code so further typing appends to it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            codeInput.setText(code);
                            codeInput.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (RuntimeException e) {
            // No READ_SMS permission or no SMS provider.
        } finally {
            // Runs on every path, including when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
