/*
 * Passes its EventChoice up to BaseEvent and adds nothing else.
 */
package com.calvetra.event;

public class RegisterEvent extends BaseEvent {
    public RegisterEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
