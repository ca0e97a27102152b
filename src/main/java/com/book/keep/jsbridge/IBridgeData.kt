/*
 * Lets bridge payloads be exported as an Android Bundle or a Gson JsonObject.
 */
package com.book.keep.jsbridge

import android.os.Bundle
import com.google.gson.JsonObject

interface IBridgeData {

    /**
     * 转Bundle
     */
    fun toBundle(): Bundle


    /**
     * 转json object
     */
    fun toJsonObject(): JsonObject
}
