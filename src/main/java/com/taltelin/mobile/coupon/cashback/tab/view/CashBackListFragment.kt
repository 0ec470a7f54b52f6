/*
 * Shows cash back coupons in a refreshable staggered grid and sends each user action from the
 * coupon adapter to the tab's view model. The base fragment starts collecting the view model's
 * coupon, count, accessibility and navigation flows from its constructor. These flows feed the
 * adapter, the tab host's count, screen reader announcements and navigation callbacks.
 * onViewCreated wires the recycler view and pull-to-refresh, and onResume asks the view model to
 * reinitialize on every return. The concrete deals tab builds its view model around a hub view
 * model shared at activity scope, created through the activity's factory.
 */
package com.taltelin.mobile.coupon.cashback.tab.view

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taltelin.design.extensions.gone
import com.taltelin.design.util.AccessibilityUtil
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.cashback.tab.view.adapter.CashBackCouponEspotAdapter
import com.taltelin.mobile.coupon.cashback.tab.vm.AbstractCashBackTabListViewModel
import com.taltelin.mobile.coupon.common.model.AnalyticsAction
import com.taltelin.mobile.coupon.common.model.AnalyticsPageScope
import com.taltelin.mobile.coupon.common.model.CouponActionBarSupport
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.tab.util.CouponTab
import com.taltelin.mobile.coupon.common.tab.util.getTabHost
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.coupon.common.view.AbstractCouponFragment
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithCoupons
import com.taltelin.mobile.coupon.list.model.CouponNavigationDestination
import com.taltelin.mobile.coupon.list.view.adapter.CouponEspotAdapter
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.coupon.vm.CouponViewModel
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.shoppinglist.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.util.LayoutTypeSpecifications
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Base fragment for the cash back coupon tab lists.
 */
