/*
 * Event whose only constructor is protected and leaves the choice null.
 */
package com.calvetra.event;

public class DismissEvent extends BaseEvent{
    protected DismissEvent(){
        super(null);
    }
}
