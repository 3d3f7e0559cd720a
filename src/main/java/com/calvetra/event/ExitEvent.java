/*
 * Forwards its EventChoice to BaseEvent and declares no fields.
 */
package com.calvetra.event;

public class ExitEvent extends BaseEvent {
    public ExitEvent(EventChoice eventChoice) {
        super(eventChoice);
    }

}
