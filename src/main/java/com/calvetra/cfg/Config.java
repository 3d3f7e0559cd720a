/*
 * Holds the app's endpoint URLs as public static strings that other code reads directly. When the
 * observed AppPrefs saves a settings model, update reads the saved model back, keeps its path map
 * and calls changeNet. changeNet prefixes each path with the server address and uses reflection to
 * write the result into the field whose name equals the map key. Until a model with both paths and
 * a server arrives, the URL fields stay null.
 */
package com.calvetra.cfg;

import android.Manifest;
import android.text.TextUtils;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The addresses the app calls. They are set from the SettingModel that AppPrefs stores: each time
 * a model is saved, this observer points every URL at the model's server.
 */
public class Config implements Observer {
    /** Runtime permissions the app cannot run without; the splash asks for them. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String PHP_BASE_URL;
    public static String USER_INFO_URL;
    public static String PRODUCT_INFO_URL;
    public static String OPERATE_INFO_URL;
    public static String MESSAGE_INFO_URL;
    public static String TRANSACTION_DETAIL_URL;
    public static String EXPERIENCE_GOLD;
    public static String CLAIMS_URL;
    public static String BURIDPOINT_URL;
    public static String PHP_DISCOVERY_URL;
    public static String PHP_EXPERIENCE_GOLD;
    public static String PAN_GOLD;
    public static String LAZY_PLAN_RULE;
    public static String DISCLOSURE;
    public static String BIND_CARD;
    public static String WANG_LI_SERVICE_RULE;
    public static String INVITE_REWARD;
    public static String INVITE_CODE;
    public static String GUIDE;
    public static String DEPOSITORY_ACTIVITY;
    public static String VIP_POWER;
    public static String SIGN_IN;
    public static String RUN_REPORTS;
    public static String RISK_CHECKOUT;
    public static String RECHARGE_RAIDERS;
    public static String DETAIL;
    public static String ACTIVE_SAFE;
    public static String TOTAL_INCOME;
    public static String REDPACK_INFO;
    public static String PRESENTATION_NOTES;
    public static String H5_URL_ABOUT;
    public static String CHECK_PASSWORD_URL;
    public static String FREQUENT_QUESTIONS_URL;
    public static String EARNINGS_RATE_URL;

    /**
     * This map is shared across calls, and a model without urls keeps the previous map so
     * changeNet can still rebuild from it.
     */
    private static Map<String, String> paths;
    private final AppPrefs prefs;

    public Config(AppPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notification's arguments are ignored, and the model is read back from prefs instead.
        SettingModel model = prefs.getSettingModel(WanglibaoApplication.getInstance());
        if (model.getUrls() != null) {
            paths = model.getUrls();
        }
        changeNet(model.getServer());
    }

    /** Points every URL at another server, keeping each one's path. */
    public static void changeNet(String server) {
        // This does nothing before any paths are known or when the server is empty, leaving every
        // field as it was.
        if (TextUtils.isEmpty(server) || paths == null) {
            return;
        }
        // Adds the joining slash, so server api and path user/info give api/user/info.
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        PHP_BASE_URL = server;
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            try {
                // The key must be the exact name of a public static field here, and set gets null
                // as its target because the field is static.
                Config.class.getField(entry.getKey()).set(null, server + entry.getValue());
            } catch (ReflectiveOperationException e) {
                // An unknown key is logged and skipped, while the remaining entries are still
                // applied.
                LogUtils2.logWarning("unknown setting " + entry.getKey());
            }
        }
    }
}
