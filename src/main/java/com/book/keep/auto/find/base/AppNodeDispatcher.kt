/*
 * Routes an accessibility node to the handler for the app in the foreground, chosen by package
 * name. The context and window class name are passed through unchanged, so the handler can tell
 * which screen it is on.
 */
package com.book.keep.auto.find.base

import activity.jd.JdBillFinder
import activity.jrfinance.JrappBillParser
import activity.pinduoduo.PddBillFinder
import activity.taobao.TaobaoBillParser
import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import app.alipay.AlipayBillParser
import com.book.keep.auto.abs.TargetApps
import com.book.keep.auto.find.wx.WxNodeHandler

/**
 * 根据包名将节点分发给对应应用的处理器
 */
object AppNodeDispatcher {
    fun dispatchNode(note: AccessibilityNodeInfo, packageName: String, className: String, context: Context) {
        // A package that matches none of the six branches falls through the when, so nothing
        // handles the node. Each matching branch calls getInstance() on its handler first and then
        // calls handleNode.
        when (packageName) {
            TargetApps.alipayPackage -> AlipayBillParser.getInstance().handleNode(context, className, note)
            TargetApps.wechatPackage -> WxNodeHandler.getInstance().handleNode(context, className, note)
            TargetApps.taobaoPackage -> TaobaoBillParser.getInstance().handleNode(context, className, note)
            TargetApps.jdPackage -> JdBillFinder.getInstance().handleNode(context, className, note)
            TargetApps.jdFinancePackage -> JrappBillParser.getInstance().handleNode(context, className, note)
            TargetApps.pinduoduoPackage -> PddBillFinder.getInstance().handleNode(context, className, note)
        }
    }
}
