/*
 * Turns the visible texts of a WeChat bill screen, given as a list in screen order, into a
 * BillInfo. Each static method handles one kind of screen. It scans the list once, matches fixed
 * labels and usually reads the value from the next entry, then strips yen signs, "元" and thousands
 * commas and checks the result with AmountUtils before storing it. Calls share no state. Every
 * method returns null for an empty list or when no amount is found, and parsePayBill and
 * parseAmountBill also need a remark.
 */
package com.book.keep.auto.find.wx;

import android.text.TextUtils;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.AmountUtils;

import util.DateUtils;
import util.TextMatcher;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a BillInfo from the text entries of a WeChat bill screen, taken in screen order.
 */
public class WxBillParser {
    /**
     * An amount at the end of a row, before "元", with or without thousands commas: "x,1,234.50元".
     */
    private static final Pattern TRAILING_AMOUNT = Pattern.compile("(?<!\\d)(\\d{1,3}(,\\d{3})+|\\d+)(\\.\\d+)?元$");

    /**
     * Reads a WeChat transfer-receipt screen. The amount comes from the entry after an "已收款"
     * label, and income is set only when that label reads "你已收款". Income starts false and only
     * flips inside the loop, so the order of labels decides which time is read: "转账时间" is read
     * until the income label is seen, and "收款时间" only after it. For example, ["你已收款", "¥1,200.00"]
     * gives number "1200.00" with income true.
     */
    public static BillInfo parseBill(List<String> list) {

        if (list.size() == 0) {
            return null;
        }

        BillInfo billInfo = new BillInfo();
        billInfo.setOrigin("微信");
        billInfo.setAsset("微信");

        boolean income = false;

        // 逐项识别金额、时间和转账说明
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            if (text.contains("已收款") || text.contains("你已收款")) {
                // The amount comes from the entry after the label.
                if (i < list.size() - 1) {
                    String value = list.get(i + 1);
                    // Both yen signs, "元" and commas are removed before validation; this method
                    // checks with isValidAmount, while the other methods use isAmount.
                    value = value.replace("￥", "").replace("¥", "").replace("元", "").replace(",", "");
                    if (AmountUtils.isValidAmount(value)) {
                        billInfo.setNumber(value);
                    }
                    if (text.contains("你已收款")) {
                        income = true;
                    }
                }
            } else if (income && text.equals("收款时间")&& i< list.size()-1) {
                long billCreateTime = DateUtils.parseDateTime(list.get(i+1), "yyyy年MM月dd日 HH:mm:ss");
                if (billCreateTime != -1) {
                    billInfo.setTime(billCreateTime);
                }

            } else if (!income && text.equals("转账时间")&& i< list.size()-1) {
                long billCreateTime = DateUtils.parseDateTime(list.get(i+1), "yyyy年MM月dd日 HH:mm:ss");
                if (billCreateTime != -1) {
                    billInfo.setTime(billCreateTime);
                }
            } else if (text.equals("转账说明") && i< list.size() -1) {
                String remark = list.get(i + 1);
                billInfo.setRemark(remark);

            }

        }

        // Without an amount there is no bill, even if a time or remark was found.
        if (TextUtils.isEmpty(billInfo.getNumber())) {
            return null;
        }

