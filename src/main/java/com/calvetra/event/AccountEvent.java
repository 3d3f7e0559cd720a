/*
 * A BaseEvent subtype whose constructor only forwards its EventChoice.
 */
package com.calvetra.event;

public class AccountEvent extends BaseEvent {
    public AccountEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
