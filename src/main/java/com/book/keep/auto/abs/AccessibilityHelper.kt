package com.book.keep.auto.abs

/**
 * 通知无障碍服务停止记账
 */
object AccessibilityHelper {
    /**
     * Set by the running AutoKeepAccessibilityService while it is connected, null otherwise.
     */
    internal var closeListener: (() -> Unit)? = null

    /**
     * Tells the running service to stop handling events; does nothing when none runs.
     */
    fun postCloseEvent() {
        closeListener?.invoke()
    }
}
