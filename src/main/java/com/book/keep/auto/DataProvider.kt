package com.book.keep.auto

import com.book.keep.auto.cate.CateEntity

/**
 * 由宿主提供的登录、会员和分类数据
 */
interface DataProvider {
    fun checkVip(): Boolean

    fun checkLogin(): Boolean

    /**
     * Expense categories first, then income categories.
     */
    val cateList: List<ArrayList<CateEntity>>

    fun onUseChangeAutoSwitch(autoPackage: String, autoSwitch: Boolean)
}
