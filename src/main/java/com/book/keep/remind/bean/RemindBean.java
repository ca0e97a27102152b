/*
 * A Parcelable reminder schedule: an on/off flag, a server id, hour and minute, and an alarm id.
 * copy and update move all five fields between instances.
 */
package com.book.keep.remind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class RemindBean implements Parcelable {
    public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {
        @Override
        public RemindBean createFromParcel(Parcel in) {
            return new RemindBean(in);
        }

        @Override
        public RemindBean[] newArray(int size) {
            return new RemindBean[size];
        }
    };
    public boolean alive = false;
    public int id;
    public int hour;
    public int minute;
    public int alarmId;

    public RemindBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value.
     */
    protected RemindBean(Parcel in) {
        alive = in.readByte() != 0;
        id = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        alarmId = in.readInt();
    }

    /**
     * Builds the new instance through update, so callers can change the copy without touching this
     * one.
     */
    public RemindBean copy() {
        RemindBean data = new RemindBean();
        data.update(this);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte((byte) (alive ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(alarmId);
    }

    /**
     * Overwrites all five fields, including id and alarmId, so the target takes on the source's
     * identity as well as its schedule.
     */
    public void update(RemindBean data) {
        this.alive = data.alive;
        this.id = data.id;
        this.hour = data.hour;
        this.minute = data.minute;
        this.alarmId = data.alarmId;
    }
}
