/*
 * Event pairing an EventChoice with a public, reassignable text; the one-argument constructor
 * leaves text null.
 */
package com.calvetra.event;

/**
 * dispose text
 */
public class LabelEvent extends BaseEvent{

    public String text;

    public LabelEvent(EventChoice eventChoice, String text) {
        super(eventChoice);
        this.text = text;
    }

    public LabelEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
