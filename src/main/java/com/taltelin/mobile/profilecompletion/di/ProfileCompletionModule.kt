/*
 * Wires the profile completion flow into the app component. It adds a provider that builds the
 * flow's view model, an injector for the host activity, and one shared injector setup for each of
 * the six page fragments. The view model is built from a Retrofit-created profile API wrapped in
 * ProfileCompletionService, plus the preferences manager and banner analytics. The activity and
 * the pages get the component's view model factory.
 */
package com.taltelin.mobile.profilecompletion.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.profilecompletion.navigator.HostProfileCompletionOutwardNavigator
import com.taltelin.mobile.profilecompletion.service.ProfileCompletionService
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionActivity
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionAddPhoneFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionAddressFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionAllSetFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionInitialFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionOcadoConfirmationFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionValidateSmsFragment
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionViewModel
import javax.inject.Provider

/**
 * The profile completion flow's bindings: its activity, its pages and their view model.
 */
object ProfileCompletionModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // Each time this provider runs, it builds a fresh service over a fresh Retrofit API proxy.
        component.bindViewModel(ProfileCompletionViewModel::class.java, Provider {
            ProfileCompletionViewModel(
                ProfileCompletionService(component.retrofit.create(ProfileCompletionService.ProfileCompletionApi::class.java)),
                component.preferencesManager,
                component.bannerAnalytics
            )
        })
        component.bindInjector(ProfileCompletionActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            // The activity always gets the host navigator, which leaves the flow for the app's own
            // screens and web pages.
            activity.profileCompletionOutwardNavigator = HostProfileCompletionOutwardNavigator()
            activity.viewModelFactory = component.viewModelFactory
        }
        // Every listed page is injected the same way. A new page must be added to this list, or it
        // will not receive its injector and factory. The cast lets one lambda typed for
        // ProfileCompletionFragment serve each page class.
        listOf(
            ProfileCompletionInitialFragment::class.java, ProfileCompletionAddPhoneFragment::class.java,
            ProfileCompletionValidateSmsFragment::class.java, ProfileCompletionAddressFragment::class.java,
            ProfileCompletionOcadoConfirmationFragment::class.java, ProfileCompletionAllSetFragment::class.java
        ).forEach { page ->
            component.bindInjector(page as Class<ProfileCompletionFragment>) { fragment ->
                fragment.androidInjector = component.androidInjector
                fragment.viewModelFactory = component.viewModelFactory
            }
        }
    }
}
