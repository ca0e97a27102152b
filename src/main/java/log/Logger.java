package log;

/**
 * The same logger as {@link toolkit.Logger}, under the name DialogHelper imports.
 */
public class Logger extends toolkit.Logger {
}
