/*
 * Fills a BillInfo from the text entries of an Alipay asset-movement bill, such as top-ups,
 * withdrawals and 余额宝 transfers. parseAssetFlow scans the whole list once for keywords that fix
 * the direction of the money. parseField is called once per entry with its index and tries three
 * field handlers in turn. Each handler reads the entry next to a known label and writes into the
 * shared BillInfo, so a later call can overwrite an earlier value.
 */
package app.alipay;

import android.text.TextUtils;

import com.book.keep.auto.find.bean.BillInfo;
import com.smart.scan.library.log.AppLogger;

import util.DateUtils;
import util.TextMatcher;

import java.util.List;

public class BillAssetParser {

    /**
     * 资金流向
     *
     * @param billInfo
     */
    public static void parseAssetFlow(List<String> data, BillInfo billInfo) {

        //充值到支付宝
        if (TextMatcher.containsText(data, "充值成功", true) || TextMatcher.containsText(data, "余额转入", true) || TextMatcher.containsText(data, "充值说明", true)) {
            billInfo.setToAsset("支付宝");
        } else if (TextMatcher.containsText(data, "提现金额", true) || TextMatcher.containsText(data, "提现说明", true)) {
            billInfo.setFromAsset("支付宝");
        } else if (TextMatcher.containsText(data, "网商银行转账", true)) {
            billInfo.setToAsset("网商银行余利宝");
        } else if (TextMatcher.containsText(data, "余额宝-单次转入", true)) {
            billInfo.setToAsset("余额宝");
        } else if (TextMatcher.containsText(data, "余额宝-转出到余额", true)) {
            // Moving out of 余额宝 sets both ends of the flow, while each other branch sets only one
            // side.
            billInfo.setFromAsset("余额宝");
            billInfo.setToAsset("支付宝");
        }


    }

    /**
     * 提现金额 and 充值成功 read the next entry. 交易成功 and 还款成功 read the previous one, from index 2
     * on. The first valid amount is kept as an absolute value, and the text "NaN"
     * becomes 0.
     */
    private static boolean parseNumberField(List<String> texts, int index, BillInfo billInfo, String title) {

        if ((title.equals("提现金额") || title.equals("充值成功")) && index < texts.size() - 1) {
            String number = texts.get(index + 1);
            number = number.replace("¥", "").replace(",", "").replace("支出", "").replace("元", "");
            // Example: a next entry of "¥1,234.50元" is stripped to "1234.50" before the amount
            // check. An amount is stored only while no number is set yet; otherwise a text of
            // "NaN" still resets the number to "0", even over an earlier value.
            if (TextUtils.isEmpty(billInfo.getNumber()) && com.book.keep.auto.util.AmountUtils.isAmount(number)) {
                billInfo.setNumber(Math.abs(com.book.keep.auto.util.AmountUtils.toAmount(number)) + "");
            } else {
                if (number.equals("NaN")) {
                    billInfo.setNumber("0");
                }
            }
            // Returns true once the label matches and the neighbour exists, even if nothing was
            // stored, so parseField stops here.
            return true;

        } else if ((title.equals("交易成功") || title.equals("还款成功")) && index > 1) {
            String number = texts.get(index - 1);
            number = number.replace("¥", "").replace(",", "").replace("支出", "").replace("元", "");
            if (TextUtils.isEmpty(billInfo.getNumber()) && com.book.keep.auto.util.AmountUtils.isAmount(number)) {
                billInfo.setNumber(Math.abs(com.book.keep.auto.util.AmountUtils.toAmount(number)) + "");
            } else {
                if (number.equals("NaN")) {
                    billInfo.setNumber("0");
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Maps a label to the field filled from the following entry. Every branch needs that entry to
     * exist and returns true on a match, whether or not a value was stored.
     */
    private static boolean parseCounterpartyField(List<String> texts, int index, BillInfo billInfo, String title) {

        if ((title.equals("到账银行卡") || title.equals("提现到") || title.equals("还款到")) && index < texts.size() - 1) {
            billInfo.setToAsset(texts.get(index + 1));
            return true;
        } else if ((title.equals("付款方式") || title.equals("对方账户")) && index < texts.size() - 1) {
            billInfo.setFromAsset(texts.get(index + 1));
            return true;
        } else if (title.equals("服务费") && index < texts.size() - 1) {
            String number = texts.get(index + 1);
            // Only ¥ and commas are stripped here, and the fee is stored as an absolute value.
            number = number.replace("¥", "").replace(",", "");
            if (com.book.keep.auto.util.AmountUtils.isAmount(number)) {
                billInfo.setServiceCharge(Math.abs(com.book.keep.auto.util.AmountUtils.toAmount(number)));
            }
            return true;

        } else if ((title.equals("提现说明") || title.equals("转账备注") || title.equals("充值说明") || title.equals("商品说明"))
                && index < texts.size() - 1) {
            billInfo.setRemark(texts.get(index + 1));
            return true;
        } else if (title.equals("转出说明") && index < texts.size() - 1) {
            String remarkText = texts.get(index + 1);
            // Example: "余额宝转出到余额-xx" is cut at the first hyphen to "余额宝转出到余额", then split into 余额宝
            // as the source and 余额 as the target.
            if (remarkText.contains("-")) {
                remarkText = remarkText.substring(0, remarkText.indexOf("-"));
            }
            if (!TextUtils.isEmpty(remarkText) && remarkText.contains("转出到")) {

                String[] remarkTexts = remarkText.split("转出到");

                // A split that does not give exactly two parts leaves both assets unchanged. Text
                // that ends in 转出到 is one such case, because split drops trailing empty parts.
                if (remarkTexts.length == 2) {
                    billInfo.setFromAsset(remarkTexts[0].replace("转出说明", ""));
                    billInfo.setToAsset(remarkTexts[1]);
                }
            }

            return true;
        } else if (title.equals("转入账户") && index < texts.size() - 1) {
            //余额宝
            billInfo.setToAsset(texts.get(index + 1));
            return true;
        }
        return false;
    }

    /**
     * 解析字段
     */
    public static void parseField(List<String> titles, int i, BillInfo billInfo, String text, int titleType) {

        // Amount labels are tried first. parseCreateTime never returns true, so a creation-time
        // entry also passes through parseCounterpartyField, which has no branch for it.
        if (parseNumberField(titles, i, billInfo, text)) {
            return;
        } else if (parseCreateTime(titles, i, billInfo, text)) {
            return;
        } else if (parseCounterpartyField(titles, i, billInfo, text)) {
            return;
        }
    }

    // 记录创建时间后仍交给后续解析
    private static boolean parseCreateTime(List<String> titles, int i, BillInfo billInfo, String title) {
        if (title.equals("创建时间") && i < titles.size() - 1) {
            String date = titles.get(i + 1);
            // The label is removed first, since the date text may repeat it before the value.
            date = date.replace("创建时间", "");
            AppLogger.debug("AutoKeepService", " date: " + date);
            billInfo.setTime(DateUtils.parseDateTime(date, "yyyy-MM-dd HH:mm:ss"));
        }
        return false;

    }

}
