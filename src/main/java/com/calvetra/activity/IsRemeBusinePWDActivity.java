/*
 * Asks whether the user remembers the transaction password. The remember row opens
 * SettBusinessPWDActivity with two extras. The other row shows a loading dialog that cannot be
 * cancelled and starts CardListRequest with this activity's handler. When a message arrives, the
 * handler closes the dialog and, on the OK code, opens SelectCheckCardActivity with the card list
 * if there are cards, or BandCardGuideActivity if there are none. onDestroy clears the handler and
 * its pending messages, so replies that arrive after that are dropped.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.request.CardListRequest;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 选择是否记得交易密码
 */
public class IsRemeBusinePWDActivity extends BaseActivity implements OnClickListener{

	private static final int REQUEST_BANDCARD_OK = 0X1003;//请求绑卡成功
	private static final int REQUEST_BANDCARD_ERROR = 0X1004;//请求绑卡失败
	private static final int REQUEST_BANDCARD_TIMEOUT = 0X1005;//超时
	@Bind(R.id.logoImage)
	ImageView mLogoImage;
	@Bind(R.id.back_button)
	Button mBackButton;
	@Bind(R.id.phone_button)
	Button mPhoneButton;
	@Bind(R.id.headView)
	TextView mHeadView;
	@Bind(R.id.btnMenu)
	LinearLayout mBtnMenu;
	@Bind(R.id.line)
	TextView mLine;
	@Bind(R.id.ll_remember)
	LinearLayout mLlRemember;
	@Bind(R.id.ll_notremember)
	LinearLayout mLlNotremember;
	/**
	 * Created in onCreate and set to null in onDestroy; ActivityHandler ignores any message unless
	 * this field still points to it.
	 */
	private ActivityHandler mMyHandler;
	Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isremebusinepwd);
		// Must run before the listeners are set below, because the bound fields are null until
		// ButterKnife fills them.
		ButterKnife.bind(this);
		mMyHandler = new ActivityHandler(this);
		mBackButton.setOnClickListener(this);
		mLlNotremember.setOnClickListener(this);
		mLlRemember.setOnClickListener(this);

		mHeadView.setText("设置交易密码");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void pageDataInit() {

	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		// Pending messages are removed, and setting the field to null makes any message already
		// being dispatched fail the handler's identity check.
		if( mMyHandler != null) {
			mMyHandler.removeCallbacksAndMessages(null);
			mMyHandler = null;
		}
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed here.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_button:
				this.finish();
				break;
			case R.id.ll_remember:
				Intent nointent = new Intent(this,SettBusinessPWDActivity.class);
				nointent.putExtra("type", "type_oldpaassword");
				nointent.putExtra("time",1);
				startActivity(nointent);

				break;
			case R.id.ll_notremember:
				// Each tap builds a new dialog; the field holds the latest one, which the handler
				// and onDestroy close.
				loadingDialog = DialogUtils.createLoadingDialog(this);
				loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(
						this));
				// Together with the key listener, this keeps the dialog open until the handler
				// cancels it.
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				// Given the application context, not the activity; the reply is expected as a
				// message to mMyHandler with the codes declared above.
				new CardListRequest(WanglibaoApplication.getInstance(),mMyHandler,null).execute();
				break;

		}
	}

	private class ActivityHandler extends Handler {
		
		private IsRemeBusinePWDActivity activity;
		private WeakReference<IsRemeBusinePWDActivity> activityRef = null;

		public ActivityHandler(IsRemeBusinePWDActivity activity) {
			activityRef = new WeakReference<IsRemeBusinePWDActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// The weak reference lets the activity be collected; once it has been, messages are
			// ignored.
			activity = activityRef.get();
			if (activity == null || activity.mMyHandler != this) {
				return;
			}
			// The dialog closes for every message code, so a failure or timeout code also closes
			// it, even though only the OK code is handled below.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			switch (msg.what){
				
				case REQUEST_BANDCARD_OK:
					HistoryBankEntity bankEntity = (HistoryBankEntity) msg.obj;
					// A null entity, a null card list or an empty one all lead to the guide
					// screen.
					if(bankEntity != null && bankEntity.cards != null && bankEntity.cards.size() > 0) {
						Intent intent = new Intent(activity, SelectCheckCardActivity.class);
						// The cast to Serializable must hold at runtime for the list to be put
						// into the intent.
						intent.putExtra("listcard", (Serializable) bankEntity.cards);
						activity.startActivity(intent);
					}else {
						Intent intentGuide = new Intent(activity, BandCardGuideActivity.class);
						activity.startActivity(intentGuide);
					}
			
					break;
				
			}
		}
		
	}


	/**
	 * Swallows the back key while the card list loads, so the loading dialog stays up until the
	 * handler closes it.
	 */
	private static class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
		private final IsRemeBusinePWDActivity activity;

		LoadingDialogKeyListener(IsRemeBusinePWDActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returns true for both the down and the up event of the back key; other keys return
			// false and get their default handling.
			return keyCode == KeyEvent.KEYCODE_BACK;
		}
	}
}
