/*
 * A BaseEvent subtype carrying only the EventChoice it is given.
 */
package com.calvetra.event;

public class FragmentEvent extends BaseEvent {

    public FragmentEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
