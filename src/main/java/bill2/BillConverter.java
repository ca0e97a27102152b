/*
 * Converts bill records between the local BillBean form, the server BillEntity form and upload
 * wrappers, and totals bill amounts. The list converters map each item through private single-item
 * converters, which drop null items and zero-amount bills. The upload helpers wrap those lists. On
 * the entity side times are in seconds; on the bean side they are in milliseconds. A null or empty
 * input list gives null, but a non-empty list whose items are all dropped gives an empty list.
 */
package bill2;

import bill.BillSummary;

import com.book.keep.auto.bean.KeepInfo;
import com.book.keep.dao.BillBean;
import com.book.keep.home.bean.BillEntity;
import com.book.keep.home.bean.UploadBillEntity;
import com.book.keep.home.bean.UploadBillIdEntity;
import com.smart.scan.library.util.AppGlobal;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BillConverter {


    /**
     * Null or empty input gives null. Otherwise the same list instance is stored, so later changes
     * to the caller's list show in the entity.
     */
    public static UploadBillIdEntity toUploadIdEntity(ArrayList<Integer> unChecks) {
        if (unChecks == null || unChecks.isEmpty()) return null;
        UploadBillIdEntity bill2Entity = new UploadBillIdEntity();
        bill2Entity.ids = unChecks;
        return bill2Entity;
    }

    /**
     * BigDecimal.valueOf keeps each amount's decimal form, so adding many amounts builds up no
     * binary error. The total is rounded half-up to two places, so 12.345 comes back as 12.35. An
     * empty list gives 0.0, and a null list throws.
     */
    public static double sumMoney(ArrayList<BillBean> bills) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BillBean bill2 : bills) {
            BigDecimal val = BigDecimal.valueOf(bill2.getMoney());
            sum = sum.add(val);
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Null input and zero amounts give null, and the caller must handle that.
     */
    public static BillBean fromKeepInfo(KeepInfo keepInfo) {
        if (keepInfo == null) return null;
        if (keepInfo.getMoney() == 0) return null;


        BillBean billBean = new BillBean();
        billBean.setDataStatus(1);
        billBean.setBillMethod(2);
        billBean.setCreateTime(keepInfo.getKeepInfoCreateTime());
        billBean.setRemark(keepInfo.getNote());
        // The sid comes from the wall clock in milliseconds here, while server records keep their
        // server id as sid.
        billBean.setSid(System.currentTimeMillis());
        billBean.setBillCreateTime(keepInfo.getBillCreateTime());
        billBean.setCate(keepInfo.getClassify());


        // Income is type 2 and keeps a positive money value. An expense is type 1 and stores the
        // negated amount, while moneyAbs keeps the raw value. For example, a 30 expense gives
        // money -30 and moneyAbs 30.
        if (keepInfo.isInCome()) {
            billBean.setType(2);
            billBean.setMoney(keepInfo.getMoney());
            billBean.setMoneyAbs(keepInfo.getMoney());
        } else {
            billBean.setType(1);
            billBean.setMoney(0 - keepInfo.getMoney());
            billBean.setMoneyAbs(keepInfo.getMoney());
        }

        billBean.setPackageName(keepInfo.getFrom());
        return billBean;
    }


    /**
     * Marks records from the server with dataStatus 2, where records built from KeepInfo get 1,
     * and stamps them with this app's package name.
     */
    private static BillBean toBillBean(BillEntity billEntity) {
        if (billEntity == null) return null;
        if (billEntity.yuan == 0) return null;

        BillBean billBean = new BillBean();
        // billAt is in seconds. The 1000L makes the multiplication use long arithmetic, so 5
        // seconds becomes 5000 ms. The same value fills both createTime and billCreateTime.
        long billCreateTime = billEntity.billAt * 1000L;

        billBean.setSid(billEntity.id);
        billBean.setPackageName(AppGlobal.getPackageName());
        billBean.setBillMethod(billEntity.billMethod);
        billBean.setCreateTime(billCreateTime);
        billBean.setBillCreateTime(billCreateTime);
        billBean.setType(billEntity.billType);

        billBean.setCate(billEntity.billCate);
        billBean.setCateName(billEntity.billCateName);

        billBean.setMoney(billEntity.yuan);
        billBean.setMoneyAbs(billEntity.yuanAbs);
        billBean.setRemark(billEntity.remark);

        billBean.setDataStatus(2);
        return billBean;
    }

    public static ArrayList<BillBean> toBillBeans(ArrayList<BillEntity> billEntities) {
        if (billEntities == null || billEntities.isEmpty()) return null;
        ArrayList<BillBean> billBeans = new ArrayList<>();

        for (BillEntity entity : billEntities) {
            BillBean billBean = toBillBean(entity);
            if (billBean != null) {
                billBeans.add(billBean);
            }
        }
        return billBeans;
    }

    public static ArrayList<BillEntity> toBillEntities(ArrayList<BillBean> billBeans) {
        if (billBeans == null || billBeans.isEmpty()) return null;
        ArrayList<BillEntity> billEntities = new ArrayList<>();
        for (BillBean billBean : billBeans) {
            BillEntity entity = toBillEntity(billBean);
            if (entity != null) {
                billEntities.add(entity);
            }
        }
        return billEntities;
    }

    /**
     * Integer division drops the milliseconds, so 5999 ms becomes billAt 5. Sid, package name,
     * dataStatus and createTime are not carried over, so a round trip through toBillBean loses
     * them.
     */
    private static BillEntity toBillEntity(BillBean billBean) {
        if (billBean == null) return null;
        if (billBean.getMoney() == 0) return null;

        BillEntity billEntity = new BillEntity();

        billEntity.remark = billBean.getRemark();
        billEntity.yuan = billBean.getMoney();
        billEntity.yuanAbs = billBean.getMoneyAbs();
        billEntity.billAt = billBean.getBillCreateTime() / 1000;
        billEntity.billMethod = billBean.getBillMethod();

        billEntity.billCate = billBean.getCate();
        billEntity.billCateName = billBean.getCateName();
        billEntity.billType = billBean.getType();
        return billEntity;
    }

    /**
     * total is copied from the entity, not recounted, so it can differ from the size of bills once
     * zero-amount items are skipped.
     */
    public static BillSummary toUploadRequest(UploadBillEntity uploadBill2Entity, boolean hasMore) {
        if (uploadBill2Entity == null) return null;
        if (uploadBill2Entity.bills == null || uploadBill2Entity.bills.isEmpty()) return null;

        BillSummary uploadBill2Request = new BillSummary();
        uploadBill2Request.bills = toBillBeans(uploadBill2Entity.bills);
        uploadBill2Request.total = uploadBill2Entity.total;
        uploadBill2Request.hasMore = hasMore;
        return uploadBill2Request;
    }

    /**
     * Only the bills list is filled in; total stays at the entity's default.
     */
    public static UploadBillEntity toUploadBillEntity(ArrayList<BillBean> bills) {

        if (bills == null || bills.isEmpty()) return null;
        UploadBillEntity billEntity = new UploadBillEntity();
        billEntity.bills = toBillEntities(bills);
        return billEntity;
    }
}
