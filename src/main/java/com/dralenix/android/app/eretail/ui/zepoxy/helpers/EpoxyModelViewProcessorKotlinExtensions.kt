/*
 * Creates a CustomSnappingCarouselModel_, runs the caller's settings on it, then adds it to this
 * collector.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.customSnappingCarousel(modelInitializer: CustomSnappingCarouselModelBuilder.() -> Unit) {
    val customSnappingCarousel_ = CustomSnappingCarouselModel_()
    customSnappingCarousel_.modelInitializer()
    add(customSnappingCarousel_)
}
