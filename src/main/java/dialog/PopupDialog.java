package dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the app's popup dialogs, shown over an activity.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Activity context, int theme) {
        super(context, theme);
    }

    public PopupDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
