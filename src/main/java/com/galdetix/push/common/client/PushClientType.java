package com.galdetix.push.common.client;

/**
 * The push channels. The value is the channel's code in the registration report ("pushPlatform").
 */
public enum PushClientType {
    JPUSH(1),
    GETUI(2);

    private final int value;

    PushClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
