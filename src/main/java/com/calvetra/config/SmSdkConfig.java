/*
 * Holds SDK configuration as a lazily created singleton. The first getInstance call builds it, and
 * the constructor loads the consumer key and secret from the properties/user.properties asset.
 * Device ID, token and token secret are filled in afterward through setters.
 */
package com.calvetra.config;

import com.calvetra.application.WanglibaoApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 获取SDK配置类
 */
public final class SmSdkConfig {
    private String consumerKey = "YOUR_CONSUMER_KEY";
    private String consumerSecret = "YOUR_CONSUMER_SECRET";

    private String channel = "";
    private String appVersion = "";
    private String platform = "";
    private String userAgent = "";

    private String deviceId;    // 设备ID
    private String token;       // token令牌
    private String tokenSecret; // token对应的密钥

    private static SmSdkConfig instance;

    private SmSdkConfig() {
        loadConfig();
    }

    public static SmSdkConfig getInstance() {
        if (instance == null) {
            instance = new SmSdkConfig();
        }
        return instance;
    }

    /**
     * 读取user.properties信息
     */
    private void loadConfig() {
        Properties resource = new Properties();
        InputStream in = null;
        try {
            in = WanglibaoApplication.getInstance().getAssets().open("properties/user.properties");
            resource.load(in);
        } catch (Exception e) {
            // If the asset cannot be opened or read, the method returns early and the key and
            // secret keep their initial values.
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // A property missing from a loaded file yields an empty string instead of the initial
        // value.
        consumerKey = resource.getProperty("auth.consumerkey", "");
        consumerSecret = resource.getProperty("auth.consumerSecret", "");
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
