package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

/**
 * Buttons and links of a privacy dialog, handled inside the SDK before the app is told.
 */
public interface InnerPrivacyCallback extends OnConfirmClickListener {

    void onPrivacyAndProtocolAgreed();

    void onPrivacySummaryClick();

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    void onTeenagerProtocolClick();
}
