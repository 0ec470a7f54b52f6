/*
 * Pairs the filter-and-sort configuration with the item list module of one search result; unlike
 * its neighbours, it is not Parcelable.
 */
package com.dralenix.android.app.eretail.model.response.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule

class SearchResponse (
    val filterAndSortConfiguration: FilterAndSortModule,
    val itemListModule: ItemListModule
)
