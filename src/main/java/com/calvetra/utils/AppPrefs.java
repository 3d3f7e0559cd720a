/*
 * Central store for small app settings on Android SharedPreferences, split across named files such
 * as "user", "login", "calvetra", "gesture", "url" and per-user "gesture_password" files. Most
 * members are static helpers that open a file by name, then either read a key with a default or
 * write one and commit it synchronously. The generic put/get helpers go through putValue and
 * getValue, which pick the typed accessor from the value's runtime type. The only instance methods
 * save and load a SettingModel as Gson JSON in "url", and saving notifies this Observable's
 * observers.
 */
package com.calvetra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.SettingModel;

import java.util.Observable;

/**
 * Observers hear saveSettingModel only if they are registered on the same AppPrefs instance that
 * does the saving.
 */
public class AppPrefs extends Observable {
	public static SharedPreferences getUserPrefs(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static void saveLoginAccount(String account, Context context) {

		// commit writes to disk before returning, and its boolean result is ignored, as in every
		// writer here.
		SharedPreferences.Editor editor = context.getSharedPreferences("login_account", Context.MODE_PRIVATE).edit();
		editor.putString("account", account);
		editor.commit();
	}

	public static String getLoginAccount(Context context) {
		// Returns an empty string, not null, when no account has been saved.
		return context.getSharedPreferences("login_account", Context.MODE_PRIVATE).getString("account", "");
	}

	public static SharedPreferences getUrlPrefs(Context context) {
		return context.getSharedPreferences("url", Context.MODE_PRIVATE);
	}

	public static String getToken(Context context) {
		return getUserPrefs(context).getString("token", "");
	}

	public static String getSessionId(Context context) {
		return getUserPrefs(context).getString("session_id", "");
	}

	public static String getUserId(Context context) {
		return getUserPrefs(context).getString("userid", "");
	}

	public static String getMsgIds(String type, Context context) {
		// The key is the type plus "_msg_ids", so type "news" reads "news_msg_ids" in the
		// "notice_memery" file, and each type keeps its own string.
		return getNoticeMemeryPrefs(context).getString(type + "_msg_ids", "");
	}

	public static boolean isFirstLaunch(Context context) {
		// Defaults to true, so a fresh install counts as a first launch until false is stored
		// under "isFirst".
		return getLoginPrefs(context).getBoolean("isFirst", true);
	}

	public static String getVersion(Context context) {
		return getLoginPrefs(context).getString("version", "");
	}

	/** True until the account page's guide has been shown once ("guideisFirst" in "login"). */
	public static boolean isGuideFirst(Context context) {
		return getLoginPrefs(context).getBoolean("guideisFirst", true);
	}

	public static String getGuideVersion(Context context) {
		return getLoginPrefs(context).getString("guideversion", "");
	}

	public static SharedPreferences getLoginPrefs(Context context) {
		return context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getShareContentPrefs(Context context) {
		return context.getSharedPreferences("shareContent", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getBPushPrefs(Context context) {
		return context.getSharedPreferences("bPush", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getCalvetraPrefs(Context context) {
		return context.getSharedPreferences("calvetra", Context.MODE_PRIVATE);
	}

	public static String getCalvetraString(Context context, String key) {
		return getCalvetraPrefs(context).getString(key, "");
	}

	public static SharedPreferences getActivityDialogPrefs(Context context) {
		return context.getSharedPreferences("activity_dialog", Context.MODE_APPEND);
	}

	public static void saveIsLoad(boolean isLoad) {
		// Uses the application instance instead of a caller's Context, so it takes no Context
		// parameter.
		Editor editor = AppPrefs.getCalvetraPrefs(WanglibaoApplication.getInstance()).edit();
		editor.putBoolean("isLoad", isLoad);
		editor.commit();
	}

	/** Whether the bank list is in the local database (cleared at each start). */
	public static boolean isLoad() {
		// Returns false when the flag has never been saved.
		return AppPrefs.getCalvetraPrefs(WanglibaoApplication.getInstance()).getBoolean("isLoad", false);
	}

	public static void clearGesture(Context context) {
		Editor editor = context.getSharedPreferences("gesture", Context.MODE_PRIVATE).edit();
		// Writes an empty string instead of removing the key, so a later read gets "" rather than
		// its own default.
		editor.putString("gesture", "");
		editor.commit();
	}

	public static void setGestureDisable(boolean disabled, Context context) {
		Editor editor = context.getSharedPreferences("gesture", Context.MODE_PRIVATE).edit();
		editor.putBoolean("gestureDisable", disabled);
		editor.commit();
	}

	public static boolean isGestureDisabled(Context context) {
		return context.getSharedPreferences("gesture", Context.MODE_PRIVATE).getBoolean("gestureDisable", false);
	}

	public static void enableGesture(Context context) {
		// Has the same effect as setGestureDisable(false, context).
		Editor editor = context.getSharedPreferences("gesture", Context.MODE_PRIVATE).edit();
		editor.putBoolean("gestureDisable", false);
		editor.commit();
	}

	public static void saveGesturePassword(Context context, String userId, String gesturePwd) {
		// Each user gets a separate file named by appending the id, so userId "42" opens
		// "gesture_password42"; the password and the gesture switch share that file.
		Editor editor = context.getSharedPreferences("gesture_password" + userId, Context.MODE_PRIVATE).edit();
		editor.putString("gesture_password", gesturePwd);
		editor.commit();
	}

	public static String getGesturePassword(Context context, String userId) {
		return context.getSharedPreferences("gesture_password" + userId, Context.MODE_PRIVATE).getString(
				"gesture_password", "");
	}

	public static void clearGesturePassword(Context context, String userId) {
		Editor editor = context.getSharedPreferences("gesture_password" + userId, Context.MODE_PRIVATE).edit();
		// Only the password key is removed; the gesture_switch value in the same file stays.
		editor.remove("gesture_password");
		editor.commit();
	}

	public static void saveGestureSwitch(Context context, String userId, int gestureSwitch) {
		Editor editor = context.getSharedPreferences("gesture_password" + userId, Context.MODE_PRIVATE).edit();
		editor.putInt("gesture_switch", gestureSwitch);
		editor.commit();
	}

	public static int getGestureSwitch(Context context, String userId) {
		// -1 means no switch value was ever saved for this user.
		return context.getSharedPreferences("gesture_password" + userId, Context.MODE_PRIVATE).getInt(
				"gesture_switch", -1);
	}

	public static void saveGestureUserId(Context context, String userId) {
		// The current gesture user id lives in a fixed-name file, apart from the per-user files.
		Editor editor = context.getSharedPreferences("gesture_password_user_id", Context.MODE_PRIVATE).edit();
		editor.putString("gesture_user_id", userId);
		editor.commit();
	}

	public static String getGestureUserId(Context context) {
		return context.getSharedPreferences("gesture_password_user_id", Context.MODE_PRIVATE).getString(
				"gesture_user_id", "");
	}

	public static void setNotCertificated(Context context) {
		Editor editor = AppPrefs.getUserPrefs(context).edit();
		editor.putBoolean("isCertificated", false);
		editor.commit();
	}

	public void saveSettingModel(SettingModel settingModel, Context context) {
		// If a model is already stored, the key is first blanked with its own commit and then the
		// new JSON is written with a second commit. Both the passed context and the application
		// instance open the same "url" file.
		if( !TextUtils.isEmpty(AppPrefs.getUrlPrefs(WanglibaoApplication.getInstance())
				.getString("settingModel", "")) ){
			AppPrefs.getUrlPrefs(context).edit().putString("settingModel", "").commit();
		}
		Gson gson = new Gson();
		// Gson writes the model's fields, and a null settingModel becomes the text "null", which
		// getSettingModel turns back into a default model.
		String json = gson.toJson(settingModel);
		AppPrefs.getUrlPrefs(WanglibaoApplication.getInstance())
				.edit().putString("settingModel", json).commit();
		// setChanged is required because notifyObservers does nothing unless the changed flag is
		// set. Observers get a null argument and must call getSettingModel to see the new value.
		setChanged();
		notifyObservers();
	}

	public SettingModel getSettingModel(Context context){

		String json = AppPrefs.getUrlPrefs(WanglibaoApplication.getInstance())
				.getString("settingModel", "");
		Gson gson = new Gson();
		// Gson returns null for an empty string, so a never-saved model becomes a default
		// SettingModel; malformed JSON throws instead.
		SettingModel model = gson.fromJson(json, new TypeToken<SettingModel>(){}.getType());

		if(model == null){
			model = new SettingModel();
		}

		return model;
	}

	/**
	 * Goes through putValue, so only String, Boolean, Integer, Float and Long values are stored.
	 */
	public static <T> void putUserValue(String key, T value) {
		putValue(key, value, AppPrefs.getUserPrefs(WanglibaoApplication.getInstance().getApplicationContext()).edit());
	}

	/**
	 * The default's runtime type picks the getter, so it must match the stored type. For example,
	 * putUserValue("n", 5) followed by getUserValue("n", 5L) calls getLong on an int and throws
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getUserValue(String key, T defValue) {
		return getValue(key, defValue, AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()
				.getApplicationContext()));
	}

	public static <T> void putCalvetraValue(String key, T value) {
		putValue(key, value, AppPrefs.getCalvetraPrefs(WanglibaoApplication.getInstance().getApplicationContext()).edit());
	}

	@SuppressWarnings("unchecked")
	public static <T> T getCalvetraValue(String key, T defValue) {
		return getValue(key, defValue, AppPrefs.getCalvetraPrefs(WanglibaoApplication.getInstance()
				.getApplicationContext()));
	}

	/**
	 * Other types, including null, match no branch, but commit still runs and writes nothing new.
	 */
	private static <T> void putValue(String key, T value, Editor editor) {
		if (value instanceof String) {
			editor.putString(key, value.toString());
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}

		editor.commit();
	}

	@SuppressWarnings("unchecked")
	private static <T> T getValue(String key, T defValue, SharedPreferences preferences) {

		// Stays null, and is returned as null, when defValue is null or of another type such as
		// Double.
		T t = null;

		if (defValue instanceof String) {
			t = (T) preferences.getString(key, defValue.toString());
		} else if (defValue instanceof Boolean) {
			t = (T) (Boolean) preferences.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			t = (T) (Integer) preferences.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Float) {
			t = (T) (Float) preferences.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			t = (T) (Long) preferences.getLong(key, (Long) defValue);
		}

		return t;
	}

	public static SharedPreferences getNoticeMemeryPrefs(Context context) {
		return context.getSharedPreferences("notice_memery", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSettingMemeryPrefs(Context context) {
		return context.getSharedPreferences("setting_memery", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getHomeDataPrefs(Context context) {
		return context.getSharedPreferences("homedata", Context.MODE_PRIVATE);
	}

	/**
	 * Uses the same type dispatch as the user and calvetra values, but in the "homedata" file.
	 */
	public static <T> void putHomeValue(String key, T value) {
		putValue(key, value, AppPrefs.getHomeDataPrefs(WanglibaoApplication.getInstance().getApplicationContext()).edit());
	}

	@SuppressWarnings("unchecked")
	public static <T> T getHomeValue(String key, T defValue) {
		return getValue(key, defValue, AppPrefs.getHomeDataPrefs(WanglibaoApplication.getInstance()
				.getApplicationContext()));

	}
}
