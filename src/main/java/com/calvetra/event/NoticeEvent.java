/*
 * A BaseEvent subtype that just forwards the EventChoice it receives.
 */
package com.calvetra.event;

public class NoticeEvent extends BaseEvent {
    public NoticeEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
