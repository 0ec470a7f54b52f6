/*
 * Holds the hub's data as state flows the screens collect: the coupons, the sign-in state of the
 * last load, and the last error resource. Loading starts at construction and again on each
 * refresh, and clipping swaps the returned coupon into the list. Service calls run on the IO
 * dispatcher, and results are written back on viewModelScope's main dispatcher.
 */
package com.taltelin.mobile.coupon.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coupon hub's state, shared by its screens: the coupons from the coupon service (once signed
 * in, the plus-card coupons at the active store, with what the customer clipped) and clipping.
 */
class CouponViewModel @Inject constructor(
    val toggles: Toggles,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val userManager: TaltelinUserManagerComponent,
    private val lafSelectors: LAFSelectors
) : ViewModel() {

    var searchOpen = false

    /**
     * This reads Toggle.RedeemedCoupons on every access; with CouponModule's toggles that is a
     * preference that defaults to off.
     */
    val isRedeemedCouponsToggleEnabled: Boolean
        get() = toggles[Toggle.RedeemedCoupons].isEnabled

    val isSignedIn: Boolean
        get() = userManager.isAuthenticated()

    /** The coupons; null until they are loaded. */
    val coupons = MutableStateFlow<List<Coupon>?>(null)

    /** Whether the last load was signed in; a change redraws the screens even when the coupons are equal. */
    val signedIn = MutableStateFlow(false)

    /** The message of the last load or clip that failed; 0 when none did. */
    val error = MutableStateFlow(0)

    init {
        // The first load begins at construction, so the first screen to obtain the view model
        // starts it.
        refresh()
    }

    fun isInStore() = lafSelectors.modalityTypeById(null) == ModalityType.IN_STORE

    /**
     * Returns the Job so callers can act when the load ends. Only ApplicationException is turned
     * into the error flow.
     */
    fun refresh() = viewModelScope.launch {
        val divStore = lafSelectors.divStoreById(null)
        try {
            coupons.value = withContext(Dispatchers.IO) {
                if (isSignedIn && divStore != null) {
                    // The store string is split after its third character, so 1234567 gives 123
                    // and 4567.
                    couponWebServiceAdapter.getCouponsForPlusCard(StoreId(divStore.take(3), divStore.drop(3)))
                } else {
                    couponWebServiceAdapter.getCoupons()
                }
            }.coupons
            // These are written only on success, after coupons. A failed load keeps the old list
            // and sign-in state and only sets error.
            signedIn.value = isSignedIn
            error.value = 0
        } catch (e: ApplicationException) {
            error.value = R.string.loading_get_coupons_failed
        }
    }

    fun clip(coupon: Coupon) = viewModelScope.launch {
        try {
            val clipped = withContext(Dispatchers.IO) { couponWebServiceAdapter.clip(coupon.id) }
            // The coupon with the same id is replaced by the returned one. While coupons is null
            // it stays null, and on success error keeps its value.
            coupons.value = coupons.value?.map { if (it.id == clipped.id) clipped else it }
        } catch (e: ApplicationException) {
            error.value = R.string.loading_clip_coupon_failed
        }
    }
}
