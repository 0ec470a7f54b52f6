/*
 * Adds DSL entry points for three generated holder models. Each one creates the model, runs the
 * caller's initializer on it, and only then adds it to the collector, so every setting is in place
 * before the model is added.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.epoxyCouponHolder(modelInitializer: EpoxyCouponHolderBuilder.() -> Unit) {
    val epoxyCouponHolder_ = EpoxyCouponHolder_()
    epoxyCouponHolder_.modelInitializer()
    add(epoxyCouponHolder_)
}

fun ModelCollector.epoxyPromotionsTrackerHolder(modelInitializer: EpoxyPromotionsTrackerHolderBuilder.() -> Unit) {
    val epoxyPromotionsTrackerHolder_ = EpoxyPromotionsTrackerHolder_()
    epoxyPromotionsTrackerHolder_.modelInitializer()
    add(epoxyPromotionsTrackerHolder_)
}

fun ModelCollector.headerEpoxyHolder(modelInitializer: HeaderEpoxyHolderBuilder.() -> Unit) {
    val headerEpoxyHolder_ = HeaderEpoxyHolder_()
    headerEpoxyHolder_.modelInitializer()
    add(headerEpoxyHolder_)
}
