/*
 * Keeps a static list of listeners and one shared receiver registered for ACTION with the app-wide
 * LocalBroadcastManager. Each intent received is handed unchanged to every listener. The receiver
 * is created on the first add and unregistered once removals leave the list empty.
 */
package com.calvetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.calvetra.application.WanglibaoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信未读数变化的本地广播（ACTION，extra "unread" 为未读条数），转给登记的界面。
 * 第一个界面登记时开始接收，最后一个注销时停止。
 */
public class InMessageReadReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.calvetra.broadcast.inmessage";

    /**
     * Guarded by the class lock: addListener and removeListener are static synchronized, and
     * onReceive locks the same class object.
     */
    private static final List<MessageReadListener> listeners = new ArrayList<MessageReadListener>();
    private static InMessageReadReceiver receiver;

    public interface MessageReadListener {
        void onMessageRead(Intent data);
    }

    public static synchronized void addListener(MessageReadListener listener) {
        // Null and repeated adds are ignored, so a single removeListener undoes an add.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new InMessageReadReceiver();
            LocalBroadcastManager.getInstance(WanglibaoApplication.getInstance())
                    .registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    public static synchronized void removeListener(MessageReadListener listener) {
        listeners.remove(listener);
        // Removing a listener that was never added does no harm; the receiver is dropped only when
        // the list is empty.
        if (listeners.isEmpty() && receiver != null) {
            LocalBroadcastManager.getInstance(WanglibaoApplication.getInstance()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<MessageReadListener> current;
        synchronized (InMessageReadReceiver.class) {
            // A listener may add or remove listeners while being notified without upsetting the
            // loop, since callbacks run over this copy and outside the lock.
            current = new ArrayList<MessageReadListener>(listeners);
        }
        for (MessageReadListener listener : current) {
            listener.onMessageRead(intent);
        }
    }
}
