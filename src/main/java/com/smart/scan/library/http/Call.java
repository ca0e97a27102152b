package com.smart.scan.library.http;

/**
 * One request of an API interface; T is the type its reply body is parsed into.
 */
public interface Call<T> {

    /**
     * Sends the request in the background. The callback runs on the main looper.
     */
    void enqueue(Callback<T> callback);
}
