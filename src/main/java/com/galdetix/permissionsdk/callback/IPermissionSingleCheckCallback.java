package com.galdetix.permissionsdk.callback;

/**
 * Result of checking, and if needed requesting, one permission.
 */
public interface IPermissionSingleCheckCallback {

    void onPermissionChecked(String permission, int requestCode, boolean granted);
}
