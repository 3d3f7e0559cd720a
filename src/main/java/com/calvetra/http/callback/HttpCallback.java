package com.calvetra.http.callback;

import com.calvetra.network.RequestCallbacks;

/** Another name for RequestCallbacks.ResponseListener. */
public interface HttpCallback extends RequestCallbacks.ResponseListener {
}
