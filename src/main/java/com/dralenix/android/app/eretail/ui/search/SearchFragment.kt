/*
 * Hosts the Compose SearchScreen inside a view-binding layout and wires it to SearchViewModel.
 * Three activity-result launchers, for the filter, sort and barcode screens, write their results
 * into the view model's filterBundle, then reload products or load a module. A search term and
 * department passed as arguments are copied to the view model in onViewCreated. They are then
 * applied and cleared in onResume, which triggers a query only when a term is present.
 */
package com.dralenix.android.app.eretail.ui.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.search.SearchScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class SearchFragment : EcommFragment() {

    companion object {
        private const val TAG = "SearchFragment"
        const val TERM_EXTRA = "searchTermExtra"
        const val DEPARTMENT_EXTRA = "searchDepartmentExtra"
    }

    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Gives non-null access to the binding, and throws if read before onCreateView or after
     * onDestroyView.
     */
    private val mBinding
        get() = _binding!!

    override val mViewModel: SearchViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }
    /**
     * The launchers are registered as properties, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is started.
     */
    private val filterActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // On success the whole filterBundle is replaced by the returned parcelable; on any
                // other result only the loading state is cleared.
                mViewModel.filterBundle =
                    result.data?.getParcelableExtra("filterBundleKey")
                mViewModel.getProducts()
            } else {
                mViewModel.setLoading(false)
            }
        }
    private val sortActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the sort string is updated, and if filterBundle is null the assignment is
                // skipped but products are still reloaded.
                mViewModel.filterBundle?.appliedSort =
                    result.data?.getStringExtra("appliedSort")
                mViewModel.getProducts()
            } else {
                mViewModel.setLoading(false)
            }
        }

    private val barCodeActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A scan starts a fresh search: filters and single selects are dropped and the scanned
            // value becomes the term.
            mViewModel.filterBundle?.appliedFilters = null
            mViewModel.filterBundle?.appliedSingleSelects = null
            val resultValue = result.data?.getStringExtra("extra_result")
            mViewModel.filterBundle?.appliedTerm = resultValue
            val moduleResult = result.data?.getParcelableExtra<Modules>("extra_details_result")
            // Without a details module the search reruns on the scanned term; with one, the module
            // is shown directly and the scanned text fills the input. Results other than OK are
            // ignored by this launcher.
            if (moduleResult == null) {
                mViewModel.getProducts()
            } else {
                resultValue?.let { mViewModel.inputText = it }
                mViewModel.onNewModule(moduleResult)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false).apply {
            // Inside apply, lifecycle resolves to the fragment's own, so uiScope follows the
            // fragment lifecycle.
            lifecycle.addObserver(uiScope)

            // The actions receive the launchers, so the Compose screen can start the filter, sort
            // and barcode screens.
            val actions = ComposeActions.getSearchActions(
                sortActivity,
                filterActivity,
                barCodeActivity,
                this@SearchFragment,
                mViewModel
            )
            composeView.setContent {
                SearchScreen(mViewModel, actions)
            }
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the view hierarchy is not held beyond the view's lifetime.
        _binding = null
    }

    /**
     * This method is responsible for getting arguments from Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.mSearchTermExtra = arguments?.getString(TERM_EXTRA)
        mViewModel.mSearchDepartmentExtra = arguments?.getString(DEPARTMENT_EXTRA)
    }

    /**
     * Handles onResume Event
     * Logs UpdatedAnalyticsProtocol object containing event data
     */
    override fun onResume() {
        super.onResume()
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Search.apply {
            tab = this@SearchFragment.getTab()
        }

        mViewModel.screenView = screenView
        // The screen view is stored on the view model and logged each time the fragment resumes.
        mAnalytics2.screen_view(screenView)

        // Populate arguments assigned using Bundle.
        mViewModel.mSearchTermExtra?.let {
            mViewModel.filterBundle?.appliedTerm = it
            mViewModel.inputText = it

            // The department is only applied together with a term, becoming a single select on
            // filters:departmentId with the department passed for both of the last two fields.
            mViewModel.mSearchDepartmentExtra?.let { department ->
                mViewModel.filterBundle?.appliedSingleSelects = arrayOf(
                    FilterSelectedOption(
                        "filters:departmentId",
                        department,
                        department
                    )
                )
            }

            // Clear the arguments after they are passed into view-model.
            mViewModel.mSearchTermExtra = null
            mViewModel.mSearchDepartmentExtra = null
            // Removing the extras from arguments keeps a later onViewCreated, after the view is
            // recreated, from copying them again and rerunning the search.
            arguments?.remove(TERM_EXTRA)
            arguments?.remove(DEPARTMENT_EXTRA)

            // Trigger query.
            mViewModel.getProducts(true, false)
        }

        // Runs on every resume, whether or not a term was consumed.
        mViewModel.checkIfForceRefresh()
    }
}
