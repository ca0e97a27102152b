package com.smart.scan.library.util

import com.book.keep.R

/**
 * Built-in icon of a bill category: expense codes 1001…, income codes 2001…. A code without its
 * own icon gets icon_cate_default.
 */
object CateIcons {

    private val icons = mapOf(
        1001 to R.drawable.icon_cate_1001,
        1002 to R.drawable.icon_cate_1002,
        1003 to R.drawable.icon_cate_1003,
        1004 to R.drawable.icon_cate_1004,
        1005 to R.drawable.icon_cate_1005,
        1006 to R.drawable.icon_cate_1006,
        1007 to R.drawable.icon_cate_1007,
        1008 to R.drawable.icon_cate_1008,
        2001 to R.drawable.icon_cate_2001,
        2002 to R.drawable.icon_cate_2002,
        2003 to R.drawable.icon_cate_2003,
        2004 to R.drawable.icon_cate_2004
    )

    @JvmStatic
    fun getIcon(cate: Int): Int = icons[cate] ?: R.drawable.icon_cate_default
}
