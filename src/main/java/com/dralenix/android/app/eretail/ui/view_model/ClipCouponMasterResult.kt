/*
 * Turns the status code of a coupon clip request into a toast or dialog, marks the cached coupon
 * for offerId clipped on success, and then always hands a status to the callback.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import java.net.HttpURLConnection

internal fun clipCouponMasterResult(
    response: Int,
    model: EcommViewModel,
    offerId: String,
    callback: (Int) -> Unit
) {
    var resp = response
    when (resp) {
        200 -> {
            (model.mRepo.coupons[offerId] as MutableStateCouponModule?)?.let {
                it.isClipped = true
            }
            model.toast(R.string.toast_coupon_clipped)
        }
        401 -> model.accountErrorToast()
        403 -> model.toast(R.string.toast_session_expired)
        409 -> {
            (model.mRepo.coupons[offerId] as MutableStateCouponModule?)?.let {
                it.isClipped = true
            }
            model.dialog(R.string.toast_coupon_already_clipped_household)
            // Already clipped for the household counts as success, so the callback receives 200
            // instead of 409.
            resp = HttpURLConnection.HTTP_OK
        }
        410 -> model.dialog(R.string.toast_coupon_reached_clip_limit)
        else -> model.toast(R.string.toast_error_try_again)
    }
    callback.invoke(resp)
}
