package com.calvetra.network;

/** Another name for com.calvetra.http.HttpRequest, its methods and its RequestCallback. */
public class HttpRequest extends com.calvetra.http.HttpRequest {
}
