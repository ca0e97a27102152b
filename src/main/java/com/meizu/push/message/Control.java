/*
 * Parses the "ctl" part of a push control message into three integers and carries them across
 * processes as a Parcelable. fromJson fills a new object field by field from JSON, and the Parcel
 * constructor reads back exactly what writeToParcel wrote.
 */
package com.meizu.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Control implements Parcelable {

    private int pushType;

    private int cached;

    private int cacheNum;

    public Control() {

    }

    /**
     * Never returns null: a null object, or an absent or null key, leaves the matching field at 0.
     * If getInt fails on a value that is not a number, the JSONException is logged and the fields
     * set before it are kept. For example, a bad "cached" leaves pushType parsed, while cached and
     * cacheNum stay 0.
     */
    public static Control fromJson(JSONObject jsonObject) {
        Control mControl = new Control();
        try {
            if (jsonObject != null) {
                if (!jsonObject.isNull("pushType")) {
                    mControl.setPushType(jsonObject.getInt("pushType"));
                }
                if (!jsonObject.isNull("cached")) {
                    mControl.setCached(jsonObject.getInt("cached"));
                }
                if (!jsonObject.isNull("cacheNum")) {
                    mControl.setCacheNum(jsonObject.getInt("cacheNum"));
                }

            } else {
                DebugLogger.e("ctl", "no control message can parse ");
            }

        } catch (JSONException e) {
            DebugLogger.e("ctl", " parse control message error " + e.getMessage());
        }
        return mControl;

    }


    public int getPushType() {
        return pushType;
    }

    public void setCacheNum(int cacheNum) {
        this.cacheNum = cacheNum;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Control{" +
                "pushType=" + pushType +
                ", cached=" + cached +
                ", cacheNum=" + cacheNum +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pushType, cached, cacheNum must match the reads in the Parcel constructor,
        // because a Parcel is read back by position.
        dest.writeInt(this.pushType);
        dest.writeInt(this.cached);
        dest.writeInt(this.cacheNum);
    }

    protected Control(Parcel in) {
        this.pushType = in.readInt();
        this.cached = in.readInt();
        this.cacheNum = in.readInt();
    }

    public static final Creator<Control> CREATOR = new Creator<Control>() {
        @Override
        public Control createFromParcel(Parcel source) {
            return new Control(source);
        }

        @Override
        public Control[] newArray(int size) {
            return new Control[size];
        }
    };
}
