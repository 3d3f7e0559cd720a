package com.calvetra.network;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/** A new Apache HttpClient for downloads, with 20 s connect and 60 s read timeouts. */
public class HttpClientProvider {

    @SuppressWarnings("deprecation")
    public static HttpClient getHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
        return client;
    }
}
