/*
 * Requests search results for a location and returns the Retrofit result unchanged. It sends the
 * encoded search term, the filter tags stripped of spaces, the sort tag, the selections and the
 * selected location.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration

/**
 * Unlike the coupon and recipe calls, this one never replaces the term with null, so an empty term
 * still goes through urlEncode.
 */
suspend fun ERetailCallerMaster.fetchSearchResults(
	locationId: String,
	searchTerm: String,
	filterTags: Array<FilterTagConfiguration>?,
	sortTag: String?,
	selections: MutableMap<String, String>,
	selectedLocationId: String?
) = eretailRetrofit.getSearchResults2(
	locationId,
	// the search term is capped at 210 characters before encoding
	searchTerm.take(210).urlEncode(),
	filterTags?.removeSpaces(),
	sortTag,
	selections,
	selectedLocationId
)
