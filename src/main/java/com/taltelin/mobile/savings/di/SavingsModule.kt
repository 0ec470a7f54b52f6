/*
 * Registers, with the app component, view-model providers and injector lambdas for the Savings
 * Center education and landing pages, the weekly-ad circular screens and the FAQ detail screen.
 * Each view model is built anew whenever its Provider is called, from the component's telemeter,
 * preferences manager and application. Each injector copies the component's androidInjector, and
 * usually its viewModelFactory, into the target's fields; the weekly-ads fragment also gets the
 * preferences manager. Objects that several view models use are made here once, or on demand, and
 * captured by the providers.
 */
package com.taltelin.mobile.savings.di

import com.taltelin.mobile.R
import com.taltelin.mobile.circular.service.WeeklyAdApi
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.utils.ModalityPrefsParser
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.savings.education.view.SavingsCenterEducationDigitalCouponsInfoFragment
import com.taltelin.mobile.savings.education.vm.SavingsCenterEducationViewModel
import com.taltelin.mobile.savings.landing.view.SavingsCenterWeeklyAdsFragment
import com.taltelin.mobile.savings.landing.vm.SavingsCenterViewModel
import javax.inject.Provider

/**
 * The Savings Center pages' bindings, and the FAQ and weekly-ad screens they open.
 */
object SavingsModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        component.bindViewModel(SavingsCenterEducationViewModel::class.java, Provider {
            // The card name is read from the application's resources each time a view model is
            // built.
            SavingsCenterEducationViewModel(component.telemeter, component.application.getString(R.string.account_loyalty_card_name))
        })
        component.bindInjector(SavingsCenterEducationDigitalCouponsInfoFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            // The fragment obtains SavingsCenterEducationViewModel through this factory, which
            // uses the provider bound above.
            fragment.viewModelFactory = component.viewModelFactory
        }
        component.bindInjector(FaqDetailFragmentActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
        }
        // The Retrofit service is created when the first WeeklyAdCircularsViewModel is built.
        // Every later one captures and shares that same instance.
        val weeklyAdApi by lazy { component.retrofit.create(WeeklyAdApi::class.java) }
        // This is a Provider rather than one object. Each get() builds a new LAFCommons, so every
        // SavingsCenterViewModel and every ModalityPrefsParser gets its own.
        val lafCommons = Provider { LAFCommons(component.preferencesManager) }
        component.bindViewModel(SavingsCenterViewModel::class.java, Provider {
            // The application is passed as the view model's Context, so the connectivity service
            // it looks up outlives any one screen.
            SavingsCenterViewModel(component.application, component.telemeter, component.preferencesManager, LAFSelectors(lafCommons.get()))
        })
        component.bindViewModel(WeeklyAdCircularsViewModel::class.java, Provider {
            WeeklyAdCircularsViewModel(weeklyAdApi, component.preferencesManager, ModalityPrefsParser(component.preferencesManager, lafCommons.get()))
        })
        component.bindInjector(SavingsCenterWeeklyAdsFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.viewModelFactory = component.viewModelFactory
            // Only this injector also sets the preferences manager, on a field of the fragment
            // itself.
            fragment.taltelinPreferencesManager = component.preferencesManager
        }
        component.bindInjector(WeeklyAdCircularsActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.viewModelFactory = component.viewModelFactory
        }
        component.bindInjector(WeeklyAdItemDetailsActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.viewModelFactory = component.viewModelFactory
        }
    }
}
