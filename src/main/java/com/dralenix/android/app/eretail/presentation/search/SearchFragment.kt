/*
 * Hosts the search screen as a Compose view inside an inflated container binding, backed by a
 * SearchViewModel built from the shared factory. On view creation it consumes one-time redirect
 * query params from the arguments and passes the view model plus search actions to SearchScreen.
 * The actions use three activity-result launchers (sort, filter, barcode). Each launcher's OK
 * callback writes its result into the view model's filterBundle and reloads or redirects. onResume
 * reports the screen view and runs a deferred product load when parsing asked for one.
 */
package com.dralenix.android.app.eretail.presentation.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.search.SearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class SearchFragment : EcommFragment() {

    private var _binding: FragmentComposeContainerBinding? = null
    override val mViewModel: SearchViewModel by viewModels{ EcommViewModelFactory(viewModelDependencies) }
    /**
     * Holds parseQueryParams' result; onResume clears it and calls getProducts(true, false) once,
     * but only when checkIfForceRefresh returns false.
     */
    var hadLate = false
    /**
     * Usable only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val mBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        val queryParams = arguments?.getSerializable("REDIRECT_QUERY_PARAMS")
        // Removing the key means a later onCreateView on the same arguments finds nothing and does
        // not apply the redirect again.
        arguments?.remove("REDIRECT_QUERY_PARAMS")
        hadLate = mViewModel.parseQueryParams(queryParams)

        // The launchers are property initializers, so they are registered at construction, before
        // the fragment starts, as registerForActivityResult requires.
        val actions = ComposeActions.getSearchActions(sortActivity, filterActivity, barCodeActivity, this, mViewModel)
        mBinding.composeView.setContent {
            SearchScreen(mViewModel, actions)
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any mBinding access throws until the next onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val element = UpdatedAnalyticsProtocol.Companion.ScreenView.Search

        element.tab = getTab()

        mViewModel.screenView = element
        mAnalytics2.screen_view(element)
        // If a forced refresh is reported, hadLate stays true and the deferred load is retried on
        // the next resume.
        if (!mViewModel.checkIfForceRefresh()) {
            if (hadLate) {
                hadLate = false
                mViewModel.getProducts(true, false)
            }
        }
    }

    private val filterActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mViewModel.filterBundle =
                    result.data?.getParcelableExtra("filterBundleKey")
                mViewModel.getProducts()
            }else {
                // A cancelled or failed filter screen only clears the loading state.
                mViewModel.setLoading(false)
            }
        }

    private val sortActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // With a null filterBundle the chosen sort is dropped, yet getProducts still runs.
                mViewModel.filterBundle?.appliedSort = result.data?.getStringExtra("appliedSort")
                mViewModel.getProducts()
            }else {
                mViewModel.setLoading(false)
            }
        }

    private val barCodeActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {

                // A scan clears filters and single selects before setting the scanned term; all
                // three writes are skipped when filterBundle is null.
                mViewModel.filterBundle?.appliedFilters = null
                mViewModel.filterBundle?.appliedSingleSelects = null

                val data = result.data
                val searchTerm = data?.getStringExtra("extra_result")

                mViewModel.filterBundle?.appliedTerm = searchTerm

                val module = data?.getParcelableExtra<Modules>("extra_details_result")

                // With no module in the result the products are reloaded for the term. Otherwise
                // the term, if any, fills inputText and the module goes to onNewModule instead of
                // a reload.
                module.let {
                    if (it == null) {
                        mViewModel.getProducts()
                    } else {
                        searchTerm?.let { term ->
                             mViewModel.inputText = term
                        }
                        mViewModel.onNewModule(it)
                    }
                }
            }
        }

    companion object {
        private const val TAG = "SearchFragment"
    }
}
