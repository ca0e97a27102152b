package privacyui;

/**
 * The same type as {@link config.PrivacyUiConfig}, under the name PermissionUtil imports.
 */
public class PrivacyUiConfig extends privacyconfig.PrivacyUiConfig {
}
