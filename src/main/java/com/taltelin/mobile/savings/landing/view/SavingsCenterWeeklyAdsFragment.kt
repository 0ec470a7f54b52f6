/*
 * Shows the weekly ad carousel on the savings screen, turning the item list from the circulars
 * view model into an error, zero or content state for the carousel adapter. Lifecycle drives it:
 * onCreate stores the modality and asks for the store postal code, and each onResume subscribes to
 * the item LiveData and reloads the counts. Stepper taps on an item either go straight to the view
 * model or first show a create-list dialog, depending on shouldListBeCreated. The adapter calls
 * back into this fragment for item, sign-in and refresh taps, since it is built with this fragment
 * as both its arguments.
 */
package com.taltelin.mobile.savings.landing.view

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.savings.R
import com.taltelin.mobile.savings.common.view.viewholder.SavingsErrorViewHolder
import com.taltelin.mobile.savings.landing.adapters.SavingsCenterWeeklyAdCarouselAdapter
import com.taltelin.mobile.savings.landing.adapters.SavingsCenterWeeklyAdClickerHost
import com.taltelin.mobile.savings.landing.vm.SavingsCenterViewModel
import com.taltelin.mobile.savingscenter.state.WeeklyAdItemsState
import com.taltelin.mobile.shoppinglist.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import com.taltelin.mobile.weeklyads.getLastRefreshFailed
import com.taltelin.mobile.weeklyads.landing.model.WeeklyAdItemAndCount
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Displays Weekly Ads circular carousel in Savings Center
 */
