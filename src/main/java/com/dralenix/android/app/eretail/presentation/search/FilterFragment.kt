/*
 * Hosts the Compose FilterScreen inside a view-binding container and wires it to a FilterViewModel
 * created through EcommViewModelFactory. After the view is created, the view model receives the
 * parcelable filter bundle from the arguments. It is then seeded with that bundle's options and
 * loads items. On each resume it loads items again unless checkIfForceRefresh returns true. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.dralenix.android.app.eretail.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class FilterFragment : EcommFragment() {

    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: FilterViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // Registers uiScope as an observer of this fragment's lifecycle before the content is set.
        lifecycle.addObserver(uiScope)
        mBinding.composeView.setContent {
            ERetailTheme {
                // The screen and its ComposeActions share the same view model instance.
                FilterScreen(
                    viewModel = mViewModel,
                    actions = ComposeActions(mViewModel, this)
                )
            }
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onResume() {
        // Items are fetched only when checkIfForceRefresh returns false, and super runs after that
        // choice.
        if (!mViewModel.checkIfForceRefresh())
            mViewModel.getItems()
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // filterBundle is null when there are no arguments or the key is absent, and a null
        // options value is then passed to onItemsSuccess.
        mViewModel.filterBundle = arguments?.getParcelable(FILTER_BUNDLE_KEY)
        mViewModel.onItemsSuccess(mViewModel.filterBundle?.options)
        mViewModel.getItems()
    }

    /**
     * Pairs a string with a selection flag that can be changed in place.
     */
    class StringSelected(val string: String, var selected: Boolean)

    companion object {
        /**
         * Six distinct integer codes, 100 through 105, one for each named section.
         */
        const val SEARCH = 100
        const val DEPARTMENTS = 101
        const val DIGITAL_CIRCULAR = 102
        const val RECIPES = 103
        const val COUPONS = 104
        const val CUSTOM_PAGE = 105
        const val FILTER_BUNDLE_KEY = "filterBundleKey"
        private const val TAG = "FilterFragment"
    }
}
