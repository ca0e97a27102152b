package util;

/**
 * The same helpers as {@link utils.AppInfoUtils}, under the name DialogHelper imports.
 */
public class AppInfoUtils extends utils.AppInfoUtils {
}
