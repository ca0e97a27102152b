/*
 * Single callback, run when a FlashModel countdown reaches its end.
 */
package com.book.keep.launch.flash;

public interface ITimerCallBack {
    void timeFinish();
}
