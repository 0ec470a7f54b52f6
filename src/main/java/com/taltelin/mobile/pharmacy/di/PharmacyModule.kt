/*
 * Registers injectors for the pharmacy notifications and menu screens. Each screen gets the
 * component's android injector, and NotificationsFragment also gets a PharmacyApi.
 */
package com.taltelin.mobile.pharmacy.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.pharmacy.newnotifications.ui.NotificationsActivity
import com.taltelin.mobile.pharmacy.newnotifications.ui.NotificationsFragment
import com.taltelin.mobile.pharmacy.newhome.ui.PharmacyMenuActivity
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi

/**
 * The pharmacy screens' bindings: the pharmacy service, at the services' address, and the
 * notifications screen.
 */
object PharmacyModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // Lazy and captured by the lambda, so the Retrofit service is made on the first
        // NotificationsFragment injection and shared by every later one.
        val pharmacyApi by lazy { component.retrofit.create(PharmacyApi::class.java) }
        component.bindInjector(NotificationsActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
        }
        component.bindInjector(PharmacyMenuActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
        }
        component.bindInjector(NotificationsFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.pharmacyApi = pharmacyApi
        }
    }
}
