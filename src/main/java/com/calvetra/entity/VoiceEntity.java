/*
 * Holds the ret_code and message of a send response, as in the sample below.
 */
package com.calvetra.entity;

public class VoiceEntity {
    // {"ret_code":1,"message":"发送成功"}

    public int ret_code;
    public String message;


}
