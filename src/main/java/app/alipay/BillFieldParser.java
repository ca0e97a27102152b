/*
 * Turns the text entries of an Alipay bill detail screen into a BillInfo: amount, income or
 * expense, remark, shop name, payment asset and time. parseField is called once per entry with its
 * index and tries the handlers in order, stopping at the first that claims the entry. It tries a
 * status label whose amount sits just before it, then a text that carries its own currency or +/-
 * sign, then order-amount and fee labels, then time labels, then remark labels. The handlers share
 * state through BillInfo, so later entries rely on what earlier ones set, such as the income flag
 * and shop name that 转账备注 uses.
 */
package app.alipay;

import android.text.TextUtils;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.AmountUtils;
import com.smart.scan.library.log.AppLogger;

import util.DateUtils;

import java.util.List;

public class BillFieldParser {

    /**
     * Status labels such as 交易成功 take the amount from the entry just before them and the
     * description from the one before that, so a match needs index 2 or more.
     */
    private static boolean parseStatusNumber(List<String> texts, int index, BillInfo billInfo, String title) {
        boolean handled;
        if (title.equals("交易成功") || title.equals("已全额退款") || title.equals("退款成功")
                || title.equals("交易成功(代付成功)") || title.equals("退回成功") || title.equals("代付成功") || title.equals("派送中")
                || title.equals("支付成功(代付成功)") || title.contains("付款成功") || title.contains("缴费中") || title.contains("支付宝小荷包付款成功")
                || title.contains("已退款(")
                || title.equals("有退款") || title.equals("自动扣款成功") || title.equals("还款成功")
                || title.equals("等待对方发货") || title.equals("等待确认收货")) {
            handled = true;
        } else {
            handled = false;
        }
        if (handled && index > 1) {
            String numberText = texts.get(index - 1);
            // Every currency sign, comma, plus, minus and 支出 is removed, so the stored number is
            // unsigned and the direction is read from the raw text instead.
            String number = numberText.replace("￥", "").replace("¥", "").replace(",", "").replace("+", "").replace("元", "").replace("-", "").replace("支出", "");
            boolean amount = AmountUtils.isAmount(number);
            if (amount) {
                billInfo.setNumber(number);
                // Example: "+12.00" or "12.00" counts as income, while "-12.00", or text holding
                // 支出 or 退回成功, does not. This test only ever sets income to true and never clears a
                // flag set earlier.
                if (numberText.contains("+")
                        || !numberText.contains("-") && !numberText.contains("支出") && !numberText.contains("退回成功")) {
                    billInfo.setIncome(true);

                }

                // Any 扣款成功 status is an expense, overriding the sign test.
                if (title.contains("扣款成功")) {
                    billInfo.setIncome(false);
                }


                if (index >= 2) {
                    String desc = texts.get(index - 2);
                    billInfo.setRemark(desc);
                }
                // A refund is always income, and its remark keeps the description behind a 退款-来自
                // prefix.
                if (title.equals("退款成功")) {
                    billInfo.setRemark("退款-来自" + billInfo.getRemark());
                    billInfo.setIncome(true);
                }


                // The shop name copies the final remark, so the refund prefix reaches it too.
                billInfo.setShopName(billInfo.getRemark());

            } else {
                // A non-amount leaves the number unset, except the text NaN, which becomes 0.
                if (number.equals("NaN")) {
                    billInfo.setNumber("0");
                }
            }

        }
        // Claims the entry whenever the status label matches at index 2 or more, even if no amount
        // was found.
        return handled && index > 1;
    }

    /**
     * 解析数字进程
     *
     * @param texts    数字列表
     * @param index    下标
     * @param billInfo 账单数据模型
     * @param title    标题
     * @return 是否已处理
     */
    private static boolean parseSignedAmount(List<String> texts, int index, BillInfo billInfo, String title) {
        // Handles a text that carries its own sign or currency mark, such as "+30.00". parseField
        // calls this only while no number is set.
        if (title.contains("￥") || title.contains("¥")
                || title.contains("-") || title.contains("+")) {
            String number = title.replace("￥", "").replace("¥", "")
                    .replace(",", "").replace("+", "");
            boolean amount = AmountUtils.isAmount(number);
            if (!amount && index < texts.size() - 1) {//数字间隔了,,分出两部分
                // The next entry gets the same cleaning. If there is no next entry, the current
                // text is kept and is checked again below.
                number = texts.get(index + 1);
                number = number.replace("￥", "").replace("¥", "")
                        .replace(",", "").replace("+", "");
            }
            if (AmountUtils.isAmount(number)) {

                // Math.abs drops any sign the parsed value has, so direction is set only by the
                // plus test below.
                billInfo.setNumber(Math.abs(AmountUtils.toAmount(number)) + "");
                // A plus in the text marks a received payment, with a fixed remark and shop name.
                if (title.contains("+")) {
                    billInfo.setRemark("支付宝收款");
                    billInfo.setShopName(billInfo.getRemark());
                    billInfo.setIncome(true);
                }
            }
            //    备注为空时使用上一项文本
            if (TextUtils.isEmpty(billInfo.getRemark())
                    && index > 0) {

                billInfo.setRemark(texts.get(index - 1));
                billInfo.setShopName(billInfo.getRemark());
            }


            // Returns true for any signed or currency text, so parseField stops even when neither
            // this entry nor the next held an amount.
            return true;
        }
        return false;
    }


