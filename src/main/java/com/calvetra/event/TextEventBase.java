/*
 * Has a public text field; its protected constructor leaves choice null.
 */
package com.calvetra.event;

/**
 * dispose text
 *
 */
public class TextEventBase extends BaseEvent{

    public String text;

    protected TextEventBase(){
        super(null);
    }
}
