package com.calvetra.cfg;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the settings: the local file shipped with the app (assets/settings.json), and the remote
 * config that the server named in it serves. Each loaded model is saved through AppPrefs, whose
 * observer (Config) sets the URLs from it.
 */
public class SettingLoader {
    static final String LOCAL_FILE = "settings.json";
    static final String REMOTE_PATH = "settings.json";

    private static final AppPrefs prefs = new AppPrefs();
    private static final Config observer = new Config(prefs);

    /** The local settings, read from the app's own file. */
    public static void loadLocalConfig() {
        WanglibaoApplication app = WanglibaoApplication.getInstance();
        try (InputStream in = app.getAssets().open(LOCAL_FILE)) {
            save(new String(readAll(in), "UTF-8"));
        } catch (IOException e) {
            LogUtils2.logWarning("no local settings: " + e);
        }
    }

    /**
     * The local settings first, so that the URLs are set at once; then, in the background, the
     * remote config from the server they name, which replaces them when it comes.
     */
    public static void fetchRemoteConfig() {
        loadLocalConfig();
        final String server = Config.PHP_BASE_URL;
        if (server == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(server + REMOTE_PATH).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != 200) {
                        return;
                    }
                    final String json;
                    try (InputStream in = conn.getInputStream()) {
                        json = new String(readAll(in), "UTF-8");
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            save(json);
                        }
                    });
                } catch (IOException e) {
                    LogUtils2.logWarning("remote settings not loaded: " + e);
                }
            }
        }).start();
    }

    private static void save(String json) {
        SettingModel model;
        try {
            model = new Gson().fromJson(json, SettingModel.class);
        } catch (JsonParseException e) {
            LogUtils2.logWarning("settings not parsed: " + e);
            return;
        }
        if (model == null || model.getServer() == null) {
            return;
        }
        prefs.deleteObserver(observer);
        prefs.addObserver(observer);
        prefs.saveSettingModel(model, WanglibaoApplication.getInstance());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
