/*
 * Validates a new-password and repeat pair, and each item's validation reruns checkForm. checkForm
 * needs the new password error-free and both inputs non-blank, then requires the two to match,
 * putting a mismatch message on the repeat field. isValid starts from overrideValidate and then
 * tracks that result.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.R

class ERetailPasswordResetForm(items: Array<FormField>, validator: FieldValidator) {
    val completeForm = items.map { item ->
        ERetailFormItem(item, validator) { checkForm() }
    }.toTypedArray()

    var isValid by mutableStateOf(validator.overrideValidate)

    private fun checkForm() {
        // first throws NoSuchElementException if the items lack a NEWPASSWORD or REPEATPASSWORD
        // field, so both must be supplied.
        val password = completeForm.first { it.item.type == FormFieldType.NEWPASSWORD }
        val repeatPassword = completeForm.first { it.item.type == FormFieldType.REPEATPASSWORD }
        var isFaulty = password.error != null || password.input.isBlank() || repeatPassword.input.isBlank()

        // Example: a valid new "abc1" and repeat "abc2" put the mismatch message on the repeat
        // field and set isValid to false.
        if (!isFaulty) {
            isFaulty = password.input != repeatPassword.input
            if (isFaulty) repeatPassword.error = R.string.password_field_confirm_new_password_error_message_invalid_text
        }

        // The repeat error is cleared only on success, so a blank or erroneous field leaves any
        // earlier message in place.
        if (!isFaulty) {
            repeatPassword.error = null
        }

        isValid = !isFaulty
    }
}
