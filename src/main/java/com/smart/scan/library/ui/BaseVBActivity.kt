/*
 * Base activity that builds its ViewBinding through createBinding, sets the binding root as the
 * content view in onCreate, then passes that root to onInitializeView.
 */
package com.smart.scan.library.ui

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.smart.scan.library.util.AppUtil

abstract class BaseVBActivity<V : ViewBinding> : ImmersiveActivity() {

    /**
     * Created lazily on first access, which onCreate makes after the base onCreate and the
     * immersive setup.
     */
    protected val binding: V by lazy { createBinding() }

    abstract fun createBinding(): V

    open fun onInitializeView(view: View) {
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyDefaultStatusBar = false
        super.onCreate(savedInstanceState)

        initImmersive()

        AppUtil.bindActivity(this, isImmersive())

        val root = binding.root
        setContentView(root)
        onInitializeView(root)
    }
}