        // Falls back to a fixed remark by direction, so the remark, and the shop name copied from
        // it below, is never empty.
        if (TextUtils.isEmpty(billInfo.getRemark())) {
            if (income) {
                billInfo.setRemark("微信收款");
            } else {
                billInfo.setRemark("微信转账");
            }
        }
        billInfo.setIncome(income);
        billInfo.setShopName(billInfo.getRemark());
        return billInfo;
    }

    /**
     * Reads a WeChat payment-result screen. Before "保存收款码" appears, only the first amount-looking
     * entry is kept. After it, every amount-looking entry overwrites the number and takes the
     * entry before it as remark and shop name, and the bill is marked as income. A non-empty asset
     * argument sets the asset.
     */
    public static BillInfo parsePayBill(List<String> list, String asset) {
        if (list.size()==0){
            return null;
        }
        BillInfo billInfo=new BillInfo();
        billInfo.setOrigin("微信");
        boolean isGetNumber=false;
        for (int i=0; i<list.size(); i++){
            String item=list.get(i);
            String trimItem=item.replace("￥","").replace("¥","").replace(",","");
            // trimItem drops both yen signs and commas, so "¥1,234.50" is tested as "1234.50".
            if ((isGetNumber||TextUtils.isEmpty(billInfo.getNumber())) && AmountUtils.isAmount(trimItem)){
                billInfo.setNumber(trimItem);
                if (isGetNumber&&i>0){
                    billInfo.setRemark(list.get(i-1));
                    billInfo.setShopName(billInfo.getRemark());
                }
            } else if (item.equals("收款方")&&i<list.size()-1){
                billInfo.setRemark(list.get(i+1));
                billInfo.setShopName(billInfo.getRemark());
            } else if (item.equals("保存收款码")){
                billInfo.setIncome(true);
                isGetNumber=true;
            } else if ((item.equals("支付成功")||item.equals("付款成功"))&&i<list.size()-2){
                String nextItem = list.get(i + 1);
                if (nextItem.contains("¥") || nextItem.contains("￥")) continue;
                billInfo.setRemark(nextItem);
                billInfo.setShopName(billInfo.getRemark());
                // Turns "待X确认收款" into "转账给X": substring(1, length - 4) drops the leading "待" and
                // the four trailing characters. The shop name keeps the untrimmed text because it
                // was copied before this rewrite.
                if (billInfo.getRemark().startsWith("待")&&billInfo.getRemark().endsWith("确认收款")){
                    billInfo.setRemark("转账给"+billInfo.getRemark().substring(1,billInfo.getRemark().length()-4));
                }
            } else if ((item.contains("￥")||item.contains("¥"))){
                if (TextUtils.isEmpty(billInfo.getNumber())&&AmountUtils.isAmount(trimItem)){
                    billInfo.setNumber(trimItem);
                } else if (list.contains("订单状态")&&AmountUtils.isAmount(trimItem)){
                    billInfo.setNumber(trimItem);
                }
            }
        }

        if (!TextUtils.isEmpty(asset)){
            billInfo.setAsset(asset);
        }
        // Runs after the asset argument is applied, so a passed-in "零钱" is stored as "微信钱包" as
        // well.
        if ("零钱".equals(billInfo.getAsset())){
            billInfo.setAsset("微信钱包");
        }

        // 至少要有备注和金额
        if (!TextUtils.isEmpty(billInfo.getRemark())&&!TextUtils.isEmpty(billInfo.getNumber())){
            return billInfo;
        } else {
            return null;
        }
    }

    /**
     * Reads a WeChat bill-detail screen. The amount and direction come from a row such as
     * "午餐,支出12.50元", from a "收入¥" row, or from a signed value such as "-12.50"; the last two are
     * tried only while no amount is set. Time, asset and remark labels read the next entry and may
     * overwrite earlier values, so the last matching label wins.
     */
    public static BillInfo parseAmountBill(List<String> list) {
        if (list.size()==0){
            return null;
        }
        BillInfo billInfo=new BillInfo();
        billInfo.setOrigin("微信");
        for (int i=0; i<list.size(); i++){
            String item=list.get(i);
            if (item.contains(",支出")&&item.contains("元")){
                // Takes the text after ",支出" (three characters) up to the last character, which is
                // taken to be "元"; "午餐,支出1,200.00元" gives numberStr "1200.00" and remark "午餐". A
                // later matching row overwrites both.
                String numberStr = item.substring(item.indexOf(",支出")+3, item.length() - 1).replace(",", "");
                String remark = item.substring(0,item.indexOf(",支出"));
                if (AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                    billInfo.setRemark(remark);
                    billInfo.setShopName(remark);
                    billInfo.setIncome(false);
                }
            } else if (item.contains(",收入")&&item.contains("元")){
                // Same parsing as the expense row above, but the bill is marked as income.
                String numberStr = item.substring(item.indexOf(",收入")+3, item.length() - 1).replace(",", "");
                String remark = item.substring(0,item.indexOf(",收入"));
                if (AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                    billInfo.setRemark(remark);
                    billInfo.setShopName(remark);
                    billInfo.setIncome(true);
                }
            } else {
                if (TextUtils.isEmpty(billInfo.getNumber())){
                    if (item.contains("收入¥")){
                        // "收入¥" is three characters long, so "工资收入¥3,000" gives numberStr "3000"
                        // and remark "工资".
                        String numberStr = item.substring(item.indexOf("收入¥")+3).replace(",", "");
                        String remark = item.substring(0,item.indexOf("收入¥"));
                        if (AmountUtils.isAmount(numberStr)){
                            billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                            billInfo.setIncome(true);
                            billInfo.setRemark(remark);
                            billInfo.setShopName(billInfo.getRemark());
                        }
                    } else if (item.contains("+")||item.contains("-")){
                        // All plus signs, minus signs and commas are removed before parsing. The
                        // entry before the value becomes the remark, and a minus anywhere marks an
                        // expense, so "-8.00" is an expense of 8.00.
                        String numberStr = item.replace("+", "").replace("-", "").replace(",", "");
                        if (AmountUtils.isAmount(numberStr)){
                            billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                            if (i > 0) {
                                billInfo.setRemark(list.get(i - 1));
                                billInfo.setShopName(billInfo.getRemark());
                            }
                            if (item.contains("-")){
                                billInfo.setIncome(false);
                            } else {
                                billInfo.setIncome(true);
                            }
                        }
                    }
                }
                if ((item.equals("支付时间")
                        ||item.equals("转账时间")
                        ||item.equals("收款时间")
                        ||item.equals("到账时间")
                        ||item.equals("退款时间")
                        ||item.equals("交易时间")) && i < list.size() - 1){
                    // 收款时间只处理1次
                    if (item.equals("收款时间") && billInfo.getTime() != 0) continue;
                    // yyyy年MM月dd日 HH:mm:ss
                    long time = DateUtils.parseDateTime(list.get(i + 1), "yyyy年MM月dd日 HH:mm:ss");
                    // Falls back through two more patterns, the dashed one and the "点分秒" one; when
                    // all three fail, the earlier time stays.
                    if (time==-1){
                        time = DateUtils.parseDateTime(list.get(i+1), "yyyy-MM-dd HH:mm:ss");
                    }
                    if (time==-1){
                        time = DateUtils.parseDateTime(list.get(i + 1), "yyyy年MM月dd日 HH点mm分ss秒");
                    }
                    if (time!=-1){
                        billInfo.setTime(time);
                    }
                } else if (item.contains("交易时间")){
                    long time = DateUtils.parseDateTime(item.replace("交易时间 ", ""), "yyyy年MM月dd日 HH点mm分ss秒");
                    if (time!=-1){
                        billInfo.setTime(time);
                    }
                } else if (item.equals("支付方式")
                        ||item.equals("收款方式")){
                    // A label at the end of the list has no value and is ignored.
                    if (i >= list.size() - 1) continue;
                    billInfo.setAsset(list.get(i+1));
                } else if (item.equals("商品")){
                    if (i >= list.size() - 1) continue;
                    // "商品", "付款备注", "转账说明" and "付款方留言" all write the remark, so whichever appears
                    // last in the list wins.
                    billInfo.setRemark(list.get(i+1));
                } else if (item.equals("付款备注")){
                    if (i >= list.size() - 1) continue;
                    billInfo.setRemark(list.get(i+1));
                } else if (item.equals("转账说明")){
                    if (i >= list.size() - 1) continue;
                    billInfo.setRemark(list.get(i+1));
                } else if (item.equals("付款方留言")){
                    if (i >= list.size() - 1) continue;
                    billInfo.setRemark(list.get(i+1));
                } else if (item.equals("收款方备注")){
                    if (i >= list.size() - 1) continue;
                    String remark = list.get(i + 1);
                    if ("二维码收款".equals(remark)&&!TextUtils.isEmpty(billInfo.getRemark())){
                        // 已有备注时不用"二维码收款"覆盖
                    } else {
                        billInfo.setRemark(remark);
                    }
                    // "二维码收款" also fills the asset with "微信" when no payment-method label set one
                    // earlier; a later "支付方式" or "收款方式" still overwrites it.
                    if ("二维码收款".equals(remark)&&TextUtils.isEmpty(billInfo.getAsset())){
                        billInfo.setAsset("微信");
                    }
                } else if (item.equals("已存入经营账户")){
                    billInfo.setAsset("微信经营账户");
                }
            }
        }

        // Here "零钱" can only come from a "支付方式" or "收款方式" value.
        if ("零钱".equals(billInfo.getAsset())){
            billInfo.setAsset("微信钱包");
        }

        // 至少要有备注和金额
        if (!TextUtils.isEmpty(billInfo.getRemark())&&!TextUtils.isEmpty(billInfo.getNumber())){
            return billInfo;
        }
        else {
            return null;
        }
    }

    /**
     * Reads a WeChat top-up, withdrawal or 零钱通 move as a transfer. Before the scan, the first
     * phrase matched in the if chain fixes the direction, and asset fills the external side. The
     * scan then takes the first valid amount and a separate service fee. If no phrase matches,
     * both assets stay null.
     */
    public static BillInfo parseTransferBill(List<String> list, String asset) {
        if (list.size() == 0) return null;
        BillInfo billInfo = new BillInfo();
        billInfo.setTransfer(true);
        billInfo.setOrigin("微信");

        if (TextMatcher.containsText(list, "充值成功", true)) {
            billInfo.setFromAsset(asset);
            billInfo.setToAsset("微信钱包");
        } else if (TextMatcher.containsText(list, "已转入", true)) {
            billInfo.setFromAsset("微信钱包");
            billInfo.setToAsset("零钱通");
        } else if (TextMatcher.containsText(list, "已转出", true)) {
            billInfo.setFromAsset("零钱通");
            billInfo.setToAsset("微信钱包");
        } else if (TextMatcher.containsText(list, "零钱提现", true)) {
            billInfo.setFromAsset("微信钱包");
            billInfo.setToAsset(asset);
        } else if (TextMatcher.containsText(list, "转出金额", true)) {
            billInfo.setFromAsset("零钱通");
            billInfo.setToAsset(asset);
        }

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if ((str.equals("充值成功") || str.equals("提现金额")) && i < list.size() - 1) {
                String numberStr = list.get(i + 1).replace("¥", "").replace("￥", "").replace(",", "");
                // Only the first amount found is kept, so a later "提现金额" cannot replace an earlier
                // "充值成功" value.
                if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else if (str.equals("已转入") && i < list.size() - 2) {
                String numberStr = list.get(i + 2).replace("¥", "").replace("￥", "").replace(",", "");
                if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else if (str.equals("已转出") && i < list.size() - 2) {
                String numberStr = list.get(i + 2).replace("¥", "").replace("￥", "").replace(",", "");
                if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else if (str.equals("转出金额") && i < list.size() - 1) {
                String numberStr = list.get(i + 1).replace("¥", "").replace("￥", "").replace(",", "");
                if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else if (str.equals("服务费") && i < list.size() - 1) {
                // The service fee is kept apart from the amount found by the labels above.
                String numberStr = list.get(i + 1).replace("¥", "").replace("￥", "").replace(",", "");
                if (AmountUtils.isAmount(numberStr)){
                    billInfo.setServiceCharge(Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            }
        }

        if (TextUtils.isEmpty(billInfo.getNumber())) return null;
        else return billInfo;
    }

    /**
     * Reads a WeChat withdrawal, top-up or 零钱通 detail as a transfer. The opening phrase check sets
     * one side of the transfer, and labels in the scan such as "支付方式", "提现银行" or "转入方式" fill or
     * overwrite the sides. Amounts from labels and "收入¥" rows are first-wins, but a row holding a
     * comma and "元" overwrites them.
     */
    public static BillInfo parseWithdrawBill(List<String> list) {
        if (list.size() == 0) return null;
        BillInfo billInfo = new BillInfo();
        billInfo.setTransfer(true);
        billInfo.setOrigin("微信");

        if (TextMatcher.containsText(list, "零钱提现", false)) {
            billInfo.setFromAsset("微信钱包");
        } else if (TextMatcher.containsText(list, "零钱充值", false)) {
            billInfo.setToAsset("微信钱包");
        } else if (TextMatcher.containsText(list, "转入零钱通", false)) {
            billInfo.setToAsset("零钱通");
        }

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.equals("提现金额") && i < list.size() - 1) {
                String numberStr = list.get(i + 1).replace("¥", "").replace("￥", "").replace(",", "");
                if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                    billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else if (str.equals("服务费") && i < list.size() - 1) {
                String numberStr = list.get(i + 1).replace("¥", "").replace("￥", "").replace(",", "");
                if (AmountUtils.isAmount(numberStr)){
                    billInfo.setServiceCharge(Math.abs(AmountUtils.parseAmount(numberStr)));
                }
            } else {
                // Runs before the label checks below and apart from them, so one row can both
                // supply the amount here and match a later branch; a "收入¥" row marks the bill as
                // income.
                if (TextUtils.isEmpty(billInfo.getNumber()) && str.contains("收入¥")) {
                    String numberStr = str.substring(str.indexOf("收入¥") + 3).replace(",", "");
                    if (AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                        billInfo.setIncome(true);
                        billInfo.setRemark(str.substring(0, str.indexOf("收入¥")));
                        billInfo.setShopName(billInfo.getRemark());
                    }
                }
                // The from side is the row text with the label removed and trimmed, so "转入方式 X"
                // gives "X".
                if (str.contains("转入方式")) {
                    billInfo.setFromAsset(str.replace("转入方式", "").trim());
                } else if (str.equals("提现银行") && i < list.size() - 1) {
                    billInfo.setToAsset(list.get(i + 1));
                } else if (str.equals("支付方式") && i < list.size() - 1) {
                    billInfo.setFromAsset(list.get(i + 1));
                } else if ((str.equals("申请时间") || str.equals("到账时间") || str.equals("充值时间") || str.equals("支付时间")) && i < list.size() - 1) {
                    // If both formats fail, any time set earlier is kept.
                    long time = DateUtils.parseDateTime(list.get(i + 1), "yyyy年MM月dd日 HH:mm:ss");
                    if (time == -1) {
                        time = DateUtils.parseDateTime(list.get(i + 1), "yyyy-MM-dd HH:mm:ss");
                    }
                    if (time != -1) {
                        billInfo.setTime(time);
                    }
                } else if (str.contains("交易时间")) {
                    long time = DateUtils.parseDateTime(str.replace("交易时间", ""), "yyyy年MM月dd日 HH点mm分ss秒");
                    if (time != -1) {
                        billInfo.setTime(time);
                    }
                } else if (str.contains(",") && str.contains("元")) {
                    // Takes the amount at the end of the row before "元", dropping thousands commas,
                    // e.g. "x,12.50元" gives "12.50". This overwrites any earlier amount.
                    Matcher matcher = TRAILING_AMOUNT.matcher(str);
                    // The lookbehind stops a match from starting inside a run of digits, so
                    // "1234,567元" yields "567" rather than "234,567".
                    String numberStr = matcher.find() ? matcher.group().replace(",", "").replace("元", "") : "";
                    if (AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                    }
                } else if (str.contains("零钱充值-") && i < list.size() - 1) {
                    String numberStr = list.get(i + 1).replace("元", "").replace(",", "");
                    if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                    }
                } else if (str.contains("转入零钱通-") && i < list.size() - 1) {
                    String numberStr = list.get(i + 1).replace("元", "").replace(",", "");
                    if (TextUtils.isEmpty(billInfo.getNumber()) && AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(""+Math.abs(AmountUtils.parseAmount(numberStr)));
                    }
                }
            }
        }

        if ("零钱".equals(billInfo.getAsset())){
            billInfo.setAsset("微信钱包");
        }

        if (TextUtils.isEmpty(billInfo.getNumber())) return null;
        else return billInfo;
    }

    /**
     * Reads a WeChat receipt or payment message and returns as soon as any amount is set, so only
     * entries up to the first amount matter and a remark must come before it. Rows are told apart
     * by their text: "已收到" or "收到" with "¥" means income, and "已支付" means an expense. Only the "¥"
     * sign is checked here, not "￥".
     */
    public static BillInfo parseReceiptBill(List<String> list) {
        if (list.size() == 0) return null;
        BillInfo billInfo = new BillInfo();
        billInfo.setOrigin("微信");
        billInfo.setAsset("微信");
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.contains("¥")) {
                // "已收到" is tested before "收到" because every "已收到" row also contains "收到";
                // "已收到¥1,200.00" gives "1200.00", with the entry before it as remark.
                if (str.contains("已收到")) {
                    billInfo.setIncome(true);
                    String numberStr = str.replace("已收到¥", "").replace(",", "");
                    if (AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(numberStr);
                        if (i > 0) {
                            billInfo.setRemark(list.get(i - 1));
                            billInfo.setShopName(billInfo.getRemark());
                        }
                    }
                } else if (str.contains("已支付")) {
                    billInfo.setIncome(false);
                    String numberStr = str.replace("已支付¥", "").replace(",", "");
                    if (AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(numberStr);
                        if (i > 0) {
                            billInfo.setRemark(list.get(i - 1));
                            billInfo.setShopName(billInfo.getRemark());
                        }
                    }
                } else if (str.contains("收到")) {
                    billInfo.setIncome(true);
                    String numberStr = str.replace("收到¥", "").replace(",", "");
                    if (AmountUtils.isAmount(numberStr)){
                        billInfo.setNumber(numberStr);
                    }
                }
            } else if (str.contains("已收齐")) {
                if (i > 0) {
                    billInfo.setRemark(list.get(i - 1));
                    billInfo.setShopName(billInfo.getRemark());
                }
            }
            // 获取到金额即可处理
            if (!TextUtils.isEmpty(billInfo.getNumber())) {
                return billInfo;
            }
        }
        // Reached only when no row yielded an amount.
        return null;
    }
}
