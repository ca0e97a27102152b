/*
 * An event passes three gates: the service is not closed, the master switch is on and the sending
 * package is enabled. The class name and package of the last window-state change are then
 * remembered. Window-state and content changes from that same package hand the active window's
 * root, the package and the remembered class name to AppNodeDispatcher. Connecting installs the
 * close callback in AccessibilityHelper and limits the service to the enabled packages, and
 * destroying clears that callback.
 */
package com.book.keep.auto.abs

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import com.book.keep.auto.find.base.AppNodeDispatcher
import com.book.keep.auto.util.AutoKeepChecker

/**
 * 自动记账无障碍服务：读取支付应用的页面，交给对应应用的解析器
 */
class AutoKeepAccessibilityService : AccessibilityService() {
    /**
     * Class name of the payment app's last window-state change: its foreground activity, or the
     * dialog shown over it.
     */
    private var className: String? = null
    private var classPackage: String? = null
    private var closed = false

    override fun onServiceConnected() {
        super.onServiceConnected()
        // This is reset so that a service connected again after postCloseEvent handles events once
        // more.
        closed = false
        AccessibilityHelper.closeListener = {
            closed = true
            disableSelf()
        }
        serviceInfo?.let {
            it.packageNames = AutoKeepChecker.getEnabledPackages()
            serviceInfo = it
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val packageName = event?.packageName?.toString() ?: return
        if (closed || !AutoKeepChecker.isTotalKeepEnabled() || !AutoKeepChecker.isPackageEnabled(packageName)) {
            return
        }
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !event.className.isNullOrEmpty()) {
            className = event.className.toString()
            classPackage = packageName
        }
        val name = className ?: return
        // A content change from another package is dropped until that package has its own
        // window-state change. This keeps one app's class name from being paired with another
        // app's nodes.
        if (classPackage != packageName) {
            return
        }
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
            || event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
        ) {
            val root = rootInActiveWindow ?: return
            AppNodeDispatcher.dispatchNode(root, packageName, name, this)
        }
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        AccessibilityHelper.closeListener = null
        super.onDestroy()
    }
}
