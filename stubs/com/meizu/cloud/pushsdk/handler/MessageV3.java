// Stand-in for the Meizu push SDK's received message (com.meizu.cloud.pushsdk.handler.MessageV3):
// the fields the com.meizu notification builders read, carried through a Parcel.
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageV3 implements Parcelable {
    private String title;
    private String content;
    private String uploadDataPackageName;
    private AppIconSetting appIconSetting;
    private NotificationStyle notificationStyle;

    protected MessageV3(Parcel in) {
        title = in.readString();
        content = in.readString();
        uploadDataPackageName = in.readString();
        if (in.readByte() != 0) {
            appIconSetting = new AppIconSetting(in.readByte() != 0, in.readString());
        }
        if (in.readByte() != 0) {
            notificationStyle = new NotificationStyle(in.readString(), in.readString());
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUploadDataPackageName() {
        return uploadDataPackageName;
    }

    public AppIconSetting getAppIconSetting() {
        return appIconSetting;
    }

    public NotificationStyle getNotificationStyle() {
        return notificationStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(uploadDataPackageName);
        dest.writeByte((byte) (appIconSetting != null ? 1 : 0));
        if (appIconSetting != null) {
            dest.writeByte((byte) (appIconSetting.defaultLargeIcon ? 1 : 0));
            dest.writeString(appIconSetting.largeIconUrl);
        }
        dest.writeByte((byte) (notificationStyle != null ? 1 : 0));
        if (notificationStyle != null) {
            dest.writeString(notificationStyle.expandableImageUrl);
            dest.writeString(notificationStyle.expandableText);
        }
    }

    public static final Creator<MessageV3> CREATOR = new Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel source) {
            return new MessageV3(source);
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };

    /** Large-icon choice of a message: the app's own icon or one loaded from a URL. */
    public static class AppIconSetting {
        private final boolean defaultLargeIcon;
        private final String largeIconUrl;

        AppIconSetting(boolean defaultLargeIcon, String largeIconUrl) {
            this.defaultLargeIcon = defaultLargeIcon;
            this.largeIconUrl = largeIconUrl;
        }

        public boolean isDefaultLargeIcon() {
            return defaultLargeIcon;
        }

        public String getLargeIconUrl() {
            return largeIconUrl;
        }
    }

    /** Expanded-view content of a message: a big image URL and/or a long text. */
    public static class NotificationStyle {
        private final String expandableImageUrl;
        private final String expandableText;

        NotificationStyle(String expandableImageUrl, String expandableText) {
            this.expandableImageUrl = expandableImageUrl;
            this.expandableText = expandableText;
        }

        public String getExpandableImageUrl() {
            return expandableImageUrl;
        }

        public String getExpandableText() {
            return expandableText;
        }
    }
}
