/*
 * Persists whether the user accepted the privacy statement as a boolean under one SpStore key,
 * which reads as false until setPrivacyAccepted stores a value.
 */
package com.book.keep.launch.privacy;

import com.smart.scan.library.util.SpStore;

/**
 * 记录用户隐私授权状态
 */
public class PrivacyAgreementStore {

    private static final String privacySuccessKey = "permission_privacy_success";


    /**
     *  是否已经接受隐私声明
     */
    public static boolean isPrivacyAccepted() {
        return SpStore.getBoolean(privacySuccessKey, false);
    }

    public static void setPrivacyAccepted(boolean privacyAccepted) {
        SpStore.putBoolean(privacySuccessKey, privacyAccepted);
    }
}
