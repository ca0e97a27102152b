package util;

/**
 * The same helpers as {@link utils.UiUtils}, under the name DialogHelper imports.
 */
public class UiUtils extends utils.UiUtils {
}
