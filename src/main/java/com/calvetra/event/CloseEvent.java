package com.calvetra.event;

public class CloseEvent extends BaseEvent {
    /**
     * Protected, with the choice fixed to null, so calling toString on it throws.
     */
    protected CloseEvent() {
        super(null);
    }

    /** A close event for the screens that listen for choice (CLOSE_ACTIVITY closes them). */
    public CloseEvent(EventChoice choice) {
        super(choice);
    }
}
