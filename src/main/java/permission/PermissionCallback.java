package permission;

/**
 * The same callback as {@link pmscallback.PermissionCallback}, under the name the app's screens
 * import; their instances are passed to PermissionUtil.
 */
public interface PermissionCallback extends pmscallback.PermissionCallback {
}
