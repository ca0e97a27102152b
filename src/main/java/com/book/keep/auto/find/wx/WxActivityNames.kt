/*
 * Holds the full activity class names of WeChat screens as string constants, so they can be
 * compared against the class name that comes with a node.
 */
package com.book.keep.auto.find.wx

/**
 * Each value is a full name that includes the package. Anything compared against these must
 * therefore be the full class name, not just the simple name.
 */
object WxActivityNames {
    const val LAUNCHER_UI = "com.tencent.mm.ui.LauncherUI"
    const val RECEIVE_FEE_UI = "com.tencent.mm.plugin.remittance.ui.RemittanceUI"
    const val RECEIVE_FEE_DETAIL_UI = "com.tencent.mm.plugin.remittance.ui.RemittanceDetailUI"
    const val PAY_ORDER_UI = "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI"
    /**
     * The three LINGQIAN constants all point into the luckymoney plugin package.
     */
    const val LINGQIAN_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyNotHookReceiveUI"
    const val LINGQIAN_PREPARE_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyPrepareUI"
    const val LINGQIAN_DETAIL_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyDetailUI"
    const val WALLET_BRAND_UI = "com.tencent.mm.plugin.wallet_index.ui.WalletBrandUI"
    const val WALLET_OFFLINE_COIN_PURSE_UI = "com.tencent.mm.plugin.offline.ui.WalletOfflineCoinPurseUI"
    const val REMITTANCE_BUSI_UI = "com.tencent.mm.plugin.remittance.ui.RemittanceBusiUI"
    const val PAYLIST_AA_UI = "com.tencent.mm.plugin.aa.ui.PaylistAAUI"
    /**
     * Two web view screens exist, WebViewUI and MMWebViewUI, so a web page may appear under either
     * name.
     */
    const val WEB_VIEW_UI = "com.tencent.mm.plugin.webview.ui.tools.WebViewUI"
    const val MM_WEB_VIEW_UI = "com.tencent.mm.plugin.webview.ui.tools.MMWebViewUI"
    const val UI_PAGE_FRAGMENT_ACTIVITY = "com.tencent.mm.framework.app.UIPageFragmentActivity"
    const val WALLET_ORDER_INFO_NEW_UI = "com.tencent.mm.plugin.wallet_core.ui.WalletOrderInfoNewUI"
}
