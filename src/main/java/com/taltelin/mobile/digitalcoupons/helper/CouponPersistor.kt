/*
 * Turns coupons into cache rows and filter groups into category rows, then bulk-inserts each set
 * through the content resolver the caller passes in.
 */
package com.taltelin.mobile.digitalcoupons.helper

import android.content.ContentResolver
import android.content.ContentValues
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.domain.CouponFilterGroup
import javax.inject.Inject

/**
 * Writes coupons and the filter groups they are sorted by into the coupon cache.
 */
class CouponPersistor @Inject constructor() {

    /**
     * Stores [coupons] (as not loading) and every filter of [filterGroups] as a coupon category.
     */
    fun persist(coupons: List<Coupon>, filterGroups: List<CouponFilterGroup>?, contentResolver: ContentResolver) {
        // The coupons are always inserted first, even when the list is empty.
        contentResolver.bulkInsert(CouponContentUri.CONTENT_URI_COUPONS, coupons.map { it.toContentValues() }.toTypedArray())
        // Makes one row per filter, tagged with its group's name: a group "Category" with filters
        // ["Dairy", "Bakery"] yields two rows, and null groups or null filters add none.
        val categories = filterGroups.orEmpty().flatMap { group ->
            group.filters.orEmpty().map { filter ->
                ContentValues().apply {
                    put("name", filter)
                    put("filterGroup", group.name)
                }
            }
        }
        // Skipped when no filter was found, so the category table is left untouched.
        if (categories.isNotEmpty()) {
            contentResolver.bulkInsert(CouponCategory.CONTENT_URI_COUPON_CATEGORIES, categories.toTypedArray())
        }
    }

    private fun Coupon.toContentValues() = ContentValues().apply {
        put("id", id)
        put("taltelinId", taltelinId)
        put("brandName", brandName)
        put("description", description)
        // Lists become comma-joined text, so ["Dairy", "Bakery"] becomes "Dairy,Bakery"; a null
        // list stays null, and modalities are written by their enum names.
        put("categories", categories?.joinToString(SEPARATOR))
        put("modalities", modalities?.joinToString(SEPARATOR) { it.name })
        put("redemptionsAllowed", redemptionsAllowed)
        put("requirementQuantity", requirementQuantity)
        put("savings", savings)
        put("placementId", monetizationDetails?.placementId)
        put("couponTableLoading", false)
    }

    companion object {
        private const val SEPARATOR = ","
    }
}
