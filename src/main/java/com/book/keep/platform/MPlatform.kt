/*
 * Holds the app package-name constant; isSupported unconditionally returns true.
 */
package com.book.keep.platform

class MPlatform {
    interface PackageName {

        companion object {
            const val KEEP = "com.book.keep"
        }
    }

    companion object {
        @JvmStatic
        fun isSupported() = true
    }
}
