/*
 * Declares a single storage key string for the dynamic shortcut.
 */
package com.book.keep.common

interface MMKVKey_Shortcut {

    companion object {
        /**
         * 动态快捷方式
         */
        const val KEY_DYNAMIC_SHORTCUT = "key_dynamic_shortcut"
    }
}
