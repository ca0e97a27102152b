package com.smart.scan.library.ui

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.smart.scan.library.util.AppUtil

abstract class BaseVBActivity<V : ViewBinding> : ImmersiveActivity() {

    protected val mBinding: V by lazy { createBinding() }

    abstract fun createBinding(): V

    open fun onInitializeView(view: View) {
    }

    open fun isImmersive(): Boolean {
        return false
    }

    /**
     * The binding is built lazily on first access; onInitializeView runs only after its root is
     * set as content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        immersiveEnabled = false
        super.onCreate(savedInstanceState)

        initImmersive()

        AppUtil.bindActivity(this, isImmersive())

        val root = mBinding.root
        setContentView(root)
        onInitializeView(root)
    }
}
