/*
 * Payload of the need-report query: a nullable, mutable list of orders.
 */
package com.smart.scan.report

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class NeedReportData(
    var orderList: MutableList<OrderData>?,
)
