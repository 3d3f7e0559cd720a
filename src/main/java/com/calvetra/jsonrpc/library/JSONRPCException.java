package com.calvetra.jsonrpc.library;

import org.json.JSONObject;

/**
 * A failed call. For an error the server answered, the message is the error object's JSON text,
 * e.g. {"code":1106,"message":"..."}, which callers cut out of toString() between the braces.
 * Transport failures carry "IO error" (no answer) or "Invalid JSON response" (an answer that is
 * not JSON-RPC) and the cause.
 */
public class JSONRPCException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The server's error object; null for transport failures. */
    private final JSONObject error;

    public JSONRPCException(Object error) {
        super(String.valueOf(error));
        this.error = error instanceof JSONObject ? (JSONObject) error : null;
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
        this.error = null;
    }

    public JSONObject getError() {
        return error;
    }
}
