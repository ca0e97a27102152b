/*
 * Feeds WxBillParser, AlipayBillParser, AmountUtils and TextMatcher lists of texts in the order a
 * payment page shows them, and checks the bill fields they extract. Times are compared as epoch
 * milliseconds from time(). time() parses a fixed pattern in the JVM's default time zone, so both
 * sides are read in the same zone.
 */
package com.book.keep.auto.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.find.wx.WxBillParser;
import com.book.keep.auto.util.AmountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.alipay.AlipayBillParser;
import util.TextMatcher;

/** The payment pages' text parsers, fed the texts a page shows in screen order. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTextParsersTest {

    @Test
    public void wechatReceivedTransferGivesIncomeWithTime() throws Exception {
        // The amount follows the received marker, the time follows its label and the remark
        // follows the note label. The written date must give the same instant as time()'s pattern.
        BillInfo bill = WxBillParser.parseBill(Arrays.asList(
                "你已收款", "¥200.00", "收款时间", "2026年12月01日 10:20:30", "转账说明", "房租"));
        assertTrue(bill.isIncome());
        assertEquals("200.00", bill.getNumber());
        assertEquals("房租", bill.getRemark());
        assertEquals(time("2026-12-01 10:20:30"), bill.getTime());
    }

    @Test
    public void pagesWithoutAnAmountGiveNoBill() {
        // A placeholder amount, or one of zero, yields null instead of a bill.
        assertNull(WxBillParser.parsePayBill(Arrays.asList("支付成功", "星巴克", "¥--", "完成"), ""));
        assertNull(WxBillParser.parseBill(Arrays.asList("你已收款", "¥0.00", "收款时间", "昨天")));
    }

    @Test
    public void alipayTransferTakesTheSecondTextWhenTheFirstIsNoAmount() {
        // The first text after the status is not an amount, so the second one is used, and the
        // remark is built from the payee.
        BillInfo bill = AlipayBillParser.getInstance().parseTransferBill(
                Arrays.asList("转账成功", "对方已收到", "¥88.00", "收款方", "张三"), 2);
        assertEquals("88.00", bill.getNumber());
        assertEquals("转账给张三", bill.getRemark());
    }

    @Test
    public void alipayBillDetailReadsTheAmountBeforeTheStatus() throws Exception {
        // The signed amount before the status gives 25.00 as spending, and the label and value
        // pairs supply the remark, asset and time.
        BillInfo bill = AlipayBillParser.getInstance().parseGeneralBill(Arrays.asList("账单详情", "瑞幸咖啡", "-25.00",
                "交易成功", "支付时间", "2026-12-01 10:20:30", "付款方式", "余额宝", "商品说明", "生椰拿铁"), 6);
        assertEquals("25.00", bill.getNumber());
        assertFalse(bill.isIncome());
        assertEquals("生椰拿铁", bill.getRemark());
        assertEquals("余额宝", bill.getAsset());
        assertEquals(time("2026-12-01 10:20:30"), bill.getTime());
    }

    @Test
    public void alipayTransferOutTakesTheSignedAmountAndDropsWhatFollowsTheDash() {
        BillInfo bill = AlipayBillParser.getInstance().parseFundTransfer(Arrays.asList("余额宝-转出到银行卡", "-100.00",
                "交易成功", "转出说明", "余额宝转出到银行卡-招商银行", "创建时间", "2026-12-01 10:20:30"), 9);
        // This amount comes back as 100.0, a number's string form, while other parsers keep the
        // two-decimal text. The from and to assets are split at the dash in the title.
        assertEquals("100.0", bill.getNumber());
        assertEquals("余额宝", bill.getFromAsset());
        assertEquals("银行卡", bill.getToAsset());
    }

    @Test
    public void wechatBillDetailTakesSignedAmountAndLabels() throws Exception {
        BillInfo bill = WxBillParser.parseAmountBill(Arrays.asList("星巴克", "-32.50", "当前状态", "支付成功",
                "支付时间", "2026年12月01日 10:20:30", "商品", "咖啡", "支付方式", "零钱"));
        assertEquals("32.5", bill.getNumber());
        assertFalse(bill.isIncome());
        assertEquals("咖啡", bill.getRemark());
        // The payment-method value maps to the fixed wallet asset name, not to the text shown.
        assertEquals("微信钱包", bill.getAsset());
        assertEquals(time("2026-12-01 10:20:30"), bill.getTime());
    }

    @Test
    public void wechatWithdrawMarkerMatchesInsideALongerTextAndKeepsTheFeeApart() throws Exception {
        // The withdraw marker is found inside the longer first text. The 0.10 fee stays separate
        // from the 100 amount.
        BillInfo bill = WxBillParser.parseWithdrawBill(Arrays.asList("零钱提现到招商银行(1234)", "提现金额", "¥100.00",
                "服务费", "¥0.10", "提现银行", "招商银行(1234)", "申请时间", "2026-12-01 10:20:30"));
        assertEquals("微信钱包", bill.getFromAsset());
        assertEquals("招商银行(1234)", bill.getToAsset());
        assertEquals("100.0", bill.getNumber());
        assertEquals(0.1, bill.getServiceCharge(), 0.001);
        assertEquals(time("2026-12-01 10:20:30"), bill.getTime());
    }

    @Test
    public void wechatTransferAndWithdrawKeepTheAmountApartFromTheFeeThousandsAndAnUnreadTime() throws Exception {
        // Thousands separators are dropped, so 1,000.00 becomes 1000.0, and the fee is kept apart
        // as 1.0.
        BillInfo transfer = WxBillParser.parseTransferBill(Arrays.asList("零钱提现", "提现金额", "¥1,000.00", "服务费", "¥1.00"), "");
        assertEquals("1000.0", transfer.getNumber());
        assertEquals(1.0, transfer.getServiceCharge(), 0.001);
        // The amount is taken from inside a label text that ends in a unit, so 1,234.50 becomes
        // 1234.5. The arrival text is no date, so the apply time is used.
        BillInfo withdraw = WxBillParser.parseWithdrawBill(Arrays.asList("零钱提现", "提现金额,1,234.50元",
                "申请时间", "2026-12-01 10:20:30", "到账时间", "预计2小时内到账"));
        assertEquals("1234.5", withdraw.getNumber());
        assertEquals(time("2026-12-01 10:20:30"), withdraw.getTime());
    }

    @Test
    public void wechatTransferMarkersMatchOnlyWholeTexts() {
        // A marker that stands alone as its own text gives a transfer into the next text's asset.
        // The same words inside a longer text give null.
        BillInfo bill = WxBillParser.parseTransferBill(Arrays.asList("已转入", "零钱通", "¥500.00", "转入方式", "零钱"), "");
        assertEquals("微信钱包", bill.getFromAsset());
        assertEquals("零钱通", bill.getToAsset());
        assertEquals("500.0", bill.getNumber());
        assertNull(WxBillParser.parseTransferBill(Arrays.asList("资金已转入零钱通", "零钱通", "¥500.00"), ""));
    }

    @Test
    public void amountsAreNumbersWithAtMostTwoDecimalsAndOnlyPositiveOnesAreValid() {
        // isAmount accepts an optionally signed number with up to two decimals, and no separators
        // or currency sign. isValidAmount also rejects zero and negative values. toAmount gives 0
        // for text that is not a number.
        assertTrue(AmountUtils.isAmount("1234.50"));
        assertTrue(AmountUtils.isAmount("-25"));
        assertFalse(AmountUtils.isAmount("1,234.50"));
        assertFalse(AmountUtils.isAmount("12.345"));
        assertFalse(AmountUtils.isAmount("¥12"));
        assertFalse(AmountUtils.isValidAmount("0.00"));
        assertFalse(AmountUtils.isValidAmount("-25"));
        assertFalse(AmountUtils.isAllowedAmount("NaN"));
        assertEquals(0, AmountUtils.toAmount("--"), 0);
    }

    @Test
    public void textsMatchWholeOrInsideAndMapsByAnyKey() {
        List<String> texts = Arrays.asList("零钱提现到招商银行(1234)", "¥100.00");
        // The last argument chooses whole-text matching: with true, only an exact element matches.
        assertTrue(TextMatcher.containsText(texts, "提现", false));
        assertFalse(TextMatcher.containsText(texts, "提现", true));
        assertTrue(TextMatcher.containsText(texts, "¥100.00", true));
        // containsAnyKey is true when any of the listed keys is in the map.
        Map<String, Boolean> page = Map.of("创建时间", true, "转出说明", true);
        assertTrue(TextMatcher.containsAnyKey(page, Arrays.asList("提现说明", "转出说明")));
        assertFalse(TextMatcher.containsAnyKey(page, Arrays.asList("提现说明")));
    }

    private static long time(String text) throws Exception {
        // Locale.CHINA fixes the locale used for parsing; the time zone is the JVM default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
    }
}
