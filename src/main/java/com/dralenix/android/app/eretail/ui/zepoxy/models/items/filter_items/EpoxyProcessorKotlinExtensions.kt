/*
 * Each builder creates a generated model, runs the caller's initializer on it, and then adds it to
 * the collector, so every setting is in place before the add.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.filterCrumbEpoxyHolder(
    modelInitializer: FilterCrumbEpoxyHolderBuilder.() -> Unit
) {
    add(FilterCrumbEpoxyHolder_().apply {
        modelInitializer()
    })
}

fun ModelCollector.epoxyAccountRowItemHolder(
    modelInitializer: EpoxyAccountRowItemHolderBuilder.() -> Unit
) {
    add(EpoxyAccountRowItemHolder_().apply {
        modelInitializer()
    })
}
