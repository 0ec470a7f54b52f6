/*
 * Adds a generated PDPImageModelModel_, configured by the given builder block, to this collector.
 */
package com.dralenix.android.app.eretail.ui.products.details.carousel

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.pDPImageModel(modelInitializer: PDPImageModelModelBuilder.() -> Unit) {
    add(PDPImageModelModel_().apply(modelInitializer))
}
