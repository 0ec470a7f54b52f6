/*
 * Groups the inputs for building an item list: a fulfillment type, a cart keyed by string, item
 * list modules, banners and a height, plus optional module order ids, fulfillment slot, previous
 * order items and page details.
 */
package com.dralenix.android.app.eretail.presentation.shared.mutable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule

class ItemListItems(
	val fulfillmentType: String,
	val cart: MutableMap<String, MutableStateProductModule>,
	val itemListModules: Array<ItemListModule>?,
	var banners: Array<BannerModule>?,
	val height: Int,
	val moduleOrderIds: Array<String>? = null,
	val fulfillmentSlot: FulfillmentSlot? = null,
	val previousOrderItems: Array<ProductModule>? = null,
	val pageDetails: PageDetailModule? = null
) {
	/**
	 * Starts at 0.dp and is not a constructor parameter, so it stays zero until something assigns
	 * it after construction.
	 */
	var cellWidth: Dp = 0.dp
}
