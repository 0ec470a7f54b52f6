/*
 * Turns product-picker interactions with the modality drawer into an EngageModalityDrawerScenario
 * and hands it to AnalyticsManager. Both send methods build the scenario the same way: they count
 * the product's fulfillment options as serviceLevelCount and wrap a single product value built by
 * the companion helper. They differ in event, component name, placement and whether a selected
 * category is passed. Neither method keeps state, so calls can come in any order.
 */
package com.taltelin.mobile.analytics

import com.taltelin.mobile.analytics.util.ProductAnalyticUtil
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EngageModalityDrawerScenario
import com.taltelin.mobile.commons.domains.EnrichedProduct
import javax.inject.Inject

/**
 * Wrapper on analytics manager to simplify sending analytics for event scenarios.
 */
class EngageModalityDrawerAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Sends the appropriate analytics for user expanding the modality switcher for
     * a product-picker item.
     */
    fun sendExpandModalityAnalytics(
        pageName: AnalyticsPageName,
        product: EnrichedProduct,
        itemPosition: Int,
        componentName: ComponentName,
        selectedCategory: String? = null
    ) {
        // Placement is shifted to one-based here, so an item at position 0 reports placement 1,
        // and a null fulfillmentOptions list counts as 0 service levels. selectedCategory is
        // passed through as the product's selectedModality.
        analyticsManager.sendScenarioAnalytics(
            EngageModalityDrawerScenario(
                pageName = pageName,
                componentName = componentName,
                placement = itemPosition + 1,
                event = AnalyticsObject.EngagementActivity.ExpandModalityDrawer,
                serviceLevelCount = product.fulfillmentOptions.orEmpty().size,
                products = listOf(engageModalityDrawerProduct(product, selectedCategory))
            )
        )
    }

    /**
     * Sends the appropriate analytics for user selecting a modality in the modality switcher for
     * a product-picker item.
     */
    fun sendSelectModalityAnalytics(
        pageName: AnalyticsPageName,
        product: EnrichedProduct,
        itemPosition: Int
    ) {
        // Unlike the expand event, placement is itemPosition as given, so position 0 reports 0.
        // The component name is always ModalityDrawer, and no selected modality is sent.
        analyticsManager.sendScenarioAnalytics(
            EngageModalityDrawerScenario(
                pageName = pageName,
                componentName = ComponentName.ModalityDrawer,
                placement = itemPosition,
                event = AnalyticsObject.EngagementActivity.SelectModality,
                serviceLevelCount = product.fulfillmentOptions.orEmpty().size,
                products = listOf(engageModalityDrawerProduct(product))
            )
        )
    }

    /**
     * Maps the product's category ids (as productId), category names, title and UPC into the value
     * item. Delivery, pickup and ship eligibility come from ProductAnalyticUtil, drive-up is
     * always reported as not eligible, and selectedModality stays null unless a category is given.
     */
    companion object {
        /**
         * Builds value item object for the [EngageModalityDrawerScenario]
         */
        fun engageModalityDrawerProduct(
            product: EnrichedProduct,
            selectedCategory: String? = null
        ) = ProductValueBuilder.EngageModalityDrawerProduct(
            productId = product.categoryIds,
            categoryName = product.categoryNames,
            productDescription = product.title,
            upc = product.upc,
            deliveryEligible = ProductAnalyticUtil.isProductEligibleForDelivery(product),
            pickupEligible = ProductAnalyticUtil.isProductEligibleForPickup(product),
            shipEligible = ProductAnalyticUtil.isProductEligibleForShip(product),
            driveUpEligible = false,
            selectedModality = selectedCategory
        )
    }
}
