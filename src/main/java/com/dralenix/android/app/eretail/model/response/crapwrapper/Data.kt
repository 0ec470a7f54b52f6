/*
 * Pairs one required Item with an optional array of PromotionsTracker entries.
 */
package com.dralenix.android.app.eretail.model.response.crapwrapper

import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker

class Data(
    val item: Item,
    val items: Array<PromotionsTracker>?
)
