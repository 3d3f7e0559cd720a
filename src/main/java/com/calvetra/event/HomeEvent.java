/*
 * Adds nothing to BaseEvent beyond passing the EventChoice up.
 */
package com.calvetra.event;

public class HomeEvent extends BaseEvent{
    public HomeEvent(EventChoice eventChoice) {
        super(eventChoice);
    }

}
