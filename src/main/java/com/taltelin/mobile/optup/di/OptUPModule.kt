/*
 * Tells the app component how to fill a NutritionInsightFragment. On each injection it sets the
 * android injector and banner, a new navigation helper, and a new NutritionInsightViewModel built
 * from the OptUP service, the score database, analytics, configuration and preferences.
 */
package com.taltelin.mobile.optup.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.optup.analytics.OptUPAnalytics
import com.taltelin.mobile.optup.domain.room.database.OptUPDatabase
import com.taltelin.mobile.optup.navigation.OptUPNavigationHelperImpl
import com.taltelin.mobile.optup.service.OptUPApi
import com.taltelin.mobile.optup.service.OptUPService
import com.taltelin.mobile.optup.ui.NutritionInsightFragment
import com.taltelin.mobile.optup.ui.viewmodel.NutritionInsightViewModel

/**
 * The nutrition insight page's bindings: the OptUP service, at the services' address, the one
 * on-device store of the scores, and the page's view model.
 */
object OptUPModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // Both lazies are made once per bindInto call and captured by the injector lambda. Every
        // fragment injected therefore shares one OptUPApi and one OptUPDatabase, and neither is
        // built until the first injection.
        val optUPApi by lazy { component.retrofit.create(OptUPApi::class.java) }
        val optUPDatabase by lazy { OptUPDatabase(component.application) }
        component.bindInjector(NutritionInsightFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.banner = component.banner
            fragment.navHelper = OptUPNavigationHelperImpl()
            fragment.nutritionInsightViewModel = NutritionInsightViewModel(
                OptUPService(optUPApi),
                optUPDatabase,
                OptUPAnalytics(component.telemeter),
                component.configurationComponent,
                component.preferencesManager
            )
        }
    }
}
