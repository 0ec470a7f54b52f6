/*
 * Hosts the explore screen in a Compose view. The view binding is inflated, and the Compose
 * content gets the injected ExploreViewModel plus an ExploreActions built from this fragment. The
 * binding is dropped when the view is destroyed. On every resume the view model is asked to check
 * whether a forced refresh is needed.
 */
package com.dralenix.android.app.eretail.presentation.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.ui.EcommFragment
import org.koin.android.ext.android.inject

class ExploreFragment : EcommFragment() {

    companion object {
        private const val TAG = "BrowseFragment"
        const val PRIMARY_DEPARTMENT_KEY = "CATEGORY_KEY"
    }

    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: ExploreViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        mBinding.composeView.setContent {
            ExploreScreen(ExploreActions(viewModel = mViewModel, fragment = this), mViewModel)
        }

        return mBinding.root
    }

    fun bundleArgs(
        item: Department
    ) = Bundle().apply {
        putParcelable(PRIMARY_DEPARTMENT_KEY, item)
    }

    /**
     * The secondary department goes under its own key next to the primary one, and a null
     * secondary is still put into the bundle.
     */
    fun bundleArgs(
        primary: Department, secondary: Department?
    ) = Bundle().apply {
        putParcelable(PRIMARY_DEPARTMENT_KEY, primary)
        putParcelable("SelectedCategoryKey", secondary)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mViewModel.checkIfForceRefresh()
    }
}
