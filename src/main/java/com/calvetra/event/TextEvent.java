/*
 * Event carrying an EventChoice together with a public, reassignable text string.
 */
package com.calvetra.event;

/**
 * dispose text
 *
 */
public class TextEvent extends BaseEvent{

    public String text;

    public TextEvent(EventChoice eventChoice, String text) {
        super(eventChoice);
        this.text = text;
    }
}