abstract class CashBackListFragment<PageScope : AnalyticsScopeWithCoupons> :
    AbstractCouponFragment<PageScope, AbstractCashBackTabListViewModel<PageScope>>(),
    CouponTab,
    CouponEspotAdapter.CouponActionListener {

    /**
     * One dialog instance is reused for every list-creation prompt; the isAdded check further down
     * keeps it from being shown twice at once.
     */
    private val addFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment()
    }

    /**
     * Lazy because requireContext only works once the fragment is attached, so the title string is
     * resolved on first access instead of at construction.
     */
    override val actionBarSupport: CouponActionBarSupport by lazy {
        CouponActionBarSupport.Title(
            requireContext().getString(R.string.coupon_title_cash_back_tabs),
            hideAppBar = false,
            hideSearchBox = false
        )
    }

    /**
     * The fragment passes itself as the action listener, so every adapter callback lands in the
     * overrides below; lazy creation delays touching couponViewModel until the adapter is first
     * needed.
     */
    protected open val couponAdapter: CashBackCouponEspotAdapter by lazy {
        CashBackCouponEspotAdapter(
            this,
            couponViewModel.qualifyingProductSupport
        )
    }

    /**
     * Collection is registered at construction but only runs once the lifecycle reaches CREATED.
     * Each flow gets its own child coroutine, so a collector that suspends forever does not block
     * the others.
     */
    init {
        lifecycleScope.launchWhenCreated {
            launch {
                couponViewModel.coupons.collect { couponAdapter.setCouponList(it) }
            }

            launch {
                couponViewModel.couponCount.collect {
                    // The tab host may be absent, in which case the count is silently dropped.
                    getTabHost()?.setTabCount(this@CashBackListFragment, it)
                }
            }

            launch {
                couponViewModel.accessibilityAnnouncementFlow.collect {
                    // view is passed as is and can still be null if an announcement arrives before
                    // the layout exists.
                    AccessibilityUtil.announcement(view, it)
                }
            }

            launch {
                // Each event pairs a destination with a lambda that performs the navigation given
                // the fragment, activity and context; CouponAdded destinations are ignored here.
                couponViewModel.navigationEventFlow.collect { eventDataPair ->
                    if (eventDataPair.first !is CouponNavigationDestination.CouponAdded) {
                        eventDataPair.second.invoke(this@CashBackListFragment, activity, context)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.coupon_fragment_tab_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared tab-list layout has a header card that this tab never shows.
        requireView().findViewById<CardView>(R.id.coupon_list_header).gone()

        val layoutManager = StaggeredGridLayoutManager(
            spanCount,
            StaggeredGridLayoutManager.VERTICAL
        )
        // Lets the layout manager move items between columns to close gaps when item heights
        // change, for example when qualifying products expand or collapse.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        requireView().findViewById<RecyclerView>(R.id.coupons_list_recycler).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.coupons_list_recycler).adapter = couponAdapter
        // Safe call: the refresh listener is only set if the layout contains the swipe view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.coupons_list_refresh)?.setOnRefreshListener {
            lifecycleScope.launch {
                // join waits for the whole refresh job, so the spinner stays visible until the
                // data has actually reloaded.
                couponViewModel.refresh().join()
                // The view may already be gone once the refresh finishes
                this@CashBackListFragment.view?.findViewById<SwipeRefreshLayout>(R.id.coupons_list_refresh)?.isRefreshing =
                    false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning from another screen reloads the
        // tab's state.
        couponViewModel.reInitialize()
    }

    /**
     * Two columns only when the device is not small and the activity allows multiple columns;
     * otherwise one. Evaluated once, on first use in onViewCreated.
     */
    private val spanCount by lazy {
        if (!LayoutTypeSpecifications.isThisDeviceSmall(context) &&
            LayoutTypeSpecifications.shouldShowMultipleColumns(activity)
        ) SPAN_COUNT_TABLET else SPAN_COUNT_PHONE
    }

    override fun onTabStartNavigate(
        fromPage: AnalyticsPageScope,
        action: AnalyticsAction,
        position: Int
    ) {
        couponViewModel.tabNavigationStarted(fromPage, action, position)
    }

    override fun onSignInClick(position: Position) {
        couponViewModel.requestNavigation(CouponNavigationDestination.SignIn, position)
    }

    override fun onRegisterCardClick(position: Position) {
        couponViewModel.requestNavigation(CouponNavigationDestination.RegisterCard, position)
    }

    override fun onCouponClick(coupon: BaseCoupon, position: Position) {
        couponViewModel.requestNavigation(
            CouponNavigationDestination.CouponDetailPage(coupon),
            position
        )
    }

    override fun onCouponActionClick(coupon: BaseCoupon, state: CouponState, position: Position) {
        couponViewModel.couponActionClicked(coupon, state, position)
    }

    override fun onCouponShopAllItemsExpandCollapse(
        coupon: BaseCoupon,
        qualifyingProductsState: QualifyingProductsState,
        position: Position
    ) {
        couponViewModel.qualifyingProductExpandCollapse(coupon, qualifyingProductsState, position)
        // After a collapse the list shrinks, so the view scrolls back to the coupon's zero-based
        // position to keep its card on screen.
        if (qualifyingProductsState is QualifyingProductsState.Closed) {
            requireView().findViewById<RecyclerView>(R.id.coupons_list_recycler)
                .scrollToPosition(position.zeroBasedPosition)
        }
    }

    override fun onCouponQualifyingProductAction(
        coupon: BaseCoupon,
        couponPosition: Position,
        product: CartProduct,
        productPosition: Position,
        action: ItemAction,
        quantity: Int
    ) {
        // The check and the follow-up action run in lifecycleScope, so they are cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            val shouldListBeCreated = couponViewModel.shouldListBeCreated(action)
            if (shouldListBeCreated) {
                // If the dialog is already showing, this tap does nothing and its action is not
                // queued.
                if (!addFragment.isAdded) {
                    // The listener is replaced on each prompt so the callbacks capture this tap's
                    // coupon, product, action and quantity.
                    addFragment.updateListener(object :
                            CreateNewShoppingListFragment.CreateDialogListener {
                            override fun onOkayClick() {
                                // The product action is applied only after the user confirms list
                                // creation, and then the dialog is dismissed.
                                couponViewModel.handleQualifyingProductAction(
                                    coupon,
                                    couponPosition,
                                    product,
                                    productPosition,
                                    action,
                                    quantity
                                )
                                addFragment.onDismissDialog()
                            }

                            override fun onCancelClick() {
                                // On cancel no action is sent; rebinding every item redraws the
                                // rows from the adapter's current data.
                                couponAdapter.notifyDataSetChanged()
                            }
                        })
                    addFragment.show(parentFragmentManager, "ShoppingListFragment")
                }
            } else {
                // No list needs creating, so the action goes straight to the view model.
                couponViewModel.handleQualifyingProductAction(
                    coupon,
                    couponPosition,
                    product,
                    productPosition,
                    action,
                    quantity
                )
            }
        }
    }

    override fun onCouponQualifyingProductClick(
        coupon: BaseCoupon,
        couponPosition: Position,
        product: EnrichedProduct,
        productPosition: Position,
        viewOptionsClicked: Boolean
    ) {
        // Navigation is reported with the coupon's position, not the product's position within the
        // coupon.
        couponViewModel.requestNavigation(
            CouponNavigationDestination.ProductDetailPage(
                coupon,
                product,
                viewOptionsClicked
            ),
            couponPosition
        )
    }

    override fun onRefreshClicked(position: Int) {
        // Position-aware refresh from an item's refresh control, separate from the pull-to-refresh
        // path that calls refresh() without arguments.
        couponViewModel.refresh(position)
    }

    companion object {
        /**
         * Column counts chosen by spanCount: one column on phones and two on larger multi-column
         * layouts.
         */
        const val SPAN_COUNT_PHONE = 1
        const val SPAN_COUNT_TABLET = 2
    }
}

/**
 * The cash back deals tab: the hub's cash back coupons, opened by the cash back onboarding.
 */
class CashBackDealsFragment : CashBackListFragment<AnalyticsScopeWithCoupons.CashBackDeals>() {

    /**
     * The view model is scoped to this fragment but built by a custom factory, because the
     * abstract type needs a hub instance to wrap.
     */
    override val couponViewModel by viewModels<AbstractCashBackTabListViewModel<AnalyticsScopeWithCoupons.CashBackDeals>> {
        viewModelFactory {
            initializer<AbstractCashBackTabListViewModel<AnalyticsScopeWithCoupons.CashBackDeals>> {
                // The hub comes from the activity's ViewModelStore, so every tab in the same
                // activity shares one instance; the cast fails with ClassCastException if the host
                // is not a CouponActivity.
                val hub = ViewModelProvider(requireActivity(), (requireActivity() as CouponActivity).viewModelFactory)[CouponViewModel::class.java]
                // An empty anonymous subclass is enough because the abstract base supplies all
                // behaviour for this tab's scope.
                object : AbstractCashBackTabListViewModel<AnalyticsScopeWithCoupons.CashBackDeals>(hub) {}
            }
        }
    }

    companion object {
        private const val ARG_ANALYTICS = "ARG_ANALYTICS"

        /**
         * The analytics value, possibly null, is stored in the arguments under ARG_ANALYTICS, so
         * it survives fragment recreation.
         */
        fun build(analytics: CouponAnalytics?) = CashBackDealsFragment().apply { arguments = bundleOf(ARG_ANALYTICS to analytics) }
    }
}
