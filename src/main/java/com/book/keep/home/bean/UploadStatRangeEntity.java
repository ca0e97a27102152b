/*
 * Holds the date range, bill type and ranking flag for a statistics request.
 */
package com.book.keep.home.bean;

import com.smart.scan.library.annotation.NotProguard;

//上传的账单范围
@NotProguard
public class UploadStatRangeEntity {
    public String start;
    public String end;
    public int billType;//0-收入，1-支出
    public boolean rank;//是否需要排行
}
