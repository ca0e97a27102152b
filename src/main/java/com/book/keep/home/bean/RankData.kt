/*
 * One ranking entry: category code and name, its total, and a text percent.
 */
package com.book.keep.home.bean

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class RankData(
    var billCate: Int = 0,
    var billCateName: String = "",
    var total: Double = 0.0,
    var percent: String = ""
)
