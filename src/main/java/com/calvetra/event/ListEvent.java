/*
 * Forwards its EventChoice to BaseEvent without adding any state.
 */
package com.calvetra.event;

public class ListEvent extends BaseEvent {
    public ListEvent(EventChoice eventChoice) {
        super(eventChoice);
    }

}
