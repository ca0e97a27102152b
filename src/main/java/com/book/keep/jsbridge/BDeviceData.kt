/*
 * An immutable set of device identifiers and device traits for the bridge. toBundle writes it for
 * Android components and toJsonObject writes it for the page, and both use the same sixteen keys.
 * sdkInt is the only non-null, numeric field. Every other field is a nullable string, so any of
 * those may be sent as null.
 */
package com.book.keep.jsbridge

import android.os.Bundle
import com.google.gson.JsonObject
import com.smart.scan.library.annotation.NotProguard

/**
 * 设备数据，页面通过 jsx_getDeviceData 读取
 */
@NotProguard
data class BDeviceData(
    val imei: String?,
    val oaid: String?,
    val mac: String?,
    val androidId: String?,
    val uuid: String?,
    val brand: String?,
    val deviceUid: String?,
    val aaid: String?,
    val model: String?,
    val os: String?,
    val osVersion: String?,
    val sdkInt: Int,
    val screenSize: String?,
    val networkType: String?,
    val manufacturer: String?,
    val language: String?
) : IBridgeData {

    /**
     * Key strings match the property names, so a reader can use the same names in either form;
     * putString keeps a null value under its key.
     */
    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("imei", imei)
            putString("oaid", oaid)
            putString("mac", mac)
            putString("androidId", androidId)
            putString("uuid", uuid)
            putString("brand", brand)
            putString("deviceUid", deviceUid)
            putString("aaid", aaid)
            putString("model", model)
            putString("os", os)
            putString("osVersion", osVersion)
            putInt("sdkInt", sdkInt)
            putString("screenSize", screenSize)
            putString("networkType", networkType)
            putString("manufacturer", manufacturer)
            putString("language", language)
        }
    }

    override fun toJsonObject(): JsonObject {
        // A null string becomes JSON null, so all sixteen keys appear, and sdkInt goes out as a
        // number. A new property has to be added to the constructor, toBundle and this method
        // alike to appear everywhere.
        val json = JsonObject()
        json.addProperty("imei", imei)
        json.addProperty("oaid", oaid)
        json.addProperty("mac", mac)
        json.addProperty("androidId", androidId)
        json.addProperty("uuid", uuid)
        json.addProperty("brand", brand)
        json.addProperty("deviceUid", deviceUid)
        json.addProperty("aaid", aaid)
        json.addProperty("model", model)
        json.addProperty("os", os)
        json.addProperty("osVersion", osVersion)
        json.addProperty("sdkInt", sdkInt)
        json.addProperty("screenSize", screenSize)
        json.addProperty("networkType", networkType)
        json.addProperty("manufacturer", manufacturer)
        json.addProperty("language", language)
        return json
    }
}
