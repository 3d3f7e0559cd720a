/*
 * Collects a feedback text and submits it through ApiClient.addOpinion, and offers a phone dialog.
 * Submission goes through onClick, which rejects blank input. A successful reply clears the field
 * and closes the screen. Server errors and lost connections are reported by toast.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivityNew extends BaseActivity {

    @Bind(R.id.feedback_edit)
    EditText feedbackEdit;
    @Bind(R.id.sendButton)
    LinearLayout sendButton;
    @Bind(R.id.phoneView)
    TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_feedback_layout);
        ButterKnife.bind(this);
        //设置标题
        setNormalTitle("意见反馈");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * One handler serves both bound views and branches on the view id.
     */
    @OnClick({R.id.sendButton, R.id.phoneView})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.sendButton:
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // only triggers the prompt toast.
                String content = feedbackEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendFeedbackContent(content);
                } else {
                    ToastUtil.showToast("请填写反馈内容");
                    return;
                }
                break;
            case R.id.phoneView:
                showPhoneDialog();
                break;
        }
    }

    /**
     * The response code is compared as the string "0". Only that value clears the field and
     * finishes the activity; any other code does nothing visible. requestError shows the server's
     * message as a toast.
     */
    private void sendFeedbackContent(String content) {
        ApiClient.getInstance().addOpinion(this, content, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray array, int tag) {
                try {
                    // getString throws JSONException when "code" is missing; it is caught below
                    // and only printed, so the user sees no feedback.
                    String result = response.getString("code");
                    if (TextUtils.equals(result, "0")) {
                        ToastUtil.showToast("您的反馈已提交，感谢您的宝贵意见!");
                        feedbackEdit.getText().clear();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int tag, MessageEntity message, int errorType) {
                ToastUtil.showToast(message.getMessage());
            }
        });
    }
}
