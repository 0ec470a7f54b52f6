/*
 * Shows the sort choices in a Compose screen and hands the chosen sort back to the calling
 * activity. The caller passes all options and the current sort as arguments, and onViewCreated
 * copies them into the view model. Picking a sort sets an OK result that holds it under
 * APPLIED_SORT_KEY and finishes the activity.
 */
package com.dralenix.android.app.eretail.presentation.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class SortFragment: EcommFragment() {

    companion object {
        private const val TAG = "SortFragment"
        const val ALL_OPTIONS_KEY = "allOptionsKey"
        const val APPLIED_SORT_KEY = "appliedSort"
    }

    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: SortViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        val actions = object: ComposeActions(mViewModel, this@SortFragment) {
            // The selected sort may be null and is returned as it is.
            override fun onSortSelected(sort: String?) {
                val result = Intent()
                    .putExtra(APPLIED_SORT_KEY, sort)
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            }
        }

        mBinding.composeView.setContent {
            SortScreen(mViewModel, actions)
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not held after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options argument is required, because a missing one makes this cast of null throw. A
        // missing applied sort becomes an empty string.
        mViewModel.options = arguments?.getParcelable(ALL_OPTIONS_KEY) as FilterAndSortModule
        mViewModel.appliedSort = arguments?.getString(APPLIED_SORT_KEY) ?: ""
    }
}
