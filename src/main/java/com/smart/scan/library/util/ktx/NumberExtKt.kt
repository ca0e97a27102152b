/*
 * Formats nullable Doubles and Floats for display and parses Strings leniently, turning null into
 * "" or "0" instead of throwing. All signed output goes through toTwoDecimalString, and the Float
 * variant reaches the Double one through a decimal string.
 */
package com.smart.scan.library.util.ktx

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Helper: 数字转String,重点处理整数转小数点
 */
fun Double?.toTrimmedString(): String = if (null == this) {
    ""
} else {
    // Example: 1.0E10 contains a dot and its "decimal" part "0E10" has no fraction, so BigDecimal
    // gives "10000000000"; strings without a dot, such as "NaN", pass through unchanged.
    var valueStr = toString()
    if (valueStr.contains(".")) {
        val decimal = valueStr.substring(valueStr.indexOf(".") + 1)
        val hasFraction = this % 1.0 != 0.0

        // With a fraction at most two places are kept: 1.5 gives "1.5", 1.2345 gives "1.23", and
        // 1.0E-5, whose decimal part is "0E-5", gives "0.00".
        valueStr = if (hasFraction) {
            //有小数点取后边的
            when {
                decimal.length >= 2 -> DecimalFormat("0.00").format(this)
                decimal.length == 1 -> DecimalFormat("0.0").format(this)
                else -> toInt().toString()
            }
        } else {
            BigDecimal(this).toPlainString()
        }
    }
    valueStr
}

fun Double?.toTwoDecimalString(): String = if (null == this) {
    ""
} else {
    DecimalFormat("0.00").format(this)
}

/**
 * 是否保留正数前边的"+"
 */
fun Double?.toSignedString(positivePrefix: Boolean = true): String {
    var valueStr = "0"
    if (null != this) {
        // Negative values already carry "-" from the format, so only positive values get a prefix;
        // for example, 3.456 becomes "+3.46".
        valueStr = when {
            this < 0 -> {
                toTwoDecimalString()
            }
            this > 0 -> {
                if (positivePrefix) {
                    "+${toTwoDecimalString()}"
                } else {
                    toTwoDecimalString()
                }
            }
            else -> {
                "0"
            }
        }
    }
    return valueStr
}

/**
 * 是否保留正数前边的"+"
 */
fun Float?.toSignedString(positivePrefix: Boolean = true): String {
    // Going through toString keeps the Float's short decimal form, so 0.1f becomes 0.1 and not the
    // 0.10000000149 that direct widening would give.
    return this?.toString()?.toDouble().toSignedString(positivePrefix)
}

fun String?.countDecimals(): Int {
    if (this.isNullOrEmpty()) {
        return 0
    }
    var n = 0
    if (this.contains(".")) {
        // Counts every character after the first dot, so "1.250" gives 3.
        n = this.substring(this.indexOf(".") + 1).length
    }
    return n
}

/**
 * Helper: 将String转换为整数
 *
 * @param def 默认值，转换失败返回该值
 * @return 整数
 */
fun String?.parseIntOrDefault(def: Int = 0): Int {
    var result = def
    if (!isNullOrEmpty()) {
        // toInt does not trim, so " 5" and "12a" both fall back to def.
        result = runCatching {
            this.toInt()
        }.getOrElse {
            def
        }
    }
    return result
}
