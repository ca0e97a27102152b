package com.book.keep.auto.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.find.wx.WxBillParser;
import com.book.keep.auto.find.wx.WxBillParser2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.alipay.BillTransferParser;

/** The payment pages' text parsers, fed the texts a page shows in screen order. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTextParsersTest {

    @Test
    public void wechatPaySuccessPageGivesExpense() {
        BillInfo bill = WxBillParser2.parsePayBill(
                Arrays.asList("支付成功", "星巴克", "¥1,032.50", "完成"), "零钱");
        assertEquals("1032.50", bill.getNumber());
        assertEquals("星巴克", bill.getRemark());
        assertEquals("微信钱包", bill.getAsset());
        assertFalse(bill.isIncome());
    }

    @Test
    public void wechatReceivedTransferGivesIncomeWithTime() throws Exception {
        BillInfo bill = WxBillParser.parseBill(Arrays.asList(
                "你已收款", "¥200.00", "收款时间", "2026年12月01日 10:20:30", "转账说明", "房租"));
        assertTrue(bill.isIncome());
        assertEquals("200.00", bill.getNumber());
        assertEquals("房租", bill.getRemark());
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2026-12-01 10:20:30").getTime();
        assertEquals(expected, bill.getTime());
    }

    @Test
    public void pagesWithoutAnAmountGiveNoBill() {
        assertNull(WxBillParser2.parsePayBill(Arrays.asList("支付成功", "星巴克", "¥--", "完成"), ""));
        assertNull(WxBillParser.parseBill(Arrays.asList("你已收款", "¥0.00", "收款时间", "昨天")));
    }

    @Test
    public void alipayTransferTakesTheSecondTextWhenTheFirstIsNoAmount() {
        List<String> texts = new ArrayList<>(Arrays.asList("转账成功", "对方已收到", "¥88.00", "收款方", "张三"));
        BillInfo bill = new BillInfo();
        for (int i = 0; i < texts.size(); i++) {
            BillTransferParser.parseField(texts, i, bill, texts.get(i), 0);
        }
        assertEquals("88.00", bill.getNumber());
        assertEquals("转账给张三", bill.getRemark());
    }
}
