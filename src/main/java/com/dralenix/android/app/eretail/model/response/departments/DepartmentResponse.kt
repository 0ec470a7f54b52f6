/*
 * Groups the parts of a department page response: the filter and sort configuration, a required
 * department array, and optional items, page title, banners and module order ids. It is a plain
 * holder with no parceling or logic.
 */
package com.dralenix.android.app.eretail.model.response.departments

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule

class DepartmentResponse (
    val filterAndSortConfiguration: FilterAndSortModule,
    val items: Array<ItemListModule>?,
    val departments: Array<Department>,
    val pageTitle: PageDetailModule?,
    val banners: Array<BannerModule>?,
    val moduleOrderIds: Array<String>?
)
