/*
 * Wires the coupon detail screen's actions to its view model. Paging requests go to the view
 * model, and clipping a coupon is sent through it as well. A user who is not signed in, or whose
 * clip request returns 401, is sent to the login flow, which needs the optional fragment.
 */
package com.dralenix.android.app.eretail.presentation.coupons

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.coupons.details.CouponDetailsFragment

class CouponDetailsActions(
    private val viewModel: CouponDetailsViewModel,
    private val fragment: CouponDetailsFragment? = null
) : ComposeActions(viewModel, fragment) {
    public override fun fetchMore() = viewModel.getMoreProducts()

    /**
     * Does nothing when no fragment was supplied, because the launcher, intent and context all
     * come from it.
     */
    private fun goToLogin() {
        fragment?.let {
            fragment.unAuthActivity.launch(
                fragment.intentSecondaryRoute(
                    fragment.requireContext(),
                    37
                )
            )
        }
    }

    fun clipCoupon(offerId: String?) {
        offerId?.let {
            if (!viewModel.isAuth) {
                goToLogin()
                return
            }
            // The clipped flag is set only on a 200 response, and only when the clipped offer is
            // still the coupon shown.
            viewModel.clipCouponMaster(offerId) { statusCode ->
                val isSuccessful = statusCode == 200
                if (isSuccessful && offerId == viewModel.mCouponId) {
                    val couponDetails = viewModel.couponDetails.value
                    val productCouponModules = couponDetails?.productCouponModules
                    productCouponModules?.isClipped = isSuccessful
                }

                if (statusCode == 401) {
                    goToLogin()
                }
            }
        }
    }
}
