/*
 * Registers how the app component injects the nutrition rating fragment. The fragment gets the
 * component's Android injector and a NutritionalAnalyticsManager built on the component's
 * telemeter.
 */
package com.taltelin.mobile.productcatalog.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailsNutritionalRatingsFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.utils.NutritionalAnalyticsManager

/**
 * The product details pieces' bindings: the nutrition rating and its analytics.
 */
object ProductDetailsModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        component.bindInjector(ProductDetailsNutritionalRatingsFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            // Each injected fragment gets its own manager instance.
            fragment.nutritionalAnalyticsManager = NutritionalAnalyticsManager(component.telemeter)
        }
    }
}
