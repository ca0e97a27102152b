/*
 * Mutable holder for one bookkeeping entry: an amount as a double, an income flag, an integer
 * top-level category, a date kept as text, source and note strings, and two long timestamps. The
 * accessors read and write the fields directly with no checks, so any field never set stays 0,
 * false or null.
 */
package com.book.keep.auto.bean;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class KeepInfo {
    /**
     * 凭证金额
     */
    private double money;
    /**
     * 是否是收入
     */
    private boolean inCome;
    /**
     * 一级分类
     */
    private int classify;
    /**
     * 账单日期
     */
    private String date;
    /**
     * 来源
     */
    private String from;
    /**
     * 备注
     */
    private String note;
    /**
     * 账单产生时间
     */
    private long billCreateTime;
    /**
     * 入账时间
     */
    private long keepInfoCreateTime;

    public long getBillCreateTime() {
        return billCreateTime;
    }

    public int getClassify() {
        return classify;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public long getKeepInfoCreateTime() {
        return keepInfoCreateTime;
    }

    public double getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public boolean isInCome() {
        return inCome;
    }

    public void setBillCreateTime(long billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInCome(boolean inCome) {
        this.inCome = inCome;
    }

    public void setKeepInfoCreateTime(long keepInfoCreateTime) {
        this.keepInfoCreateTime = keepInfoCreateTime;
    }

    /**
     * The amount is a double, so decimal values such as 0.1 are held as binary approximations, and
     * sums of many amounts can drift by tiny fractions.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
