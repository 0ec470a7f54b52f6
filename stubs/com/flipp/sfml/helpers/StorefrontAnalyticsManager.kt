// Stands in for com.flipp.sfml.helpers.StorefrontAnalyticsManager of the Flipp SFML SDK (not on
// Maven Central): takes the storefront view and whether it is on screen, and reports nothing.
package com.flipp.sfml.helpers

import com.flipp.sfml.views.ZoomScrollView

class StorefrontAnalyticsManager {
    fun setStorefrontView(view: ZoomScrollView?) {
    }

    fun setStorefrontVisibility(visible: Boolean) {
    }
}
