/*
 * Holds a three-field contact form as Compose state for the contact info screen. setup builds
 * required first name, last name and phone fields, sets their editability from a flag, copies any
 * existing contact info into them and then validates the first field. getNewContactInfo reads the
 * three inputs back into a new contact info object. setup must run first, because the initial form
 * has no fields.
 */
package com.dralenix.android.app.eretail.ui.account.contact_info

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.ERetailForm
import com.dralenix.android.app.eretail.utils.FieldValidator
import com.dralenix.android.app.eretail.utils.FormField
import com.dralenix.android.app.eretail.utils.FormFieldType

class ContactInfoViewModel(dependencies: ViewModelDependencies) : EcommViewModel(dependencies) {

    private var editable = false

    /**
     * Starts as an empty form so the screen can compose before setup; setup replaces the whole
     * object.
     */
    var contactInfoForm by mutableStateOf(ERetailForm(arrayOf<FormField>(), FieldValidator()))

    var contactInfo: ERetailContactInfo? by mutableStateOf(null)

    /**
     * The isIt flag sets the editable value of all three fields.
     */
    fun setup(contactInfo: ERetailContactInfo?, isIt: Boolean) {
        this.contactInfo = contactInfo
        editable = isIt
        val firstNameField = FormField(
            FormFieldType.FIRST_NAME,
            true,
            ScreenView.EditContactInfo,
            isIt
        )
        val lastNameField = FormField(
            type = FormFieldType.LAST_NAME,
            required = true,
            screen = ScreenView.EditContactInfo,
            editable = isIt
        )
        val phoneNoField = FormField(
            type = FormFieldType.PHONE,
            required = true,
            screen = ScreenView.EditContactInfo,
            editable = isIt
        )
        // Assigning a new form to this state property is what makes the screen recompose with the
        // new fields.
        contactInfoForm =
            ERetailForm(arrayOf(firstNameField, lastNameField, phoneNoField), FieldValidator())

        // When contactInfo is null, the fields keep their default input.
        contactInfo?.let {
            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.FIRST_NAME }?.input =
                it.firstName

            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.LAST_NAME }?.input =
                it.lastName

            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.PHONE }?.input =
                it.phoneNumber

        }
        // Only the first field, first name, is validated here.
        contactInfoForm.completeForm.firstOrNull()?.validate()
    }

    /**
     * Returns null unless all three inputs are non-blank; for example first "Ann", last "Lee" and
     * phone "  " gives null. Non-blank values are passed on untrimmed.
     */
    fun getNewContactInfo(): ERetailContactInfo? {
        val firstName =
            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.FIRST_NAME }?.input
        val lastName =
            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.LAST_NAME }?.input
        val phone =
            contactInfoForm.completeForm.find { input -> input.item.type == FormFieldType.PHONE }?.input
        if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank() && !phone.isNullOrBlank()) {
            return ERetailContactInfo(firstName, lastName, phone)
        }
        return null
    }
}
