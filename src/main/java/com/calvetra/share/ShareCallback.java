/*
 * Callback through which ShareManager reports a share's outcome as a short code.
 */
package com.calvetra.share;

public interface ShareCallback {
    void shareRessult(String shareRessult);
}
