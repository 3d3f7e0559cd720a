package com.calvetra.http;

/**
 * Another name for HttpRequest (sendRequest); ResultListener is its RequestCallback.
 */
public class HttpHelper extends HttpRequest {

    public interface ResultListener extends RequestCallback {
    }
}
