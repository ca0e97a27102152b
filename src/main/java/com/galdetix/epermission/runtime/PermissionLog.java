package com.galdetix.epermission.runtime;

import toolkit.Logger;

/**
 * Switches the log output of the runtime request part (toolkit.Logger, which PermissionActivity
 * and the request flow write to).
 */
public class PermissionLog {

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }
}
