/*
 * Reads a transfer bill's amount, payee and payment method from its text entries. parseField is
 * called per entry and stops at the first of its two handlers that claims the entry. Both handlers
 * write into the shared BillInfo.
 */
package app.alipay;

import com.book.keep.auto.find.bean.BillInfo;

import java.util.List;

public class BillTransferParser {
    private static boolean parseTransferNumber(List<String> texts, int index, BillInfo billInfo, String title) {

        // Needs two entries after the label, even when the first one holds the amount. The amount
        // is the next entry, or the entry after it when the next one is not an amount.
        if (title.equals("转账成功") && index < texts.size() - 2) {
            String number = texts.get(index + 1);
            number = number.replace("￥", "").replace("¥", "").replace("元", "").replace(",", "");
            boolean amount = com.book.keep.auto.util.AmountUtils.isAmount(number);
            if (!amount) {
                number = texts.get(index + 2);
                number = number.replace("￥", "").replace("¥", "").replace("元", "").replace(",", "");
            }
            amount = com.book.keep.auto.util.AmountUtils.isAmount(number);
            if (amount) {

                billInfo.setNumber(number);


            } else {
                // A text of NaN becomes 0. Any other non-amount leaves the number unset, and the
                // label is still claimed.
                if (number.equals("NaN")) {
                    billInfo.setNumber("0");
                    return true;
                }
            }

            return true;
        }
        return false;

    }

    private static boolean parseReceiverField(List<String> texts, int index, BillInfo billInfo, String title) {

        if (title.equals("收款方") && index < texts.size() - 1) {
            // Example: payee A gives both the remark and the shop name 转账给A.
            billInfo.setRemark("转账给" + texts.get(index + 1));
            billInfo.setShopName(billInfo.getRemark());
            return true;
        }
        if (title.equals("付款方式") && index < texts.size() - 1) {
            billInfo.setAsset(texts.get(index + 1));
            return true;
        }
        return false;
    }

    /**
     * 解析字段
     */
    public static void parseField(List<String> titles, int i, BillInfo billInfo, String text, int titleType) {

        if (parseTransferNumber(titles, i, billInfo, text)) {
            return;
        } else if (parseReceiverField(titles, i, billInfo, text)) {
            return;
        }
    }


}
