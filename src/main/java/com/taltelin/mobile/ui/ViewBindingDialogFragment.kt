/*
 * A DialogFragment that handles its own injection and binding lifecycle, since it does not extend
 * BaseFragment. onAttach injects, onCreateView makes the binding, and onDestroyView drops it.
 */
package com.taltelin.mobile.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.taltelin.mobile.di.TaltelinInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * A dialog fragment whose view is the view binding [inflate] makes; [binding] is there from
 * onCreateView to onDestroyView. Gets its `@Inject` fields when attached, as [BaseFragment].
 */
abstract class ViewBindingDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private var _binding: VB? = null

    /**
     * Throws, naming the subclass, when read outside the view's lifetime instead of returning
     * null.
     */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("The view of ${javaClass.simpleName} is not created")

    override fun onAttach(context: Context) {
        TaltelinInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        return inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the old views can be collected while the fragment
        // lives on.
        _binding = null
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