    /**
     * 解析备注
     *
     * @param texts    列表
     * @param index    下标
     * @param billInfo 账单数据模型
     * @param title    标题
     * @return 是否已处理
     */
    private static boolean parseRemark(List<String> texts, int index, BillInfo billInfo, String title) {

        //备注信息
        if (title.equals("收款理由")) {

            if (index < texts.size() - 1) {
                String remarkText = texts.get(index + 1);
                // The first occurrence of the label is removed, as the value text may repeat it.
                // The other description labels below do the same.
                remarkText = remarkText.replaceFirst("收款理由", "");

                billInfo.setRemark(remarkText);
            }

            return true;
        } else if (title.equals("付款方式")
                || title.equals("付款信息") || title.equals("交易方式")
                || title.equals("退款方式")) {
            // These payment labels fill the asset, not the remark, from the next entry.
            if (index < texts.size() - 1) {
                String remarkText = texts.get(index + 1);

                billInfo.setAsset(remarkText);
            }

            return true;
        } else if (title.equals("商品说明")) {
            if (index < texts.size() - 1) {
                String remarkText = texts.get(index + 1);
                remarkText = remarkText.replaceFirst("商品说明", "");

                billInfo.setRemark(remarkText);

                // A 余额宝 earnings payout is booked to the 余额宝 asset.
                if (billInfo.getRemark().contains("余额宝")
                        && billInfo.getRemark().contains("收益发放")) {
                    billInfo.setAsset("余额宝");
                }
            }

            return true;
        } else if (title.equals("订单详情")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                // The text 支付成功 is not a description and is skipped.
                if (!"支付成功".equals(remarkText)) {
                    billInfo.setRemark(remarkText);
                }
                // Checks the stored remark, which may come from this entry or an earlier one. If
                // it is the placeholder 商品图片, the entry after next is used instead when it exists.
                if ("商品图片".equals(billInfo.getRemark())) {

                    if (index < texts.size() - 2) {

                        String remarkText0 = texts.get(index + 2);

                        billInfo.setRemark(remarkText0);
                    }

                }

            }


            return true;
        } else if (title.equals("服务详情")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                remarkText = remarkText.replaceFirst("服务详情", "");


                // When the service text is 已送达, the description is the entry after it, and an
                // empty entry leaves the remark as it is.
                if ("已送达".equals(remarkText)) {
                    if (index < texts.size() - 2) {

                        String remarkText0 = texts.get(index + 2);
                        if (!TextUtils.isEmpty(remarkText0))
                            billInfo.setRemark(remarkText0);
                    }
                } else {
                    billInfo.setRemark(remarkText);
                }
            }


