/*
 * onProductAction carries a companion code, a position and an optional Double value, while
 * onBannerClick handles a clicked promo unit.
 */
package com.dralenix.android.app.eretail.utils.callbacks

import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

interface ProductActionListener {

    companion object {
        const val PRODUCT_CLICKED = 1
        const val COUPON_CLIPPED = 2
        const val PROMO_CLICKED = 10
        const val DOUBLE_PROMO_CLICKED = 11
        const val REMOVE_CLICKED = 12
        const val NOT_AVAILABLE = 13
    }

    /**
     * value defaults to null, so actions without a number can leave it out.
     */
    fun onProductAction(type: Int, position: Int, value: Double? = null)

    fun onBannerClick(promo: V3PromoUnits)
}
