/*
 * Response body of the notice list fetch; its notices are converted into reminder beans.
 */
package com.book.keep.remind.entity;

import com.smart.scan.library.annotation.NotProguard;

import java.util.ArrayList;

@NotProguard
public class FetchNoticeEntity {
    public ArrayList<NoticeEntity> notices;
}
