/*
 * Shows a department's custom page in Compose, driven by a DepartmentViewModel. onViewCreated
 * reads the fragment arguments into the view model's filter bundle: the department id and the page
 * title. onResume logs a screen view and loads data. Sort and filter screens are opened through
 * actions built from the two result launchers; a successful result updates the filter bundle and
 * reloads, while a cancelled one only turns loading off.
 */
package com.dralenix.android.app.eretail.ui.browse

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.custom_page.CustomPageScreen
import com.dralenix.android.app.eretail.presentation.departments.DepartmentViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class CategoryProductsFragment : EcommFragment() {
    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: DepartmentViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    private var mPrimaryDepartment: Department? = null
    private var mSecondaryDepartment: Department? = null
    private var mDirectedPrimaryId: String? = null

    /**
     * A successful result replaces the whole filter bundle with the returned extra before
     * reloading.
     */
    private val filterActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            mViewModel.filterBundle = result.data?.getParcelableExtra("filterBundleKey")
            mViewModel.getData()
        } else {
            mViewModel.setLoading(false)
        }
    }

    private val sortActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only the sort changes here. If filterBundle is null, the returned sort is dropped,
            // but getData still runs.
            mViewModel.filterBundle?.appliedSort = result.data?.getStringExtra("appliedSort")
            mViewModel.getData()
        } else {
            mViewModel.setLoading(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // Ties uiScope to the fragment lifecycle so it follows lifecycle events.
        lifecycle.addObserver(uiScope)

        val customPageActions = ComposeActions.getCustomPageActions(
            sortActivity,
            filterActivity,
            this,
            mViewModel
        )

        // The Compose screen reads state from the same view model that the result callbacks and
        // onResume update.
        mBinding.composeView.setContent {
            CustomPageScreen(mViewModel, customPageActions)
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPrimaryDepartment = arguments?.getParcelable("CATEGORY_KEY")
        mSecondaryDepartment = arguments?.getParcelable(SECONDARY_DEPARTMENT_KEY)
        mDirectedPrimaryId = arguments?.getString(DEPARTMENT_ID_KEY)

        // Precedence runs from the explicit id argument, to the secondary department's id, to the
        // primary's id, to empty. For example, with no id argument and both departments present,
        // the secondary id is used.
        mViewModel.filterBundle?.selectedDepartment =
            mDirectedPrimaryId ?: mSecondaryDepartment?.getId() ?: mPrimaryDepartment?.getId() ?: ""

        // The secondary department's name wins over the primary's.
        val title: String = mSecondaryDepartment?.name ?: mPrimaryDepartment?.name ?: ""

        mViewModel.filterBundle?.customPageName = title
    }

    override fun onResume() {
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.DepartmentPage
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)
        val departmentItems = mViewModel.departmentItems
        // Loads when checkIfForceRefresh is false or no items exist yet. It skips loading only
        // when the check is true and departmentItems is already set.
        if (!mViewModel.checkIfForceRefresh() || departmentItems == null)
            mViewModel.getData()
        super.onResume()
    }

    companion object {
        const val DEPARTMENT_ID_KEY = "DEPARTMENT_ID_KEY"
        const val SECONDARY_DEPARTMENT_KEY = "SelectedCategoryKey"
        private const val TAG = "CategoryProductsFrag"
    }

}
