/*
 * Base screen for fragment activities: onCreate loads user and share preferences, theme colours, a
 * two-decimal number format and the local broadcast manager, and setContentView then runs the
 * subclass hooks initView and pageDataInit. Fields set in onCreate are ready inside those hooks
 * only if super.onCreate runs before the subclass sets its layout. It also offers shared pop-ups:
 * a phone dialog, a yes/no certification pop-up that answers through BooleanCallback, and a share
 * panel kept in mPopupWindow that becomes a login prompt when no token is stored. The pop-up
 * listeners are static nested classes holding the activity, and the share and login ones reach
 * back into mPopupWindow to dismiss it.
 */
package com.calvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvetra.activity.newtag.WebViewActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.AppPrefs;
import com.calvetra.widget.PhoneDialog;
import com.calvetra.widget.ShareDialog;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;

public abstract class NewBaseActivity extends FragmentActivity {

    /**
     * User preferences; showShareDialog reads the login token from the "token" key here, and an
     * empty token means logged out.
     */
    protected SharedPreferences shPref;
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Share-content preferences, the same store that showShareDialog reopens to read url, desc and
     * the share texts.
     */
    protected SharedPreferences shareSp;
    protected ListView lvBank;
    /**
     * The one share or login pop-up on screen; showShareDialog dismisses and replaces it, and the
     * nested listeners dismiss it when clicked.
     */
    protected PopupWindow mPopupWindow;
    protected TextView cancel;
    protected int grey66;
    protected int redFF4C2E;
    private TextView tvTitle;
    private ShareDialog shareDialog;
    /**
     * Invite link from the latest showShareDialog call; ShareClickListener reads it at click time.
     */
    private String url;
    protected WanglibaoApplication mApp;


    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shPref = AppPrefs.getUserPrefs(NewBaseActivity.this);
        blue = getResources().getColor(R.color.theme_blue);
        grey = getResources().getColor(R.color.deepgrey);
        grey66 = getResources().getColor(R.color.grey_666666);
        redFF4C2E = getResources().getColor(R.color.theme_red);
        // Two decimals with no grouping: 1234.5 formats as "1234.50" and 0.5 as "0.50".
        numberFormat = new DecimalFormat("#0.00");
        tf_thin = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Thin.ttf");
        localBroadcastManager = LocalBroadcastManager.getInstance(NewBaseActivity.this);
        shareSp = AppPrefs.getShareContentPrefs(NewBaseActivity.this);
        // The cast holds only if the manifest's application class is WanglibaoApplication;
        // otherwise it throws ClassCastException.
        mApp = (WanglibaoApplication) getApplication();
    }

    /**
     * Each layout set through this method runs initView and then pageDataInit, after the views
     * exist; calling it twice runs both hooks twice.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        initView();
        pageDataInit();

    }

    /**
     * Runs right after the layout is inflated, so views can be found and wired here.
     */
    protected abstract void initView();
    /**
     * Runs after initView, so any views it fills have already been found.
     */
    protected abstract void pageDataInit();
    /**
     * A null view is ignored; otherwise touches on it hide the soft keyboard through
     * ShareTouchListener.
     */
    protected void setOnTouchScreenListener(View view){
        if (view != null){
            view.setOnTouchListener(new ShareTouchListener(this));
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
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
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Inner, not static, so a subclass's counter can reach the activity; for example, new
     * TimeCounter(60000, 1000) ticks about once a second for a minute before onFinish.
     */
    public abstract class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public abstract void onTick(long millisUntilFinished);

        @Override
        public abstract void onFinish();
    }
    /**
     * Filled in onCreate from theme_blue and deepgrey; both stay zero until then.
     */
    public int blue;
    public int grey;
    protected DecimalFormat numberFormat;
    private Typeface tf_thin;

    public void showPhoneDialog(){
        new PhoneDialog(this).show();
    }

    /**
     * Full-screen pop-up centred on parent that shows content. Confirm reports true and cancel
     * reports false to check_result, each after dismissing, and a null callback just closes it.
     * The pop-up is local rather than mPopupWindow, so it leaves the share panel alone.
     */
    public void showUserCertDialog(String content, View parent, BooleanCallback check_result){
        View view = View.inflate(this, R.layout.diaglog_user_cert, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);

        TextView tv_confirm = (TextView) view.findViewById(R.id.confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);

        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        dialog_content.setText(content);

        tv_confirm.setOnClickListener(new UserCertConfirmListener(this, check_result, popupWindow));
        tv_cancel.setOnClickListener(new UserCertCancelListener(this, check_result, popupWindow));

        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * position matters only when logged out, where it is handed to the login prompt. The current
     * layout must contain R.id.mainActivity, which anchors both pop-ups.
     */
    public void showShareDialog(int position){
        String  token= shPref.getString("token", "");
        SharedPreferences preferences = AppPrefs.getShareContentPrefs(NewBaseActivity.this);
        url = preferences.getString("url", "");
        desc = preferences.getString("desc", "");

        shareContent = preferences.getString("shareContent", "");
        shareTitle = preferences.getString("shareTitle", "");
        shareUrl = preferences.getString("shareUrl", "");
        // Only one pop-up lives in mPopupWindow, so a showing one is closed before the new one
        // replaces it.
        if(mPopupWindow !=null&& mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow=null;
        }
        // logged in: show the share panel, otherwise ask the user to log in
        if(!TextUtils.isEmpty(token)) {
            View view = View.inflate(NewBaseActivity.this, R.layout.activity_share_layout, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setAnimationStyle(R.style.AnimBottom);
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation((View) findViewById(R.id.mainActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            TextView cancel=(TextView)view.findViewById(R.id.cancel);
            ImageButton  shareQQ=(ImageButton)view.findViewById(R.id.qqshare);
            ImageButton  shareWX=(ImageButton)view.findViewById(R.id.wxshare);
            TextView  invite=(TextView)view.findViewById(R.id.invite);
            invite.setText(desc);
            // With no invite link, the invite row stays as grey desc text that can't be clicked,
            // so ShareClickListener never opens an empty url.
            if(url.equals("")) {
                invite.setClickable(false);
                invite.setEnabled(false);
                invite.setTextColor(getResources().getColor(R.color.deepgrey));
                invite.setText(desc);
            }


            ImageButton  shareWXCircle=(ImageButton)view.findViewById(R.id.circleshare);
            ImageButton  shareMessage=(ImageButton)view.findViewById(R.id.smsshared);
            ImageButton  sinashare=(ImageButton)view.findViewById(R.id.sinashare);
            // A fresh listener is made on each call.
            clickListener = new ShareClickListener();
            invite.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
            shareQQ.setOnClickListener(clickListener);
            shareWX.setOnClickListener(clickListener);
            shareWXCircle.setOnClickListener(clickListener);
            shareMessage.setOnClickListener(clickListener);
            sinashare.setOnClickListener(clickListener);
        }else {
            View view = View.inflate(this, R.layout.dialog_unlogin_layout, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setAnimationStyle(R.style.AnimBottom);
            mPopupWindow.setFocusable(true);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            cancel.setOnClickListener(new UnloginCancelListener(this));
            confirm.setOnClickListener(new UnloginConfirmListener(this, position));
            if(mPopupWindow!=null) {
                mPopupWindow.showAtLocation((View) findViewById(R.id.mainActivity), Gravity.CENTER, 0, 0);
            }
        }
    }
    private ShareClickListener clickListener;
    /**
     * Invite opens url in WebViewActivity with an empty second argument; after any click, invite
     * included, the panel closes if it is still showing.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case  R.id.invite:
                      WebViewActivity.startWebActivity(NewBaseActivity.this,url,"");
                    break;
                default:
                    break;
            }
            if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }
    /**
     * Yes/no answer from showUserCertDialog: true for confirm, false for cancel.
     */
    public interface BooleanCallback{
        void onResult(boolean result);
    }


    /**
     * A touch outside the inputs puts the keyboard away; it is consumed only when it did.
     */
    private static class ShareTouchListener implements View.OnTouchListener {
        private final NewBaseActivity activity;

        ShareTouchListener(NewBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getCurrentFocus() is null when nothing has focus; the resulting exception is caught,
            // and returning false leaves the touch unconsumed.
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Closes the login prompt and does nothing else.
     */
    private static class UnloginCancelListener implements View.OnClickListener {
        private final NewBaseActivity activity;

        UnloginCancelListener(NewBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.mPopupWindow != null) {
                activity.mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Opens the login; position says which page asked (0 home, 1 products, else the account), so
     * the login reports back to it.
     */
    private static class UnloginConfirmListener implements View.OnClickListener {
        private final NewBaseActivity activity;
        private final int position;

        UnloginConfirmListener(NewBaseActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The prompt is dismissed before the login screen starts.
            if (activity.mPopupWindow != null) {
                activity.mPopupWindow.dismiss();
            }
            Intent intent = new Intent(activity, UserLoginActivity.class);
            intent.putExtra("tag", position == 0 ? "HOME" : position == 1 ? "PRODUCT" : "MYACCOUNT");
            activity.startActivity(intent);
        }
    }

    /**
     * Holds the pop-up it closes, because showUserCertDialog's pop-up is local and not
     * mPopupWindow; the fields are package-visible so the cancel subclass can reuse them.
     */
    private static class UserCertConfirmListener implements View.OnClickListener {
        final NewBaseActivity activity;
        final BooleanCallback callback;
        final PopupWindow popupWindow;

        UserCertConfirmListener(NewBaseActivity activity, BooleanCallback callback, PopupWindow popupWindow) {
            this.activity = activity;
            this.callback = callback;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * Same fields and dismissal as confirm, but it reports false.
     */
    private static class UserCertCancelListener extends UserCertConfirmListener {
        UserCertCancelListener(NewBaseActivity activity, BooleanCallback callback, PopupWindow popupWindow) {
            super(activity, callback, popupWindow);
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
