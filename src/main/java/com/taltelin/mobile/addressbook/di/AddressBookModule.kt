/*
 * Registers the address book with the app component: a view model entry that builds
 * AddressBookViewModel from the component's shared services, and an injector that fills
 * AddressBookActivity's fields. Each run of the view model provider builds new AddressService,
 * AddressBookPreferences and AddressValidationService instances around Retrofit APIs created from
 * the component's retrofit, plus a new CustomerProfileRepository; nothing here is cached between
 * runs.
 */
package com.taltelin.mobile.addressbook.di

import com.taltelin.mobile.addressbook.service.AddressService
import com.taltelin.mobile.addressbook.service.AddressValidationService
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.addressbook.ui.AddressBookViewModel
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.di.ModalityBindings
import javax.inject.Provider

/**
 * The address book's bindings: its activity, its view model and the services it calls.
 */
object AddressBookModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // A Provider, so the repository is only built when the view model is, and each get() gives
        // a new instance.
        val customerProfileRepository = Provider { CustomerProfileRepository(component.preferencesManager) }
        component.bindViewModel(AddressBookViewModel::class.java, Provider {
            AddressBookViewModel(
                component.customerProfileService,
                AddressService(component.retrofit.create(AddressService.AddressApi::class.java)),
                AddressBookPreferences(component.preferencesManager),
                ModalityBindings.of(component).lafServiceManager,
                AddressValidationService(component.retrofit.create(AddressValidationService.AddressValidationApi::class.java)),
                customerProfileRepository.get(),
                component.bannerAnalytics,
                component.banner
            )
        })
        // Only copies the component's shared injector, configuration component and view model
        // factory into the activity's fields.
        component.bindInjector(AddressBookActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.configurationComponent = component.configurationComponent
            activity.viewModelFactory = component.viewModelFactory
        }
    }
}
