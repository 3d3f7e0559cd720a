/*
 * Builds the "More" tab. initView binds the views, fills the title bar and the activity labels
 * from shared preferences with built-in defaults, and routes taps to sharing, the phone dialog,
 * feedback, about and an update-check animation. Every onResume and every pull-to-refresh fetch
 * the platform figures, with this fragment as the HttpRequest callback. parseJson turns a response
 * into a PlatformData and always posts a message, even when parsing fails; timeouts and errors
 * post one too. The handler ends the pull, feeds the figures to the two MagicTextViews, records
 * their window positions and starts the scroll view, or shows a toast.
 */
package com.calvetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.MainActivity;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.entity.PlatformData;
import com.calvetra.net.HttpRequest;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.user.AboutActivity;
import com.calvetra.user.FeedbackActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.widget.PhoneDialog;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更多Tab页
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener,
        HttpRequest.RequestCallback, PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Title bar views: tvLeft is hidden, tvMiddle carries the tab title and tvRight shows the
     * activity name and opens sharing.
     */
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvMiddle;

    //底层的布局滚动
    MagicScrollView mScrollView;
    //子布局平台运行数据
    private RelativeLayout rlPlatformData;
    /**
     * The item count and the amount; the handler sets them and records their window y before
     * starting the scroll.
     */
    MagicTextView tvItem;
    MagicTextView tvAmount;

    /**
     * Scratch array for getLocationInWindow, reused by each onMeasureTxt call; index 1 holds the y
     * coordinate.
     */
    private int[] location = {0, 0};
    private int[] loaction = {0, 0};

    private PhoneDialog dialog;

    private PullToRefreshScrollView refreshScrollView;

    private ImageView updateCircle;  //更新圆环

    /**
     * Serves as both the request code of the platform-data call and the message code of a parsed
     * result.
     */
    private final static int REQ_PLATFORM_DATA = 1000;

    /**
     * Message code for timeouts and errors; the handler does not check for it, so it ends in the
     * toast branch.
     */
    private static final int REQ_NET_ERROR = 2000;

    /**
     * Set in onAttach by casting the host; a host that is not a MainActivity throws
     * ClassCastException.
     */
    private MainActivity activity;

    private ImageView phone;
    boolean flag = true;
    private SharedPreferences spShare;
    private LinearLayout llAbout;
    private LinearLayout llFeedBack;
    private TranslateAnimation animation;
    private RelativeLayout rlCheckUpdate;
    private Animation rotateAnimation;
    private TextView tvCurrentVersion;
    private RelativeLayout llInvite;
    private Intent intent;
    private RelativeLayout rlPhone;
    private TextView tvActivity;
    /**
     * Time of the previous update tap in milliseconds; it starts at 0, so the first tap always
     * animates.
     */
    private long lastClick;
    private Handler handler = new MoreFragmentHandler(this, getActivity());


    public MoreFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MainActivity host.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both need the attached activity, which is why they are created in onCreate rather than
        // at field initialization.
        dialog = new PhoneDialog(getActivity());
        spShare = AppPrefs.getShareContentPrefs(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the tab refreshes the figures.
        getDataFromNet();
    }

    /**
     * 获取平台数据
     */
    private void getDataFromNet() {
        // Offline, only a toast is shown and no message reaches the handler.
        if (ConnectionUtil.isConnected(getActivity())) {
            // Sends no query parameters; the response comes back to this fragment's result,
            // timeOut or error under REQ_PLATFORM_DATA.
            HttpRequest.get(getActivity(), "https://www.p2p-platform.example/api/platform/latestdata/", (Map) null, MoreFragment.this, REQ_PLATFORM_DATA);
        } else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initPageData() {
    }

    @Override
    protected void initView(View view) {
        tvItem = (MagicTextView) view.findViewById(R.id.itemNumber);
        rlPhone = (RelativeLayout) view.findViewById(R.id.rlPhone);
        llAbout = (LinearLayout) view.findViewById(R.id.llAbout);
        llFeedBack = (LinearLayout) view.findViewById(R.id.llFeedBack);
        rlCheckUpdate = (RelativeLayout) view.findViewById(R.id.rlCheckUpdate);
        tvCurrentVersion = (TextView) view.findViewById(R.id.current_version);
        mScrollView = (MagicScrollView) view.findViewById(R.id.mScrollView);
        tvAmount = (MagicTextView) view.findViewById(R.id.amount);
        rlPlatformData = (RelativeLayout) view.findViewById(R.id.platformData);
        llInvite = (RelativeLayout) view.findViewById(R.id.rlInvite);
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvRight = (TextView) view.findViewById(R.id.tvRight);
        tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        updateCircle = (ImageView) view.findViewById(R.id.updateCircle);
        tvActivity = (TextView) view.findViewById(R.id.tvActivity);

        tvMiddle.setText("更多");
        tvLeft.setVisibility(View.GONE);
        tvLeft.setClickable(false);
        tvLeft.setFocusable(false);

        // An empty or missing value falls back to the built-in label and text.
        String activityName = spShare.getString("activityName", "");
        String activityContent = spShare.getString("activityContent", "");
        if (activityName == null || "".equals(activityName)) {
            activityName = "活动";
        }
        if (activityContent == null || "".equals(activityContent)) {
            activityContent = "限时送大礼";
        }
        tvRight.setText(activityName);
        tvActivity.setText(activityContent);

        //诚邀友人 座机 意见反馈 检查更新 关于 监听器
        llInvite.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);

        // tvRight shares the invite case in onClick, so both open the share dialog.
        tvRight.setOnClickListener(this);

        tvItem.setTypeface(tf);
        tvAmount.setTypeface(tf);

        //显示当前版本号
        String versionName = AppUtils.getVersionName();
        // Prefixes the version name with "v", so "2.1" is shown as "v2.1".
        tvCurrentVersion.setText("v" + versionName);

        //动画效果
        initListener();
        // Loaded at the end of initView; the update tap in onClick relies on it.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim_2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The platform panel is made visible on every start.
        rlPlatformData.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getSubView() {
        // Inflated without a parent; the layout must contain every id that initView looks up.
        View mView = View.inflate(getActivity(), R.layout.fragment_more, null);
        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
            // The share title, content and URL come from preferences and default to empty strings.
            case R.id.rlInvite:
                MobclickAgent.onEvent(getActivity(), "Home_Page_Activity");
                SharedPreferences prefs = AppPrefs.getShareContentPrefs(getActivity());
                String shareTitle = prefs.getString("shareTitle", "");
                String shareContent = prefs.getString("shareContent", "");
                String shareUrl = prefs.getString("shareUrl", "");
                ((MainActivity) getActivity()).showShareDialogBuridPointNotLoginStatus(getActivity(), R.id.mainActivity, shareUrl, shareTitle, shareContent, null, null, "", "", false);
                break;
            case R.id.rlPhone:
                ((MainActivity) getActivity()).showPhoneDialog();
                break;
            case R.id.llFeedBack://意见反馈
                MobclickAgent.onEvent(getActivity(), "More_Page_Feedback");
                // The intent field is reused by both the feedback case and the about case.
                intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.llAbout:             //关于我们
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rlCheckUpdate:       //检查更新
                long currentClick = System.currentTimeMillis();
                // Whole seconds since the last tap, rounded down. Taps 1900 ms apart give 1 and do
                // not animate, while 2000 ms apart give 2 and do.
                long timeCell = (currentClick - lastClick) / 1000;
                if (timeCell > 1) {
                    updateCircle.startAnimation(rotateAnimation);
                }
                // Updated on every tap, even one that did not animate, so tapping faster than
                // every two seconds never restarts the animation.
                lastClick = currentClick;

                break;
            default:
                break;
        }
    }

    @Override
    public void result(int requestCode, String result) {
        // Only the platform-data code is parsed; a null result posts no message.
        if (requestCode == REQ_PLATFORM_DATA) {
            if (result != null) {
                parseJson(result);
            }
        }
    }

    /**
     * 解析平台数据
     *
     * @param result
     */
    private void parseJson(String result) {
        // Obtained before parsing, and the finally block always sends it. On any failure its what
        // stays 0 and its obj stays null, so the handler takes the toast branch.
        Message msg = Message.obtain();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString and getInt throw if a key is missing, and getInt also throws if p2p_nums
            // cannot be read as a number.
            String amorization = jsonObject.getString("amorization_amount");
            int itemNum = jsonObject.getInt("p2p_nums");
            PlatformData data = new PlatformData();
            data.amorization_amount = amorization;
            data.p2p_nums = itemNum;
            msg.what = REQ_PLATFORM_DATA;
            msg.obj = data;
        } catch (Exception e) {
        } finally {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void timeOut(int requestCode, String result) {
        // Timeouts and errors both lead to the toast, and they still end a pull in progress.
        handler.sendEmptyMessage(REQ_NET_ERROR);
    }

    @Override
    public void error(int requestCode, String result) {
        handler.sendEmptyMessage(REQ_NET_ERROR);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull fetches the same data as onResume, and the handler ends the pull when the answer
        // arrives.
        getDataFromNet();
    }

    // 动画效果辅助方法
    private void initListener() {
        //传递两个变量
        mScrollView.addTextView(tvAmount);
        // Registers the two animated figures with the scroll view; the handler later measures
        // these views and calls startScroll.
        mScrollView.addTextView(tvItem);
    }



    /**
     * Stores the view's window y through setLocHeight; location is shared, so each call overwrites
     * the previous coordinates.
     */
    private void onMeasureTxt(MagicTextView tv) {
        //获取子布局的位置，获取控件边界的坐标
        tv.getLocationInWindow(location);
        tv.setLocHeight(location[1]);
    }

    /**
     * Static, so all instances share it; it holds whatever activity the most recently constructed
     * handler was given.
     */
    static WeakReference<Activity> mActivityReference;

    /**
     * Base class whose constructor writes its activity into the static mActivityReference.
     */
    abstract static class WeakActivityHandler extends Handler {

        public WeakActivityHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

    }


    /**
     * Shows the platform figures with the rolling numbers; a failure ends the pull and tells so.
     */
    private static class MoreFragmentHandler extends WeakActivityHandler {
        /**
         * Held weakly so queued messages do not keep a discarded fragment alive.
         */
        private final WeakReference<MoreFragment> fragmentRef;

        MoreFragmentHandler(MoreFragment fragment, Activity activity) {
            super(activity);
            fragmentRef = new WeakReference<MoreFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MoreFragment fragment = fragmentRef.get();
            // Drops messages once the fragment is collected or detached.
            if (fragment == null || !fragment.isAdded()) return;
            // Ends a pull on success and on failure alike, when the refresh view is set.
            if (fragment.refreshScrollView != null) {
                fragment.refreshScrollView.onRefreshComplete();
            }
            // Success needs both the matching code and a PlatformData object, which parseJson sets
            // only after parsing everything.
            if (msg.what == REQ_PLATFORM_DATA && msg.obj != null) {
                PlatformData data = (PlatformData) msg.obj;
                // A numeric amount such as "12345.67" is set as a number with true as the second
                // argument; text that does not parse, such as "12,345", is shown as it is.
                try {
                    fragment.tvAmount.setValue(Double.parseDouble(data.amorization_amount), true);
                } catch (NumberFormatException e) {
                    fragment.tvAmount.setText(data.amorization_amount);
                }
                // The count was already read as an int by getInt, so it needs no fallback.
                fragment.tvItem.setValue(data.p2p_nums, false);
                // Positions are measured after both values are set and before the scroll starts.
                fragment.onMeasureTxt(fragment.tvAmount);
                fragment.onMeasureTxt(fragment.tvItem);
                fragment.mScrollView.startScroll(1, 0);
            } else {
                // Failed parses, timeouts and errors all reach this toast.
                Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
