/*
 * An immutable record of app identity that is handed to a page through the bridge. toBundle and
 * toJsonObject write the same six keys, spelled like the properties, so the names match whichever
 * form a receiver gets.
 */
package com.book.keep.jsbridge

import android.os.Bundle
import com.google.gson.JsonObject
import com.smart.scan.library.annotation.NotProguard

/**
 * APP 信息，页面通过 jsx_getAppInfo 读取
 */
@NotProguard
data class BAppInfo(
    val packageName: String?,
    val versionName: String?,
    val versionCode: Int,
    val channel: String?,
    val appName: String?,
    val apiHost: String?
) : IBridgeData {

    /**
     * A null string is stored under its key as null instead of being left out.
     */
    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("packageName", packageName)
            putString("versionName", versionName)
            putInt("versionCode", versionCode)
            putString("channel", channel)
            putString("appName", appName)
            putString("apiHost", apiHost)
        }
    }

    override fun toJsonObject(): JsonObject {
        // addProperty turns a null string into JSON null, so all six keys are present; versionCode
        // is written as a number, not as text.
        val json = JsonObject()
        json.addProperty("packageName", packageName)
        json.addProperty("versionName", versionName)
        json.addProperty("versionCode", versionCode)
        json.addProperty("channel", channel)
        json.addProperty("appName", appName)
        json.addProperty("apiHost", apiHost)
        return json
    }
}
