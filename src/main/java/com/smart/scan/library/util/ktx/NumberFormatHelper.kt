/*
 * Static entry points for Java callers that forward to toSignedString, so a null number gives "0"
 * and positive numbers get "+" by default.
 */
package com.smart.scan.library.util.ktx

import kotlin.jvm.JvmStatic

class NumberFormatHelper {

    companion object {

        @JvmStatic
        fun formatDouble(number: Double?, positivePrefix: Boolean = true): String {
            return number.toSignedString(positivePrefix)
        }

        @JvmStatic
        fun formatFloat(number: Float?, positivePrefix: Boolean = true): String {
            return number.toSignedString(positivePrefix)
        }
    }
}
