/*
 * Builds the text of the privacy dialogs. It reads the app's label from the package manager, puts
 * it into the configured or resource text, and marks each link phrase with a ClickableSpan that
 * routes taps to the matching InnerPrivacyCallback method. buildPrivacySpan assembles the whole
 * text first and then calls addLinks once per link kind. Each call searches the finished string,
 * so a link phrase that appears inside the app name or the supplement text is linked too.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

import config.PrivacyUiConfig;

/**
 * App name and the linked text of the privacy dialogs.
 */
public class AppInfoUtils {
    private static final String APP_NAME_HOLDER = "#APPNAME#";

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        // Gives an empty string when the label is null, so the result can go straight into replace
        // without a check.
        return label != null ? label.toString() : "";
    }

    /**
     * The config's content (or the text of textRes when it has none) with the app name put in for
     * the placeholder and the supplement text appended. Every occurrence of the policy, agreement,
     * teenager and summary link texts becomes a link to the matching listener call.
     */
    public static SpannableStringBuilder buildPrivacySpan(Context context, int textRes, PrivacyUiConfig config, InnerPrivacyCallback listener) {
        String text = config != null && !TextUtils.isEmpty(config.content) ? config.content : context.getString(textRes);
        String holder = config != null && !TextUtils.isEmpty(config.replaceHolder) ? config.replaceHolder : APP_NAME_HOLDER;
        // Every occurrence of the holder is replaced. For example, "Welcome to #APPNAME#" with the
        // label Notes gives "Welcome to Notes".
        text = text.replace(holder, getAppName(context));
        if (config != null && !TextUtils.isEmpty(config.supplementText)) {
            text = text + "\n" + config.supplementText;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // 0 means no custom color: updateDrawState then leaves the paint's default link color.
        int linkColor = config != null ? config.linkColor : 0;
        addLinks(span, config != null && !TextUtils.isEmpty(config.privacyPolicyText) ? config.privacyPolicyText : "《隐私政策》",
                linkColor, listener, 0);
        addLinks(span, config != null && !TextUtils.isEmpty(config.userAgreementText) ? config.userAgreementText : "《用户协议》",
                linkColor, listener, 1);
        // Teenager and summary links exist only with a config, and addLinks skips either one when
        // its text is empty.
        if (config != null) {
            addLinks(span, config.teenagerText, linkColor, listener, 2);
            addLinks(span, config.privacySummaryText, linkColor, listener, 3);
        }
        return span;
    }

    private static void addLinks(SpannableStringBuilder span, String linkText, int linkColor, InnerPrivacyCallback listener, int link) {
        if (TextUtils.isEmpty(linkText)) {
            return;
        }
        String text = span.toString();
        // The search resumes after the end of each match, so matches never overlap. For example,
        // "ab" in "abab" gets spans 0–2 and 2–4, but "aa" in "aaa" gets only 0–2.
        for (int start = text.indexOf(linkText); start >= 0; start = text.indexOf(linkText, start + linkText.length())) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener == null) {
                        return;
                    }
                    // The link index captured from the call picks the callback; any index other
                    // than 0, 1 or 2 goes to the summary click.
                    switch (link) {
                        case 0:
                            listener.onPrivacyPolicyClick();
                            break;
                        case 1:
                            listener.onUserProtocolClick();
                            break;
                        case 2:
                            listener.onTeenagerProtocolClick();
                            break;
                        default:
                            listener.onPrivacySummaryClick();
                            break;
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (linkColor != 0) {
                        ds.setColor(linkColor);
                    }
                    // Links are drawn without an underline whatever their color.
                    ds.setUnderlineText(false);
                }
            }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
