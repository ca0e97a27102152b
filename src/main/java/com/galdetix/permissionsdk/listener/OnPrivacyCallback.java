package com.galdetix.permissionsdk.listener;

/**
 * What the user did with the privacy dialog, reported to the app.
 */
public interface OnPrivacyCallback {

    void onAgreeClick();

    void onDisagreeClick();

    /**
     * The policy counts as agreed: the user agreed now, or the dialog was not needed.
     */
    void onPrivacyAndProtocolAgreed();

    void onError();

    void onPrivacyPolicyClick();

    void onPrivacySummaryClick();

    void onUserProtocolClick();

    void onTeenagerProtocolClick();
}
