/*
 * Callback for a reminder switch tap, carrying the requested new state.
 */
package com.book.keep.remind.adapter;

import com.book.keep.remind.bean.RemindBean;

public interface RemindStatusChangeListener {
    void onStatusChange(boolean status, RemindBean bean);
}
