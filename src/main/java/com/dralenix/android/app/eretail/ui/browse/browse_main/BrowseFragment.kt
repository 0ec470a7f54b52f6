/*
 * Hosts a Compose explore screen inside a view-based fragment. The view model is resolved once
 * from the Koin scope and passed both to the screen and to its action handler, which also receives
 * this fragment. The view binding exists only between onCreateView and onDestroyView, and mBinding
 * throws outside that window. On each resume, the view model checks whether to force a refresh.
 */
package com.dralenix.android.app.eretail.ui.browse.browse_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralenix.android.app.eretail.databinding.FragmentBrowseBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.presentation.explore.ExploreActions
import com.dralenix.android.app.eretail.presentation.explore.ExploreScreen
import com.dralenix.android.app.eretail.presentation.explore.ExploreViewModel
import com.dralenix.android.app.eretail.ui.EcommFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class BrowseFragment : EcommFragment() {
    private var _binding: FragmentBrowseBinding? = null

    /**
     * The view model is created on first access and reused for the rest of the fragment's life.
     */
    override val mViewModel: ExploreViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    private val mBinding: FragmentBrowseBinding get() = _binding!!

    companion object {
        private const val TAG = "BrowseFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBrowseBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        mBinding.composeView.setContent {
            ExploreScreen(ExploreActions(mViewModel, this), mViewModel)
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view is not held while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mViewModel.checkIfForceRefresh()
    }

    /**
     * The department is stored under "CATEGORY_KEY", so any reader must use the same key.
     */
    fun bundleArgs(item: Department): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("CATEGORY_KEY", item)
        return bundle
    }
}
