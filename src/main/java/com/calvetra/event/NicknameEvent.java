/*
 * Its only constructor is protected and passes null, so choice is always null.
 */
package com.calvetra.event;

public class NicknameEvent extends BaseEvent {

    protected  NicknameEvent() {
        super(null);
    }
}
