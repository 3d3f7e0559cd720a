package com.calvetra.event;

public class CloseEvent extends BaseEvent {
    /**
     * Protected, with the choice fixed to null, so calling toString on it throws.
     */
    protected CloseEvent() {
        super(null);
    }
}
