/*
 * Holds bill statistics: an overall total, separate expense and income totals, per-date totals and
 * a category ranking list.
 */
package com.book.keep.home.bean

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class BillStatData(
    var total: Double = 0.0,//消费总额/收入总额
    var totalExpense: Double = 0.0,  //消费总额
    var totalIncome: Double = 0.0,  //收入总额

    var dates: MutableList<DateStatData> ? = null, //日期

    var ranks: MutableList<RankData>? = null //账单消费榜
)
