/*
 * Fetches a coupon program from the web service on the IO dispatcher. It uses the plus-card
 * endpoint only when the linked-server flag is set and a store id is given. `execute` is the
 * suspending entry point, and `executeSync` wraps it in a Guava future for callers outside
 * coroutines.
 */
package com.taltelin.mobile.coupon.reformation.interactor

import com.google.common.util.concurrent.ListenableFuture
import com.taltelin.mobile.Lce
import com.taltelin.mobile.coupon.reformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.withContext

/**
 * Interactor for handling coupon refresh
 */
class CouponRefreshInteractor @Inject constructor(
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) {

    interface Listener {
        fun update(lce: Lce<in CouponProgram>)
    }

    fun executeSync(
        userCoupons: Boolean = false,
        storeId: StoreId? = null
    ): ListenableFuture<CouponProgram> {
        // The future runs in GlobalScope, so no caller's scope cancels it.
        return GlobalScope.future {
            execute(userCoupons, storeId)
        }
    }

    suspend fun execute(
        userCoupons: Boolean = false,
        storeId: StoreId? = null
    ): CouponProgram {
        return withContext(Dispatchers.IO) {
            try {
                fetchCoupons(userCoupons, storeId)
            } catch (error: ApplicationException) {
                // Only ApplicationException is reported to analytics. It is rethrown so callers
                // still see the failure, and other exceptions pass through unreported.
                couponServiceAnalyticsInteractor.handleRefreshError(error)
                throw error
            }
        }
    }

    /**
     * For example, true with a null storeId falls back to the general getCoupons call.
     */
    private fun fetchCoupons(onLinkedServer: Boolean, storeId: StoreId?) = if (onLinkedServer && storeId != null) {
        couponWebServiceAdapter.getCouponsForPlusCard(storeId)
    } else {
        couponWebServiceAdapter.getCoupons()
    }
}
