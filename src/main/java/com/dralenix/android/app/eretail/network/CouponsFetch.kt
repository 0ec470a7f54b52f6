/*
 * Requests coupons for a location, turning an optional filter bundle into query values: the search
 * term, the sort, the filters with spaces removed, and a map of single-select choices. The
 * Retrofit result is wrapped in ERetailResponse without parsing.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption

internal suspend fun ERetailCallerMaster.fetchCoupons(
    locationId: String,
    filterBundle: FilterBundleObject?
): ERetailResponse<DataResponse> {
    val appliedTerm = filterBundle?.appliedTerm

    // Maps each single-select filterName to its chosen id and skips blank ids. A repeated
    // filterName keeps the last id, and a null bundle or list gives an empty map.
    val querySelections = filterBundle?.appliedSingleSelects?.let { appliedSingleSelects ->
        val returnMe = mutableMapOf<String, String>()
        appliedSingleSelects.forEach { filterOption: FilterSelectedOption ->
            if (filterOption.id.isNotBlank()) {
                returnMe[filterOption.filterName] = filterOption.id
            }
        }
        returnMe
    } ?: emptyMap()

    return ERetailResponse(
        eretailRetrofit.getCoupons(
            locationId,
            // the search term is capped at 210 characters before encoding
            if (appliedTerm.isNullOrEmpty()) null else appliedTerm.take(210).urlEncode(),
            filterBundle?.appliedSort,
            filterBundle?.appliedFilters?.removeSpaces(),
            querySelections
        )
    )
}
