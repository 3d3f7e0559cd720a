package com.calvetra.jsonrpc.library;

/**
 * Protocol versions a JSONRPCClient can speak. VERSION_2 adds "jsonrpc":"2.0" to each request.
 */
public class JSONRPCParams {

    public enum Versions {
        VERSION_1, VERSION_2
    }
}
