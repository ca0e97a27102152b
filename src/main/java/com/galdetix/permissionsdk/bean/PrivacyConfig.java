package com.galdetix.permissionsdk.bean;

import config.PrivacyUiConfig;

/**
 * What the privacy dialog and its warning dialog show, and when the dialog is shown.
 */
public class PrivacyConfig {
    public PrivacyUiConfig privacyUIConfig;
    public PrivacyUiConfig privacyWarningUIConfig;
    /**
     * Show the dialog again to users who agreed in an earlier version. The SDK keeps no version
     * history, so nothing reads it yet.
     */
    public boolean userFromUpdateShow;
    /**
     * Show the dialog even when the user agreed before.
     */
    public boolean forceShow;
}
