package com.galdetix.push.common.http;

import com.galdetix.push.common.entity.MStatisticResult;

/**
 * Result of a {@link PushHttpClient#post}, called on the worker thread that posted.
 */
public interface HttpCallback {

    void onSuccess(MStatisticResult result);

    void onError(int errorCode, String errorMessage);
}
