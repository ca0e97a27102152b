package com.galdetix.epermission.runtime;

import toolkit.Logger;

/**
 * Compiled name kept: AppInitializer calls {@link #OooO0o0(boolean)} under it. It switches the
 * log output of the runtime request part (toolkit.Logger, which PermissionActivity and the
 * request flow write to).
 */
public class OooO_2 {

    public static void OooO0o0(boolean debug) {
        Logger.debug = debug;
    }
}
