/*
 * Holds the two launch tab-type strings, cold and hot.
 */
package com.book.keep.account.report

interface ReportTabType {
    companion object {
        const val COLD_LAUNCH = "coldlaunch"
        const val HOT_LAUNCH = "hotlaunch"
    }
}
