package com.galdetix.epermission.runtime;

import android.content.Context;

/**
 * A set of Android runtime permissions, as EPermission.runtime gathers them.
 */
public class RuntimePermissions {
    private final Context context;
    private final String[] permissions;

    public RuntimePermissions(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }
}
