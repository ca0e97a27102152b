/*
 * View lookup helpers for Activities, Dialogs, Views and IRootView holders. The bind forms search
 * at once and cast the result to the requested type. The bindView forms return a Lazy that
 * searches on first access and caches that result, even when it is null.
 */
package com.smart.scan.library.util.ktx

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import com.smart.scan.library.ui.fragment.IRootView

fun <T : View> Activity.bind(@IdRes id: Int): T = findViewById<View>(id) as T

fun <T : View> Dialog.bind(@IdRes id: Int): T = findViewById<View>(id) as T

fun <T : View> View.bind(@IdRes id: Int): T = findViewById<View>(id) as T

fun <T : View?> IRootView.bindViewOrNull(@IdRes id: Int): T? = rootView()?.findViewById(id)

fun <T : View?> Dialog.bindView(@IdRes id: Int) = lazy { findViewById<T>(id) }

fun <T : View?> Activity.bindView(@IdRes id: Int) = lazy { findViewById<T>(id) }

fun <T : View?> View.bindView(@IdRes id: Int) = lazy { findViewById<T>(id) }

/**
 * A null rootView() at first access is cached as null, so such a property must not be read before
 * the root view exists.
 */
fun <T : View?> IRootView.bindView(@IdRes id: Int) = lazy { rootView()?.findViewById<T>(id) }
