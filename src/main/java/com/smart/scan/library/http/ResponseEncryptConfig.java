package com.smart.scan.library.http;

/**
 * The debug menu's switch for encrypted replies. Replies are never encrypted here (the server
 * stand-in sends plain JSON and the layer decrypts nothing), so the switch is only kept.
 */
public class ResponseEncryptConfig {

    private static volatile boolean encryptEnabled;

    public static boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
