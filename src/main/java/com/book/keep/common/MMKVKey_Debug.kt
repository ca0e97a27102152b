/*
 * Declares one storage key string for debug page tags.
 */
package com.book.keep.common

interface MMKVKey_Debug {

    companion object {
        const val KEY_DEBUG_RN_PAGE_TAGS = "key_debug_rn_page_tags"
    }

}
