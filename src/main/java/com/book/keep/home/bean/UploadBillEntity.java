/*
 * Request body that holds the bills to upload plus a total count.
 */
package com.book.keep.home.bean;

import com.smart.scan.library.annotation.NotProguard;

import java.util.ArrayList;

//上传的账单
@NotProguard
public class UploadBillEntity {
    public ArrayList<BillEntity> bills;
    public double total;//总记账数量
}
