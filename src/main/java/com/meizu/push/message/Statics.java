/*
 * Holds the "statics" part of a push control message: a task id and time read from JSON, a
 * pushExtra flag, and device and sequence ids that callers set afterwards. fromJson fills the
 * JSON-backed fields, and writeToParcel and the Parcel constructor carry all five fields in one
 * fixed order.
 */
package com.meizu.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Statics implements Parcelable {

    private String taskId;
    private String time;
    private boolean pushExtra = false;
    private String deviceId;
    private String seqId;


    public Statics() {
    }

    /**
     * Never returns null; null input or absent keys leave fields at their defaults, which are null
     * strings and pushExtra false. A JSONException is logged, and the fields set before it are
     * kept, since the checks run in the order taskId, time, pushExtra. deviceId and seqId are
     * never read from JSON.
     */
    public static Statics fromJson(JSONObject jsonObject) {
        Statics mStatics = new Statics();

        try {
            if (jsonObject != null) {
                if (!jsonObject.isNull("taskId")) {
                    mStatics.setTaskId(jsonObject.getString("taskId"));
                }
                if (!jsonObject.isNull("time")) {
                    mStatics.setTime(jsonObject.getString("time"));
                }
                if (!jsonObject.isNull("pushExtra")) {
                    // The flag is true only when the value is 0: "pushExtra": 0 gives true, and 1
                    // or any other int gives false.
                    mStatics.setPushExtra(jsonObject.getInt("pushExtra") == 0);
                }
            } else {
                DebugLogger.e("statics", "no control statics can parse ");
            }
        } catch (JSONException e) {
            DebugLogger.e("statics", " parse statics message error " + e.getMessage());
        }

        return mStatics;

    }

    public String getTaskId() {
        return taskId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPushExtra(boolean pushExtra) {
        this.pushExtra = pushExtra;
    }

    public boolean isPushExtra() {
        return pushExtra;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Statics{" +
                "taskId='" + taskId + '\'' +
                ", time='" + time + '\'' +
                ", pushExtra=" + pushExtra +
                ", deviceId='" + deviceId + '\'' +
                ", seqId='" + seqId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.time);
        // The flag is written as byte 1 or 0, and the Parcel constructor reads any non-zero byte
        // as true. Its position between time and deviceId must match on both sides.
        dest.writeByte(this.pushExtra ? (byte) 1 : (byte) 0);
        dest.writeString(this.deviceId);
        dest.writeString(this.seqId);
    }

    protected Statics(Parcel in) {
        this.taskId = in.readString();
        this.time = in.readString();
        this.pushExtra = in.readByte() != 0;
        this.deviceId = in.readString();
        this.seqId = in.readString();
    }

    public static final Creator<Statics> CREATOR = new Creator<Statics>() {
        @Override
        public Statics createFromParcel(Parcel source) {
            return new Statics(source);
        }

        @Override
        public Statics[] newArray(int size) {
            return new Statics[size];
        }
    };
}
