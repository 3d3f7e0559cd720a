package com.calvetra.manager;

/**
 * Tells the login screen that is waiting (there is at most one) that the login went through.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private LoginCallback loginCallback;

    public interface LoginCallback {
        void storeFinish();
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void register(LoginCallback callback) {
        loginCallback = callback;
    }

    public void unregister() {
        loginCallback = null;
    }

    public void notifyLoginSuccess() {
        if (loginCallback != null) {
            loginCallback.storeFinish();
        }
    }
}
