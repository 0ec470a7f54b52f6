package com.taltelin.mobile.savings.di

import com.taltelin.mobile.R
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.savings.education.view.SavingsCenterEducationDigitalCouponsInfoFragment
import com.taltelin.mobile.savings.education.vm.SavingsCenterEducationViewModel
import javax.inject.Provider

/**
 * The Savings Center pages' bindings, and the FAQ screen they open.
 */
object SavingsModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        component.bindViewModel(SavingsCenterEducationViewModel::class.java, Provider {
            SavingsCenterEducationViewModel(component.telemeter, component.application.getString(R.string.account_loyalty_card_name))
        })
        component.bindInjector(SavingsCenterEducationDigitalCouponsInfoFragment::class.java) { fragment ->
            fragment.androidInjector = component.androidInjector
            fragment.viewModelFactory = component.viewModelFactory
        }
        component.bindInjector(FaqDetailFragmentActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
        }
    }
}
