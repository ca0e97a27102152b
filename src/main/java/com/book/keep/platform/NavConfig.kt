/*
 * Supplies fixed navigation data: five tab keys in display order and four guide-page images. Each
 * call builds a new list, so callers may change what they get without affecting later calls.
 */
package com.book.keep.platform

import com.book.keep.R
import com.book.keep.launch.flash.model.GuideItem

class NavConfig {

    companion object {

        @JvmStatic
        fun getTabNames(): List<String> {
            return ArrayList<String>().apply {
                add("main")
                add("bill")
                add("record")
                add("stat")
                add("mine")
            }
        }

        @JvmStatic
        fun getGuideImages(): List<GuideItem> {
            val res = ArrayList<GuideItem>()
            res.add(GuideItem(R.drawable.img_guide_1))
            res.add(GuideItem(R.drawable.img_guide_2))
            res.add(GuideItem(R.drawable.img_guide_3))
            res.add(GuideItem(R.drawable.img_guide_4))
            return res
        }
    }
}
