/*
 * Builds the app's Android dialogs through static factories. Each factory creates a Dialog with a
 * style from R.style, sets whether back and outside touches close it, and fills it with an
 * inflated layout. Some factories return the dialog unshown for the caller, while others pass it
 * to VdsAgent.showDialog first. Most click handlers report to VdsAgent.onClick, then dismiss the
 * dialog and may start an activity, write AppPrefs values or post an EventBus event. Two handlers
 * cast the given Context to Activity, so their callers must pass one. The last three helpers drive
 * the views of an existing trade-password dialog: showLoading swaps the password grid for a
 * spinning loading row, and dismiss restores the grid and closes the dialog.
 */
package com.calvetra.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.adapter.newtag.CouponHomeAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.DrawEntity;
import com.calvetra.entity.newtag.CouponEntity;
import com.calvetra.event.AccountEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.manager.ActivityStack;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DialogUtils {

	private static boolean enabled = true;
	public static Dialog currentDialog = null;

	/**
	 * 返回一个 指定布局 的Dialog（无边框，点击外部不可取消）
	 */
	public static Dialog createViewDialog(Context context, View view) {
		// Uses the myStyleDialog theme, with content stretched to fill the window. Back closes it
		// but an outside touch does not, and it is returned unshown for the caller to show and
		// dismiss.
		Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * 返回一个 指定布局 的Dialog（无边框，点击外部不可取消）
	 */
	public static Dialog createKeyboardViewDialog(Context context, View view) {
		// Same settings as createViewDialog; only the theme differs, myStyleDialog_keyboard.
		Dialog dialog = new Dialog(context, R.style.myStyleDialog_keyboard);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * 返回一个 指定布局 的Dialog
	 */
	public static Dialog createStyledViewDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		// Unlike the two factories above, both an outside touch and back close this one.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * 返回一个 指定布局 的Dialog
	 */
	public static Dialog createCancelableViewDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		// One flag drives both ways of closing: false leaves the dialog closable only by code or
		// by its own buttons.
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * Builds the same dialog as createCancelableViewDialog: myStyleDialog theme, one flag for both
	 * ways of closing, and content stretched to match the window.
	 */
	public static Dialog createFlaggedViewDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}


	/**
	 * 返回一个宽度为 设备屏幕8/10 的Dialog
	 */
	public static Dialog createWidthRatioDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The window attributes are read, changed and written back; setAttributes is the step that
		// applies the new width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Integer division comes before the multiply, so the width rounds down to a tenth first.
		// For example, 1080 px gives 108 * 8 = 864, while 1079 px gives 107 * 8 = 856.
		lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}

	/**
	 * 返回一个双按钮确认Dialog
	 */
	public static Dialog createConfirmDialog(final Context context, String message, final ConfirmListener listener) {
		// 填充对话框的布局
		View view = View.inflate(context, R.layout.dialog_busierror_info, null);
		// 初始化控件
		final Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView content = (TextView) view.findViewById(R.id.tv_message);
		// message must not be null, because the contains checks below call methods on it.
		content.setText(message);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_affirm = (TextView) view.findViewById(R.id.tv_affirm);
		// Button labels are chosen by matching fixed message text; any other message keeps the
		// labels set in dialog_busierror_info.
		if (message.contains("交易密码错误,您还可以输入")) {
			tv_cancle.setText("重新输入");
			tv_affirm.setText("忘记密码");
		} else if (message.contains("交易密码已被锁定,请3小时后再试")) {
			tv_cancle.setText("取消");
			tv_affirm.setText("找回密码");
		}
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With a null listener neither button does anything, so the dialog then closes
				// only by back or an outside touch.
				if (null != listener) {
					listener.cancle();

					// The listener runs first, and the dialog is dismissed afterwards only if it
					// is still showing. A listener that dismisses it itself therefore causes no
					// second dismiss.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});
		tv_affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (null != listener) {
					listener.affirm();

					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});
		return dialog;
	}

	/**
	 * 返回一个只展示信息不需要确认的Dialog
	 */
	public static Dialog createSimpleMessageDialog(Context context, String message, boolean center, boolean cancelable) {
		// Thin wrapper with the fixed "知道了" button label. Like createMessageDialog, it hands the
		// dialog to VdsAgent.showDialog before returning.
		return createMessageDialog(context, message, "知道了", center, cancelable);
	}

	/**
	 * 返回一个只展示信息不需要确认的Dialog
	 */
	public static Dialog createMessageDialog(Context context, String message, String confirmText, boolean center, boolean cancelable) {
		// 填充对话框的布局
		View view = View.inflate(context, R.layout.dialog_know, null);

		// 初始化控件
		final Dialog dialog = createCancelableViewDialog(context, view, cancelable);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		// When center is false, NO_GRAVITY replaces any gravity the layout gave the message view.
		if (center) {
			tv_msg.setGravity(Gravity.CENTER);
		} else {
			tv_msg.setGravity(Gravity.NO_GRAVITY);
		}
		tv_msg.setText(message);
		TextView confirm = (TextView) view.findViewById(R.id.confirm);
		confirm.setText(confirmText);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});

		// A Dialog always passes this instanceof test, so the else branch runs and
		// VdsAgent.showDialog receives the dialog. The same pattern recurs in the later factories.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}

		return dialog;
	}

	/**
	 * 返回一个 请等待 的Dialog
	 */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		// It is not cancelable and the outside-touch setting is never changed, so neither back nor
		// a touch closes it; the caller must dismiss it.
		dialog.setCancelable(false);

		Window window = dialog.getWindow();
		// The layout goes straight into the window, so views are looked up through
		// window.findViewById rather than through an inflated View.
		window.setContentView(R.layout.dialog_loading_gif_layout);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
		window.setAttributes(lp);
		ImageView imgPop = (ImageView) window.findViewById(R.id.iv_loading);
		imgPop.setImageResource(R.drawable.loading_shizi);
		// The cast requires loading_shizi to be an animation-list drawable; any other drawable
		// throws ClassCastException here. The frames are started before the dialog is handed off.
		AnimationDrawable pop_anima = (AnimationDrawable) imgPop.getDrawable();
		pop_anima.start();

		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}

		return dialog;
	}

	/**
	 * 抽奖结果弹出框
	 */
	public static Dialog createGiftBoxDialog(final Context context, final DrawEntity.DataBean data) {
		View giftboxView = LayoutInflater.from(context).inflate(R.layout.dialog_giftbox, null);
		// Returned unshown for the caller to show. Back and outside touches close it, through the
		// settings made in createStyledViewDialog.
		final Dialog dialog = createStyledViewDialog(context, giftboxView);

		TextView tv_amount = (TextView) giftboxView.findViewById(R.id.tv_amount);
		TextView tv_end = (TextView) giftboxView.findViewById(R.id.tv_end);
		TextView tv_msg = (TextView) giftboxView.findViewById(R.id.tv_msg);
		ImageView iv_close = (ImageView) giftboxView.findViewById(R.id.iv_close);

		tv_amount.setText(data.getAmount());
		// Award types 3 and 7 choose the unit suffix; any other type keeps the suffix from the
		// layout.
		if (data.getAwardType() == 3) {
			tv_end.setText("元体验金");
		} else if (data.getAwardType() == 7) {
			tv_end.setText("元");
		}

		// Example: msg "You won 88 yuan" with amount "88" splits into "You won " and " yuan", so
		// the span runs from 8 to 10 and covers just the amount. split reads the amount as a
		// regular expression.
		if (data.getMsg().contains(data.getAmount())) {
			String[] msgs = data.getMsg().split(data.getAmount());

			// 高亮消息中的金额
			SpannableStringBuilder builder = new SpannableStringBuilder(data.getMsg());
			ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_FFCB74));
			builder.setSpan(greenSpan, msgs[0].length(), msgs[0].length() + data.getAmount().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_msg.setText(builder);
		} else {
			tv_msg.setText(data.getMsg());
		}

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});

		giftboxView.findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				// The dialog closes before either award branch navigates; any other award type
				// only closes it.
				dialog.dismiss();
				if (data.getAwardType() == 3) {
					//体验金
					Intent intent = new Intent(context, DiscoveryWebActivity.class);
					intent.putExtra("url", Config.PHP_EXPERIENCE_GOLD);
					intent.putExtra("isShowShare", false);
					context.startActivity(intent);
				} else if (data.getAwardType() == 7) {
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					// getRunningTasks(1) returns at most the front task, and that task's top
					// activity is taken as the current screen.
					List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
					String topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
					Class cl = null;
					try {
						cl = Class.forName(topActivityClassName);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					// If the top screen is not MainActivity, it is finished before the account-tab
					// event is posted, and no event is posted if its class cannot be loaded. On
					// MainActivity, only the event is posted.
					if (!topActivityClassName.equals(MainActivity.class.getName())) {
						if (cl != null) {
							ActivityStack.getInstance().finishActivity(cl);
							EventBus.getDefault().post(new AccountEvent(EventChoice.SELECT_ACCOUNT));
						}
					} else {
						EventBus.getDefault().post(new AccountEvent(EventChoice.SELECT_ACCOUNT));
					}

				}

			}
		});

		return dialog;
	}

	/**
	 * 返回一个 logout 的Dialog
	 */
	public static Dialog createReloginDialog(final Context context, String msg, boolean centerMessage, boolean cancelable) {
		// Returned without being shown. centerMessage centres the message and cancelable controls both ways
		// of closing.
		final Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		// 设置点击外部是否可取消
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_know);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Same width rule as createWidthRatioDialog: four fifths of the screen width, rounded down
		// to a tenth first.
		lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
		window.setAttributes(lp);

		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		if (centerMessage) {
			tv_msg.setGravity(Gravity.CENTER);
		} else {
			tv_msg.setGravity(Gravity.NO_GRAVITY);
		}
		tv_msg.setText(msg);
		TextView confirm = (TextView) window.findViewById(R.id.confirm);
		confirm.setText("重新登录");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
				// The login flag is cleared before any check, so it ends up false even when the
				// user is already on a login screen.
				AppPrefs.putUserValue("isLogin", false);

				// The cast requires context to be an Activity, and a finishing activity skips all
				// of the navigation below.
				if (context != null && !((Activity) context).isFinishing()) {
					// 获取当前是否在登陆页面
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
					String topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
					// 根据类名获取当前activity类
					Class cl = null;
					try {
						cl = Class.forName(topActivityClassName);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					// 判断是否在登陆页面
					if (!topActivityClassName.equals(UserLoginNewActivity.class.getName()) && !topActivityClassName.equals(InputPhoneActivity.class.getName())) {
						// 不是在登陆界面  结束当前页面
						if (!topActivityClassName.equals(MainActivity.class.getName())) {
							// Reached only when the top screen is neither the login screen nor the
							// phone-entry screen; on those two, the user preferences stay as they
							// are. MainActivity is kept, while any other top screen is finished.
							if (cl != null) {
								ActivityStack.getInstance().finishActivity(cl);
							}
						}
						// 清除sp中的用户信息
						SharedPreferences.Editor editor = AppPrefs.getUserPrefs(context).edit();
						// commit writes the cleared user preferences synchronously, before the
						// next screen is started.
						editor.clear().commit();

						// 判断之前是否有账号
						String lastAccount = AppPrefs.getLoginAccount(context);
						// A remembered account opens the login screen with that account passed as
						// "phone"; with no account, the phone-entry screen opens instead.
						if (!TextUtils.isEmpty(lastAccount)) {
							// 有账号  跳转到登陆界面
							Intent intent = new Intent(context, UserLoginNewActivity.class);
							intent.putExtra("phone", lastAccount);
							context.startActivity(intent);
						} else {
							// 无账号 跳转到输入手机号界面
							Intent intent = new Intent(context, InputPhoneActivity.class);
							context.startActivity(intent);
						}
					}
				}
			}
		});
		return dialog;
	}

	/**
	 * 返回一个 指定布局、不可取消并立即显示的Dialog
	 */
	public static Dialog createDismissedViewDialog(Context context, View view) {
		// Neither back nor an outside touch closes this dialog; only code can.
		Dialog dialog = new Dialog(context, R.style.myStyleDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// A newly built dialog is not yet showing, so this branch runs on every call.
		if (!dialog.isShowing()) {
			dialog.dismiss();
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}
		return dialog;
	}

	/**
	 * 风险评测
	 */
	public static Dialog createRiskAssessmentDialog(final Context context) {
		View riskAssessmentView = View.inflate(context, R.layout.dialog_risk_assessment, null);

		// Passing false leaves the dialog closable only by its two buttons.
		final Dialog riskAssessmentDialog = createCancelableViewDialog(context, riskAssessmentView, false);
		TextView tv_confirm = (TextView) riskAssessmentView.findViewById(R.id.tv_confirm);
		TextView tv_cancle = (TextView) riskAssessmentView.findViewById(R.id.tv_cancle);

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 前往风险评估
				Intent intent = new Intent(context, DiscoveryWebActivity.class);
				// Confirm starts the risk-check page and then dismisses the dialog, both within
				// the same click.
				intent.putExtra("url", Config.RISK_CHECKOUT);
				context.startActivity(intent);

				riskAssessmentDialog.dismiss();
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				riskAssessmentDialog.dismiss();
			}
		});
		if (!(riskAssessmentDialog instanceof Dialog)) {
			riskAssessmentDialog.show();
		} else {
			VdsAgent.showDialog(riskAssessmentDialog);
		}

		return riskAssessmentDialog;
	}

	/**
	 * Builds a coupon-list dialog that closes only through its close icon or a tap on an item, and
	 * returns it unshown. The context must be an Activity, because the item handler casts it. Both
	 * ways of closing store isJump as true.
	 */
	public static Dialog createCouponDialog(final Context context, List<CouponEntity.DataBean> couponList) {

		View fragmentView = View.inflate(context, R.layout.dialog_coupon, null);
		final Dialog dialog = new Dialog(context, R.style.myTransparentDialogStyle);
		// 设置点击外部不可取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(fragmentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ListView listView = (ListView) fragmentView.findViewById(R.id.listView);
		ImageView ivClose = (ImageView) fragmentView.findViewById(R.id.iv_close);
		CouponHomeAdapter adapter = new CouponHomeAdapter(context, couponList, 1, new CouponHomeAdapter.CouponItemClickListener() {
			@Override
			public void onItemClick() {
				// When the activity is finishing, both the dismiss and the navigation are skipped.
				if (!((Activity) context).isFinishing()) {
					dialog.dismiss();
					AppPrefs.putUserValue("isJump", true);
					Intent intent = new Intent(context, P2PListActivity.class);
					intent.putExtra("p2p_type", 1);
					context.startActivity(intent);
				}
			}
		});
		listView.setAdapter(adapter);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				AppPrefs.putUserValue("isJump", true);
				dialog.dismiss();
			}
		});

		return dialog;
	}

	// 激活账户
	public static Dialog createActivationDialog(Context context) {
		// Status 0 gives the bind-card dialog and 1 the deposit-activation dialog; any other value
		// returns null and shows nothing.
		int activeStatus = AppPrefs.getUserValue("fm_active_status", 0);
		Dialog dialog = null;
		if (activeStatus == 0) {
			// 用户没有绑定银行卡
			dialog = createBindBankCardDialog(context);
		} else if (activeStatus == 1) {
			// 用户没有激活存管户
			dialog = createActiveDepositDialog(context);
		}
		// Both creators already hand their dialog to VdsAgent.showDialog; this test skips a second
		// hand-off while the dialog reports showing.
		if (dialog != null && !dialog.isShowing()) {
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}

		return dialog;
	}

	// 绑定银行卡
	public static Dialog createBindBankCardDialog(Context context) {
		View viewBindingDialog = View.inflate(context, R.layout.dialog_bind_bank_card_new, null);
		// Transparent style, closable only by its two buttons, and passed to VdsAgent.showDialog
		// before returning.
		final Dialog bindingDialog = new Dialog(context, R.style.myTransparentDialogStyle);
		bindingDialog.setCanceledOnTouchOutside(false);
		bindingDialog.setCancelable(false);
		bindingDialog.setContentView(viewBindingDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		TextView tvCancle = (TextView) viewBindingDialog.findViewById(R.id.tv_cancle);
		TextView tvHongbao = (TextView) viewBindingDialog.findViewById(R.id.tv_tip_hongbao);
		TextView tvOpen = (TextView) viewBindingDialog.findViewById(R.id.tv_open);
		// The bonus amount comes from user preferences, with "188" used when none is stored.
		tvHongbao.setText(TextUtil.buildStyledText(context, "现绑卡即得 " + AppPrefs.getUserValue("amount", "188") + "元 现金红包"));
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				bindingDialog.dismiss();
			}
		});
		tvOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				bindingDialog.dismiss();
				Intent intent = new Intent(context, BindCardActivity.class);
				context.startActivity(intent);
			}
		});
		if (!bindingDialog.isShowing()) {
			if (!(bindingDialog instanceof Dialog)) {
				bindingDialog.show();
			} else {
				VdsAgent.showDialog(bindingDialog);
			}
		}

		return bindingDialog;
	}

	// 激活存管户
	public static Dialog createActiveDepositDialog(Context context) {
		View viewActiveDepositDialog = View.inflate(context, R.layout.dialog_active_deposit, null);
		// Same shape as createBindBankCardDialog but without the bonus text; its open button leads
		// to ActivateDepositAccountActivity.
		final Dialog activeDepositDialog = new Dialog(context, R.style.myTransparentDialogStyle);
		activeDepositDialog.setCanceledOnTouchOutside(false);
		activeDepositDialog.setCancelable(false);
		activeDepositDialog.setContentView(viewActiveDepositDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		TextView tvCancle = (TextView) viewActiveDepositDialog.findViewById(R.id.tv_cancle);
		TextView tvOpen = (TextView) viewActiveDepositDialog.findViewById(R.id.tv_open);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				activeDepositDialog.dismiss();
			}
		});
		tvOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				activeDepositDialog.dismiss();
				Intent intent = new Intent(context, ActivateDepositAccountActivity.class);
				context.startActivity(intent);
			}
		});
		if (!activeDepositDialog.isShowing()) {
			if (!(activeDepositDialog instanceof Dialog)) {
				activeDepositDialog.show();
			} else {
				VdsAgent.showDialog(activeDepositDialog);
			}
		}

		return activeDepositDialog;
	}

	/**
	 * Shows a notification prompt that closes only through its close icon or the open button. The
	 * open button dismisses the dialog and then calls NotificationHelper.openSettings with the
	 * same context.
	 */
	public static Dialog createOpenNotificationDialog(Context context) {
		View openNotificationView = View.inflate(context, R.layout.dialog_open_notification, null);
		final Dialog dialog = new Dialog(context, R.style.myTransparentDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(openNotificationView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		ImageView ivClose = (ImageView) openNotificationView.findViewById(R.id.iv_close_notification_dialog);
		TextView tvOpenNotification = (TextView) openNotificationView.findViewById(R.id.tv_open_notification);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
		tvOpenNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
				NotificationHelper.openSettings(context);
			}
		});

		if (!dialog.isShowing()) {
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}
		return dialog;
	}

	// 预期收益说明
	public static Dialog createProfitInfoDialog(Context context, String msg) {
		View profitInfoDialog = View.inflate(context, R.layout.dialog_profit_info, null);
		TextView tvInfo = (TextView) profitInfoDialog.findViewById(R.id.tv_info);
		ImageView iv_close = (ImageView) profitInfoDialog.findViewById(R.id.iv_close);
		// The message is set on the inflated view before the dialog exists; that same view becomes
		// the dialog content below.
		tvInfo.setText(msg);
		final Dialog dialog = new Dialog(context, R.style.myTransparentDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(profitInfoDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
		// As in createDismissedViewDialog, a newly built dialog is not showing, so the hand-off
		// runs on every call.
		if (!dialog.isShowing()) {
			dialog.dismiss();
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}
		return dialog;

	}

	/**
	 * The amount entry of the older buy screens opened from an activity page: the field takes the
	 * focus and the keyboard, and the form scrolls so that container stays in view above it.
	 */
	public static void showInputDialog(ViewGroup parent, LinearLayout container, EditText editText, Activity activity) {
		// Focus comes first, because showSoftInput acts on the view that holds input focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		// Other parent types get no scrolling. container.getTop() is measured within container's
		// own parent, so the scroll target is right only when that parent is the ScrollView's
		// direct content.
		if (parent instanceof ScrollView) {
			((ScrollView) parent).smoothScrollTo(0, container.getTop());
		}
	}

	/**
	 * The trade-password dialog of the older buy screens while its request runs: the loading row
	 * (text and turning circle) in place of the password grid and the close button.
	 */
	public static void showLoading(Dialog dialog, View loadView, View circle, TextView text, ImageView close,
								   GridPasswordView passwordView) {
		loadView.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		circle.setVisibility(View.VISIBLE);
		// Pivots at 0.5 of the view's own width and height spin the circle about its centre. It
		// turns once every 1000 ms and repeats until clearAnimation runs in dismiss.
		RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(1000);
		turn.setRepeatCount(Animation.INFINITE);
		circle.startAnimation(turn);
		// Hiding the close button and the grid leaves no way to type or close while the request
		// runs; dismiss restores both.
		close.setVisibility(View.GONE);
		passwordView.setVisibility(View.GONE);
		// Only a dialog that is not yet showing is handed to VdsAgent.showDialog.
		if (!dialog.isShowing()) {
			VdsAgent.showDialog(dialog);
		}
	}

	/**
	 * Ends showLoading's state and closes the dialog, its password grid cleared and shown again
	 * for the next entry.
	 */
	public static void dismiss(Dialog dialog, GridPasswordView passwordView, View loadView, View circle, TextView text,
							   ImageView close) {
		// Meant to follow showLoading on the same views; clearAnimation stops the endless rotation
		// that showLoading started.
		circle.clearAnimation();
		loadView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		// The grid is cleared before it reappears, so the next entry starts empty.
		passwordView.clearPassword();
		passwordView.setVisibility(View.VISIBLE);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Callback for createConfirmDialog: cancle runs from the left button and affirm from the
	 * right, each before the dialog is dismissed.
	 */
	public interface ConfirmListener {
		void cancle();

		void affirm();
	}

}
