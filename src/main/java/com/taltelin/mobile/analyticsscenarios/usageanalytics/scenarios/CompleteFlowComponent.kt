/*
 * Pairs the place a flow was completed with the products it was completed with. Each subclass
 * fixes the ComponentName, so callers supply only the products.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder

/**
 * Where a flow is completed, with the products it completed with.
 */
sealed class CompleteFlowComponent(
    val componentName: ComponentName,
    val products: List<ProductValueBuilder.CompleteFlowProduct>
) {
    /**
     * Any product list is accepted, including an empty one.
     */
    class RequestExchange(products: List<ProductValueBuilder.CompleteFlowProduct>) :
        CompleteFlowComponent(ComponentName.RequestExchange, products)
}
