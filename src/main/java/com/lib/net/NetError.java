package com.lib.net;

/**
 * Why a request failed: the server's own code and message, or NO_CONNECTION when no answer came.
 */
public class NetError {

    public static final int NO_CONNECTION = -1;
    public static final int BAD_ANSWER = -2;

    public final int code;
    public final String message;

    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
