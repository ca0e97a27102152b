package com.smart.scan.library.http;

/**
 * onResponse gets the reply body parsed with Gson (null for an empty body); onFailure gets a
 * transport error, an HTTP status other than 2xx or a body that doesn't parse.
 */
public interface Callback<T> {

    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, Throwable t);
}
