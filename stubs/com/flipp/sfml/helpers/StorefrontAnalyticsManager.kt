// Stands in for com.flipp.sfml.helpers.StorefrontAnalyticsManager of the Flipp SFML SDK (not on
// Maven Central): follows which storefront view is shown and whether it is on screen. Nothing is
// reported anywhere.
package com.flipp.sfml.helpers

import com.flipp.sfml.views.ZoomScrollView

class StorefrontAnalyticsManager {
    var storefrontView: ZoomScrollView? = null
        private set
    var isStorefrontVisible: Boolean = false
        private set

    fun setStorefrontView(view: ZoomScrollView?) {
        storefrontView = view
    }

    fun setStorefrontVisibility(visible: Boolean) {
        isStorefrontVisible = visible
    }
}
