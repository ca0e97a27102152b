/*
 * Lets helpers switch tabs, read the launching intent and reach the hosting activity.
 */
package com.book.keep.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface IMainView {

    fun changeTab(type: String?)

    fun optIntent(): Intent?

    fun optActivity(): FragmentActivity
}
