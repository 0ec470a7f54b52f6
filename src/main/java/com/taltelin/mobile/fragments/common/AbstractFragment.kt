/*
 * Base fragment whose subclasses only name a layout, which this inflates.
 */
package com.taltelin.mobile.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.taltelin.mobile.ui.BaseFragment

/**
 * A fragment whose view is inflated from [getLayoutId].
 */
abstract class AbstractFragment : BaseFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)
}
