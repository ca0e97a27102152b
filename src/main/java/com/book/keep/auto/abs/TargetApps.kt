/*
 * Constant package names of the supported apps. Java code reads them through INSTANCE getters, as
 * WxNodeHandler does with wechatPackage.
 */
package com.book.keep.auto.abs

/**
 * 自动记账支持的应用包名
 */
object TargetApps {
    val alipayPackage: String = "com.eg.android.AlipayGphone"
    val wechatPackage: String = "com.tencent.mm"
    val taobaoPackage: String = "com.taobao.taobao"
    val jdPackage: String = "com.jingdong.app.mall"
    val jdFinancePackage: String = "com.jd.jrapp"
    val pinduoduoPackage: String = "com.xunmeng.pinduoduo"
}
