/*
 * Serializable data holder describing one permission request: its name, its level, and the texts
 * shown in the retention and go-to-settings dialogs after the user denies it. isMustPermission
 * treats STORAGE as required regardless of level; any other name is required only when level
 * equals MUST_PERMISSION_LEVEL.
 */
package com.book.keep.launch.privacy;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
    /**
     * 权限名称-存储
     */
    public static final String NAME_STORAGE = "STORAGE";
    /**
     * 权限名称-读取本机识别码
     */
    public static final String NAME_PHONESTATE = "PHONESTATE";

    /**
     * 期望请求的权限
     */
    public static final int HOPE_PERMISSION_LEVEL = 0;
    /**
     * 必须请求的权限
     */
    public static final int MUST_PERMISSION_LEVEL = 1;

    public String name;
    public int level;
    public int retained;

    /**
     * 被拒绝后，弹框上面的标题文字
     */
    public String retentionTitle;

    /**
     * 被拒绝后，弹框上面的二级标题文字
     */
    public String retentionSubTitle;

    /**
     * 被拒绝后，弹框中间的引导文字
     */
    public String retentionContent;

    /**
     * 被拒绝后，前往系统设置中，弹框上面的标题文字
     */
    public String settingTitle;

    /**
     * 被拒绝后，前往系统设置中，弹框上面的二级标题文字
     */
    public String settingSubTitle;

    /**
     * 被拒绝后，前往系统设置中，弹框中间的引导文字中的app名称
     */
    public String appNameHolder;

    /**
     * 被拒绝后，前往系统设置中，弹框中间的引导文字中，app名称之外的部分
     */
    public String settingContent;

    public boolean isMustPermission() {
        // 存储权限始终视为必须
        boolean isMustPermission = NAME_STORAGE.equals(name);
        // For example, PHONESTATE with level 0 gives false and with level 1 gives true, while
        // STORAGE with level 0 still gives true.
        return isMustPermission ? isMustPermission : (level == MUST_PERMISSION_LEVEL);
    }
}
