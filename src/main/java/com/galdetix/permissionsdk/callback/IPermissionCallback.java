package com.galdetix.permissionsdk.callback;

import request.PermissionRequest;

/**
 * Result of a permission request, by request group.
 */
public interface IPermissionCallback {

    /**
     * @param granted       groups whose permissions are all granted
     * @param deniedForever groups with a permission denied with "don't ask again"
     * @param denied        true when some group was denied but may still be asked again
     */
    void onPermissionResult(PermissionRequest[] granted, PermissionRequest[] deniedForever, boolean denied);
}
