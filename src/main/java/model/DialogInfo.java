package model;

/**
 * The dialog texts DialogHelper builds; the same type as {@link config.DialogInfo}.
 */
public class DialogInfo extends config.DialogInfo {
}
