package util;

/**
 * The same switch store as {@link utils.FeatureSwitch}, under the name DialogHelper imports.
 */
public class FeatureSwitch extends utils.FeatureSwitch {
}
