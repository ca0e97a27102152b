package privacyconfig;

/**
 * The same type as {@link config.PrivacyUiConfig}, under the name the launch dialog imports.
 */
public class PrivacyUiConfig extends config.PrivacyUiConfig {
}
