/*
 * Declares storage keys for the app launch count and first launch time.
 */
package com.book.keep.common

interface MMKVKey_Launch {

    companion object {
        /**
         * App启动次数
         */
        const val KEY_LAUNCH_COUNT = "key_launch_count"

        /**
         * 首次开启APP的时间
         */
        const val KEY_FIRST_LAUNCH_TIME = "key_first_launch_time"
    }
}
