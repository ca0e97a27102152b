package com.book.keep.auto.find.wx;

import android.text.TextUtils;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.AmountUtils;

import util.DateUtils2;

import java.util.List;

/**
 * Builds a BillInfo from the text entries of a transfer detail screen, taken in screen order.
 */
public class WxBillParser {
    /**
     * Returns null for an empty list, or when no valid amount is found.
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
            // "你已收款" also contains "已收款", so both labels enter here. Only the longer label marks
            // the bill as income.
            if (text.contains("已收款") || text.contains("你已收款")) {
                // The amount comes from the entry after the label.
                if (i < list.size() - 1) {
                    String value = list.get(i + 1);
                    // Currency signs, the 元 unit and thousands commas are stripped, so "¥1,200.00"
                    // becomes "1200.00".
                    value = value.replace("￥", "").replace("¥", "").replace("元", "").replace(",", "");
                    if (AmountUtils.isValidAmount(value)) {
                        billInfo.setNumber(value);
                    }
                    if (text.contains("你已收款")) {
                        income = true;
                    }
                }
            } else if (income && text.equals("收款时间")&& i< list.size()-1) {
                long billCreateTime = DateUtils2.parseDateTime(list.get(i+1), "yyyy年MM月dd日 HH:mm:ss");
                if (billCreateTime != -1) {
                    billInfo.setTime(billCreateTime);
                }

            } else if (!income && text.equals("转账时间")&& i< list.size()-1) {
                long billCreateTime = DateUtils2.parseDateTime(list.get(i+1), "yyyy年MM月dd日 HH:mm:ss");
                if (billCreateTime != -1) {
                    billInfo.setTime(billCreateTime);
                }
            } else if (text.equals("转账说明") && i< list.size() -1) {
                String remark = list.get(i + 1);
                billInfo.setRemark(remark);

            }

        }

        if (TextUtils.isEmpty(billInfo.getNumber())) {
            return null;
        }

        // The default remark depends on income. shopName then copies the remark, so it is never
        // empty on return.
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
}
