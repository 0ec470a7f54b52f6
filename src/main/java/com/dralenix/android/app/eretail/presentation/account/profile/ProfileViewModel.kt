/*
 * Configures the shared profile form logic for the account profile screen. It supplies five form
 * fields and a FieldValidator whose overrideValidate is true. It turns an update click into an
 * ssoProfileEvent, which ProfileFragment observes in order to open the edit screen.
 */
package com.dralenix.android.app.eretail.presentation.account.profile

import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.FieldValidator
import com.dralenix.android.app.eretail.utils.FormField
import com.dralenix.android.app.eretail.utils.FormFieldType

/**
 * Of the five fields, LOYALTY is the only one built with its second FormField argument set to
 * false.
 */
class ProfileViewModel(dependencies: ViewModelDependencies) : ProfileViewModelBase(
    dependencies,
    profileFields = arrayOf(
        FormField(FormFieldType.FIRST_NAME, true, ScreenView.Profile, false),
        FormField(FormFieldType.LAST_NAME, true, ScreenView.Profile, false),
        FormField(FormFieldType.LOYALTY, false, ScreenView.Profile, false),
        FormField(FormFieldType.PHONE, true, ScreenView.Profile, false),
        FormField(FormFieldType.EMAIL, true, ScreenView.Profile, false)
    ),

    fieldValidator = object : FieldValidator() {
        override val overrideValidate = true
    }
) {

    override fun onProfileUpdateClick() {
        // postValue can be called from any thread and delivers the event later on the main thread,
        // where the fragment's observer reacts to it.
        _ssoProfileEvent.postValue(Event(true))
    }
}
