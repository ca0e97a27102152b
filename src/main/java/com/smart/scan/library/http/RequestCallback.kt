package com.smart.scan.library.http

/**
 * How the request wrappers report a result: onSuccess with the data or onFail with the server's
 * code (-1 for a local failure) and message, then onCompleted.
 */
interface RequestCallback<in T> {

    fun onSuccess(data: T?)

    fun onFail(code: Int, reason: String?)

    fun onCompleted() {
    }
}
