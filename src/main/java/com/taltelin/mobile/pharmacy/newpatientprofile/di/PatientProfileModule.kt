/*
 * Puts each patient-profile view model into a Dagger multibound map of ViewModel providers. The
 * map is keyed by the class given in ViewModelKey, so a factory holding the map can create the
 * view model matching the class that a screen asks for. Each Binds method only maps the concrete
 * class to ViewModel, so every class named here needs an Inject constructor or some other binding
 * for Dagger to build it. Dagger writes the method bodies, and nothing calls these methods
 * directly.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.di

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.pharmacy.newpatientprofile.ui.PatientProfileMainViewModel
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.adressbook.PatientAddressBookViewModel
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.adressbook.editaddress.EditAddressViewModel
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.allergies.AllergiesListViewModel
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.billinginformation.BillingInformationViewModel
import com.taltelin.mobile.pharmacy.newpatientprofile.ui.profile.PatientProfileViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
@Module
interface PatientProfileModule {
    /**
     * The parameter type is what Dagger builds, and the key must name that same class, or a lookup
     * by class returns the wrong view model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AllergiesListViewModel::class)
    fun bindAllergiesListViewModel(allergiesListViewModel: AllergiesListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BillingInformationViewModel::class)
    fun bindBillingInformationViewModel(
        billingInformationViewModel: BillingInformationViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditAddressViewModel::class)
    fun bindEditAddressViewModel(
        editAddressViewModel: EditAddressViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PatientProfileViewModel::class)
    fun bindPatientProfileViewModel(patientProfileViewModel: PatientProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PatientProfileMainViewModel::class)
    fun bindPatientProfileMainViewModel(patientProfileMainViewModel: PatientProfileMainViewModel): ViewModel


    /**
     * Binding two methods under the same key fails the Dagger build with a duplicate map key
     * error.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PatientAddressBookViewModel::class)
    fun bindPatientAddressBookViewModel(patientAddressBookViewModel: PatientAddressBookViewModel): ViewModel
}
