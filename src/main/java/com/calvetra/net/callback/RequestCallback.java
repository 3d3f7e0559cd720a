package com.calvetra.net.callback;

import com.calvetra.network.RequestCallbacks;

/** Another name for RequestCallbacks.ResponseListener. */
public interface RequestCallback extends RequestCallbacks.ResponseListener {
}
