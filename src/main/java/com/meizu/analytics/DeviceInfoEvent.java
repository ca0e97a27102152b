/*
 * Collects device and page details for one analytics event and flattens them into a Payload under
 * short keys. A caller gets a builder from newBuilder and chains setters, each of which returns
 * the concrete builder through self(). It then calls build, which runs BaseEvent's checks before
 * copying the fields. buildParams writes this event's own fields first and then hands the same
 * Payload to putCommonFields, which adds the event id and timestamp.
 */
package com.meizu.analytics;

import payload.Payload;

import android.text.TextUtils;

public class DeviceInfoEvent extends BaseEvent {
    private final int bitRate;
    private final String deviceId;
    private final String fdId;
    private final String eventName;
    private final String effectiveConnectionType;
    private final String pageView;
    private final String pageName;
    private final String sessionId;
    private final String title;
    private final String messageSource;


    protected DeviceInfoEvent(DeviceInfoBuilder<?> builder) {
        super(builder);
        this.title = builder.title;
        this.deviceId = builder.deviceId;
        this.fdId = builder.fdId;
        this.eventName = builder.eventName;
        this.pageView = builder.pageView;
        this.pageName = builder.pageName;
        this.sessionId = builder.sessionId;
        this.messageSource = builder.messageSource;
        this.effectiveConnectionType = builder.effectiveConnectionType;
        this.bitRate = builder.bitRate;
    }

    /**
     * Hides the private ConcreteBuilder behind the wildcard type; its self() returns the builder
     * itself, so chained setters keep working.
     */
    public static DeviceInfoBuilder<?> newBuilder() {
        return new ConcreteBuilder();
    }

    public Payload buildParams() {
        Payload params = new Payload();
        params.put("en", eventName);
        params.put("ti", title);
        // Only one device key is written. A non-empty fdId goes under "fdId" and deviceId is
        // dropped; when fdId is null or "", deviceId goes under "di". Example: fdId "" and
        // deviceId "abc" give "di" = "abc" and no "fdId" key.
        if (TextUtils.isEmpty(fdId)) {
            params.put("di", deviceId);
        } else {
            params.put("fdId", fdId);
        }
        params.put("pv", pageView);
        params.put("pn", pageName);
        params.put("si", sessionId);
        params.put("ms", messageSource);
        params.put("ect", effectiveConnectionType);
        // bitRate is written as an int, and it is 0 when setBitRate was never called.
        params.putInt("br", bitRate);
        return putCommonFields(params);

    }

    private static class ConcreteBuilder extends DeviceInfoBuilder<ConcreteBuilder> {
        @Override
        protected ConcreteBuilder self() {
            return this;
        }
    }

    public static abstract class DeviceInfoBuilder<T extends DeviceInfoBuilder<T>> extends BaseEventBuilder<T> {
        /**
         * This is the only builder field with a default; every String field stays null unless its
         * setter is called.
         */
        private int bitRate = 0;
        private String title;
        private String deviceId;
        private String fdId;
        private String eventName;
        private String effectiveConnectionType;
        private String pageView;
        private String pageName;
        private String sessionId;
        private String messageSource;


        public T setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return self();
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        public T setEffectiveConnectionType(String effectiveConnectionType) {
            this.effectiveConnectionType = effectiveConnectionType;
            return self();
        }

        /**
         * Each call makes a new event, and all events from one builder share its id and timestamp.
         */
        public DeviceInfoEvent build() {
            return new DeviceInfoEvent(this);
        }

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }


        public T setFdId(String fdId) {
            this.fdId = fdId;
            return self();
        }


        public T setMessageSource(String messageSource) {
            this.messageSource = messageSource;
            return self();
        }

        public T setPageName(String pageName) {
            this.pageName = pageName;
            return self();
        }

        public T setTitle(String title) {
            this.title = title;
            return self();
        }

        public T setPageView(String pageView) {
            this.pageView = pageView;
            return self();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }


    }
}
