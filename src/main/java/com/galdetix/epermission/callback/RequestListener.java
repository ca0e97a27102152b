package com.galdetix.epermission.callback;

import android.app.Activity;

/**
 * A pending request handed to PermissionActivity: it asks the system from that activity and gets
 * the answer back (null arrays when the request never reached the system).
 */
public interface RequestListener {

    void requestPermission(Activity activity);

    void dispatchResult(String[] permissions, int[] grantResults);
}
