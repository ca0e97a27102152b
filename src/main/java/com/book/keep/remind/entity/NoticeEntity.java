/*
 * Server notice record that NoticeConverter builds from a RemindBean for add and edit requests.
 */
package com.book.keep.remind.entity;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class NoticeEntity {
    public int id;
    public int noticeSwitch;
    public String noticeTime;
    public String pushId;
    public String pushTag;
}
