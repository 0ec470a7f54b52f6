/*
 * onCouponAction receives a view type, one of the companion action codes and a list position.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface CouponActionListener {
    companion object {
        const val COUPON_CLICKED = 100
        const val COUPON_CLIPPED = 101
        const val COMPLEX_CLICKED = 102
    }
    fun onCouponAction(viewType: Int, actionType: Int, position: Int)
}
