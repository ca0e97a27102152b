package request;

import config.DialogInfo;

/**
 * One group of permissions asked for together, and how to handle its denial.
 */
public class PermissionRequest {
    /**
     * Names the group in the result.
     */
    public String name;
    /**
     * The permissions of the group; permission is used when this is empty.
     */
    public String[] permissions;
    public String permission;
    /**
     * A denied required group is explained once and asked again; denied for good, it leads to the
     * settings dialog.
     */
    public boolean required;
    /**
     * The settings dialog of a skippable group also offers to cancel.
     */
    public boolean skippable;
    public DialogInfo warningDialogInfo;
    public DialogInfo settingDialogInfo;
    /**
     * Passed on with this group's dialog events.
     */
    public String eventExtra;

    public String[] getRequestPermissions() {
        if (permissions != null && permissions.length > 0) {
            return permissions;
        }
        return permission != null ? new String[]{permission} : new String[0];
    }
}
