/*
 * Pairs a list of bills to show with a flag that is true when the list came from the server rather
 * than from local storage.
 */
package com.book.keep.home.bean;

import com.smart.scan.library.annotation.NotProguard;

import java.util.List;

//展示的账单
@NotProguard
public class BillListEntity {
    public List<BillEntity> billEntityList;
    public boolean fromRemote;//是否服务端获取到的账单
    public BillListEntity(List<BillEntity> billEntityList, boolean fromRemote) {
        this.billEntityList = billEntityList;
        this.fromRemote = fromRemote;
    }
}
