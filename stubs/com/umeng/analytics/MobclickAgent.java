// Stand-in for the Umeng analytics SDK (com.umeng.analytics): records the page collection mode.
// No page or event is collected or sent off this machine.
package com.umeng.analytics;

public class MobclickAgent {
    static PageMode pageMode;

    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
