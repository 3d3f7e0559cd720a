package com.calvetra.activity;

import de.greenrobot.event.EventBus;

/**
 * The event bus the buy screen posts its events on: the app's default EventBus.
 */
public class BusProvider {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