            return true;
        } else if (title.equals("缴费说明")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                remarkText = remarkText.replaceFirst("缴费说明", "");


                billInfo.setRemark(remarkText);

            }


            return true;
        } else if (title.equals("充值说明")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                remarkText = remarkText.replaceFirst("充值说明", "");


                billInfo.setRemark(remarkText);

            }


            return true;
        } else if (title.equals("付款备注")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                remarkText = remarkText.replaceFirst("付款备注", "");


                billInfo.setRemark(remarkText);

            }


            return true;
        } else if (title.equals("红包说明")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                remarkText = remarkText.replaceFirst("红包说明", "");


                billInfo.setRemark(remarkText);

            }


            return true;
        } else if (title.equals("转账备注")) {
            if (index < texts.size() - 1) {

                String remarkText = texts.get(index + 1);

                // A bare 转账 is replaced by a remark built from the shop name and direction, so
                // earlier entries must already have set the income flag and the shop name.
                if (!"转账".equals(remarkText)) {
                    billInfo.setRemark(remarkText);
                } else {
                    if (billInfo.isIncome()) {
                        // Example: shop name A with income true gives the remark 收到A转账. The shop
                        // name is then rewritten the same way below, after the remark has used the
                        // old value.
                        billInfo.setRemark("收到" + billInfo.getShopName() + "转账");
                    } else {
                        billInfo.setRemark("转账给" + billInfo.getShopName());
                    }
                }
                //也把外部的商户名称修改了
                if (billInfo.isIncome()) {
                    billInfo.setShopName("收到" + billInfo.getShopName() + "转账");
                } else {
                    billInfo.setShopName("转账给" + billInfo.getShopName());
                }

            }


            return true;
        }
        return false;
    }


    /**
     * Signed text is parsed only while no number is set, so a status amount read earlier wins.
     * Order-amount and fee labels are handled only when titleType is 7.
     */
    public static void parseField(List<String> texts, int index, BillInfo billInfo, String text, int titleType) {
        //首先处理数字标题

        if (parseStatusNumber(texts, index, billInfo, text)) {
            return;
        } else if (TextUtils.isEmpty(billInfo.getNumber()) && parseSignedAmount(texts, index, billInfo, text)) {
            return;
        } else if (titleType == 7 && parseAmount(texts, index, billInfo, text)) {
            return;
        } else if (parseTime(texts, index, billInfo, text)) {
            return;
        } else if (parseRemark(texts, index, billInfo, text)) {
            return;
        }
    }

    /**
     * 订单金额 sets the number from the next entry, and a later fee label subtracts its own amount.
     * Example: 订单金额 100.00 followed by 平台服务费 0.60 leaves 99.4, written out from a double. The
     * order amount must be parsed before the fee.
     */
    private static boolean parseAmount(List<String> texts, int index, BillInfo billInfo, String title) {
        if (title.equals("订单金额") && index < texts.size() - 1) {
            String number = texts.get(index + 1);
            number = number.replace("￥", "").replace("¥", "").replace(",", "").replace("+", "").replace("元", "").replace("-", "");
            boolean amount = AmountUtils.isAmount(number);
            if (amount) {
                billInfo.setNumber(number);
            }
            // Claims the label even if the next entry is not an amount.
            return true;
        } else if (title.equals("花呗收钱服务费") || title.equals("平台服务费")) {
            if (index < texts.size() - 1) {
                String number = texts.get(index + 1);
                number = number.replace("￥", "").replace("¥", "").replace(",", "").replace("+", "").replace("元", "").replace("-", "");
                boolean amount = AmountUtils.isAmount(number);
                if (amount) {
                    // 订单金额扣除服务费
                    billInfo.setNumber("" + (AmountUtils.toAmount(billInfo.getNumber()) - AmountUtils.toAmount(number)));
                }
                return true;
            }
        }
        // A fee label with no following entry is not claimed, so it falls through to the time and
        // remark handlers.
        return false;
    }

    /**
     * 解析时间
     *
     * @param texts    数字列表
     * @param index    下标
     * @param billInfo 账单数据模型
     * @param title    标题
     * @return 是否已处理
     */
    private static boolean parseTime(List<String> texts, int index, BillInfo billInfo, String title) {
        // Each time label reads the next entry, removes a repeated label and parses the rest with
        // the yyyy-MM-dd HH:mm:ss pattern.
        if (title.equals("创建时间") && index < texts.size() - 1) {
            String date = texts.get(index + 1);
            date = date.replace("创建时间", "");
            AppLogger.debug("AutoKeepService", " date: " + date);
            billInfo.setTime(DateUtils.parseDateTime(date, "yyyy-MM-dd HH:mm:ss"));

            return true;
        } else if (title.equals("支付时间") && index < texts.size() - 1) {
            String date = texts.get(index + 1);
            date = date.replace("支付时间", "");
            AppLogger.debug("AutoKeepService", " date: " + date);
            billInfo.setTime(DateUtils.parseDateTime(date, "yyyy-MM-dd HH:mm:ss"));

            return true;
        } else if (title.equals("收款时间") && index < texts.size() - 1) {
            String date = texts.get(index + 1);
            date = date.replace("收款时间", "");
            AppLogger.debug("AutoKeepService", " date: " + date);
            billInfo.setTime(DateUtils.parseDateTime(date, "yyyy-MM-dd HH:mm:ss"));

            // 收款时间 also marks the bill as income.
            billInfo.setIncome(true);

            return true;
        }
        return false;

    }

}
