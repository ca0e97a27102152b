package appinfo;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

import config.PrivacyUiConfig;

/**
 * The same helpers as {@link utils.AppInfoUtils}, under the name the launch dialog imports.
 */
public class AppInfoUtils extends utils.AppInfoUtils {

    /**
     * The privacy dialog's text, built as {@link #buildPrivacySpan} builds it.
     */
    public static SpannableStringBuilder buildPrivacyContent(Context context, int textRes, PrivacyUiConfig config, InnerPrivacyCallback listener) {
        return buildPrivacySpan(context, textRes, config, listener);
    }
}
