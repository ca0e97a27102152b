// Stand-in for the 2345 statistics SDK (com.statistic2345): its privacy settings bean, as
// AppInitializer builds it. Kept by WlbConfigure; nothing is sent anywhere.
package com.statistic2345.internal.bean;

public class BeanPrivacy {
    public final boolean userFromUpdateShow;
    public final boolean forceShow;

    private BeanPrivacy(Builder builder) {
        this.userFromUpdateShow = builder.userFromUpdateShow;
        this.forceShow = builder.forceShow;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean userFromUpdateShow;
        private boolean forceShow;

        public Builder setUserFromUpdateShow(boolean userFromUpdateShow) {
            this.userFromUpdateShow = userFromUpdateShow;
            return this;
        }

        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public BeanPrivacy build() {
            return new BeanPrivacy(this);
        }
    }
}
