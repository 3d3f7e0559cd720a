/*
 * Holds the reply to a buy: a message and an int error_number, both set and read through plain
 * accessors; toString joins them for logging.
 */
package com.calvetra.entity;

public class BuyP2PResult {
    private String message;
    private int error_number;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError_number() {
        return error_number;
    }

    public void setError_number(int error_number) {
        this.error_number = error_number;
    }

    @Override
    public String toString() {
        return "BuyP2PResult [message=" + message + ", error_number="
                + error_number + "]";
    }

}
