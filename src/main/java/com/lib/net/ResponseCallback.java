package com.lib.net;

/**
 * Hears of a request on the main thread: onStart, then onSuccess or onFailure, then onFinish.
 */
public abstract class ResponseCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T result);

    public void onFailure(NetError error, T result) {
    }

    public void onFinish() {
    }
}
