/*
 * Keeps one process-wide list of listeners and at most one receiver for connectivity broadcasts,
 * both static and guarded by the class lock. addListener registers the receiver on the application
 * context when it adds the first listener, and removeListener unregisters it once the list is
 * empty. onReceive reads the active network once, copies the list under the lock, then calls each
 * listener outside the lock.
 */
package com.calvetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvetra.application.WanglibaoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接变化（CONNECTIVITY_ACTION）转给登记的界面：先 netStateChangeReceive，再按当前网络
 * onWifi、onMobile 或 onDisconnect。第一个界面登记时开始接收，最后一个注销时停止。
 */
public class ListenerNetStateReceiver extends BroadcastReceiver {

    /**
     * Shared by every caller and guarded by the class lock; addListener's contains check keeps it
     * free of duplicates.
     */
    private static final List<NetStateListener> listeners = new ArrayList<NetStateListener>();
    /**
     * Non-null exactly while at least one listener is registered.
     */
    private static ListenerNetStateReceiver receiver;

    /** 界面只需实现关心的方法 */
    public interface NetStateListener {
        default void netStateChangeReceive(Intent intent) {
        }

        default void onWifi() {
        }

        default void onMobile() {
        }

        default void onDisconnect() {
        }
    }

    public static synchronized void addListener(NetStateListener listener) {
        // Because a null or a repeat is ignored, each listener is notified once per broadcast and
        // one removeListener call is enough to drop it.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new ListenerNetStateReceiver();
            // Registering on the application context keeps the receiver alive after the screen
            // that added the first listener has gone.
            WanglibaoApplication.getInstance().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeListener(NetStateListener listener) {
        // Removing a listener that was never added changes nothing; the receiver is unregistered
        // only when the list becomes empty.
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            WanglibaoApplication.getInstance().unregisterReceiver(receiver);
            // Cleared so the next addListener registers a fresh receiver.
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        List<NetStateListener> current;
        synchronized (ListenerNetStateReceiver.class) {
            // The snapshot lets a listener add or remove itself during its callback without a
            // ConcurrentModificationException, and the lock is not held while listeners run.
            current = new ArrayList<NetStateListener>(listeners);
        }
        for (NetStateListener listener : current) {
            listener.netStateChangeReceive(intent);
            // No active network or a network that is not connected gives onDisconnect; any
            // connected type other than Wi-Fi goes to onMobile.
            if (network == null || !network.isConnected()) {
                listener.onDisconnect();
            } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onWifi();
            } else {
                listener.onMobile();
            }
        }
    }
}
