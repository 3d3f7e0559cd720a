/*
 * Lets the user edit a nickname loaded from AppPrefs, filtering each edit as it is typed, and
 * returns the result to the calling screen. A TextWatcher records where each edit inserted
 * characters, and afterTextChanged hands the text to controlInput. controlInput deletes invalid
 * characters from that inserted range and trims the range from its end while the byte length
 * exceeds 20. It also enables or disables saving depending on whether any text is left. Saving
 * checks a minimum byte length of 4, then finishes with RESULT_OK and the name in the "nickname"
 * extra.
 */
package com.calvetra.activity.newtag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.TextUtil;
import com.wljr.wanglibao.R;

public class SetNickNameActivity extends BaseActivity {
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.edt_username)
    EditText mEdtUsername;
    @Bind(R.id.iv_nickname_empty)
    ImageView mIvNicknameEmpty;
    // 最小 4个字符
    private static final int MIN_USERNAME_NUMBER = 4;
    /**
     * Upper limit measured with TextUtil.getByteLength, not with the character count; controlInput
     * enforces it while typing.
     */
    private static final int MAX_USERNAME_NUMBER = 20;
    /**
     * Taken from the field only when save is clicked, and used only to build the result.
     */
    private String mNickName;
    // Range of the latest edit, recorded in onTextChanged
    private int mEditStart;
    /**
     * The watcher overwrites both values on every change, including the deletions controlInput
     * makes itself.
     */
    private int mEditCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_username);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        this.setTitle("修改昵称");
        mTvRightText.setText("保存");
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setTextColor(Color.parseColor("#217AFF"));
        // Falls back to an empty field when no nickname is stored, which leaves saving disabled.
        mEdtUsername.setText(AppPrefs.getUserValue("nickname", ""));
        // Puts the cursor at the end so that typing appends; controlInput checks the characters
        // inserted by each edit.
        mEdtUsername.setSelection(mEdtUsername.length());
        mEdtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start and count give the inserted span: pasting "ab" at position 3 gives start 3
                // and count 2, so controlInput checks indexes 3 and 4.
                mEditStart = start;
                mEditCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                controlInput(s);
            }
        });
    }

    /**
     * Runs after every text change, including changes caused by its own deletes and by the clear
     * icon.
     */
    private void controlInput(Editable s) {
        if (s.length() > 0) {// 限制长度
            mTvRightText.setTextColor(Color.parseColor("#217AFF"));
            if (mIvNicknameEmpty.getVisibility() == View.GONE) {
                mIvNicknameEmpty.setVisibility(View.VISIBLE);
            }

            mTvRightText.setEnabled(true);
            // 不能输入特殊字符
            int editStart = mEditStart;
            // Clamped to the current length. For example, start 3 and count 2 in a 5-character
            // text gives editEnd 5.
            int editEnd = Math.min(mEditStart + mEditCount, s.length());
            mEditCount = 0;
            boolean invalid = false;
            // Walks backwards so that deleting index i does not shift the indexes still to be
            // checked. For example, inserting "a#b" at 0 with '#' rejected deletes index 1 and
            // moves editEnd from 3 to 2.
            for (int i = editEnd - 1; i >= editStart; i--) {
                if (!TextUtil.isValidInput(String.valueOf(s.charAt(i)))) {
                    s.delete(i, i + 1);
                    editEnd--;
                    invalid = true;
                }
            }
            boolean tooLong = false;
            // Removes only characters of the current insertion, last first, so text that was
            // already there is never cut; the loop also stops once the inserted range is empty.
            while (editEnd > editStart
                    && TextUtil.getByteLength(mEdtUsername.getText().toString()) > MAX_USERNAME_NUMBER) {
                s.delete(editEnd - 1, editEnd);
                editEnd--;
                tooLong = true;
            }
            // When both problems happen in one edit, only the invalid-content message is shown.
            if (invalid) {
                Toast toast = Toast.makeText(SetNickNameActivity.this, "请输入正确的内容!", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            } else if (tooLong) {
                Toast toast = Toast.makeText(SetNickNameActivity.this,
                        "最大长度不能超过" + MAX_USERNAME_NUMBER + "个字符!", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }

        } else {
            // Empty text greys out and disables save and hides the clear icon; they come back as
            // soon as any character remains.
            mTvRightText.setTextColor(Color.parseColor("#999999"));
            if (mIvNicknameEmpty.getVisibility() == View.VISIBLE) {
                mIvNicknameEmpty.setVisibility(View.GONE);
            }

            mTvRightText.setEnabled(false);
        }
    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Single handler for the three ids wired by the view binder.
     */
    @OnClick({R.id.head_back_bt, R.id.tv_right_text, R.id.iv_nickname_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.tv_right_text:
                mNickName = mEdtUsername.getText().toString();
                // 验证昵称合法性并保存
                if (TextUtil.getByteLength(mNickName) < MIN_USERNAME_NUMBER) {
                    Toast toast = Toast.makeText(SetNickNameActivity.this,
                            "请输入至少" + MIN_USERNAME_NUMBER + "个字符", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                } else {// 合法并保存
                    Intent intent = new Intent();
                    // The name is only returned to the caller in the intent; this screen does not
                    // write it back to AppPrefs.
                    intent.putExtra("nickname", mNickName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_nickname_empty:
                if (mEdtUsername != null) {
                    // Clearing fires the watcher, whose empty branch hides this icon and disables
                    // save.
                    mEdtUsername.setText("");
                }
                break;
        }
    }
}
