/*
 * Shows a "view all" list screen built in Compose and hosted in the binding's composeView. In
 * onViewCreated, the ItemListModule passed in the arguments is filled with defaults and handed to
 * ViewAllViewModel. On every resume, the fragment picks an analytics screen view, caches it in the
 * view model and sends it. It then observes a close event that pops the back stack. That observer
 * is registered in onResume and removed in onPause, so it is live only while the fragment is
 * resumed.
 */
package com.dralenix.android.app.eretail.ui.products.view_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.view_all.ViewAllScreen
import com.dralenix.android.app.eretail.presentation.view_all.ViewAllViewModel
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class ViewAllProductsFragment : EcommFragment() {

    private val viewModel: ViewAllViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val mBinding get() = _binding!!


    companion object {
        const val VIEW_ALL_MODULE_KEY = "VIEW_ALL_MODULES_KEY"
        private const val TAG = "ViewAllProductsFragment"
    }

    override val mViewModel: ViewAllViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        mBinding.composeView.setContent {
            ViewAllScreen(
                viewModel = mViewModel,
                viewAllListActions = ComposeActions.getViewAllListActions(mViewModel, this)
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there are no arguments or no entry for the key, apply runs with a null receiver, so
        // the defaults are used: an empty ItemModule, layout "Grid" and an empty moduleId; the
        // sixth argument is always passed as null.
        arguments?.getParcelable<ItemListModule>(
            VIEW_ALL_MODULE_KEY
        ).apply {
            viewModel.setData(
                ItemListModule(
                    items = this?.items ?: ItemModule(),
                    layout = this?.layout ?: "Grid",
                    moduleId = this?.moduleId ?: "",
                    doubleTilePromoUnit = this?.doubleTilePromoUnit,
                    singleTilePromoUnit = this?.singleTilePromoUnit,
                    null,
                    title = this?.title
                )
            )
        }

    }

    override fun onResume() {
        super.onResume()
        val itemListModule = mViewModel.mListModule?.itemListModules?.firstOrNull()
        var screenView: UpdatedAnalyticsProtocol.Companion.ScreenView? = null
        // The screen view is chosen once per view model; later resumes reuse the cached value,
        // including a null result.
        if(mViewModel.screenView == null){
            val hasProducts = itemListModule?.items?.productItems.isNullOrEmpty().not()
            val hasCoupons = itemListModule?.items?.productCouponItems.isNullOrEmpty().not()
            // Only coupons gives ViewAllOffers and only products gives ViewAllProducts; both or
            // neither leaves it null, so no screen view is sent.
            if(hasCoupons && !hasProducts){
                screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.ViewAllOffers
            } else if(hasProducts && !hasCoupons){
                screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.ViewAllProducts
            }
            mViewModel.screenView = screenView
        }
        mViewModel.screenView?.apply {
            // The tab is refreshed on every resume, before each send.
            this.tab = getTab()
            mAnalytics2.screen_view(this)
        }
        viewModel.closeEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                findNavController().popBackStack()
            }
        })
    }

    override fun onPause() {
        // onResume registers a new observer each time, so removing it here stops duplicates from
        // building up across pause and resume cycles.
        viewModel.closeEventLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }
}
