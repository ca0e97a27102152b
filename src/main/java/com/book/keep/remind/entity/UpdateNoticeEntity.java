package com.book.keep.remind.entity;

import com.smart.scan.library.annotation.NotProguard;

/**
 * Request body wrapper sent to addNotice and editNotice.
 */
@NotProguard
public class UpdateNoticeEntity {
    NoticeEntity notice;

    public UpdateNoticeEntity(NoticeEntity notice) {
        this.notice = notice;
    }
}
