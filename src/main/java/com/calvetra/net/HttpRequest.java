package com.calvetra.net;

import com.calvetra.network.RequestCallbacks;

/**
 * Another name for com.calvetra.http.HttpRequest, its methods and its RequestCallback;
 * HttpCallback is RequestCallbacks.ResponseListener.
 */
public class HttpRequest extends com.calvetra.http.HttpRequest {

    public interface HttpCallback extends RequestCallbacks.ResponseListener {
    }
}
