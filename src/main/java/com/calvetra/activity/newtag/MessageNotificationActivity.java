/*
 * Shows and edits the user's message-notification preferences as ten switches. Seven switches
 * cover project terms of 1, 3, 6, 12, 18, 24 and 36 months; the other three map to the
 * amortization, expgold_expire and coupon_expire flags. pageDataInit fetches the settings and
 * setData copies them onto the switches. Every switch change goes through onCheckedChanged, which
 * writes 1 or 0 into the matching t_* field. A click on ll_click expands or collapses the term
 * panel and rebuilds a summary of the chosen terms from the t_* fields. On back or on the
 * title-bar back button, unDate sends all ten t_* values to the server, and if that call fails it
 * stores them locally.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NotificationSetting;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.NotificationHelper;
import com.calvetra.utils.PrefsUtil;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息通知设置 Activity
 */

public class MessageNotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.iv_expandorcollapse)
    ImageView ivExpandorcollapse;
    @Bind(R.id.sc_one)
    SwitchCompat scOne;
    @Bind(R.id.sc_two)
    SwitchCompat scTwo;
    @Bind(R.id.sc_three)
    SwitchCompat scThree;
    @Bind(R.id.sc_four)
    SwitchCompat scFour;
    @Bind(R.id.ll_expandorcollapse)
    LinearLayout llExpandorcollapse;
    @Bind(R.id.sc_five)
    SwitchCompat scFive;
    @Bind(R.id.sc_six)
    SwitchCompat scSix;
    @Bind(R.id.sc_seven)
    SwitchCompat scSeven;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.sc_eighteen)
    SwitchCompat mScEighteen;
    @Bind(R.id.sc_twentyfour)
    SwitchCompat mScTwentyfour;
    @Bind(R.id.sc_thirtysix)
    SwitchCompat mScThirtysix;
    /**
     * True while the term panel (llExpandorcollapse) is visible. onClick flips it on each click,
     * starting from collapsed.
     */
    private boolean isExpand = false;

    /**
     * A change event received before setData finishes only records its value and shows no dialog.
     * Every later event may show the open-notification dialog. setData's setChecked raises an
     * event only when it actually changes the switch state, so setData clears every flag after it.
     */
    private boolean isOneFirstSelect = true;//是否是第一次选择
    private boolean isTwoFirstSelect = true;
    private boolean isThreeFirstSelect = true;
    private boolean isFourFirstSelect = true;
    private boolean isFiveFirstSelect = true;
    private boolean isSixFirstSelect = true;
    private boolean isSevenFirstSelect = true;
    private boolean isEighteenFirstSelect = true;
    private boolean isTwentyfourFirstSelect = true;
    private boolean isThirtysixFirstSelect = true;

    /**
     * Current switch states as 1 (on) or 0 (off), filled only by onCheckedChanged. A switch that
     * setData leaves unchanged fires no event, so its field keeps the default 0. For example, a
     * server "0" on an already-off switch stays 0.
     */
    private int t_one;
    private int t_two;
    private int t_three;
    private int t_four;
    private int t_five;
    private int t_six;
    private int t_seven;
    private int t_eighteen;
    private int t_twentyfour;
    private int t_thirtysix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so that the required views exist in the
        // layout when bind looks them up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("消息通知");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Pressing this title-bar button sends the settings before finishing, just like
                // onBackPressed does.
                unDate();
                finish();
            }
        });

        // Listeners are attached before any data arrives, so the setChecked calls in setData reach
        // onCheckedChanged.
        setOnCheckedChangeListener();

        tvTip.setVisibility(View.VISIBLE);

        // Passing true means the dialog appears on entry whenever system notifications are turned
        // off for the app.
        showOpenNotificationDialog(true);
    }

    @Override
    protected void pageDataInit() {
        // The response reaches setData only through requestSuccess. On a network error or a server
        // error, only a toast is shown and the switches keep their layout defaults.
        ApiClient.getInstance().getNotificationSetting(this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int totalPages) {
                // The whole response object is parsed, and the settings are read from its data
                // member.
                NotificationSetting notificationSetting = GsonUtils.fromJson(jsonObject.toString(), NotificationSetting.class);
                NotificationSetting.DataBean dataEntity = notificationSetting.getData();
                setData(dataEntity);
            }

            @Override
            public void requestError(int code, MessageEntity msg, int totalPages) {
                ToastUtil.showToast(msg.getMessage());
            }
        });
    }

    private void setOnCheckedChangeListener() {
        scOne.setOnCheckedChangeListener(this);
        scTwo.setOnCheckedChangeListener(this);
        scThree.setOnCheckedChangeListener(this);
        scFour.setOnCheckedChangeListener(this);
        scFive.setOnCheckedChangeListener(this);
        scSix.setOnCheckedChangeListener(this);
        scSeven.setOnCheckedChangeListener(this);
        mScEighteen.setOnCheckedChangeListener(this);
        mScTwentyfour.setOnCheckedChangeListener(this);
        mScThirtysix.setOnCheckedChangeListener(this);
    }

    /**
     * Each getter is compared with equals("1"), so every field of the response must be non-null;
     * any value other than "1" counts as off. The summary joins the chosen terms with "/" in the
     * order 1, 3, 6, 12, 18, 24, 36. For example, 1="1", 3="0", 6="1" and the rest "0" gives
     * "1月及以下/6月".
     */
    private void setData(NotificationSetting.DataBean dataEntity) {
        String s = "";
        if (dataEntity.getProject_online_1().equals("1")) {
            s = "1月及以下";
        }
        if (dataEntity.getProject_online_3().equals("1")) {
            if (s.length() > 0) {
                s = s + "/3月";
            } else {
                s = "3月";
            }
        }
        if (dataEntity.getProject_online_6().equals("1")) {
            if (s.length() > 0) {
                s = s + "/6月";
            } else {
                s = "6月";
            }
        }
        if (dataEntity.getProject_online_12().equals("1")) {
            if (s.length() > 0) {
                s = s + "/12月";
            } else {
                s = "12月";
            }
        }
        if (dataEntity.getProject_online_18().equals("1")) {
            if (s.length() > 0) {
                s = s + "/18月";
            } else {
                s = "18月";
            }
        }
        if (dataEntity.getProject_online_24().equals("1")) {
            if (s.length() > 0) {
                s = s + "/24月";
            } else {
                s = "24月";
            }
        }

        if (dataEntity.getProject_online_36().equals("1")) {
            if (s.length() > 0) {
                s = s + "/36月";
            } else {
                s = "36月";
            }
        }
        // If no term is chosen, s stays empty and the tip is hidden. The text is still set, so it
        // reads with nothing between the prefix and suffix.
        tvTip.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        tvTip.setText("已选:" + s + "项目");

        // Each setChecked that changes a state fires onCheckedChanged. That is how t_* get filled.
        scOne.setChecked(dataEntity.getProject_online_1().equals("1") ? true : false);
        scTwo.setChecked(dataEntity.getProject_online_3().equals("1") ? true : false);
        scThree.setChecked(dataEntity.getProject_online_6().equals("1") ? true : false);
        scFour.setChecked(dataEntity.getProject_online_12().equals("1") ? true : false);
        mScEighteen.setChecked(dataEntity.getProject_online_18().equals("1") ? true : false);
        mScTwentyfour.setChecked(dataEntity.getProject_online_24().equals("1") ? true : false);
        mScThirtysix.setChecked(dataEntity.getProject_online_36().equals("1") ? true : false);

        // These three switches sit outside the term summary; they only feed t_five, t_six and
        // t_seven.
        scFive.setChecked(dataEntity.getAmortization().equals("1") ? true : false);
        scSix.setChecked(dataEntity.getExpgold_expire().equals("1") ? true : false);
        scSeven.setChecked(dataEntity.getCoupon_expire().equals("1") ? true : false);
        // Clearing every flag here means that from now on any change, including one made by the
        // user, may show the open-notification dialog.
        isOneFirstSelect = isTwoFirstSelect = isThreeFirstSelect = isFourFirstSelect = isFiveFirstSelect = false;
        isSixFirstSelect = isSevenFirstSelect = isEighteenFirstSelect = isTwentyfourFirstSelect = isThirtysixFirstSelect = false;

    }

    @OnClick(R.id.ll_click)
    public void onClick() {
        // Collapsing rebuilds the summary from t_* rather than from the server data, so it
        // reflects the user's edits since loading. It uses the same term order and "/" joining as
        // setData.
        if (isExpand) {
            //收起
            String s = "";
            if (t_one == 1) {
                s = "1月及以下";
            }
            if (t_two == 1) {
                if (s.length() > 0) {
                    s = s + "/3月";
                } else {
                    s = "3月";
                }
            }
            if (t_three == 1) {
                if (s.length() > 0) {
                    s = s + "/6月";
                } else {
                    s = "6月";
                }
            }
            if (t_four == 1) {
                if (s.length() > 0) {
                    s = s + "/12月";
                } else {
                    s = "12月";
                }
            }
            if (t_eighteen == 1) {
                if (s.length() > 0) {
                    s = s + "/18月";
                } else {
                    s = "18月";
                }
            }
            if (t_twentyfour == 1) {
                if (s.length() > 0) {
                    s = s + "/24月";
                } else {
                    s = "24月";
                }
            }
            if (t_thirtysix == 1) {
                if (s.length() > 0) {
                    s = s + "/36月";
                } else {
                    s = "36月";
                }
            }
            // Hiding the panel and showing the tip (when not empty) lets the summary replace the
            // switches on screen.
            llExpandorcollapse.setVisibility(View.GONE);

            tvTip.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            tvTip.setText("已选：" + s + "项目");

            ivExpandorcollapse.setBackgroundResource(R.drawable.ic_expand_small_holo_light);

            isExpand = false;
        } else {
            //展开
            llExpandorcollapse.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);

            ivExpandorcollapse.setBackgroundResource(R.drawable.ic_collapse_small_holo_light);

            isExpand = true;
        }
    }


    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The same pattern applies to each of the ten switch ids. The t_* value is recorded first,
        // so it is stored even when the event only clears the first-select flag. Any other id
        // falls through and is ignored.
        switch (buttonView.getId()) {
            case R.id.sc_one:
                t_one = isChecked ? 1 : 0;
                if (isOneFirstSelect) {
                    isOneFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_two:
                t_two = isChecked ? 1 : 0;
                if (isTwoFirstSelect) {
                    isTwoFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_three:
                t_three = isChecked ? 1 : 0;
                if (isThreeFirstSelect) {
                    isThreeFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_four:
                t_four = isChecked ? 1 : 0;
                if (isFourFirstSelect) {
                    isFourFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_eighteen:
                t_eighteen = isChecked ? 1 : 0;
                if (isEighteenFirstSelect) {
                    isEighteenFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_twentyfour:
                t_twentyfour = isChecked ? 1 : 0;
                if (isTwentyfourFirstSelect) {
                    isTwentyfourFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_thirtysix:
                t_thirtysix = isChecked ? 1 : 0;
                if (isThirtysixFirstSelect) {
                    isThirtysixFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_five:
                t_five = isChecked ? 1 : 0;
                if (isFiveFirstSelect) {
                    isFiveFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_six:
                t_six = isChecked ? 1 : 0;

                if (isSixFirstSelect) {
                    isSixFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
            case R.id.sc_seven:
                t_seven = isChecked ? 1 : 0;
                if (isSevenFirstSelect) {
                    isSevenFirstSelect = false;
                } else {
                    showOpenNotificationDialog(isChecked);
                }
                break;
        }
    }

    public void showOpenNotificationDialog(boolean isChecked) {
        // Turning a switch off never shows the dialog. Turning one on shows it only while system
        // notifications are disabled for this context.
        if (isChecked && !NotificationHelper.isNotificationEnabled(this)) {
            DialogUtils.createOpenNotificationDialog(this);
        }
    }


    @Override
    public void onBackPressed() {
        // The settings are sent before the activity is removed, which mirrors the title-bar back
        // handler.
        unDate();
        super.onBackPressed();
    }


    private void unDate() {
        // The values are passed in this exact sequence: t_one, t_two, t_three, t_four, t_eighteen,
        // t_twentyfour, t_thirtysix, t_six, t_five, t_seven. Any reordering must match
        // storeNotificationSetting's parameter list.
        ApiClient.getInstance().storeNotificationSetting(this, t_one, t_two, t_three,
                t_four, t_eighteen, t_twentyfour, t_thirtysix, t_six, t_five, t_seven, new RequestCallbacks.ResponseListener() {
                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");

                        // When there is no network, all ten values are saved under preference keys
                        // named after their fields, each as 0 or 1.
                        PrefsUtil.put("t_one", t_one);
                        PrefsUtil.put("t_two", t_two);
                        PrefsUtil.put("t_three", t_three);
                        PrefsUtil.put("t_four", t_four);
                        PrefsUtil.put("t_five", t_five);
                        PrefsUtil.put("t_six", t_six);
                        PrefsUtil.put("t_seven", t_seven);
                        PrefsUtil.put("t_eighteen", t_eighteen);
                        PrefsUtil.put("t_twentyfour", t_twentyfour);
                        PrefsUtil.put("t_thirtysix", t_thirtysix);
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int totalPages) {
                        // On success, only the "t_one" key is written, with the value 3; the other
                        // nine keys are left as they were.
                        PrefsUtil.put("t_one", 3);

                    }

                    @Override
                    public void requestError(int code, MessageEntity msg, int totalPages) {
                        ToastUtil.showToast(msg.getMessage());
                        // 保存数据到本地
                        PrefsUtil.put("t_one", t_one);
                        PrefsUtil.put("t_two", t_two);
                        PrefsUtil.put("t_three", t_three);
                        PrefsUtil.put("t_four", t_four);
                        PrefsUtil.put("t_five", t_five);
                        PrefsUtil.put("t_six", t_six);
                        PrefsUtil.put("t_seven", t_seven);
                        PrefsUtil.put("t_eighteen", t_eighteen);
                        PrefsUtil.put("t_twentyfour", t_twentyfour);
                        PrefsUtil.put("t_thirtysix", t_thirtysix);
                    }


                });
    }
}
