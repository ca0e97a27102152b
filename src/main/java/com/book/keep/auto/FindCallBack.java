/*
 * Callback that receives one KeepInfo record per onRecord call.
 */
package com.book.keep.auto;

import com.book.keep.auto.bean.KeepInfo;

public interface FindCallBack {

    void onRecord(KeepInfo keepInfo);
}
