/*
 * Turns the text of the payment app's screens, read through accessibility nodes, into BillInfo
 * records and saves them. handleNode collects each screen's texts into a list and an exact-text
 * lookup map. For known activity names it only sets the shared step and active state; for any
 * other activity, detectPageType sets a step from marker texts and, while active, asks
 * createBillInfo for a bill. createBillInfo tries the payment, receipt, transfer and red-packet
 * readers in that order and keeps the first non-null result. The step and active fields inherited
 * from AbstractBillFinder carry state from one screen to the next, and one shared instance comes
 * from getInstance.
 */
package app.alipay;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.book.keep.auto.abs.TargetApps;
import com.book.keep.auto.find.base.AbstractBillFinder;
import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.AmountUtils;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.DebugStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import util.AccessibilityTextCollector;
import util.TextMatcher;

public class AlipayBillParser extends AbstractBillFinder {

    /**
     * Any of these phrases, together with the text "创建时间", marks a page as step 9, which
     * getPayBillInfo sends to parseFundTransfer.
     */
    private final List<String> billKeywords = Arrays.asList(
        "提现说明", "转出说明", "余额转入", "充值说明", "网商银行转账", "还款成功", "余额宝-单次转入", "余额宝-转出到余额"
    );

    /**
     * Lazily created shared instance; getInstance is the only place that sets it.
     */
    private static AlipayBillParser instance;

