/*
 * Exposes order-ahead screen state to the UI as LiveData. Loader, error and nav-menu values have
 * internal mutable backers that this class never writes. Store details, outage alerts and cart
 * totals come from switchMap chains that rerun a use case whenever their trigger is posted through
 * getStoreDetails, checkOutage or updateCartCount. checkOutage also resolves the division code
 * onto the shared component before posting the app version.
 */
package com.taltelin.mobile.orderAhead

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.orderAhead.common.OrderAheadAnalytics
import com.taltelin.mobile.orderAhead.common.OrderAheadViewMapper
import com.taltelin.mobile.orderAhead.model.Outage
import com.taltelin.mobile.orderAhead.navigation.NavMenuItem
import com.taltelin.mobile.orderAhead.provider.OrderAheadComponent
import com.taltelin.mobile.orderAhead.provider.domain.interactor.UseCaseFetchCartProducts
import com.taltelin.mobile.orderAhead.provider.domain.interactor.UseCaseFetchOutages
import com.taltelin.mobile.orderAhead.provider.domain.interactor.UseCaseFetchStoreDetails
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

class OrderAheadViewModel @Inject constructor(
    internal val context: Context,
    internal val navMenuItems: Set<@JvmSuppressWildcards NavMenuItem>,
    internal val useCaseFetchCartProducts: UseCaseFetchCartProducts,
    internal val useCaseFetchStoreDetails: UseCaseFetchStoreDetails,
    internal val useCaseFetchOutages: UseCaseFetchOutages,
    private val userModalityManager: UserModalityManager,
    private val availabilityManager: OrderAheadAvailabilityManager,
    private val component: OrderAheadComponent,
    internal val viewMapper: OrderAheadViewMapper,
    private val analytics: OrderAheadAnalytics
) : ViewModel() {

    internal val _loader = MutableLiveData<Boolean>()
    val loader: LiveData<Boolean> = _loader

    internal val _errorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = _errorMessage

    internal val _bottomNavMenuItems = MutableLiveData<List<NavMenuItem>>()
    val bottomNavMenuItems: LiveData<List<NavMenuItem>> = _bottomNavMenuItems

    private val outageAppVersion = MutableLiveData<String>()
    private val activeModality = MutableLiveData<Modality>()
    internal val updateCartCount = MutableLiveData<Unit>()

    /**
     * Each modality posted by getStoreDetails starts a new inner liveData block, and switchMap
     * stops forwarding the previous one, so only the latest modality's result is emitted.
     */
    val isStoreDetailsAvailable: LiveData<Boolean> =
        Transformations.switchMap(activeModality) { modality ->
            liveData { emit(useCaseFetchStoreDetails.execute(modality)) }
        }

    val outageAlert: LiveData<Outage> =
        Transformations.switchMap(outageAppVersion) { appVersion ->
            liveData { emit(useCaseFetchOutages.execute(appVersion)) }
        }

    /**
     * The trigger carries no data; posting Unit only reruns the cart fetch.
     */
    val cartTotal: LiveData<Double> =
        Transformations.switchMap(updateCartCount) {
            liveData { emit(useCaseFetchCartProducts.execute()) }
        }

    /**
     * The elvis applies to the whole if expression. The current store's code is kept only when
     * that store was picked from order ahead. Otherwise the availability manager's code is used,
     * and that code may be null. Example: a store code of "A" with the flag false yields null, so
     * the manager's code wins.
     */
    private fun setDivisionCode() {
        val storeDivisionCode = component.currentStore.divisionCode
        component.divisionCode =
            if (storeDivisionCode != null) {
                if (!component.isStoreSelectedFromOrderAhead) {
                    null
                } else {
                    storeDivisionCode
                }
            } else {
                null
            } ?: availabilityManager.divisionCode
    }

    fun updateCartCount() {
        updateCartCount.postValue(Unit)
    }

    @VisibleForTesting
    fun getStoreDetails() {
        // With no active modality nothing is posted, so isStoreDetailsAvailable keeps its last
        // value.
        userModalityManager.getActiveModality()?.let {
            activeModality.postValue(it)
        }
    }

    fun checkOutage() {
        setDivisionCode()
        // Posting the installed version name triggers the outageAlert fetch for that version.
        outageAppVersion.postValue(context.packageManager.getPackageInfo(context.packageName, 0).versionName)
    }

    fun bottomNavigationClick(navMenuItem: NavMenuItem, itemIndex: Int) {
        // Cart clicks send no navigation event. Store-details clicks send both the navigation
        // event and the store-details event.
        if (navMenuItem.id != R.id.targetNavViewCart) {
            val title = context.getString(navMenuItem.titleResId)
            analytics.sendBottomNavigationAnalytics(title, itemIndex)
        }
        if (navMenuItem.id == R.id.targetNavStoreDetails) {
            analytics.sendViewStoreDetailsAnalytics(component.currentStore.number, itemIndex)
        }
    }
}
