/*
 * Gives out one lazily created handler. For each page it collects the node tree's texts, logs them
 * with the activity name, picks a WxBillParser method by activity name, and hands the result, null
 * included, to saveBill with wechatPackage as the source app. parse is a switch over
 * WxActivityNames constants. Only the web and fragment pages chain several parsers.
 */
package com.book.keep.auto.find.wx;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.book.keep.auto.abs.TargetApps;
import com.book.keep.auto.find.base.AbstractBillFinder;
import com.book.keep.auto.find.bean.BillInfo;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.DebugStrings;

import java.util.List;

import util.AccessibilityTextCollector;

/**
 * 微信页面处理器：按页面 Activity 选择解析方法
 */
public class WxNodeHandler extends AbstractBillFinder {

    private static WxNodeHandler instance;

    public static WxNodeHandler getInstance() {
        if (instance == null) {
            synchronized (WxNodeHandler.class) {
                if (instance == null) {
                    instance = new WxNodeHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleNode(Context context, String activityName, AccessibilityNodeInfo nodeInfo) {
        // Returning here keeps a null activity name away from the string switch in parse.
        if (TextUtils.isEmpty(activityName) || nodeInfo == null) {
            return;
        }
        List<String> texts = new AccessibilityTextCollector().getTexts(nodeInfo);
        AppLogger.debug("AutoKeepService", "wx " + activityName + " nodeTxtList: " + DebugStrings.describe(texts));
        this.saveBill(parse(activityName, texts), TargetApps.INSTANCE.getWechatPackage(), context);
    }

    /**
     * Transfer pages, pay pages, red-packet and AA receipts each have their parser. Bill detail
     * pages (web and fragment pages) try the detail, the 零钱通 transfer and the withdraw parser in
     * turn. Other activities, such as the chat list, give no bill.
     */
    private BillInfo parse(String activityName, List<String> texts) {
        // A switch on a String compares with equals and throws on null, and every case label must
        // be a compile-time constant.
        switch (activityName) {
            case WxActivityNames.RECEIVE_FEE_UI:
            case WxActivityNames.RECEIVE_FEE_DETAIL_UI:
                return WxBillParser.parseBill(texts);
            case WxActivityNames.PAY_ORDER_UI:
            case WxActivityNames.WALLET_ORDER_INFO_NEW_UI:
            case WxActivityNames.WALLET_BRAND_UI:
            case WxActivityNames.WALLET_OFFLINE_COIN_PURSE_UI:
            case WxActivityNames.REMITTANCE_BUSI_UI:
                return WxBillParser.parsePayBill(texts, null);
            case WxActivityNames.LINGQIAN_UI:
            case WxActivityNames.LINGQIAN_DETAIL_UI:
            case WxActivityNames.PAYLIST_AA_UI:
                return WxBillParser.parseReceiptBill(texts);
            case WxActivityNames.WEB_VIEW_UI:
            case WxActivityNames.MM_WEB_VIEW_UI:
            case WxActivityNames.UI_PAGE_FRAGMENT_ACTIVITY:
                // The order decides the result. A page that both the detail parser and the
                // transfer parser could read yields the detail parser's bill, because each later
                // parser runs only when the earlier ones gave null.
                BillInfo billInfo = WxBillParser.parseAmountBill(texts);
                if (billInfo == null) {
                    billInfo = WxBillParser.parseTransferBill(texts, null);
                }
                if (billInfo == null) {
                    billInfo = WxBillParser.parseWithdrawBill(texts);
                }
                return billInfo;
            // Any activity not listed above, including unknown names, gives null.
            default:
                return null;
        }
    }
}
