/*
 * Registers the in-store map's view model and injectors on the app component.
 */
package com.taltelin.mobile.instore.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.instore.map.ui.InStoreMapActivity
import com.taltelin.mobile.instore.map.ui.InStoreMapOnBoardingFragment
import com.taltelin.mobile.instore.model.InStoreOnBoardingViewModel
import javax.inject.Provider

/**
 * The in-store map's bindings: its activity, the onboarding dialog and its view model.
 */
object InStoreModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // Each request to this provider builds a new view model around the component's preferences
        // manager.
        component.bindViewModel(InStoreOnBoardingViewModel::class.java, Provider {
            InStoreOnBoardingViewModel(component.preferencesManager)
        })
        component.bindInjector(InStoreMapActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
        }
        // The onboarding fragment gets the view model factory too, while the activity gets only
        // the Android injector.
        component.bindInjector(InStoreMapOnBoardingFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.viewModelFactory = component.viewModelFactory
        }
    }
}
