/*
 * Pairs a nullable date string with its total, defaulting to zero.
 */
package com.book.keep.home.bean

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class DateStatData (
    var date: String? = null,
    var total: Double = 0.0
)
