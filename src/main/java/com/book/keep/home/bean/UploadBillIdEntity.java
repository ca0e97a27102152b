/*
 * Request body that carries only the integer ids of bills.
 */
package com.book.keep.home.bean;

import com.smart.scan.library.annotation.NotProguard;

import java.util.ArrayList;

//上传的账单ID
@NotProguard
public class UploadBillIdEntity {
    public ArrayList<Integer> ids;
}
