/*
 * Records usage analytics for adding items to a placed order. Each public method builds a scenario
 * and passes it straight to the injected Telemeter, returning what record returns. Navigation
 * events go out as StartNavigateScenario marked IsNotLeavingApp. Product actions go out as
 * ProductScenario on the add-items page, unless the caller passes a page. Zero-based list
 * positions are reported one-based.
 */
package com.taltelin.mobile.modifyorder.domain

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp.IsNotLeavingApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import javax.inject.Inject

/**
 * Instruments adding items to a placed order, on the page "add items to order".
 */
class ModifyOrderScenarios @Inject constructor(private val telemeter: Telemeter) {

    /**
     * What was done to a product ([usage]) on a page, from which component (the list's category).
     */
    data class ProductScenario(
        @JvmField val pageName: AnalyticsPageName,
        @JvmField val usage: UsageContext,
        @JvmField val componentName: ComponentName,
        @JvmField val upc: String,
        @JvmField val quantity: Int? = null,
        @JvmField val position: Int? = null
    ) : Scenario

    /** The component of a list, by its category name. */
    private fun component(category: String): ComponentName =
        listOf(ComponentName.SuggestedForYou, ComponentName.SaleItems).first { it.value == category }

    /**
     * The list's category goes through component(), so eventCategory must equal the value of
     * SuggestedForYou or SaleItems; for anything else, first throws NoSuchElementException.
     */
    fun addItemsNavigate(eventCategory: String) =
        telemeter.record(StartNavigateScenario(PAGE, component(eventCategory), UsageContext.ModifyOrder, IsNotLeavingApp))

    /**
     * Takes the component directly rather than a category, so any ComponentName is accepted here.
     */
    fun refreshOnError(componentName: ComponentName) =
        telemeter.record(StartNavigateScenario(PAGE, componentName, UsageContext.Custom("refresh"), IsNotLeavingApp))

    /**
     * Uses the caller's page and component, not PAGE. The position is zero-based, so a product at
     * position 0 is recorded at 1.
     */
    fun addToCart(product: CartProduct, quantity: Int, position: Int, component: AddToCartComponentName, page: AnalyticsPageName) =
        telemeter.record(ProductScenario(page, UsageContext.AddToCart, component.value, product.upc, quantity, position + 1))

    /**
     * Records quantity 0 with no position; the category goes through component() as in
     * addItemsNavigate.
     */
    fun removeProduct(product: CartProduct, category: String) =
        telemeter.record(ProductScenario(PAGE, UsageContext.Custom("remove from cart"), component(category), product.upc, 0))

    /**
     * The position comes from component rather than from an argument, so it is recorded exactly as
     * ViewProductComponent holds it.
     */
    fun viewProduct(product: CartProduct, category: String, component: ViewProductComponent) =
        telemeter.record(ProductScenario(PAGE, UsageContext.ViewProduct, component.value, product.upc, position = component.position))

    /**
     * Builds an analytic for a list row without recording it; position 3 becomes 4, the same
     * one-based count addToCart uses.
     */
    fun getProductAnalytic(position: Int, basketId: String?, orderId: String?, category: String) =
        ProductAnalytic(position + 1, basketId, orderId, category)

    private companion object {
        // The page for every event except addToCart, which takes its page from the caller.
        val PAGE = AnalyticsPageName.ModifyOrder.AddItemsToOrder
    }
}
