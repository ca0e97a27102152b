package config;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

import model.FunctionItem;
import pmsbean.PowerSaveItem;

/**
 * Texts and looks of a privacy dialog. Zero colors and resources and empty texts mean "use the
 * default".
 */
public class PrivacyUiConfig {
    public String title;
    /**
     * Dialog text; the SDK's own text is used when empty.
     */
    public String content;
    /**
     * Placeholder in the text replaced by the app's name.
     */
    public String replaceHolder;
    public String privacyPolicyText;
    public String userAgreementText;
    public String teenagerText;
    public String privacySummaryText;
    /**
     * Appended under the text.
     */
    public String supplementText;
    public String privacyPolicyUrl;
    public String userAgreementUrl;
    public int linkColor;
    public int themeColor;
    public int cornerRadius;

    /**
     * Button texts and radius of the plain privacy dialog.
     */
    public String agreeText;
    public String disagreeText;
    public int buttonCornerRadius;

    /**
     * Buttons of the warning and tab dialogs.
     */
    public String positiveText;
    public int positiveTextColor;
    public int positiveBgRes;
    public int positiveBgColor;
    public int positiveCornerRadius;
    public boolean showNegativeButton = true;
    public String negativeText;
    public int negativeTextColor;
    public int negativeBgRes;
    public int negativeBgColor;
    public int negativeCornerRadius;

    public List<PowerSaveItem> permissionItems;
    public List<FunctionItem> functionItems;

    /**
     * Shown instead of the SDK's dialog when set.
     */
    public AbstractPmsDialog customDialog;
    /**
     * Set by apps that give a customDialog; the dialog choice reads customDialog only.
     */
    public boolean useCustomDialog;
}
