/*
 * Holds a user's account and VIP fields and converts them to three forms: a Parcel, a Bundle and a
 * Gson JsonObject. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor. The init block runs for every
 * construction path, so a null or empty uid is always swapped for the device uid before any
 * conversion. toBundle and toJsonObject both use the property names as keys.
 */
package com.book.keep.jsbridge

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.library.phone.PhoneInfo

/**
 * @Description 用户数据结构
 */
@NotProguard
data class BUserInfo(
    /**
     * 用户 uid
     */
    var uid: String? = "",

    /**
     * 用户编号
     */
    val userNo: String? = "",

    /**
     * 手机号码
     */
    val phone: String? = "",

    /**
     * 加密手机号码
     */
    val encodePhone: String? = "",

    /**
     * passid 用户id
     */
    val passid: Int = 0,

    /**
     * 头像相关
     */
    val avatar: String? = "",

    /**
     * 用户昵称
     */
    val nickname: String? = "",

    /**
     * VIP 套餐类型
     */
    val vipPlan: String? = "",

    /**
     * VIP 状态
     */
    val vipStatus: Int = 0,

    /**
     * VIP 开始时间
     */
    val vipStartDate: String? = "",

    /**
     * vip 结束时间
     */
    val vipEndDate: String? = "",

    /**
     * 票据
     */
    val ticket: String? = ""
) : Parcelable, IBridgeData {

    /**
     * Runs after the primary constructor assigns fields, so it also applies to instances built
     * from a Parcel or by copy(uid = ""); this is why uid is a var while the other fields are
     * vals.
     */
    init {
        // 没有 uid 时使用设备 uid
        if (uid.isNullOrEmpty()) {
            uid = PhoneInfo.getDeviceUid()
        }

    }

    /**
     * Reads must mirror writeToParcel exactly: four strings, an int, three strings, an int, three
     * strings. Reordering either side shifts values into the wrong fields without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(userNo)
        parcel.writeString(phone)
        parcel.writeString(encodePhone)
        parcel.writeInt(passid)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(vipPlan)
        parcel.writeInt(vipStatus)
        parcel.writeString(vipStartDate)
        parcel.writeString(vipEndDate)
        parcel.writeString(ticket)
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("uid", uid)
            putString("userNo", userNo)
            putString("phone", phone)
            putString("encodePhone", encodePhone)
            putInt("passid", passid)
            putString("avatar", avatar)
            putString("nickname", nickname)
            putString("vipPlan", vipPlan)
            putInt("vipStatus", vipStatus)
            putString("vipStartDate", vipStartDate)
            putString("vipEndDate", vipEndDate)
            putString("ticket", ticket)
        }
    }

    /**
     * Gson stores a null string value as JSON null, so null fields still appear as keys; passid
     * and vipStatus become JSON numbers.
     */
    override fun toJsonObject(): JsonObject {
        val json = JsonObject()
        json.addProperty("uid", uid)
        json.addProperty("userNo", userNo)
        json.addProperty("phone", phone)
        json.addProperty("encodePhone", encodePhone)
        json.addProperty("passid", passid)
        json.addProperty("avatar", avatar)
        json.addProperty("nickname", nickname)
        json.addProperty("vipPlan", vipPlan)
        json.addProperty("vipStatus", vipStatus)
        json.addProperty("vipStartDate", vipStartDate)
        json.addProperty("vipEndDate", vipEndDate)
        json.addProperty("ticket", ticket)
        return json
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<BUserInfo> {
        override fun createFromParcel(parcel: Parcel): BUserInfo {
            return BUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<BUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
