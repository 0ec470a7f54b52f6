package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

/**
 * Renders ProductTile for the shared product against an empty list: blank fulfillment type, no
 * cart, products or banners, position 1. The unnamed 900 follows named
 * arguments, so it must stay in its declared parameter slot.
 */
internal val composeModuleLambda11: @Composable () -> Unit = {
        ProductTile(
          product = MutableStateProductModule(
            baseProduct = product
          ),
          data = ItemListItems(
            fulfillmentType = "",
            cart = mutableMapOf(),
            itemListModules = arrayOf<ItemListModule>(),
            banners = arrayOf<BannerModule>(),
            900
          ),
          actions = ComposeActions.getMockActions(),
          eventData = AddedProductEventData(
            index = 1,
            listId = null,
            listName = null
          )
        )
      }
