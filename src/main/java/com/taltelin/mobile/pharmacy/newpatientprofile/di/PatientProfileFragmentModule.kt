/*
 * Declares a Dagger module in which each method, marked ContributesAndroidInjector, makes Dagger
 * generate a subcomponent and injector for one patient-profile fragment. The methods are never
 * called; the annotation processor reads only their return types. FragmentScope on each method
 * scopes that subcomponent, so a binding in that scope yields one instance per injected fragment.
 * A fragment listed here can call AndroidInjection at runtime, while one left out fails because no
 * injector factory is bound for it.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.di

import com.taltelin.mobile.pharmacy.newpatientprofile.ui.adressbook.PatientAddressBookFragment
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.adressbook.editaddress.EditAddressFragment
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.allergies.AllergiesListFragment
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.billinginformation.BillingInformationFragment
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.patientlist.PatientSelectorFragment
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.profile.PatientProfileFragment
import com.taltelin.mobile.ui.dagger.FragmentScope

import dagger.Module
import dagger.android.ContributesAndroidInjector

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
@Module
interface PatientProfileFragmentModule {
    @ContributesAndroidInjector
    @FragmentScope
    fun contributePatientProfileFragment(): PatientProfileFragment

    @ContributesAndroidInjector
    @FragmentScope
    fun contributeBillingInformationFragment(): BillingInformationFragment

    @ContributesAndroidInjector
    @FragmentScope
    fun contributeAllergiesListFragment(): AllergiesListFragment

    @ContributesAndroidInjector
    @FragmentScope
    fun contributeEditAddressFragment(): EditAddressFragment

    @ContributesAndroidInjector
    @FragmentScope
    fun contributePatientSelectorFragment(): PatientSelectorFragment

    /**
     * Adding a fragment to this graph means adding one more method in this form with its own
     * return type.
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributePatientAddressBookFragment(): PatientAddressBookFragment
}
