package com.galdetix.permissionsdk.callback;

import java.util.List;

/**
 * Result of checking permissions without asking for them.
 */
public interface IPermissionCheckCallback {

    void onCheckResult(List<String> granted, List<String> denied);
}
