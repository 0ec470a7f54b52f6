/*
 * Holds a product search's filter choices as a mutable, parcelable value so Android components can
 * pass it along. The has* checks, getOffers and isDefault all read the same mutable fields, so
 * they reflect any later reassignment of a list or flag. The companion builds starting filters
 * with or without facets.
 */
package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Diet
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.commons.service.Offer
import com.taltelin.mobile.commons.service.WaysToShop
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchFilter @JvmOverloads constructor(var isOnlyMegaEventItems: Boolean,
                                                  var shouldIncludeFacets: Boolean,
                                                  var brands: List<Brand> = ArrayList<Brand>(),
                                                  var nutritions: List<Nutrition> = ArrayList<Nutrition>(),
                                                  var waysToShop: List<WaysToShop> = ArrayList<WaysToShop>(),
                                                  var diets: List<Diet> = ArrayList<Diet>()) : Parcelable {
    // Only the participating-items offers apply when restricted to mega event items
    fun getOffers(): List<Offer> {
        return if (isOnlyMegaEventItems) Offer.particpatingItemsOfferList else emptyList<Offer>()
    }

    fun hasBrands(): Boolean {
        return !brands.isEmpty()
    }

    fun hasNutritions(): Boolean {
        return !nutritions.isEmpty()
    }

    fun hasWaysToShop(): Boolean {
        return !waysToShop.isEmpty()
    }

    fun hasDiets(): Boolean {
        return !diets.isEmpty()
    }

    /**
     * shouldIncludeFacets is ignored here, so getDefaultWithFacets() also reports true.
     */
    val isDefault: Boolean
        get() = !isOnlyMegaEventItems && brands.isEmpty() && nutritions.isEmpty() && waysToShop.isEmpty() && diets.isEmpty()

    companion object {
        @JvmStatic
        fun getDefault(): SearchFilter {
            // Both flags are false and all four lists use their empty defaults.
            return SearchFilter(false, false)
        }

        @JvmStatic
        fun getDefaultWithFacets(): SearchFilter {
            // Only shouldIncludeFacets differs from getDefault(), and the explicit lists equal the
            // defaults.
            return SearchFilter(false, true, ArrayList<Brand>(), ArrayList<Nutrition>(), ArrayList<WaysToShop>(), ArrayList<Diet>())
        }
    }
}
