package com.upgrade2345.upgradecore.config;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the 2345 upgrade SDK's settings (a host service): the app key and the screens on
 * which no upgrade dialog may show.
 */
public class UpgradeConfig {

    private final String appkey;
    private final List<String> popBlackList;

    private UpgradeConfig(String appkey, List<String> popBlackList) {
        this.appkey = appkey;
        this.popBlackList = popBlackList;
    }

    public String getAppkey() {
        return appkey;
    }

    public static class UpgradeConfigBuilder {
        private String appkey;
        private List<String> popBlackList = new ArrayList<>();

        public UpgradeConfigBuilder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public UpgradeConfigBuilder setPopBlackList(List<String> popBlackList) {
            this.popBlackList = popBlackList;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(appkey, popBlackList);
        }
    }
}
