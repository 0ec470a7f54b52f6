/*
 * Builds a string for each index from the banner's module id, a fixed separator, the index and
 * that promo unit's name.
 */
package com.dralenix.android.app.eretail.presentation.shared.item_list

import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

internal class PromoUnitNameLambda(val banner: BannerModule, val promoUnits: Array<V3PromoUnits>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return "${banner.moduleId})(*&^%$#@!$index${promoUnits[index].name}"
    }
}
