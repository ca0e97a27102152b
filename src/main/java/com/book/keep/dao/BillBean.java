/*
 * A plain holder with one getter and one setter per field. Its field names match the columns
 * BillManager writes in insertBill, reads back in query and creates in onCreate, so a field added
 * here needs all three changed too. sid groups rows rather than naming a single one: deleteBySid
 * removes every row that carries it.
 */
package com.book.keep.dao;

/**
 * One bill. money carries the sign (an expense is negative), moneyAbs does not; type 1 is an
 * expense and 2 an income. Times are in milliseconds; billCreateTime is the bill's own time.
 */
public class BillBean {
    private long sid;
    private String packageName;
    private int billMethod;
    /**
     * The time the record was made. billCreateTime, the bill's own time, is what the day query
     * filters on and what loading sorts by.
     */
    private long createTime;
    private long billCreateTime;
    private int type;
    /**
     * The category is stored as both an id and a name, and each is read back unchanged.
     */
    private int cate;
    private String cateName;
    /**
     * Signed: for a 12.50 expense, money is -12.50 and moneyAbs is 12.50.
     */
    private double money;
    private double moneyAbs;
    private int dataStatus;
    private String remark;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getBillMethod() {
        return billMethod;
    }

    public void setBillMethod(int billMethod) {
        this.billMethod = billMethod;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(long billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoneyAbs() {
        return moneyAbs;
    }

    public void setMoneyAbs(double moneyAbs) {
        this.moneyAbs = moneyAbs;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
