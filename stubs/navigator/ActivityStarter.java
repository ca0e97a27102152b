// Stand-in for the env-switcher SDK's navigator.ActivityStarter (not served by any registry): starts
// an activity with the builder's extras.
package navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStarter {

    private static final int REQUEST_CODE = 1;

    public static void start(Context context, Class<? extends Activity> activityClass, boolean startForResult, BundleBuilder extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras.build());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (startForResult) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }
}
