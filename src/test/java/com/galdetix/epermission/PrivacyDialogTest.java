/*
 * Shows the SDK's privacy dialog on a bare FragmentActivity and records, in order, each callback
 * the SDK makes as a short word in calls. setUp builds a PrivacyUiConfig with the title, the
 * content and the two link texts, installs the app's CleanPmsPrivacyDialog as the custom dialog
 * and hands it the same PrivacyConfig, adds a separate warning config, and sets forceShow. After
 * the call that shows the dialog, the main looper is idled so the dialog fragment exists before
 * the tests look it up by tag. The tests follow the agree path and the refuse-twice path, then ask
 * checkPrivacyDialogIfNeed whether consent is still needed.
 */
package com.galdetix.epermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.book.keep.launch.privacy.CleanPmsPrivacyDialog;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import privacyui.PrivacyUiConfig;

/**
 * The launch privacy dialog through the SDK, configured as PermissionUtil.showPrivacyDialog
 * configures it: the app's CleanPmsPrivacyDialog as custom dialog, forced, with a retention text
 * for the warning dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * Each callback appends one word, so the assertions check both which callbacks fired and the
     * order they came in.
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        EPermission.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyUiConfig ui = new PrivacyUiConfig();
        ui.title = "个人信息保护指引";
        ui.content = "请您阅读并同意《隐私政策》、《用户协议》";
        ui.privacyPolicyText = "《隐私政策》";
        ui.userAgreementText = "《用户协议》";
        CleanPmsPrivacyDialog dialog = new CleanPmsPrivacyDialog();
        // The highlight is the leading phrase of ui.content.
        dialog.setHighlightText("请您阅读并同意");
        dialog.setLinkListener(ui);
        ui.customDialog = dialog;
        PrivacyUiConfig warning = new PrivacyUiConfig();
        warning.content = "不同意将无法继续使用";
        PrivacyConfig config = new PrivacyConfig();
        config.privacyUIConfig = ui;
        config.privacyWarningUIConfig = warning;
        config.forceShow = true;
        dialog.setPrivacyConfig(config);
        EPermission.checkAndShowPrivacyDialogIfNeed(activity, config, new OnPrivacyCallback() {
            public void onAgreeClick() { calls.add("agree"); }
            public void onDisagreeClick() { calls.add("disagree"); }
            public void onPrivacyAndProtocolAgreed() { calls.add("agreed"); }
            public void onError() { calls.add("error"); }
            public void onPrivacyPolicyClick() { calls.add("policy"); }
            public void onPrivacySummaryClick() { calls.add("summary"); }
            public void onUserProtocolClick() { calls.add("protocol"); }
            public void onTeenagerProtocolClick() { calls.add("teenager"); }
        });
        // Idling runs the posted fragment transaction, so the dialog is attached before any lookup
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment carries the tag; the cast expects every tagged fragment to be
     * an AbstractPmsDialog.
     */
    private AbstractPmsDialog dialog(String tag) {
        return (AbstractPmsDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(String tag, int buttonId) {
        dialog(tag).getDialog().findViewById(buttonId).performClick();
        // Idled after every click so the callbacks and any next dialog's transaction have run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeReportsAgreementAndIsNotAskedAgain() {
        AbstractPmsDialog privacy = dialog("PmsPrivacyDialog");
        TextView content = privacy.getDialog().findViewById(R.id.pms_privacy_content_tv);
        // toString() yields the plain characters, so any highlight styling leaves this comparison
        // unaffected.
        assertEquals("请您阅读并同意《隐私政策》、《用户协议》", content.getText().toString());

        click("PmsPrivacyDialog", R.id.pms_positive_btn);

        // Agreeing fires onAgreeClick and then onPrivacyAndProtocolAgreed, in that order, and
        // nothing else.
        assertEquals(List.of("agree", "agreed"), calls);
        assertFalse(privacy.isShowing());
        // The recheck uses a fresh default PrivacyConfig without forceShow, so its false answer
        // comes from the consent just given; the refusal test gets true from the same call.
        assertFalse(EPermission.checkPrivacyDialogIfNeed(activity, new PrivacyConfig()));
    }

    @Test
    public void refuseTwiceReportsDisagreeAndClosesBothDialogs() {
        AbstractPmsDialog privacy = dialog("PmsPrivacyDialog");
        click("PmsPrivacyDialog", R.id.pms_negative_btn);
        // The first refusal only opens the warning dialog, with the warning config's content, and
        // fires no callback yet.
        AbstractPmsDialog warning = dialog("PmsPrivacyWarningDialog");
        TextView text = warning.getDialog().findViewById(R.id.pms_privacy_warning_content_tv);
        assertEquals("不同意将无法继续使用", text.getText().toString());
        assertTrue(calls.isEmpty());

        click("PmsPrivacyWarningDialog", R.id.pms_negative_btn);

        // Only the second refusal reports, as a single disagree, and it closes both dialogs.
        assertEquals(List.of("disagree"), calls);
        assertFalse(privacy.isShowing());
        assertFalse(warning.isShowing());
        assertTrue(EPermission.checkPrivacyDialogIfNeed(activity, new PrivacyConfig()));
    }
}
