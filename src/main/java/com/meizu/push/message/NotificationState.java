/*
 * Pairs a MessageV3 with the package, id and state of the notification shown for it, and passes
 * the four values through a Parcel.
 */
package com.meizu.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public class NotificationState implements Parcelable {

    private MessageV3 messageV3;
    private int state;
    private String notificationPkg;
    private int notificationId;

    /**
     * Reads in the same order writeToParcel writes (message, package, id, state); changing one
     * side alone shifts every later value.
     */
    protected NotificationState(Parcel in) {
        // The MessageV3 class loader is passed so the nested Parcelable can be rebuilt.
        this.messageV3 = in.readParcelable(MessageV3.class.getClassLoader());
        this.notificationPkg = in.readString();
        this.notificationId = in.readInt();
        this.state = in.readInt();
    }

    public static final Creator<NotificationState> CREATOR = new Creator<NotificationState>() {
        @Override
        public NotificationState createFromParcel(Parcel in) {
            return new NotificationState(in);
        }

        @Override
        public NotificationState[] newArray(int size) {
            return new NotificationState[size];
        }
    };

    public MessageV3 getMessageV3() {
        return messageV3;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationPkg(String notificationPkg) {
        this.notificationPkg = notificationPkg;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The int id and state are wrapped in single quotes, as if they were strings.
        return "NotificationState{" +
                "messageV3=" + messageV3 +
                ", notificationPkg='" + notificationPkg + '\'' +
                ", notificationId='" + notificationId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.messageV3, i);
        parcel.writeString(this.notificationPkg);
        parcel.writeInt(this.notificationId);
        parcel.writeInt(this.state);
    }

    /**
     * Only the message is set here: notificationPkg stays null, and notificationId and state stay
     * 0 until their setters are called.
     */
    public NotificationState(MessageV3 message) {
        this.messageV3 = message;
    }
}
