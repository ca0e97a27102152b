/*
 * Holds a string made of a single quote character for shared use.
 */
package com.book.keep.auto.util

object QuoteConstants {
    // 单引号
    const val QUOTE = "'"
}
