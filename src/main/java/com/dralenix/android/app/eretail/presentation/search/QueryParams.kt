/*
 * Copies the query parameters of a redirect link onto the view model's filter bundle, choosing a
 * field by key: search terms go to the applied term and the input text, sort goes to the applied
 * sort, and every other key becomes a single-select filter option.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.network.ERetailPlatformRetrofit
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import java.io.Serializable

/**
 * Applies the query parameters of a redirect link (passed as a map under "REDIRECT_QUERY_PARAMS")
 * to the filter bundle: the search terms, the sort, and every other parameter as a single-select
 * filter. Returns true when anything was applied, so the caller knows a fetch is still owed.
 */
fun GeneralSearchViewModel.parseQueryParams(queryParams: Serializable?): Boolean {
    // Anything other than a map, including null, applies nothing and returns false; keys and
    // values are read through toString, so any key type works.
    val params = queryParams as? Map<*, *> ?: return false
    val bundle = filterBundle ?: return false
    val singleSelects = ArrayList<FilterSelectedOption>()
    params.forEach { (key, value) ->
        val name = key?.toString() ?: return@forEach
        // Entries with a null key or value are skipped.
        val param = value?.toString() ?: return@forEach
        // For any other key, e.g. "brand"="acme", the filter id becomes "filters:brand", and
        // "acme" fills both remaining fields.
        when (name) {
            ERetailPlatformRetrofit.QUERY_SEARCH_TERMS -> {
                bundle.appliedTerm = param
                inputText = param
            }
            ERetailPlatformRetrofit.QUERY_SORT -> bundle.appliedSort = param
            else -> singleSelects.add(
                FilterSelectedOption(if (name.startsWith("filters:")) name else "filters:$name", param, param)
            )
        }
    }
    // Replaces the bundle's single selects only when one was collected, so a link with only terms
    // or a sort keeps the earlier ones.
    if (singleSelects.isNotEmpty()) bundle.appliedSingleSelects = singleSelects.toTypedArray()
    // True for any non-empty map, even when every entry was skipped.
    return params.isNotEmpty()
}
