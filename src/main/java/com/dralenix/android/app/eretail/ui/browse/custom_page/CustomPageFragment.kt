/*
 * Hosts a Compose custom-page screen inside a view-binding layout and connects filter and sort
 * activity results to the shared view model. The fragment's arguments decide which page to show by
 * writing an id and a name into the view model's filter bundle once the view exists. onResume then
 * logs a screen view and loads data only when nothing has been loaded yet. Each launcher result
 * updates the bundle and reloads, while a cancelled result only clears the loading flag.
 */
package com.dralenix.android.app.eretail.ui.browse.custom_page

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.custom_page.CustomPageScreen
import com.dralenix.android.app.eretail.presentation.custom_page.CustomPageViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class CustomPageFragment : EcommFragment() {
    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is set to null when the
     * view is destroyed; reading it outside that window throws.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: CustomPageViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    companion object {
        private const val TAG = "CustomPageFragment"
        const val CUSTOM_PAGE_ID_KEY = "customPageIdKey"
    }

    /**
     * Declared as a property initializer so the launcher is registered during construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val filterActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The whole bundle is replaced, so a result without the extra leaves it null, and
                // later safe-call writes such as the sort or page id are then skipped.
                mViewModel.filterBundle =
                    result.data?.getParcelableExtra<FilterBundleObject>("filterBundleKey")
                mViewModel.getData()
            } else {
                mViewModel.setLoading(false)
            }
        }

    private val sortActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The sort is stored only when a bundle already exists, but getData runs either
                // way.
                mViewModel.filterBundle?.appliedSort =
                    result.data?.getStringExtra("appliedSort")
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

        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        // The actions are rebuilt on every view creation and receive both launchers, so the
        // Compose screen can start the filter and sort activities.
        val actions = ComposeActions.getCustomPageActions(
            sortActivity = sortActivity,
            filterActivity = filterActivity,
            fragment = this,
            viewModel = mViewModel
        )

        mBinding.composeView.setContent { CustomPageScreen(mViewModel, actions) }

        return mBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val category = arguments?.getParcelable<Department>("CATEGORY_KEY")
        // A selected department takes priority over the category, and the category is the
        // fallback.
        val selected =
            arguments?.getParcelable<Department>("SelectedCategoryKey") ?: category
        // Falls back to the page id passed in the arguments when no department provides one
        mViewModel.filterBundle?.customPageId =
            selected?.isCustomPage() ?: arguments?.getString(
                CUSTOM_PAGE_ID_KEY
            ) ?: ""
        mViewModel.filterBundle?.customPageName = selected?.name ?: ""
    }


    override fun onResume() {
        // The tab is set on the screen object and stored in the view model before the event is
        // sent.
        val screen = UpdatedAnalyticsProtocol.Companion.ScreenView.CustomPage
        screen.tab = getTab()
        mViewModel.screenView = screen
        mAnalytics2.screen_view(screen)
        with(mViewModel) {
            val items = customPageItems
            // For example, on the first resume customPageItems is null, so getData runs; after
            // items load, later resumes do not fetch again.
            if (!checkIfForceRefresh() && items == null) {
                getData()
            }
        }
        super.onResume()
    }
}
