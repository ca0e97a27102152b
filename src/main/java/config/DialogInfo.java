package config;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * Texts and looks of a permission warning or settings dialog. Zero colors and resources and
 * empty texts mean "use the default".
 */
public class DialogInfo {
    public String title;
    public String content;
    public String description;
    public Drawable icon;
    public Drawable background;
    public String foreverRejectTitle;
    public String foreverRejectContent;

    public String positiveText;
    public int positiveTextColor;
    public int positiveBgRes;
    public int positiveBgColor;
    public int positiveCornerRadius;
    public String negativeText;
    public int negativeTextColor;
    public int negativeBgRes;
    public int negativeBgColor;
    public int negativeCornerRadius;

    /**
     * Shown instead of the SDK's dialog when set.
     */
    public AbstractPmsDialog customDialog;
}
