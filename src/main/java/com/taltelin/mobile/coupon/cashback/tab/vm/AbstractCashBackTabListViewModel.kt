/*
 * Base view model for a cash back coupon tab, backed by a shared CouponViewModel hub that owns
 * loading, sign-in state and clipping. It narrows the hub's coupons to the cash back offer type
 * and turns taps into navigation events or clip requests. Members it does not act on are kept as
 * no-ops. Screens collect navigationEventFlow and run each event's lambda with their fragment,
 * activity and context; they collect accessibilityAnnouncementFlow to announce string resources.
 */
package com.taltelin.mobile.coupon.cashback.tab.vm

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.coupon.common.model.AnalyticsAction
import com.taltelin.mobile.coupon.common.model.AnalyticsPageScope
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithCoupons
import com.taltelin.mobile.coupon.list.model.CouponNavigationDestination
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.coupon.vm.CouponViewModel
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A cash back tab's state: the hub's coupons of the cash back kind, loading one to the card
 * (signed in only) and where a tap leads. Qualifying products are not listed on these tabs.
 */
abstract class AbstractCashBackTabListViewModel<PageScope : AnalyticsScopeWithCoupons>(
    private val hub: CouponViewModel
) : ViewModel() {

    val qualifyingProductSupport = false

    /**
     * A null hub list counts as empty, and the offer type must equal cashBack exactly, including
     * case. Example: offer types [cashBack, digital, cashBack] leave two coupons.
     */
    val coupons: Flow<List<BaseCoupon>> = hub.coupons.map { all -> all.orEmpty().filter { it.offerType == CASH_BACK } }

    /**
     * couponCount follows coupons, so it updates with every hub emission.
     */
    val couponCount: Flow<Int> = coupons.map { it.size }

    /** String resources to announce to a screen reader. */
    val accessibilityAnnouncementFlow = MutableSharedFlow<Int>()

    /**
     * Each event pairs a destination with the action that opens it. The collector supplies the
     * fragment, activity and context when it runs that action.
     */
    val navigationEventFlow = MutableSharedFlow<Pair<CouponNavigationDestination, (Fragment, Activity?, Context?) -> Unit>>()

    /**
     * Every refresh path reloads the hub's full coupon list.
     */
    fun refresh() = hub.refresh()

    fun refresh(position: Int) = hub.refresh()

    fun reInitialize() {
        hub.refresh()
    }

    /** Tab changes are not reported from the cash back tabs. */
    fun tabNavigationStarted(fromPage: AnalyticsPageScope, action: AnalyticsAction, position: Int) = Unit

    fun requestNavigation(destination: CouponNavigationDestination, position: Position) {
        // SignIn needs a non-null context and CouponDetailPage a non-null activity, or the lambda
        // throws when it runs. Any other destination returns without emitting an event.
        val navigate: (Fragment, Activity?, Context?) -> Unit = when (destination) {
            is CouponNavigationDestination.SignIn -> { fragment, _, context ->
                fragment.startActivity(
                    AuthenticationActivity.buildIntent(
                        context = context!!,
                        callerContext = CouponActivity::class.java.name,
                        authComponent = SignInStartComponent.Coupons,
                        pageTitle = AnalyticsPageName.Coupons.BrowseCoupons
                    )
                )
            }
            is CouponNavigationDestination.CouponDetailPage -> { _, activity, _ ->
                CouponActivity.startWithDetailTransition(activity!!, CouponActivity.buildForDetails(activity, destination.coupon, true))
            }
            // No register-card or product screen is reached from these tabs.
            else -> return
        }
        // The emit is launched in a coroutine because emit suspends. If no collector is subscribed
        // at that moment, the event is dropped, since the flow keeps no replay.
        viewModelScope.launch { navigationEventFlow.emit(destination to navigate) }
    }

    /** Loads an unloaded coupon to the card once signed in; signed out, asks to sign in. */
    fun couponActionClicked(coupon: BaseCoupon, state: CouponState, position: Position) {
        // A coupon that is already loaded does nothing.
        if (state == CouponState.Clipped) return
        // When signed out, the click becomes a sign-in navigation instead of a clip.
        if (!hub.isSignedIn) return requestNavigation(CouponNavigationDestination.SignIn, position)
        viewModelScope.launch {
            // join waits for the hub's clip to finish, so the error value checked next is current.
            // The loaded announcement is sent only when that value is 0.
            hub.clip(coupon).join()
            if (hub.error.value == 0) accessibilityAnnouncementFlow.emit(R.string.loading_loaded_accessibility)
        }
    }

    /**
     * The qualifying-product callbacks do nothing here, and shouldListBeCreated always answers
     * false.
     */
    fun qualifyingProductExpandCollapse(coupon: BaseCoupon, state: QualifyingProductsState, position: Position) = Unit

    suspend fun shouldListBeCreated(action: ItemAction) = false

    fun handleQualifyingProductAction(
        coupon: BaseCoupon,
        couponPosition: Position,
        product: CartProduct,
        productPosition: Position,
        action: ItemAction,
        quantity: Int
    ) = Unit

    companion object {
        /** The coupon service's offer type of cash back coupons. */
        const val CASH_BACK = "cashBack"
    }
}
