/*
 * Registers a lambda as a LiveData observer tied to this lifecycle owner's lifecycle.
 */
package com.smart.scan.library.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 屏蔽 Observer 代码 + 自动管理 observe
 */
inline fun <T> LifecycleOwner.observeData(
    liveData: LiveData<T>,
    crossinline action: (T) -> Unit
) {
    liveData.observe(this) { action(it) }
}
