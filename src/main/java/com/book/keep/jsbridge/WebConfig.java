/*
 * Carries the display options for one bridge web page, whether set in code or by the page itself.
 * Fluent setters build a config in code, while the Parcel constructor and writeToParcel copy every
 * field in one fixed order. extras is kept as JSON text, and setExtras, addExtra and getExtra all
 * go through extrasJson, which parses that text again on each call. Three flags start true and
 * every other field starts false or null.
 */
package com.book.keep.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.book.keep.launch.os.AppRuntime;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * How a bridge web page is shown. Passed in the intent (Parcelable) and read from a page's
 * {"config": {...}} by Gson, so the field names are the page's keys. header and extras are JSON
 * objects kept as text; extras are added to the page's common parameters.
 */
public class WebConfig implements Parcelable {

    /**
     * Renaming any field here changes the key a page has to send.
     */
    public String title;
    public boolean showTitleBar;
    public boolean autoTitle;
    public boolean immersiveStatusBar = true;
    public boolean statusBarFontDark = true;
    public String statusBarColor;
    public boolean appendCommonParams = true;
    public boolean forbidSysLongClick;
    public String statisticsType;
    /**
     * Stored and parcelled only; nothing in this class parses header.
     */
    public String header;
    public String extras;

    public WebConfig() {
    }

    /**
     * A link's query parameters become the extras.
     */
    public WebConfig(Map<String, String> params) {
        // A null map gives a config with every default.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries are added one at a time, and each one re-parses and re-serialises
                // extras. {from=home, id=3} gives {"from":"home","id":"3"}, with the values kept
                // as strings and the keys in the map's iteration order.
                setExtras(entry.getKey(), entry.getValue());
            }
        }
    }

    public static WebConfig create() {
        return new WebConfig();
    }

    public static boolean isImmersiveStatusBar(WebConfig config) {
        // A null config counts as not immersive, even though a new config defaults to true.
        return config != null && config.immersiveStatusBar;
    }

    public static boolean isStatusBarFontDark(WebConfig config) {
        return config != null && config.statusBarFontDark;
    }

    public WebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebConfig setTitle(@StringRes int titleRes) {
        // Resolves the text through AppRuntime's context when called.
        return setTitle(AppRuntime.getContext().getString(titleRes));
    }

    public WebConfig setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public WebConfig setAutoTitle(boolean autoTitle) {
        this.autoTitle = autoTitle;
        return this;
    }

    public WebConfig setStatusBarFontDark(boolean statusBarFontDark) {
        this.statusBarFontDark = statusBarFontDark;
        return this;
    }

    public WebConfig setAppendCommonParams(boolean appendCommonParams) {
        this.appendCommonParams = appendCommonParams;
        return this;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public WebConfig setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
        return this;
    }

    /**
     * Adds one key to the extras; the same as addExtra.
     */
    public WebConfig setExtras(String key, String value) {
        // Null or empty keys are ignored; a null value is stored as JSON null, which getExtra
        // later returns as null.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        // If extras holds text that parses to something other than an object, that text is dropped
        // and replaced by an object with only this key. Text that cannot be parsed at all makes
        // parseString throw out of this call.
        JsonObject json = extrasJson();
        // An existing key is replaced, not duplicated.
        json.addProperty(key, value);
        extras = json.toString();
        return this;
    }

    public WebConfig addExtra(String key, String value) {
        return setExtras(key, value);
    }

    public String getExtra(String key) {
        JsonElement item = extrasJson().get(key);
        // A number comes back as its text, so 3 is returned as "3"; an object value throws in
        // getAsString.
        return item == null || item.isJsonNull() ? null : item.getAsString();
    }

    private JsonObject extrasJson() {
        if (!TextUtils.isEmpty(extras)) {
            JsonElement parsed = JsonParser.parseString(extras);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    @Override
    public String toString() {
        // Leaves out autoTitle, statusBarColor, forbidSysLongClick, statisticsType and header.
        return "WebConfig{title=" + title + ", showTitleBar=" + showTitleBar
                + ", immersiveStatusBar=" + immersiveStatusBar + ", statusBarFontDark=" + statusBarFontDark
                + ", appendCommonParams=" + appendCommonParams + ", extras=" + extras + "}";
    }

    protected WebConfig(Parcel in) {
        // Reads must follow writeToParcel exactly: title, four flag bytes, statusBarColor, two
        // flag bytes, then statisticsType, header and extras. A new field has to go in at the same
        // place in both methods.
        title = in.readString();
        showTitleBar = in.readByte() != 0;
        autoTitle = in.readByte() != 0;
        immersiveStatusBar = in.readByte() != 0;
        statusBarFontDark = in.readByte() != 0;
        statusBarColor = in.readString();
        appendCommonParams = in.readByte() != 0;
        forbidSysLongClick = in.readByte() != 0;
        statisticsType = in.readString();
        header = in.readString();
        extras = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Each boolean takes one byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (showTitleBar ? 1 : 0));
        dest.writeByte((byte) (autoTitle ? 1 : 0));
        dest.writeByte((byte) (immersiveStatusBar ? 1 : 0));
        dest.writeByte((byte) (statusBarFontDark ? 1 : 0));
        dest.writeString(statusBarColor);
        dest.writeByte((byte) (appendCommonParams ? 1 : 0));
        dest.writeByte((byte) (forbidSysLongClick ? 1 : 0));
        dest.writeString(statisticsType);
        dest.writeString(header);
        dest.writeString(extras);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild a config, for example from an intent extra.
     */
    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };
}
