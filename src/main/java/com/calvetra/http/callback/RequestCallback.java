package com.calvetra.http.callback;

import com.calvetra.http.HttpRequest;

/** Another name for HttpRequest.RequestCallback. */
public interface RequestCallback extends HttpRequest.RequestCallback {
}
