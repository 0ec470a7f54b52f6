package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

import kotlin.collections.emptyMap

/**
 * Renders ProductTile for the shared product against an empty list: blank heading, no module
 * items, products or banners, position 1, no badge, available. The unnamed 900 follows named
 * arguments, so it must stay in its declared parameter slot.
 */
internal val composeModuleLambda11: @Composable () -> Unit = {
        ProductTile(
          module = MutableStateProductModule(
            product = product
          ),
          items = ItemListItems(
            heading = "",
            moduleItems = emptyMap(),
            productListItems = arrayOf<ItemListModule?>(),
            bannerModule = arrayOf<BannerModule?>(),
            900
          ),
          actions = ComposeActions.mockActions,
          addedProductEventData = AddedProductEventData(
            itemPosition = 1,
            analyticsModule = null,
            analyticsViewMore = null
          ),
          showNewBadge = false,
          unAvailable = false
        )
      }
