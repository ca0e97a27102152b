/*
 * Single-method callback that delivers a result of type T, which may be null.
 */
package com.book.keep.account

interface ICallback<T> {
    fun onResult(result: T?)
}
