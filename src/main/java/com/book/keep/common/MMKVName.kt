/*
 * Declares four store name strings: tool, home, launch and debug.
 */
package com.book.keep.common

interface MMKVName {

    companion object {
        const val TOOL = "tool"

        const val HOME = "home"

        const val LAUNCH = "launch"

        const val DEBUG = "debug"
    }

}
