/*
 * Pairs a sort option with a fixed applied flag and a changeable requested flag.
 */
package com.dralenix.android.app.eretail.model

import com.dralenix.android.app.eretail.model.response.filtersort.SortByOptions

class SearchSortAdapterContainer(val sortBy: SortByOptions, val applied: Boolean, var requested: Boolean = false)
