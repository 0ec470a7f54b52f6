/*
 * Shows one saved list as a Compose screen inside a view-binding layout, wiring the fragment's
 * result launchers and view model into shared UI actions. onCreateView copies the list id argument
 * into the view model, sets a fallback title, and picks between a text-field screen and the list
 * screen. onResume logs a screen view, leaves when not authenticated, loads the list when nothing
 * is loaded and no refresh is pending, and attaches event observers, several of which onPause
 * removes. Sort, filter and barcode results come back through activity-result launchers and rerun
 * the view model's search.
 */
package com.dralenix.android.app.eretail.ui.account.lists.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentListViewBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.list.view.ViewListScreen
import com.dralenix.android.app.eretail.presentation.list.view.ViewListViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.ui.TextFieldScreen
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class ViewListFragment : EcommFragment() {

    private var _binding: FragmentListViewBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val mBinding get() = _binding!!
    /**
     * Scoped to this fragment and built by EcommViewModelFactory from viewModelDependencies.
     */
    override val mViewModel: ViewListViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    companion object {
        /**
         * Argument key under which the caller passes the list id that onCreateView reads.
         */
        const val LIST_ID_KEY = "LIST_ID_KEY"
        private const val TAG = "ViewListFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListViewBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)
        // Null when there are no arguments or the key is absent.
        mViewModel.mListId = arguments?.getString(LIST_ID_KEY)
        // A title the view model already holds is kept, so the default fills in only an empty
        // title.
        if (mViewModel.mTitle.isEmpty()) {
            mViewModel.mTitle = getString(R.string.lists_favorites_list_toolbar_title)
        }
        // The launchers are property initializers, so they are registered before they are passed
        // here.
        val viewListActions = ComposeActions.getViewListActions(
            this.sortActivity, this.filterActivity, this.barCodeActivity, this, mViewModel
        )
        mBinding.composeView.setContent {
            // The state values are read inside setContent, so a change to show swaps between the
            // two screens.
            if (mViewModel.textFieldConfig.value.show.value) {
                TextFieldScreen(
                    mViewModel.textFieldConfig.value,
                    mViewModel,
                    viewListActions,
                )
            } else {
                ViewListScreen(mViewModel, viewListActions)
            }
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }


    override fun onResume() {
        super.onResume()
        // Sets the tab on the List screen-view object, then stores that same object on the view
        // model and logs it.
        ScreenView.List
            .apply { tab = getTab() }
            .apply {
                mViewModel.screenView = this
                mAnalytics2.screen_view(this)
            }

        if (!mViewModel.isAuth) {
            findNavController().popBackStack()
        } else {
            // The fetch runs only when both refresh checks return false and the product list is
            // empty, so resuming with products already loaded skips it.
            if (!mViewModel.checkIfForceRefresh() && !mViewModel.checkScreenRefresh() &&
                mViewModel.mutableProducts.value.isEmpty()
            ) {
                mViewModel.getList()
            }
        }

        // Observers are attached on every resume with viewLifecycleOwner, and onPause removes this
        // one.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                findNavController().popBackStack()
            }
        })

        // This observer does not unwrap an event, so every emitted value shows the toast and
        // navigates up.
        mViewModel.deleteListEventLiveData.observe(viewLifecycleOwner, Observer {
            toast(
                getString(
                    R.string.lists_favorites_toast_list_deleted, mViewModel.mTitle
                )
            )
            findNavController().navigateUp();
        })

        mViewModel.removeItemEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                toast(
                    getString(
                        R.string.toast_list_removed_from,
                        mViewModel.mTitle
                    )
                )
            }
        })

        mViewModel.addItemEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { itemName ->
                toast(
                    getString(
                        R.string.lists_favorites_toast_added_to_list,
                        itemName
                    )
                )
            }
        })

        // Called on every resume, after the observers above are attached.
        mViewModel.updateQuantityInList()
    }

    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.cartLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.deleteListEventLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.listModuleLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.removeItemEventLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    private val sortActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // If filterBundle is null the sort is not stored, but the search still runs.
                mViewModel.filterBundle?.appliedSort = result.data?.getStringExtra("appliedSort")
                mViewModel.onSubmitSearch()
            }
            else -> {
                // Any non-OK result, such as a cancel, only clears the loading state.
                mViewModel.setLoading(false)
            }
        }
    }

    private val filterActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Replaces the whole bundle, which becomes null when the extra is missing.
                mViewModel.filterBundle = result.data?.getParcelableExtra("filterBundleKey")
                mViewModel.onSubmitSearch()
            }
            else -> {
                mViewModel.setLoading(false)
            }
        }
    }

    private val barCodeActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // The scanned code is passed to onSubmitSearch. Non-OK results fall through the when,
            // so loading is not reset here, unlike the sort and filter launchers.
            Activity.RESULT_OK -> result.data?.getStringExtra("extra_result")
                ?.let { barcode -> mViewModel.onSubmitSearch(barcode) }
        }
    }
}
