/*
 * Each public method builds a fresh Call from CouponApi and hands it to one shared execute step,
 * which returns the parsed body.
 */
package com.taltelin.mobile.digitalcoupons.service.ws

import androidx.annotation.WorkerThread
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call

/**
 * Fetches coupons from the coupon service. The calls block, so they must stay off the main
 * thread; every failure is thrown as an [ApplicationException] naming the request.
 */
class CouponWebServiceAdapter @Inject constructor(
    private val couponApi: CouponApi
) {

    @WorkerThread
    @Throws(ApplicationException::class)
    fun getCoupons(): CouponProgram = execute(couponApi.getCoupons())

    /**
     * Sends the store's division and store numbers as the divisionNumber and storeNumber query
     * parameters.
     */
    @WorkerThread
    @Throws(ApplicationException::class)
    fun getCouponsForPlusCard(storeId: StoreId): CouponProgram =
        execute(couponApi.getCouponsForPlusCard(storeId.division, storeId.store))

    @WorkerThread
    @Throws(ApplicationException::class)
    fun clip(couponId: String): Coupon = execute(couponApi.clip(couponId))

    private fun <T> execute(call: Call<T>): T {
        // Read before executing, so that both failure paths can report the URL.
        val url = call.request().url.toString()
        val response = try {
            call.execute()
        } catch (e: IOException) {
            // A network failure keeps the IOException as its cause but carries no status code.
            throw ApplicationException(e.message, e, url)
        }
        val body = response.body()
        // A 2xx with no body fails too: a 204 throws with code 204, as does a 404.
        if (!response.isSuccessful || body == null) {
            throw ApplicationException(response.message(), null, url, response.code())
        }
        return body
    }
}
