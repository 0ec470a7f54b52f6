/*
 * A single callback that delivers the V3PromoUnits of a clicked banner.
 */
package com.dralenix.android.app.eretail.utils.callbacks

import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

interface BannerCallback {
    fun onBannerClick(promo: V3PromoUnits)
}