@Suppress("ComplexInterface")
internal class SavingsCenterWeeklyAdsFragment :
    AbstractSavingsCenterCarouselFragment(),
    SavingsCenterWeeklyAdClickerHost,
    SavingsErrorViewHolder.SavingsErrorActionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models are built by the same injected factory, so viewModelFactory must be
     * injected before either is first read, which here happens in onCreate.
     */
    private val circularsViewModel: WeeklyAdCircularsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var taltelinPreferencesManager: TaltelinPreferencesManager

    private val savingsCenterViewModel: SavingsCenterViewModel by viewModels { viewModelFactory }

    /**
     * Read once in onCreate. The item fetch and the details screen both use this stored value, so
     * a modality change after creation is not picked up until the fragment is created again.
     */
    private var activeModality: Modality? = null

    override val carouselHeaderText: String by lazy {
        getString(R.string.savings_center_weekly_ad_carousel_header)
    }

    override val carouselViewAllButtonText: String by lazy {
        getString(R.string.view_all_weekly_ads)
    }

    override val carouselViewAllButtonAccessibility: String by lazy {
        getString(R.string.savings_view_all_weekly_ads_accessibility)
    }

    override val carouselBackground: Int by lazy {
        resolveColorAttribute(requireContext(), R.attr.appBackground)
    }

    override val carouselTextColor: Int by lazy {
        resolveColorAttribute(requireContext(), com.taltelin.mobile.R.attr.inkDefault)
    }

    /**
     * This fragment is passed for both constructor arguments, so the adapter's clicks arrive at
     * the overrides below.
     */
    override val carouselItemsRecyclerAdapter: SavingsCenterWeeklyAdCarouselAdapter by lazy {
        SavingsCenterWeeklyAdCarouselAdapter(this, this)
    }

    /**
     * Starts as Loading until the observer assigns one of its three outcomes. It is then handed to
     * the adapter after each emission.
     */
    private var weeklyAdItemsState: WeeklyAdItemsState = WeeklyAdItemsState.Loading
    /**
     * Holds the whole mapped list. Only the first WEEKLY_AD_ITEMS_CAROUSEL_LIMIT entries are
     * passed to the adapter.
     */
    private var weeklyAdItemsWithCount: List<WeeklyAdItemAndCount>? = null

    /**
     * One dialog instance is created lazily and reused for every stepper tap that needs a new
     * list.
     */
    private val addFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment.createAddFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activeModality = circularsViewModel.currentModality
        savingsCenterViewModel.findStorePostalCode()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing comes before the count reload, so the reloaded counts reach an active
        // observer.
        observeWeeklyAdData()
        circularsViewModel.reloadCurrentWeeklyAdDataCounts()
    }

    override fun onViewAllClick() {
        savingsCenterViewModel.fireStartNavigateEvent(
            pageName = AnalyticsPageName.SavingsCenter.Savings,
            destination = ComponentName.WeeklyAd,
            context = UsageContext.Custom(VIEW_ALL_WEEKLY_ADS_ANALYTIC)
        )
        context?.let {
            startActivity(WeeklyAdCircularsActivity.build(it))
        }
    }

    private fun observeWeeklyAdData() {
        // The empty observer keeps the network status LiveData active without acting on its
        // values.
        savingsCenterViewModel.networkStatusLiveData.observe(this) { }

        // Items are requested for the modality stored in onCreate. The result arrives through the
        // LiveData observed next.
        circularsViewModel.getWeeklyAdItemsForPrimaryCircular(activeModality)
        circularsViewModel.currentWeeklyAdItemsWithCountsLiveData.observe(this) { weeklyAdItems ->

            val isAuthenticated = savingsCenterViewModel.checkAuthentication()
            // null check covers empty list and null
            if (weeklyAdItems.isNullOrEmpty() && taltelinPreferencesManager.getLastRefreshFailed() == true) {
                // An empty result while the last refresh is recorded as failed shows the error
                // state. An empty result after a successful refresh, or with no recorded outcome
                // (null), falls through to the zero state below.
                weeklyAdItemsState = WeeklyAdItemsState.Error
                carouselItemsRecyclerAdapter.setRefreshing(false)
            } else if (weeklyAdItems.isNullOrEmpty()) {
                // Reached only when the list is null or empty and the last refresh did not record
                // true.
                weeklyAdItemsState = WeeklyAdItemsState.Zero
                carouselItemsRecyclerAdapter.setRefreshing(false)
            } else {
                // Each item is paired with its own shoppingListCount.
                weeklyAdItemsWithCount = weeklyAdItems.map {
                    WeeklyAdItemAndCount(it, it.shoppingListCount)
                }
                // The two branches differ only in the isAuthenticated flag. For example, 45 items
                // with a signed-in user give Content with the first 30 items and true. With 12
                // items, all 12 are kept.
                weeklyAdItemsState = if (isAuthenticated) {
                    WeeklyAdItemsState.Content(
                        weeklyAdItems = weeklyAdItemsWithCount?.take(WEEKLY_AD_ITEMS_CAROUSEL_LIMIT).orEmpty(),
                        isAuthenticated = true
                    )
                } else {
                    WeeklyAdItemsState.Content(
                        weeklyAdItems = weeklyAdItemsWithCount?.take(WEEKLY_AD_ITEMS_CAROUSEL_LIMIT).orEmpty(),
                        isAuthenticated = false
                    )
                }
                carouselItemsRecyclerAdapter.setRefreshing(false)
            }

            // Runs after every branch, so the adapter always receives the state computed just
            // above.
            carouselItemsRecyclerAdapter.setShoppingListWeeklyAdItems(weeklyAdItemsState)
        }
    }

    override fun onWeeklyAdItemClicked(weeklyAdItem: WeeklyAdItem) {
        // Context is null once the fragment is detached, and then the tap does nothing.
        context?.let {
            startActivity(
                WeeklyAdItemDetailsActivity.build(
                    it, activeModality, weeklyAdItem, null
                )
            )
        }
    }

    override fun onWeeklyAdItemCtaClicked(
        weeklyAdItem: WeeklyAdItem,
        itemPosition: Int,
        action: KdsStepper.StepperAction,
        quantity: Int
    ) {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            if (circularsViewModel.shouldListBeCreated()) {
                // While the dialog is already showing, further taps are dropped and are not
                // queued.
                if (!addFragment.isAdded) {
                    // The listener is replaced each time the dialog is shown, so OK applies the
                    // tap that opened it, with that tap's item, position, action and quantity.
                    // Cancel reloads the counts so the carousel shows the stored counts again.
                    addFragment.updateListener(object : CreateNewShoppingListFragment.CreateDialogListener {
                        override fun onCancelClick() {
                            circularsViewModel.reloadCurrentWeeklyAdDataCounts()
                        }

                        override fun onOkayClick() {
                            addWeeklyAdsItemToList(weeklyAdItem, itemPosition, action, quantity)
                            addFragment.onDismissDialog()
                        }
                    })
                    addFragment.show(parentFragmentManager, "ShoppingListFragment")
                }
            } else {
                // No list needs creating, so the tap is applied at once.
                addWeeklyAdsItemToList(weeklyAdItem, itemPosition, action, quantity)
            }
        }
    }

    private fun addWeeklyAdsItemToList(
        weeklyAdItem: WeeklyAdItem,
        itemPosition: Int,
        action: KdsStepper.StepperAction,
        quantity: Int
    ) {
        // Any stepper action other than INCREMENT maps to LIST_DECREMENT.
        val btnAction = if (action == KdsStepper.StepperAction.INCREMENT) {
            ItemAction.LIST_INCREMENT
        } else {
            ItemAction.LIST_DECREMENT
        }
        // Analytics for the change are attributed to the savings page, not to the weekly ad
        // screens.
        circularsViewModel.onWeeklyAdItemAction(
            position = itemPosition,
            weeklyAdItem = weeklyAdItem,
            stepperAction = btnAction,
            newQuantity = quantity,
            pageName = AnalyticsPageName.SavingsCenter.Savings
        )
    }

    override fun onSignInClicked() {
        // Sign-in is started with the weekly ad details component and page title, even though the
        // tap comes from the savings carousel.
        startActivity(
            AuthenticationActivity.buildIntent(
                context = requireContext(),
                authComponent = SignInStartComponent.WeeklyAdDetails,
                pageTitle = AnalyticsPageName.WeeklyAd.WeeklyAdsDetails
            )
        )
    }

    override fun onRefreshClicked(position: Int) {
        // The spinner is shown first. Each of the observer's three branches turns it off when new
        // data arrives.
        carouselItemsRecyclerAdapter.setRefreshing(true)
        // Calling this again requests the items again and registers fresh observers.
        observeWeeklyAdData()
    }

    companion object {
        private const val VIEW_ALL_WEEKLY_ADS_ANALYTIC = "view all weekly ads"
        /**
         * The maximum number of items the carousel receives. Longer lists are cut to this size.
         */
        private const val WEEKLY_AD_ITEMS_CAROUSEL_LIMIT = 30

        /**
         * Lets the companion be called like a constructor. It only returns a new instance with no
         * arguments.
         */
        operator fun invoke(): SavingsCenterWeeklyAdsFragment {
            return SavingsCenterWeeklyAdsFragment()
        }
    }
}
