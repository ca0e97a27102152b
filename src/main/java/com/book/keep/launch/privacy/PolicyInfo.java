/*
 * Holds the strings for the privacy dialog: title, body, link labels, retention text and
 * placeholders; PermissionUtil.buildPolicyInfo fills it from resources.
 */
package com.book.keep.launch.privacy;

import java.io.Serializable;

public class PolicyInfo implements Serializable {
    public String title;
    public String text;
    public String replaceHolder;
    public String privacyPolicyText;
    public String userAgreementText;
    public String privacyPolicyLink;
    public String userAgreementLink;
    public String teenagerText;
    public String supplementText;
    public String retentionText;
    public String appNameHolder;
    public String privacySummaryText;
}