    /**
     * Returns the first text that matches one of three sent-red-packet patterns and yields a valid
     * amount. It sets no income flag, and returns null so the caller can fall back to
     * parseGiftRedPacket.
     */
    private BillInfo parseRedPacket(List<String> texts) {
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            if (text.contains("红包金额")) {
                int yuanIndex = text.indexOf("元");
                // The amount is everything before the first 元 with the marker removed. For
                // example, "红包金额12.50元" has 元 at index 9, and "红包金额12.50" becomes "12.50".
                if (yuanIndex > 4) {
                    String amount = text.substring(0, yuanIndex).replace("红包金额", "").replace(",", "");
                    if (AmountUtils.isValidAmount(amount)) {
                        BillInfo info = new BillInfo();
                        info.setOrigin("支付宝");
                        info.setNumber(amount);
                        info.setRemark("发送支付宝红包");
                        info.setShopName(info.getRemark());
                        return info;
                    }
                }
            } else if (text.contains("个红包共")) {
                // Adding 4 skips the marker itself, and the 元 search starts there. For example,
                // "3个红包共30.00元" has the marker at index 1, the amount starting at 5 and 元 at 10,
                // which gives "30.00".
                int amountStart = text.indexOf("个红包共") + 4;
                int yuanIndex = text.indexOf("元", amountStart);
                if (yuanIndex > 4) {
                    String amount = text.substring(amountStart, yuanIndex).replace(",", "");
                    if (AmountUtils.isValidAmount(amount)) {
                        BillInfo info = new BillInfo();
                        info.setOrigin("支付宝");
                        info.setNumber(amount);
                        info.setRemark("发送支付宝红包");
                        info.setShopName(info.getRemark());
                        return info;
                    }
                }
            } else if (text.contains("人已领取")) {
                int amountStart = text.indexOf("人已领取") + 6;
                int yuanIndex = text.indexOf("元", amountStart);
                if (yuanIndex > 4) {
                    // This skips the four-character marker plus the two characters after it. The
                    // amount then runs up to the first 元 after that point.
                    String amount = text.substring(amountStart, yuanIndex).replace(",", "");
                    if (AmountUtils.isValidAmount(amount)) {
                        BillInfo info = new BillInfo();
                        info.setOrigin("支付宝");
                        info.setNumber(amount);
                        info.setRemark("发送支付宝红包");
                        info.setShopName(info.getRemark());
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The order sets priority. A step 2 page that carries both a payment marker and "转账成功" is read
     * by parseGeneralBill first, and the transfer reader runs only if that returns null.
     */
    private BillInfo createBillInfo(List<String> texts, HashMap<String, Boolean> specialTextMap, int currentStep) {
        AppLogger.debug("AutoKeepService", "start createBillInfo");
        BillInfo billInfo = this.getPayBillInfo(texts, specialTextMap, currentStep);
        if (billInfo == null) {
            billInfo = this.getReceiveBillInfo(texts, specialTextMap, currentStep);
        }
        if (billInfo == null) {
            billInfo = this.getTransferBillInfo(texts, specialTextMap, currentStep);
        }
        if (billInfo == null) {
            billInfo = this.getRedPacketBillInfo(texts, specialTextMap, currentStep);
        }
        return billInfo;
    }

    /**
     * The step values chosen here route the parsing. Steps 2, 6 and 7 go to parseGeneralBill, and
     * step 9 goes to parseFundTransfer through getPayBillInfo.
     */
    private void detectPageType(HashMap<String, Boolean> specialTextMap, ArrayList<String> texts, Context context) {
        // These pages only mark the state; the bill is read on a later page
        if (specialTextMap.containsKey("向商家付钱")) {
            super.step = 2;
            super.active = true;
            return;
        } else if (specialTextMap.containsKey("支付成功") && specialTextMap.containsKey("交易方式")) {
            super.step = 2;
            super.active = true;
            return;
        } else if (specialTextMap.containsKey("充值成功") && specialTextMap.containsKey("话费已到账")) {
            super.step = 2;
            super.active = true;
            return;
        } else if ((specialTextMap.containsKey("结果详情") && specialTextMap.containsKey("提现金额"))
                || specialTextMap.containsKey("充值成功")
                || specialTextMap.containsKey("提现成功")
                || (specialTextMap.containsKey("创建时间") && TextMatcher.containsAnyKey(specialTextMap, billKeywords))) {
            // Withdrawal, top-up and fund-move result pages also return early, so they are parsed
            // only on a later screen that matches none of these early-return branches.
            super.step = 9;
            super.active = true;
            return;
        } else if (specialTextMap.containsKey("账单详情")) {
            // This branch does not return, so the checks below can still change the step and the
            // parsing runs on this same screen.
            super.step = 6;
            super.active = true;
        }
        // This runs after the chain, so a page that has both "账单详情" and the receipt texts ends up
        // at step 7, not 6.
        if (specialTextMap.containsKey("收款时间") && specialTextMap.containsKey("已收款")) {
            super.step = 7;
            super.active = true;
        }
        // This uses whatever step is stored, possibly one set on an earlier screen. For example,
        // after a "支付成功" page stored step 2, a following screen that matches no marker is parsed
        // as step 2.
        if (super.active) {
            BillInfo billInfo = this.createBillInfo(texts, specialTextMap, super.step);
            if (billInfo != null) {
                // Clearing active before saving keeps the same bill from being saved again on
                // later screens until a marker page sets active again.
                super.active = false;
                this.saveBill(billInfo, TargetApps.INSTANCE.getAlipayPackage(), context);
            }
        }
    }

    /**
     * Double-checked creation, so concurrent first calls share one instance.
     */
    public static AlipayBillParser getInstance() {
        if (instance == null) {
            synchronized (AlipayBillParser.class) {
                if (instance == null) {
                    instance = new AlipayBillParser();
                }
            }
        }
        return instance;
    }

    /**
     * For step 2, a payment marker must be present. Steps 6, 7 and 9 are parsed without one, and
     * any other step returns null.
     */
    private BillInfo getPayBillInfo(List<String> texts, HashMap<String, Boolean> specialTextMap, int currentStep) {
        BillInfo billInfo = null;
        boolean hasPayMarker = specialTextMap.containsKey("支付成功")
                || specialTextMap.containsKey("交易成功")
                || specialTextMap.containsKey("充值成功")
                || specialTextMap.containsKey("还款成功")
                || specialTextMap.containsKey("退款成功")
                || specialTextMap.containsKey("自动扣款成功")
                || specialTextMap.containsKey("有退款")
                || specialTextMap.containsKey("已全额退款")
                || specialTextMap.containsKey("缴费中")
                || specialTextMap.containsKey("派送中")
                || TextMatcher.containsText(texts, "亲情卡付款成功", false)
                || TextMatcher.containsText(texts, "付款成功", false);
        // Only page type 2 requires a payment marker
        if (currentStep != 2 || hasPayMarker) {
            AppLogger.debug("AutoKeepService", "getPayBillInfo start pageType: " + currentStep);
            if (currentStep == 2 || currentStep == 6 || currentStep == 7) {
                billInfo = this.parseGeneralBill(texts, currentStep);
            } else if (currentStep == 9) {
                billInfo = this.parseFundTransfer(texts, currentStep);
            }
        }
        return billInfo;
    }

    /**
     * Receipts are read only on step 2 pages, through the same general parser as payments.
     */
    private BillInfo getReceiveBillInfo(List<String> texts, HashMap<String, Boolean> specialTextMap, int currentStep) {
        boolean hasReceiveMarker = specialTextMap.containsKey("已收款")
                || specialTextMap.containsKey("资金待入账")
                || specialTextMap.containsKey("你已收款");
        if (hasReceiveMarker && currentStep == 2) {
            return this.parseGeneralBill(texts, currentStep);
        }
        return null;
    }

    /**
     * Ignores currentStep. Any red-packet marker is enough to try the sent-packet patterns first,
     * then the received-gift layout.
     */
    private BillInfo getRedPacketBillInfo(List<String> texts, HashMap<String, Boolean> specialTextMap, int currentStep) {
        boolean hasRedPacketMarker = specialTextMap.containsKey("支付宝红包")
                || specialTextMap.containsKey("查看红包记录")
                || specialTextMap.containsKey("查看红包")
                || TextMatcher.containsText(texts, "红包金额", false)
                || TextMatcher.containsText(texts, "人已领取", false)
                || TextMatcher.containsText(texts, "领取成功", false);
        if (hasRedPacketMarker) {
            BillInfo billInfo = this.parseRedPacket(texts);
            if (billInfo == null) {
                billInfo = this.parseGiftRedPacket(texts);
            }
            return billInfo;
        }
        return null;
    }

    /**
     * Any page with the exact text "转账成功" is parsed as a transfer, whatever its step.
     */
    private BillInfo getTransferBillInfo(List<String> texts, HashMap<String, Boolean> specialTextMap, int currentStep) {
        if (specialTextMap.containsKey("转账成功")) {
            return this.parseTransferBill(texts, currentStep);
        }
        return null;
    }

    @Override
    public void handleNode(Context context, String activityName, AccessibilityNodeInfo nodeInfo) {
        // With no activity name or no root node, this changes no state.
        if (TextUtils.isEmpty(activityName) || nodeInfo == null) {
            return;
        }
        ArrayList<String> texts = new AccessibilityTextCollector().getTexts(nodeInfo);
        AppLogger.debug("AutoKeepService", "nodeTxtList: " + DebugStrings.describe(texts));
        // Each distinct text becomes a key, so containsKey tests exact equality with a whole text;
        // repeated texts collapse into one key.
        HashMap<String, Boolean> specialTextMap = new HashMap<>();
        for (String text : texts) {
            specialTextMap.put(text, true);
        }
        // For the listed activities this call only arms the state and parses nothing; the bill is
        // read on a later callback that reaches the default branch.
        switch (activityName) {
            case "com.alipay.android.msp.ui.views.MspUniRenderActivity":
                super.step = 2;
                super.active = true;
                break;
            case "com.alipay.android.msp.ui.views.MspContainerActivity":
                super.step = 2;
                super.active = true;
                break;
            case "com.alipay.mobile.nebulax.integration.mpaas.activity.NebulaActivity$Main":
                super.step = 2;
                super.active = true;
                break;
            // The login screen resets the state, so nothing armed earlier is parsed afterward.
            case "com.eg.android.AlipayGphone.AlipayLogin":
                super.step = 0;
                super.active = false;
                break;
            case "com.alipay.android.phone.discovery.envelope.get.SnsCouponDetailActivity":
                super.step = 2;
                super.active = true;
                break;
            default:
                this.detectPageType(specialTextMap, texts, context);
                break;
        }
    }

    /**
     * BillTransferParser fills the fields from each index in turn. The result needs both a remark
     * and an amount, or null is returned.
     */
    public BillInfo parseTransferBill(List<String> texts, int pageType) {
        BillInfo billInfo = new BillInfo();
        billInfo.setOrigin("支付宝");
        int textCount = texts.size();
        for (int i = 0; i < textCount; i++) {
            String text = texts.get(i);
            BillTransferParser.parseField(texts, i, billInfo, text, pageType);
        }
        // The default remark applies only when the amount and the asset were found but no remark
        // was.
        if (!TextUtils.isEmpty(billInfo.getNumber()) && !TextUtils.isEmpty(billInfo.getAsset()) && TextUtils.isEmpty(billInfo.getRemark())) {
            billInfo.setRemark("支付宝转账");
            billInfo.setShopName(billInfo.getRemark());
        }
        if (TextUtils.isEmpty(billInfo.getRemark()) || TextUtils.isEmpty(billInfo.getNumber())) {
            return null;
        }
        return billInfo;
    }

    /**
     * Reads label/value pairs where a value follows its label. Any text not handled here goes to
     * BillFieldParser. The method never sets the origin.
     */
    public BillInfo parseGeneralBill(List<String> texts, int pageType) {
        int textCount = texts.size();
        BillInfo billInfo = new BillInfo();
        for (int i = 0; i < textCount; i++) {
            String text = texts.get(i);
            if (text.equals("收款方") && i < textCount - 1) {
                String nextText = texts.get(i + 1);
                billInfo.setRemark(nextText);
                billInfo.setShopName(billInfo.getRemark());
            } else if ((text.equals("支付成功")
                    || (text.equals("充值成功") && pageType == 2)) && i < textCount - 1) {
                // Example: ["支付成功","￥1,234.00","便利店"] gives the amount "1234.00", and the text at
                // i+2, "便利店", becomes the remark and shop name.
                String amountText = texts.get(i + 1)
                        .replace("￥", "")
                        .replace("¥", "")
                        .replace("元", "")
                        .replace(",", "")
                        .replace("支出", "");
                if (AmountUtils.isValidAmount(amountText)) {
                    billInfo.setNumber(amountText);
                }
                // At the end of the list an empty string is used, which skips both branches below.
                String secondText = (i < textCount - 2 ? texts.get(i + 2) : "")
                        .replace("￥", "")
                        .replace("¥", "")
                        .replace("元", "")
                        .replace(",", "")
                        .replace("支出", "");
                // If the text right after the marker is not an amount but the one after it is,
                // that later text is the amount. Otherwise the later text is the payee, unless it
                // is the "付款方式" label.
                if (!AmountUtils.isValidAmount(amountText) && AmountUtils.isValidAmount(secondText)) {
                    billInfo.setNumber(secondText);
                } else if (!secondText.isEmpty() && !secondText.equals("付款方式")) {
                    billInfo.setRemark(secondText);
                    billInfo.setShopName(secondText);
                }
            } else {
                BillFieldParser.parseField(texts, i, billInfo, text, pageType);
            }
        }
        // Income or outgoing decides the default remark when only the amount was found.
        if (!TextUtils.isEmpty(billInfo.getNumber()) && TextUtils.isEmpty(billInfo.getRemark())) {
            if (billInfo.isIncome()) {
                billInfo.setRemark("支付宝收款");
                billInfo.setShopName(billInfo.getRemark());
            } else {
                billInfo.setRemark("支付宝付款");
                billInfo.setShopName(billInfo.getRemark());
            }
        }
        // Income with no asset found defaults to the app itself as the receiving asset.
        if (billInfo.isIncome() && TextUtils.isEmpty(billInfo.getAsset())) {
            billInfo.setAsset("支付宝");
        }
        if (TextUtils.isEmpty(billInfo.getRemark()) || TextUtils.isEmpty(billInfo.getNumber())) {
            return null;
        }
        return billInfo;
    }

    /**
     * BillAssetParser first reads the source and destination assets from the whole list, then each
     * index. Only the amount is required for a result.
     */
    public BillInfo parseFundTransfer(List<String> texts, int pageType) {
        BillInfo billInfo = new BillInfo();
        billInfo.setTransfer(true);
        billInfo.setOrigin("支付宝");
        BillAssetParser.parseAssetFlow(texts, billInfo);
        int textCount = texts.size();
        for (int i = 0; i < textCount; i++) {
            String text = texts.get(i);
            BillAssetParser.parseField(texts, i, billInfo, text, pageType);
        }
        // "余额" is renamed to the app's own asset name on both sides, so the balance account
        // matches the asset used in parseGeneralBill.
        if ("余额".equals(billInfo.getFromAsset())) {
            billInfo.setFromAsset("支付宝");
        }
        if ("余额".equals(billInfo.getToAsset())) {
            billInfo.setToAsset("支付宝");
        }
        if (TextUtils.isEmpty(billInfo.getNumber())) {
            return null;
        }
        return billInfo;
    }

    /**
     * Looks for a standalone "元" text. The text before it is the amount, and the text three before
     * it names the sender.
     */
    public BillInfo parseGiftRedPacket(List<String> texts) {
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            // Requiring i > 2 keeps the sender index i - 3 in range.
            if (i > 2 && text.equals("元")) {
                String amount = texts.get(i - 1).replace(",", "");
                if (AmountUtils.isValidAmount(amount)) {
                    BillInfo info = new BillInfo();
                    info.setOrigin("支付宝");
                    info.setAsset("支付宝");
                    info.setIncome(true);
                    info.setNumber(amount);
                    // For example, ["A送你的红包", "恭喜发财", "8.88", "元"] gives the amount 8.88 and the
                    // remark "A的红包".
                    info.setRemark(texts.get(i - 3).replace("送你的红包", "") + "的红包");
                    info.setShopName(info.getRemark());
                    return info;
                }
            }
        }
        return null;
    }
}
