/*
 * Shows the gesture-lock screen, which either records a new pattern or checks a stored one for the
 * user whose id is read from user preferences. onCreate loads the stored pattern, lets titleState
 * pick one of three modes from the intent extras, and hands the pattern to GestureLockViewGroup as
 * its answer; the view group then reports back through detectionReult. Failed draws decrement
 * ATTEMPS, and the shake-animation end handlers turn a count of 0 into a persisted lock and the
 * disable dialog, whose button signs out on the server and then clears local user data. The header
 * shows today's date and a text refreshed from the server, and an EventBus event can close the
 * screen.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.manager.ActivityStack;
import com.calvetra.customview.gestureview.GestureLockViewGroup;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.AssetEvent;
import com.calvetra.event.BaseEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.WindowToast;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手势登录界面
 *
 */
public class GestureActivity extends BaseActivity {

    /**
     * 手势验证通过后返回的结果码
     */
    public static int GestureActivityTAG = 34;
    /**
     * TextView提示文本：提示绘制手势密码或者错误类型等
     */
    TextView alertText;
    /**
     * GestureLockViewGroup获取手势密码的View
     */
    GestureLockViewGroup mGestureLockViewGroup;
    /**
     * 存储手势密码字符串
     */
    String gestureNum;
    /**
     * 忘记手势密码
     */
    TextView skip_forget;
    /**
     * 控件布局
     */
    View bottom_layout;
    /**
     * Bottom action whose text and click behaviour depend on the mode chosen in titleState: skip
     * setting, forget password in the close flow, or log in with another account.
     */
    private TextView mSkipOther_tv;
    TextView name_text;
    /**
     * 打开修改手势密码页面的请求码
     */
    private final int OPEN_CHANGE_GESTURE_ACTIVITY_REQUEST_CODE = 101;
    /**
     * 打开登录页面的请求码
     */
    private final int OPEN_USER_LOGIN_ACTIVITY_REQUEST_CODE = 102;
    /**
     * 本地缓存的用户id
     */
    private String mUserId;
    /**
     * 禁用手势密码弹出框
     */
    Dialog errorDialog;
    /**
     * 是否关闭手势
     */
    private boolean mIsCloseGesture;
    /**
     * 显示时间和今日看点
     */
    private TextView tv_month;
    /**
     * Together with tv_month, filled by getWelcomes; tv_content is filled from the cache and then
     * by setTimeAndContent.
     */
    private TextView tv_time_day;
    private TextView tv_week;
    private TextView tv_content;
    /**
     * 下次再说
     */
    private TextView tv_ignore;

    final int USER_EXIT = 400;
    /**
     * 默认请求失败
     */
    final int REQUEST_FAILED = 4001;
    /**
     * 进入手势密码页面验证还是设置标志位
     */
    boolean isShowTitle = false;
    /**
     * 限制退出时间变量
     */
    long exitTime = 0;

    /**
     * Remaining failed draws in verify mode. Reject and NumNot decrement it, and the animation end
     * handlers lock the gesture once it is 0 or below.
     */
    int ATTEMPS = 5;

    /**
     * Left empty; all view lookup and setup for this screen happens in onCreate.
     */
    @Override
    protected void initView() {
    }

