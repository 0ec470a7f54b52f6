/*
 * Sends an add-to-list analytics scenario when one or more products are added to a shopping list
 * together. The public method picks the event from the number of distinct products and delegates
 * the per-product details to ShoppingListAnalyticBuilder. It marks the add as not coming from
 * search, filter, post-order or weekly ad, then hands the scenario to the injected
 * AnalyticsManager.
 */
package com.taltelin.mobile.analyticsmanager.shoppingList

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.shoppinglist.analytics.ShoppingListAnalyticBuilder
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject

class AddAllItemsToListAnalytics @Inject constructor(
    val analyticsManager: AnalyticsManager
) {
    /**
     * existingUpcs may be null and is passed unchanged to the builder; the two trailing null
     * arguments fill the last two positional AddToListScenario parameters.
     */
    fun sendAddAllItemsToListAnalytics(
        existingUpcs: HashSet<String>?,
        productQuantityMap: HashMap<EnrichedProduct, Int>,
        currentModality: ModalityType,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName
    ) {
        analyticsManager.sendScenarioAnalytics(
            AddToListScenario(
                event = if (productQuantityMap.size > 1) {
                    // Chosen only when the map has two or more product keys. One entry, or an
                    // empty map, gives AddToList. Quantities never affect the choice, so one
                    // product with quantity 5 still yields AddToList.
                    AddToListEvent.AddAllToList1
                } else {
                    AddToListEvent.AddToList
                },
                component = componentName,
                pageName = pageName,
                product = getScenarioAnalyticObject(
                    existingUpcs,
                    productQuantityMap,
                    currentModality
                ),
                search = AddToListSearch.IsNotFromSearch,
                filter = AddToListFilter.IsNotFromFilter,
                postOrder = AddToListPostOrder.IsNotFromPostOrder,
                weeklyAd = AddToListWeeklyAd.IsNotFromWeeklyAd,
                null,
                null
            )
        )
    }

    private fun getScenarioAnalyticObject(
        existingUpcs: HashSet<String>?,
        productQuantityMap: HashMap<EnrichedProduct, Int>,
        currentModality: ModalityType
    ): List<ProductValueBuilder.AddToListProduct> {
        // The quantity map and modality are passed as given, so each product's count and the
        // current modality shape the per-product analytics entries.
        return ShoppingListAnalyticBuilder.buildProductAnalyticInfoForAddAllToList(
            existingUpcs,
            productQuantityMap,
            currentModality)
    }
}
