/*
 * Reports whether a sign-in succeeded, along with a request id.
 */
package com.book.keep.account.event;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class SignInResultEvent {

    private String reqId;
    private boolean success;


    public String getReqId() {
        return reqId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public SignInResultEvent() {
    }

    /**
     * Uses an empty string as reqId, so getReqId is non-null here. The no-arg constructor leaves
     * reqId null and success false.
     */
    public SignInResultEvent(boolean success) {
        this(success, "");
    }

    public SignInResultEvent(boolean success, String reqId) {
        this.success = success;
        this.reqId = reqId;
    }


}
