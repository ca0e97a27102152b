package pmscallback;

import java.util.List;

/**
 * Outcome of a privacy or permission prompt as the app sees it.
 */
public interface PermissionCallback {

    void onGranted(List<String> granted);

    void onDenied(List<String> denied, List<String> deniedForever);
}