    /**
     * Left empty; page data is loaded in onCreate through getWelcomes and setTimeAndContent.
     */
    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_activity);

        alertText = (TextView) findViewById(R.id.alert_text);
        bottom_layout = findViewById(R.id.bottom_layout);
        skip_forget = (TextView) findViewById(R.id.skip_forget);
        mSkipOther_tv = (TextView) findViewById(R.id.skip_other);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_time_day = (TextView) findViewById(R.id.tv_time_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_ignore = (TextView) findViewById(R.id.tv_ignore);
        tv_ignore.setOnClickListener(viewClick);

        mSkipOther_tv.setOnClickListener(viewClick);
        skip_forget.setOnClickListener(viewClick);

        // An absent user id gives an empty string, which then keys every AppPrefs gesture call
        // below.
        mUserId = userSharedPreferences.getString("userid", "");

        // Loaded before titleState runs, because titleState picks its texts by whether this
        // pattern is empty.
        gestureNum = AppPrefs.getGesturePassword(this, mUserId);

        LogUtils2.logWarning("gestureNum-->" + gestureNum);

        // Must run before the answer check below, because it reads isShowTitle and mIsCloseGesture
        // from the intent.
        titleState();
        EventBus.getDefault().register(this);
        // A lock saved by an earlier instance shows the sign-out dialog at once, before any draw.
        if (AppPrefs.isGestureDisabled(this)) {
            disableDialog();
        }
        //得到宫格
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);

        //设置完成监听器
        mGestureLockViewGroup.setOnGestureLockViewListener(detectionReult);

        //显示是否进行手势密码验证
        if (!TextUtils.isEmpty(gestureNum) && !isShowTitle) {
            // ATTEMPS starts at 5 and lives only in this instance, so a new activity starts again
            // at 5. Only the setGestureDisable lock flag outlasts the activity, and it makes
            // onCreate show the disable dialog straight away.
            mGestureLockViewGroup.setUnMatchExceedBoundary(ATTEMPS);
            //设置答案
            String[] points = gestureNum.split(",");
            // Split drops trailing empty strings, so the stored "1,4,7," yields three entries. An
            // entry that is not a whole number makes Integer.valueOf throw NumberFormatException
            // here.
            List<Integer> strNum = new ArrayList<>();
            for (int i = 0; i < points.length; i++) {
                strNum.add(Integer.valueOf(points[i]));
            }
            mGestureLockViewGroup.setAnswer(strNum);
        }

        // Fills only the date views from the device calendar; the server request is
        // setTimeAndContent at the end of onCreate.
        getWelcomes();
        // The cached text is shown first. The getWelcomes request replaces it only when the server
        // returns enable == 1.
        String content = AppPrefs.getUserValue("content", "");
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        setTimeAndContent();
    }


    private void setTimeAndContent() {
        // Asynchronous: the text shown is whatever was cached until this response arrives.
        ApiClient.getInstance().getWelcomes(this, new RequestCallbacks.ResponseListener() {
            // Network failure and error responses leave tv_content as it was.
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray, int responseStatus) {
                // A missing data object is treated like enable != 1, so the text is kept.
                JSONObject data = response.optJSONObject("data");
                //当返回状态为1时激活今日看点，为0时展示默认今日消息
                if (data != null && data.optInt("enable") == 1) {
                    tv_content.setText(data.optString("content"));
                }

            }

            @Override
            public void requestError(int errorCode, MessageEntity errorMessage, int responseStatus) {

            }

        });
    }

    /**
     * 获取时间
     */
    private void getWelcomes() {
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is why the cases compare with the Calendar constants
        // rather than 1 to 12.
        int month = ca.get(Calendar.MONTH);
        String month_str = "";
        switch (month) {
            case Calendar.JANUARY:
                month_str = "January";
                break;
            case Calendar.FEBRUARY:
                month_str = "February";
                break;

            case Calendar.MARCH:
                month_str = "March";
                break;

            case Calendar.APRIL:
                month_str = "April";
                break;

            case Calendar.MAY:
                month_str = "May";
                break;

            case Calendar.JUNE:
                month_str = "June";
                break;

            case Calendar.JULY:
                month_str = "July";
                break;

            case Calendar.AUGUST:
                month_str = "August";
                break;

            case Calendar.SEPTEMBER:
                month_str = "September";
                break;

            case Calendar.OCTOBER:
                month_str = "October";
                break;

            case Calendar.NOVEMBER:
                month_str = "November";
                break;

            case Calendar.DECEMBER:
                month_str = "December";
                break;
            default:
                break;
        }

        tv_month.setText(month_str);

        // Calendar.DATE is the day of the month, shown without padding, for example 5 as "5".
        int day = ca.get(Calendar.DATE);
        tv_time_day.setText("" + day);

        int week_index = 1;
        // DAY_OF_WEEK counts SUNDAY=1 to SATURDAY=7 in every locale. Subtracting
        // one maps Monday to 1. Sunday would become 0, so it is moved to 7. For example, Wednesday
        // gives 4, then 3, which shows 星期三.
        if (ca.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // week_index already starts at 1, so the shift below runs whatever the locale's first
            // weekday is.
            week_index = 1;

        }
        int index = ca.get(Calendar.DAY_OF_WEEK);
        if (week_index == 1) {
            index = index - 1;
            if (index == 0) {
                index = 7;
            }
        }

        String week = "";
        switch (index) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
            case 7:
                week = "星期日";
                break;
            default:
                break;
        }

        tv_week.setText(week);
    }

    /**
     * 页面顶部醒目和重新设置手势密码按钮提示
     */
    private void titleState() {
        Intent intent = getIntent();
        View view = findViewById(R.id.title);
        // showTitle is checked first, so when both extras are true the screen is in set mode.
        isShowTitle = intent.getBooleanExtra("showTitle", false);
        mIsCloseGesture = intent.getBooleanExtra("close_gesture", false);
        if (isShowTitle) {//判断是否进入设置界面

            //显示重新设置手势按钮
            bottom_layout.setVisibility(View.GONE);
            alertText.setText("为保障账户安全，请设置手势密码");
            view.setVisibility(View.VISIBLE);
            showLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setTitle("设置手势密码");

        } else if (mIsCloseGesture) {

            // In the close flow only skip_other remains, relabelled so that viewClick opens
            // ChangeGestureActivity.
            skip_forget.setVisibility(View.GONE);
            mSkipOther_tv.setText("忘记手势密码");

            alertText.setText("请绘制手势密码验证身份");
            view.setVisibility(View.VISIBLE);
            showLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setTitle("关闭手势密码");

        } else {

            if (TextUtils.isEmpty(gestureNum)) {//没有手势密码

                // With no stored pattern, skip_other is given text but hidden; tv_ignore takes its
                // place as the way to skip.
                skip_forget.setVisibility(View.GONE);
                mSkipOther_tv.setText("暂不设置，跳过");
                mSkipOther_tv.setVisibility(View.GONE);
                tv_ignore.setVisibility(View.VISIBLE);

                alertText.setText("为保障账户安全，请设置手势密码");


            } else {

                alertText.setText("请绘制手势密码");
                mSkipOther_tv.setText("使用其他账号登录");

            }
            // The bottom actions show and the title bar hides only on this default screen.
            bottom_layout.setVisibility(View.VISIBLE);

            view.setVisibility(View.GONE);
        }

    }

    //设置手势密码
    private void returnSetting() {

        Intent intent;
        // A remembered account opens the password login with the phone filled in; otherwise the
        // user starts at phone entry.
        String phone = AppPrefs.getLoginAccount(this);
        if (!TextUtils.isEmpty(phone)) {
            intent = new Intent(mApp, UserLoginNewActivity.class);
            intent.putExtra("phone", phone);
        } else {
            intent = new Intent(this, InputPhoneActivity.class);
        }
        // Both targets are told they were opened from here, and their result returns to
        // onActivityResult under request code 102.
        intent.putExtra("fromGesture", true);

        startActivityForResult(intent, OPEN_USER_LOGIN_ACTIVITY_REQUEST_CODE);

    }

    /**
     * 用户退出
     */
    private void userExit() {

        // Sets the push alias to an empty string; the callback only logs when responseCode is 0.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0) {
                    LogUtils2.logWarning("手机别名被取消");
                }
            }
        });


        // Gesture data is cleared with the mUserId read in onCreate, before the user preferences
        // that held it are wiped below. commit() writes synchronously, so the preferences are
        // cleared before MainActivity starts.
        CrashReport.setUserId(this, "");
        //清除用户信息
        AppPrefs.setNotCertificated(this);
        AppPrefs.clearGesture(this);
        AppPrefs.enableGesture(this);
        AppPrefs.clearGesturePassword(this, mUserId);
        // Marks the gesture switch for this user with -1, a third value beside the 0 (skipped) and
        // 1 (set) saved elsewhere in this class.
        AppPrefs.saveGestureSwitch(this, mUserId, -1);
        AppPrefs.saveGestureUserId(this, "");
        SharedPreferences.Editor mEditor = AppPrefs.getUserPrefs(this).edit();
        mEditor.clear();
        mEditor.commit();
        Intent in = new Intent(this, MainActivity.class);
        // openPage tells MainActivity which page to open after sign-out; this screen then
        // finishes.
        in.putExtra("openPage", "userExit");
        startActivity(in);
        finish();
    }

    /**
     * 文本框左右动画切换,手势验证重新绘画
     */
    public void startAnimation(View view) {//状态栏动画
        // The shake plays on the alert text; the grid reset and the attempt check wait for it to
        // end.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
        view.startAnimation(shake);//给组件播放动画效果
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In verify mode, reaching 0 attempts saves the lock before the dialog, so the
                // lock outlives this activity. For example, 5 attempts with one Reject leaves 4
                // and shows "您还可以尝试4次"; the fifth failure reaches 0 and locks.
                mGestureLockViewGroup.reset();
                if (!TextUtils.isEmpty(gestureNum) && !isShowTitle) {
                    if (ATTEMPS <= 0) {
                        AppPrefs.setGestureDisable(true, GestureActivity.this);
                        disableDialog();
                    } else {
                        alertText.setTextColor(Color.parseColor("#FAA091"));
                        if (mIsCloseGesture) {
                            alertText.setText("绘制错误，请重试");
                        } else {
                            alertText.setText("您还可以尝试" + ATTEMPS + "次");
                        }
                    }
                } else {
                    // In set mode a failed confirmation clears the first drawing, so the user
                    // starts the two-step setup again.
                    mGestureLockViewGroup.resetAnswer();
                    alertText.setTextColor(getResources().getColor(R.color.grey_999999));
                    alertText.setText("为保障账户安全，请设置手势密码");
                }
            }
        });
    }

    /**
     * Same as startAnimation, except that outside verify mode it does not call resetAnswer or
     * change the text, so the too-few-points message from NumNot stays shown.
     */
    public void startAnimationLinkError(View view) {//状态栏动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
        view.startAnimation(shake);//给组件播放动画效果
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mGestureLockViewGroup.reset();
                if (!TextUtils.isEmpty(gestureNum) && !isShowTitle) {
                    if (ATTEMPS <= 0) {
                        AppPrefs.setGestureDisable(true, GestureActivity.this);
                        disableDialog();
                    } else {
                        alertText.setTextColor(Color.parseColor("#FAA091"));
                        if (mIsCloseGesture) {
                            alertText.setText("绘制错误，请重试");
                        } else {
                            alertText.setText("您还可以尝试" + ATTEMPS + "次");
                        }
                    }
                }
            }
        });
    }

    /**
     * 禁用手势密码弹出框
     */
    private void disableDialog() {//禁用手势密码
        // The only way out of the dialog in the shown code is its button, which signs out; the
        // dialog is built with a third argument of false.
        View itemView = LayoutInflater.from(this).inflate(R.layout.gesture_dialog, null);
        itemView.findViewById(R.id.i_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userExitRequest();
            }
        });

        // Each call builds a new dialog and overwrites errorDialog, so only the latest one can be
        // dismissed through the field.
        errorDialog = DialogUtils.createFlaggedViewDialog(this, itemView, false);
        if (errorDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) errorDialog);
        } else {
            errorDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back keeps its normal meaning in the set and close flows, which can simply finish; only
        // the main lock screen needs a second press.
        if (keyCode != KeyEvent.KEYCODE_BACK || isShowTitle || mIsCloseGesture) {
            result = super.onKeyDown(keyCode, event);
        } else if ((System.currentTimeMillis() - exitTime) > 2000) {
            new WindowToast(this).show();
            exitTime = System.currentTimeMillis();
            result = true;
        } else {
            ActivityStack.getInstance().exitApp(this);
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 用户退出
     */
    private void userExitRequest() {
        // The local data is cleared only after the server confirms sign-out; netWorkError does
        // nothing, so the dialog stays up and the user can tap again.
        ApiClient.getInstance().signOut(this, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray, int responseStatus) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                userExit();
            }

            @Override
            public void requestError(int errorCode, MessageEntity errorMessage, int responseStatus) {
                // A server error replaces the dialog with a fresh one and shows the server's
                // message, keeping the user locked.
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                disableDialog();
                ToastUtil.showToast(errorMessage.getMessage());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The change-gesture flow ends this screen whatever its result code.
        if (requestCode == OPEN_CHANGE_GESTURE_ACTIVITY_REQUEST_CODE) {
            finish();
            return;
        }
        if (requestCode == OPEN_USER_LOGIN_ACTIVITY_REQUEST_CODE) {
            // Cancelling the login opened from skip_forget undoes the user id saved there, but
            // only if it still matches this user.
            if (resultCode == InputPhoneActivity.CANCELED) {
                if (TextUtils.equals(AppPrefs.getGestureUserId(this), mUserId)) {
                    AppPrefs.saveGestureUserId(this, "");
                }
            }
        }
    }

    /**
     * 手势密码Listener
     */
    private GestureLockViewGroup.OnGestureLockViewListener detectionReult = new GestureLockViewGroup.OnGestureLockViewListener() {
        @Override
        public void verifyFinish(List<Integer> pattern) {
            LogUtils2.logWarning("verifyFinish");
            // Verify mode does nothing in this branch; the toast below is its only effect, and the
            // Pass result in onResult closes the screen.
            if (!TextUtils.isEmpty(gestureNum) && !isShowTitle) {

            } else {
                //先获取List<Integer>最后以逗号分隔转换成String存入SharedPreferences的map中
                StringBuilder s = new StringBuilder();
                // Each point is written with a trailing comma, for example [1,4,7] becomes
                // "1,4,7,". This is the format the split in onCreate reads back.
                for (int i = 0; i < pattern.size(); i++) {
                    s.append(String.valueOf(pattern.get(i)) + ",");
                }
                // The switch is set to 1 together with the saved pattern.
                AppPrefs.saveGesturePassword(GestureActivity.this, mUserId, s.toString());
                AppPrefs.saveGestureSwitch(GestureActivity.this, mUserId, 1);
                Toast.makeText(GestureActivity.this, "设置成功 ", Toast.LENGTH_SHORT).show();
                return;
            }

            String content = "";
            if (mIsCloseGesture) {
                content = "关闭成功";
            } else {
                content = "解锁成功";
            }

            Toast.makeText(GestureActivity.this, content, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBlockSelected(int cId) {

        }

        @Override
        public void onResult(GestureLockViewGroup.DetectionReult detectionReult) {

            // Frist and Reject come from the view group; the enum names are used as they stand.
            switch (detectionReult) {
                case Reject: {
                    // In Reject, attempts are counted only when a gesture exists and the
                    // close-gesture flow is not active. NumNot below uses isShowTitle as its
                    // condition instead.
                    if (!TextUtils.isEmpty(gestureNum) && !mIsCloseGesture) {
                        ATTEMPS--;
                    }
                    alertText.setTextColor(Color.parseColor("#FAA091"));
                    alertText.setText("绘制错误，请重试");
                    // Attempt checking and lock handling run when this shake ends, not here.
                    GestureActivity.this.startAnimation(alertText);
                }
                break;
                case Pass: {
                    // Returns result code 34 to the caller in both verify and close flows; the
                    // caller tells them apart.
                    setResult(GestureActivityTAG);
                    GestureActivity.this.finish();
                }
                break;
                case Frist: {
                    // The first drawing stays visible for 1000 ms before the grid clears for the
                    // confirming draw.
                    mGestureLockViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGestureLockViewGroup.reset();
                        }
                    }, 1000);
                    alertText.setTextColor(getResources().getColor(R.color.grey_999999));
                    alertText.setText("请再次绘制进行确认");
                }
                break;
                case NumNot: {
                    alertText.setTextColor(Color.parseColor("#FAA091"));
                    alertText.setText("至少连接4点，请重新设置");
                    if (!TextUtils.isEmpty(gestureNum) && !isShowTitle) {
                        // In close mode this still decrements, since NumNot tests isShowTitle
                        // rather than mIsCloseGesture, so short draws can lock the close flow
                        // while wrong draws of four or more points cannot.
                        ATTEMPS--;
                    }
                    startAnimationLinkError(alertText);
                }
                break;
            }

        }

        @Override
        public void onCanceled() {

        }
    };
    /**
     * 获取事件通知
     */
    public void onEvent(BaseEvent event) {
        // EventBus 2 delivers events to methods named onEvent; this needs the register call in
        // onCreate.
        if (event instanceof AssetEvent) {
            // compareTo returns 0 only for the same enum constant, so any other choice is ignored.
            if (event.choice.compareTo(EventChoice.USER_EVEN) == 0 ) {
                GestureActivity.this.finish();
            }
        }
    }

    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.skip_forget:
                    // Saves which user asked to reset, so onActivityResult can clear it again if
                    // the login is cancelled.
                    AppPrefs.saveGestureUserId(GestureActivity.this, mUserId);
                    returnSetting();
                    break;
                case R.id.skip_other:
                    if (TextUtils.isEmpty(gestureNum)) {
                        // finish() does not stop this method, so the switch is still saved as 0,
                        // meaning setup was skipped.
                        finish();
                        AppPrefs.saveGestureSwitch(GestureActivity.this, mUserId, 0);
                    } else if (mIsCloseGesture) {
                        Intent intent = new Intent(GestureActivity.this, ChangeGestureActivity.class);
                        intent.putExtra("forget_gesture_password", true);
                        startActivityForResult(intent, OPEN_CHANGE_GESTURE_ACTIVITY_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(GestureActivity.this, InputPhoneActivity.class);
                        intent.putExtra("fromGesture", true);
                        startActivityForResult(intent, OPEN_USER_LOGIN_ACTIVITY_REQUEST_CODE);
                    }
                    break;
                // Acts only when no pattern exists, the only mode in which titleState shows this
                // view.
                case R.id.tv_ignore:
                    if (TextUtils.isEmpty(gestureNum)) {
                        finish();
                        AppPrefs.saveGestureSwitch(GestureActivity.this, mUserId, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering to
        // this finished activity.
        super.onDestroy();
        //注销事件通知
        EventBus.getDefault().unregister(this);
    }


}
