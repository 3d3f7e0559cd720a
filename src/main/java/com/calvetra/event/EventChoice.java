/*
 * Plain constants with no fields, stored in each BaseEvent's choice field and printed by toString
 * as the constant's name.
 */
package com.calvetra.event;

/**
 * 区分
 */
public enum EventChoice {
    LOGIN, REGISTER,CLOSE_ACTIVITY, NO_DISTINGUISH,
    JS_CANCLE,
    NOTICE_DOT,
    USER_EVEN,
    ATTORNING, FRGMENT,FINANCEFRAGMENT,YLIBAOLISTFRAGMENT,
    ATTORNASSETSFRAGMENT,
    P2PLISTSELECT,
    USER_EXIT_SUCCESS,
    SELECT_DISCOVERY,
    SELECT_HOME,
    DISCOVERY_FINISH,
    SELECT_ACCOUNT,
    NICKDEAD;
}
