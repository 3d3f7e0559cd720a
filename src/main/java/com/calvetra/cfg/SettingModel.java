package com.calvetra.cfg;

import java.util.Map;

/**
 * The app's settings as the local file and the remote config give them: the backend's address
 * and, for each Config URL, its path under that address.
 */
public class SettingModel {
    private String server;
    private Map<String, String> urls;

    public String getServer() {
        return server;
    }

    public Map<String, String> getUrls() {
        return urls;
    }
}
