package com.book.keep.home.bean;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class BillEntity {
    public String remark;//备注
    public int id;
    public int billType;//0-收入，1-支出
    public int billCate;//0餐饮...
    public String billCateName;//餐饮、衣服等
    public int billMethod;//支付方式
    public long billAt;//账单实际时间，多为当天00:00
    public double yuan;//金额，正负代表收入
    public double yuanAbs;//绝对金额，无需关注正负
    /**
     * day is private and has no accessor, so only reflection-based serialization can read or set
     * it.
     */
    private String day;//日期
}
