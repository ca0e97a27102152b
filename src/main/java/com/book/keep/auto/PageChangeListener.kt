/*
 * Four navigation callbacks. Only toVideo takes an argument, a path that may be null.
 */
package com.book.keep.auto

/**
 * 由宿主打开的页面
 */
interface PageChangeListener {
    fun toLoginPage()

    fun toUserManual()

    fun toVideo(videoPath: String?)

    fun toVipPage()
}
