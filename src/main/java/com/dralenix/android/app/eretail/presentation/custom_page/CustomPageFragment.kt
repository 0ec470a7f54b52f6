/*
 * Shows a custom product page as a Compose screen inside a fragment. The screen's sort and filter
 * actions launch activities, and their results are written into the view model's filterBundle
 * before getData reloads the page. onCreateView reads the redirect query parameters once, and
 * onViewCreated fills in the page id and name from the department arguments. onResume reports a
 * screen view and loads data only when nothing is loaded yet and no forced refresh applies.
 */
package com.dralenix.android.app.eretail.presentation.custom_page

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.search.parseQueryParams
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class CustomPageFragment : EcommFragment() {

    private var _binding: FragmentComposeContainerBinding? = null

    override val mViewModel: CustomPageViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val mBinding get() = _binding!!

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts; a
     * canceled or failed result only turns loading off and does not fetch.
     */
    private val filterActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.filterBundle = result.data?.getParcelableExtra("filterBundleKey")
            mViewModel.getData()
        } else {
            mViewModel.setLoading(false)
        }
    }

    private val sortActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {

            val appliedSortName = result.data?.getStringExtra("appliedSort")

            // When filterBundle is null the sort name is dropped, but getData still runs.
            mViewModel.filterBundle?.appliedSort = appliedSortName
            mViewModel.getData()
        } else {
            mViewModel.setLoading(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        val queryParams = arguments?.getSerializable("REDIRECT_QUERY_PARAMS")
        // Removed after reading so a recreated view does not apply the same redirect parameters
        // twice.
        arguments?.remove("REDIRECT_QUERY_PARAMS")
        mViewModel.parseQueryParams(queryParams)

        val actions = ComposeActions.getCustomPageActions(
            sortActivity = sortActivity,
            filterActivity = filterActivity,
            fragment = this,
            viewModel = mViewModel
        )

        mBinding.composeView.setContent {
            CustomPageScreen(
                viewModel = mViewModel,
                actions = actions
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var department = arguments?.getParcelable<Department>("CATEGORY_KEY")

        // A selected category takes precedence over the category argument
        val selectedCategory = arguments?.getParcelable<Department>("SelectedCategoryKey")
        if (selectedCategory != null) {
            department = selectedCategory
        }

        // Falls back in order: the department's isCustomPage() value, then the CUSTOM_PAGE_ID_KEY
        // argument, then an empty string; nothing is set when filterBundle is null.
        mViewModel.filterBundle?.customPageId = department?.isCustomPage()
            ?: arguments?.getString(CUSTOM_PAGE_ID_KEY)
                    ?: ""

        mViewModel.filterBundle?.customPageName = department?.name ?: ""


    }

    override fun onResume() {
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.CustomPage.apply {
            tab = this@CustomPageFragment.getTab()
        }
        // Stored on the view model before any load, so later calls can use the same screen view
        // with its tab.
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)

        // Load data only if no refresh was forced and nothing is loaded yet
        val itemListItems = mViewModel.itemListItems
        if (!mViewModel.checkIfForceRefresh() && itemListItems == null) {
            mViewModel.getData()
        }

        super.onResume()
    }

    companion object {

        /**
         * Argument key read in onViewCreated only when no department is supplied.
         */
        const val CUSTOM_PAGE_ID_KEY = "customPageIdKey"

        private const val TAG = "CustomPageFragment"
    }
}
