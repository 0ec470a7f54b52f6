/*
 * Requests the next page of search results for a location using a paging token.
 */
package com.dralenix.android.app.eretail.network

internal suspend fun ERetailCallerMaster.fetchMoreSearchResults(locationId: String, pagingToken: String) =
    eretailRetrofit.getMoreSearchResults(locationId, pagingToken)
