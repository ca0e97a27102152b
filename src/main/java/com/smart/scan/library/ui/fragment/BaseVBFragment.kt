package com.smart.scan.library.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view comes from a ViewBinding. The binding lives from onCreateView to
 * onDestroyView; reading it outside that span throws.
 */
abstract class BaseVBFragment<V : ViewBinding> : BaseFragment() {

    private var viewBinding: V? = null
    private var viewCreatedBefore = false

    protected val binding: V
        get() = viewBinding ?: throw IllegalStateException("binding read outside the view's lifetime")

    protected val mBinding: V
        get() = binding

    /**
     * The container gives layout params only; without one a throwaway FrameLayout stands in.
     */
    protected abstract fun createBinding(container: ViewGroup): V

    /**
     * Runs in onViewCreated, before onViewReady.
     */
    open fun onInitializeView(view: View) {
    }

    /**
     * Runs after onInitializeView; isFirstInit is true only for this fragment's first view.
     */
    open fun onViewReady(inflater: LayoutInflater?, root: View?, savedInstanceState: Bundle?, isFirstInit: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = createBinding(container ?: FrameLayout(inflater.context))
        viewBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitializeView(view)
        val isFirstInit = !viewCreatedBefore
        viewCreatedBefore = true
        onViewReady(layoutInflater, view, savedInstanceState, isFirstInit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
