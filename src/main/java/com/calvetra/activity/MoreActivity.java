/*
 * Runs the More menu screen. Its rows open other activities, show a phone dialog or a share
 * dialog, and start an update check that repeat taps cannot trigger too often. Two tasks handed to
 * TaskManager, one from onCreate and one from pageDataInit, fetch the share configuration JSON and
 * save five strings to the share preferences. The onCreate task also shows the description on the
 * invite row. The share dialog reads its texts from those saved preferences, so they are ready by
 * the time the user taps.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvetra.http.HttpRequest;
import com.calvetra.task.TaskManager;
import com.calvetra.update.AppUpdateManager;
import com.calvetra.user.AboutActivity;
import com.calvetra.user.FeedbackActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import org.json.JSONObject;

/*
 * 更多
 * */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlPhone;
    private LinearLayout llAbout, llFeedBack;
    private RelativeLayout rlCheckUpdate;
    private TextView tvCurrentVersion;
    private RelativeLayout llInvite;
    private Button btnBack;
    private TextView tvMiddle, tvActivity;
    private RelativeLayout rlAddress;
    private RelativeLayout rlProblem;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.finish();
                break;
            case R.id.rlInvite:
                // The dialog uses the share strings fetched as the page opened; this tap fetches
                // them again for the next one.
                TaskManager.getInstance().execute(new ShareConfigCallback(MoreActivity.this));
                SharedPreferences preferences = AppPrefs.getShareContentPrefs(this);
                // Empty strings are used until a fetch has saved these keys.
                String title = preferences.getString("shareTitle", "");
                String content = preferences.getString("shareContent", "");
                String shareUrl = preferences.getString("shareUrl", "");
                showShareDialogBuridPointNotLoginStatus(this, R.id.more_activity, shareUrl, title, content, null, null, "", "", false);
                break;
            case R.id.rlProblem:
                Intent freIntent = new Intent(this, FrequentlyQuestionsActivity.class);
                startActivity(freIntent);
                break;
            case R.id.rlAddress:
                Intent addressIntent = new Intent(this, AddressListActivity.class);
                startActivity(addressIntent);
                break;
            case R.id.rlPhone:
                showPhoneDialog();
                break;
            case R.id.llFeedBack:
                // Records a Umeng analytics event before opening the feedback screen.
                MobclickAgent.onEvent(this, "More_Page_Feedback");
                Intent intent = new Intent(this, FeedbackActivity.class);
                this.startActivity(intent);
                break;
            case R.id.llAbout:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                this.startActivity(aboutIntent);
                break;
            case R.id.rlCheckUpdate:
                long currentClick = System.currentTimeMillis() ;
                // The elapsed milliseconds are divided as whole numbers, so a run needs at least
                // 2000 ms since the previous tap: 1999 ms gives 1, which is skipped, and 2000 ms
                // gives 2, which runs. The first tap always runs because lastClick starts at 0.
                if((currentClick-lastClick)/1000 >1) {
                    AppUpdateManager.getInstance().setActivity(this, R.id.more_activity);
                    AppUpdateManager.getInstance().checkUpdate(true, 2, this);
                }
                // This is updated on every tap, including skipped ones, so taps less than 2 s
                // apart keep putting the check off.
                lastClick = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * Time of the previous update-check tap in milliseconds; 0 until the first tap.
     */
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        TaskManager.getInstance().execute(new MoreConfigCallback(MoreActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        llAbout = (LinearLayout) findViewById(R.id.llAbout);
        llFeedBack = (LinearLayout) findViewById(R.id.llFeedBack);
        rlCheckUpdate = (RelativeLayout) findViewById(R.id.rlCheckUpdate);
        tvCurrentVersion = (TextView) findViewById(R.id.current_version);
        llInvite = (RelativeLayout) findViewById(R.id.rlInvite);
        btnBack = (Button) findViewById(R.id.back_button);
        tvMiddle = (TextView) findViewById(R.id.headView);
        tvActivity = (TextView) findViewById(R.id.tvActivity);
        tvMiddle.setText("更多");
        btnBack.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        String version = AppUtils.getVersionName();
        // The version name from AppUtils is shown with a "v" prefix.
        tvCurrentVersion.setText("v" + version);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        rlAddress.setOnClickListener(this);
        rlProblem = (RelativeLayout) findViewById(R.id.rlProblem);
        rlProblem.setOnClickListener(this);
    }

    @Override
    protected void pageDataInit() {
        // Fetched as the page opens, so the share dialog has the texts by the first tap.
        TaskManager.getInstance().execute(new ShareConfigCallback(MoreActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the share texts and keeps them in the share preferences, where the share dialog
     * reads them.
     */
    private static class ShareConfigCallback implements Runnable, HttpRequest.RequestCallback {
        /**
         * Used both to reach the share preferences and, in the subclass, to update the invite row.
         */
        final MoreActivity activity;

        ShareConfigCallback(MoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            HttpRequest.request(activity, "https://www.p2p-platform.example/api/share/config/", this, 0);
        }

        /**
         * Handles success only: timeOut and error do nothing, so the preferences keep whatever an
         * earlier fetch saved.
         */
        @Override
        public void result(int what, String result) {
            try {
                // Any exception, such as a body that is not JSON, is swallowed; nothing is saved
                // and onSaved is not called.
                JSONObject json = new JSONObject(result);
                SharedPreferences.Editor editor = AppPrefs.getShareContentPrefs(activity).edit();
                // optString returns an empty string for a missing key, so a key absent from the
                // response overwrites the stored value with empty.
                editor.putString("shareTitle", json.optString("shareTitle"));
                editor.putString("shareContent", json.optString("shareContent"));
                editor.putString("shareUrl", json.optString("shareUrl"));
                editor.putString("url", json.optString("url"));
                editor.putString("desc", json.optString("desc"));
                // commit writes synchronously, so the values are stored before onSaved runs and
                // before the next share tap reads them.
                editor.commit();
                onSaved(json);
            } catch (Exception e) {
            }
        }

        /**
         * Hook that runs only after a successful save; it does nothing here and is overridden by
         * MoreConfigCallback.
         */
        void onSaved(JSONObject json) {
        }

        @Override
        public void timeOut(int what, String result) {
        }

        @Override
        public void error(int what, String result) {
        }
    }

    /**
     * The same fetch when the page opens; the invitation line shows its description.
     */
    private static class MoreConfigCallback extends ShareConfigCallback {
        MoreConfigCallback(MoreActivity activity) {
            super(activity);
        }

        @Override
        void onSaved(JSONObject json) {
            // An empty or missing description leaves the invite row's text unchanged.
            final String desc = json.optString("desc");
            if (!TextUtils.isEmpty(desc)) {
                // The text is set through runOnUiThread, which posts it to the UI thread, or runs
                // it at once if the callback is already on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.tvActivity.setText(desc);
                    }
                });
            }
        }
    }
}
