/*
 * Creates a CarouselNoSnapModel_, applies the caller's settings, and adds it to this collector.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.carouselNoSnap(modelInitializer: CarouselNoSnapModelBuilder.() -> Unit) {
    val carouselNoSnap_ = CarouselNoSnapModel_()
    carouselNoSnap_.modelInitializer()
    add(carouselNoSnap_)
}
