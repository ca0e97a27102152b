/*
 * Holds the identifiers of one push message, built through MessageInfoBuilder, and renders them as
 * a Payload string with snake_case keys.
 */
package com.meizu.push.message;

import payload.Payload;

import android.text.TextUtils;

public class MessageInfo {
    private String taskId;
    private String seqId;
    private String pushTimestamp;
    private String deviceId;

    /**
     * Leaves all four fields null, unlike the builder constructor.
     */
    public MessageInfo() {
        super();
    }

    public static MessageInfoBuilder newBuilder() {
        return new MessageInfoBuilder();
    }

    public String getDeviceId() {
        return deviceId;
    }


    public String getPushTimestamp() {
        return pushTimestamp;
    }


    public String getSeqId() {
        return seqId;
    }


    /**
     * Values come straight from the fields, so an object made by the builder always writes
     * strings, with "" for anything not set.
     */
    public String toJson() {
        Payload bundle = new Payload();
        bundle.put("task_id", taskId);
        bundle.put("seq_id", seqId);
        bundle.put("push_timestamp", pushTimestamp);
        bundle.put("device_id", deviceId);
        return bundle.toString();
    }

    public String getTaskId() {
        return taskId;
    }

    public MessageInfo(MessageInfoBuilder builder) {
        // Each builder value that is null or "" becomes "", so getters on a built object never
        // return null; for example, setSeqId(null) gives seqId "".
        taskId = !TextUtils.isEmpty(builder.taskId) ? builder.taskId : "";
        seqId = !TextUtils.isEmpty(builder.seqId) ? builder.seqId : "";
        pushTimestamp = !TextUtils.isEmpty(builder.pushTimestamp) ? builder.pushTimestamp : "";
        deviceId = !TextUtils.isEmpty(builder.deviceId) ? builder.deviceId : "";
    }

    /**
     * Setters return the builder itself for chaining, and no value is checked until build.
     */
    static public class MessageInfoBuilder {
        private String taskId;
        private String seqId;
        private String pushTimestamp;
        private String deviceId;

        public MessageInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public MessageInfo build() {
            return new MessageInfo(this);
        }



        public MessageInfoBuilder setPushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public MessageInfoBuilder setSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public MessageInfoBuilder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }


    }


}
