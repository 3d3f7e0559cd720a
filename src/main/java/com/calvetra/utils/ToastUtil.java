/*
 * Shows short toasts from a string or a string resource, with or without a Context; the forms
 * without a Context use the application context. Because makeText returns a Toast, the instanceof
 * test sends each toast to VdsAgent.showToast.
 */
package com.calvetra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.calvetra.application.WanglibaoApplication;

public class ToastUtil {

	public static void showToast(Context context, String msg) {
		// Null or empty messages show nothing; the resource-id forms below have no such check.
		if(!TextUtils.isEmpty(msg)) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}
	public static void showToast(String msg) {
		if(!TextUtils.isEmpty(msg)) {
			showToast(WanglibaoApplication.getInstance().getApplicationContext(), msg);
		}
	}

	public static void showToast(Context context, int msgId) {
		Toast toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	public static void showToast(int msgId) {
		Toast toast = Toast.makeText(WanglibaoApplication.getInstance().getApplicationContext(), msgId, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	/**
	 * Short aliases that forward to the matching showToast.
	 */
	public static void show(Context context, String msg) {
		showToast(context, msg);
	}

	public static void show(Context context, int msgId) {
		showToast(context, msgId);
	}
}
