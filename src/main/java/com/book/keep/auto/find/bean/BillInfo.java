/*
 * Parcelable record of one detected bill, filled by the WxBillParser methods and handed to
 * KeepInfoDisplay by AbstractBillFinder.saveBill. The amount is kept as text in number, while the
 * service charge and discount amount are doubles. Parcel support writes and reads every field in
 * one fixed order, and CREATOR rebuilds an instance by calling readFromParcel on an empty object,
 * so the write and read methods must stay in step.
 */
package com.book.keep.auto.find.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class BillInfo implements Parcelable {

    /**
     * 账号 如  中国银行(4321)
     */
    private String asset;

    /**
     * bookId goes through the parcel as a long but appears in neither toString nor
     * getAutoRepeatString.
     */
    private long bookId;

    private int childCategoryId;

    /**
     * 如果对方备注和商家是一样的，此标记为true;
     */
    private boolean containRemark;

    /**
     * 折扣，如9折
     */
    private String discount;

    /**
     * 折扣的收费，10，10折表示0
     */
    private double discountNumber;

    /**
     * 如果是转账 从哪个资产扣钱
     */
    private String fromAsset;

    /**
     * The Wx parsers set this true for received money, for example parseBill after a "你已收款" label
     * or parseAmountBill on a ",收入" row; it defaults to false.
     */
    private boolean income;

    /**
     * 通知栏上显示的文案
     */
    private String message;

    /**
     * None of the WxBillParser methods sets notIntoBudget or notIntoTotal; both pass through the
     * parcel as single bytes.
     */
    private boolean notIntoBudget;

    private boolean notIntoTotal;
    /**
     * 金额
     */
    private String number;

    /**
     * 来源 (如：微信、支付宝)
     */
    private String origin;

    /**
     * parentCategoryId and childCategoryId default to 0 and are written to the parcel as ints,
     * parent first.
     */
    private int parentCategoryId;
    /**
     * 备注(如：路费1元 加上 包子3元 备注就是 路费、包子)
     */
    private String remark;
    /**
     * 转账服务费
     */
    private double serviceCharge;
    /**
     * 商家名(如：永辉超市)
     */
    private String shopName;
    /**
     * 时间
     */
    private long time;
    /**
     * 如果是转账则到什么资产
     */
    private String toAsset;
    /**
     * 是否是转账
     */
    private boolean transfer;
    /**
     * 类型(如：支出)
     */
    private String type;

    public String getAsset() {
        return asset;
    }

    public long getBookId() {
        return bookId;
    }

    public int getChildCategoryId() {
        return childCategoryId;
    }

    public String getDiscount() {
        return discount;
    }

    public double getDiscountNumber() {
        return discountNumber;
    }

    public String getFromAsset() {
        return fromAsset;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Amount as text, with yen signs and thousands commas removed by the parsers, for example
     * "1234.50"; callers must parse it themselves.
     */
    public String getNumber() {
        return number;
    }

    public String getOrigin() {
        return origin;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public String getRemark() {
        return remark;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public String getShopName() {
        return shopName;
    }

    public long getTime() {
        return time;
    }

    public String getToAsset() {
        return toAsset;
    }


    public boolean isContainRemark() {
        return containRemark;
    }

    public boolean isIncome() {
        return income;
    }

    public boolean isNotIntoBudget() {
        return notIntoBudget;
    }

    public boolean isNotIntoTotal() {
        return notIntoTotal;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setChildCategoryId(int childCategoryId) {
        this.childCategoryId = childCategoryId;
    }

    public void setContainRemark(boolean containRemark) {
        this.containRemark = containRemark;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountNumber(double discountNumber) {
        this.discountNumber = discountNumber;
    }

    public void setFromAsset(String fromAsset) {
        this.fromAsset = fromAsset;
    }

    public void setIncome(boolean income) {
        this.income = income;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotIntoBudget(boolean notIntoBudget) {
        this.notIntoBudget = notIntoBudget;
    }

    public void setNotIntoTotal(boolean notIntoTotal) {
        this.notIntoTotal = notIntoTotal;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToAsset(String toAsset) {
        this.toAsset = toAsset;
    }

    /**
     * Transfer bills carry fromAsset and toAsset instead of a single asset; parseTransferBill and
     * parseWithdrawBill set this true.
     */
    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only the amount and time feed this string, so two bills with equal number and time give the
     * same text whatever their other fields; number "12.5" with time 0 gives
     * BillInfo{number='12.5', time=0}.
     */
    public String getAutoRepeatString() {
        return "BillInfo{" +
                "number='" + number + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public String toString() {
        // Lists most fields; discount, discountNumber, containRemark and bookId are left out, and
        // null strings print as null.
        return "BillInfo{" +
                "number='" + number + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", remark='" + remark + '\'' +
                ", asset='" + asset + '\'' +
                ", time=" + time +
                ", origin='" + origin + '\'' +
                ", shopName='" + shopName + '\'' +
                ", parentCategoryId=" + parentCategoryId +
                ", childCategoryId=" + childCategoryId +
                ", income=" + income +
                ", notIntoTotal=" + notIntoTotal +
                ", notIntoBudget=" + notIntoBudget +
                ", fromAsset='" + fromAsset + '\'' +
                ", toAsset='" + toAsset + '\'' +
                ", serviceCharge=" + serviceCharge +
                ", transfer=" + transfer +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only special content that
        // Parcelable flags.
        return 0;
    }

    /**
     * Each instance is built through the no-argument constructor and then readFromParcel, so a new
     * field must also be read there to survive a parcel round trip.
     */
    public static final Parcelable.Creator<BillInfo> CREATOR = new Parcelable.Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel source) {
            BillInfo billInfo = new BillInfo();
            billInfo.readFromParcel(source);
            return billInfo;
        }

        @Override
        public BillInfo[] newArray(int size) {
            // Array of the requested size with every slot null.
            return new BillInfo[size];
        }
    };


    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so reading one field out of place shifts every later value; swapping the two category ints,
     * for example, would give the parent id to the child. Booleans come back from bytes, with any
     * nonzero byte meaning true.
     */
    public void readFromParcel(Parcel parcel) {
        this.number = parcel.readString();
        this.message = parcel.readString();
        this.type = parcel.readString();
        this.remark = parcel.readString();
        this.asset = parcel.readString();
        this.time = parcel.readLong();
        this.origin = parcel.readString();
        this.shopName = parcel.readString();
        this.discountNumber = parcel.readDouble();
        this.parentCategoryId = parcel.readInt();
        this.childCategoryId = parcel.readInt();
        this.income = (parcel.readByte() != 0);
        this.notIntoTotal = (parcel.readByte() != 0);
        this.notIntoBudget = (parcel.readByte() != 0);
        this.fromAsset = parcel.readString();
        this.toAsset = parcel.readString();
        this.serviceCharge = parcel.readDouble();
        this.transfer = (parcel.readByte() != 0);
        this.containRemark = (parcel.readByte() != 0);
        this.bookId = parcel.readLong();
        this.discount = parcel.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.number);
        parcel.writeString(this.message);
        parcel.writeString(this.type);
        parcel.writeString(this.remark);
        parcel.writeString(this.asset);
        parcel.writeLong(this.time);
        parcel.writeString(this.origin);
        parcel.writeString(this.shopName);
        parcel.writeDouble(this.discountNumber);
        parcel.writeInt(this.parentCategoryId);
        parcel.writeInt(this.childCategoryId);
        // 写入顺序与 readFromParcel 保持一致
        parcel.writeByte((byte) (this.income ? 1 : 0));
        parcel.writeByte((byte) (this.notIntoTotal ? 1 : 0));
        parcel.writeByte((byte) (this.notIntoBudget ? 1 : 0));
        parcel.writeString(this.fromAsset);
        parcel.writeString(this.toAsset);
        parcel.writeDouble(this.serviceCharge);
        parcel.writeByte((byte) (this.transfer ? 1 : 0));
        parcel.writeByte((byte) (this.containRemark ? 1 : 0));
        parcel.writeLong(this.bookId);
        parcel.writeString(this.discount);
    }
}
