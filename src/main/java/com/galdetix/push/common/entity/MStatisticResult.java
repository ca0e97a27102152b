package com.galdetix.push.common.entity;

/**
 * Answer of the registration report server: its code ("code", else the HTTP status) and message.
 */
public class MStatisticResult {

    public final int code;
    public final String msg;

    public MStatisticResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
