/*
 * Wraps a control payload string and splits its "ctl" and "statics" objects into Control and
 * Statics. Objects come from parse, from a Parcel, or from the three-argument constructor, which
 * also stamps device and sequence ids onto the Statics. Both parsing paths end with non-null
 * control and statics, falling back to default objects when parsing fails.
 */
package com.meizu.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage implements Parcelable {


    private String controlMessage;
    private Control control;
    private Statics statics;

    public ControlMessage() {
    }

    /**
     * Any exception, including a missing "ctl" or "statics" object, replaces both parts with
     * defaults, so a good "ctl" is dropped when "statics" is absent. The raw controlMessage string
     * is not kept on this path and stays null.
     */
    public static ControlMessage parse(String controlContent) {
        ControlMessage controlContentInfo = new ControlMessage();
        try {
            JSONObject content = new JSONObject(controlContent);
            Control control = Control.fromJson(content.getJSONObject("ctl"));
            controlContentInfo.setControl(control);
            Statics statics = Statics.fromJson(content.getJSONObject("statics"));
            controlContentInfo.setStatics(statics);
        } catch (Exception e) {
            DebugLogger.e("ControlMessage", "parse control message error " + e.getMessage());
            Statics statics = new Statics();
            controlContentInfo.setStatics(statics);
            Control control = new Control();
            controlContentInfo.setControl(control);
        }
        return controlContentInfo;
    }

    public Control getControl() {
        return control;
    }

    public void setControl(Control control) {
        this.control = control;
    }

    public void setStatics(Statics statics) {
        this.statics = statics;
    }

    public Statics getStatics() {
        return statics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ControlMessage{" +
                "controlMessage='" + controlMessage + '\'' +
                ", control=" + control +
                ", statics=" + statics +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the string, control and statics in the order the Parcel constructor reads them;
        // each nested object writes itself through its own writeToParcel.
        dest.writeString(this.controlMessage);
        dest.writeParcelable(this.control, flags);
        dest.writeParcelable(this.statics, flags);
    }

    protected ControlMessage(Parcel in) {
        this.controlMessage = in.readString();
        this.control = in.readParcelable(Control.class.getClassLoader());
        this.statics = in.readParcelable(Statics.class.getClassLoader());
    }

    public static final Creator<ControlMessage> CREATOR = new Creator<ControlMessage>() {
        @Override
        public ControlMessage createFromParcel(Parcel source) {
            return new ControlMessage(source);
        }

        @Override
        public ControlMessage[] newArray(int size) {
            return new ControlMessage[size];
        }
    };

    public ControlMessage(String controlMessage, String deviceId, String seqId) {
        this.controlMessage = controlMessage;
        // Both null and "" skip parsing and give default parts. Only JSONException is caught here,
        // and as in parse, a failure on either object resets both.
        if (!TextUtils.isEmpty(controlMessage)) {
            try {
                JSONObject controlMessageObject = new JSONObject(controlMessage);
                this.control = Control.fromJson(controlMessageObject.getJSONObject("ctl"));
                this.statics = Statics.fromJson(controlMessageObject.getJSONObject("statics"));
                // deviceId and seqId reach the Statics only on the success path; the default
                // Statics from either fallback leaves them null.
                this.statics.setDeviceId(deviceId);
                this.statics.setSeqId(seqId);
            } catch (JSONException e) {
                this.control = new Control();
                this.statics = new Statics();
                DebugLogger.e("ControlMessage", "parse control message error " + e.getMessage());
            }
        } else {
            this.control = new Control();
            this.statics = new Statics();
        }

    }
}
