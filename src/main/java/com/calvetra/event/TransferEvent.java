/*
 * Forwards its EventChoice to BaseEvent; holds no state of its own.
 */
package com.calvetra.event;

public class TransferEvent extends BaseEvent{
    public TransferEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
