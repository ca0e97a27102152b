package com.smart.scan.report

import com.smart.scan.library.annotation.NotProguard

/**
 * A paid order waiting to be reported. isFirst and isLimitedTime are "1" when set.
 */
@NotProguard
data class OrderData(
    var orderNo: String? = null,
    var amount: String? = null,
    var vipType: String? = null,
    var source: String? = null,
    var tabType: String? = null,
    var isFirst: String? = null,
    var isLimitedTime: String? = null,
    var limitedTimeS: String? = null,
)
