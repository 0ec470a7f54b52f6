/*
 * Checks an old, new and repeat password trio whenever any of those fields validates. All three
 * must be non-blank, old and new must carry no error, the new password must differ from the old
 * one, and the repeat must equal the new one. Both rule failures are reported on the repeat field,
 * and isValid reflects the outcome. first throws if any of the three field types is absent.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.R

class ERetailPasswordUpdateForm(items: Array<FormField>, validator: FieldValidator) {
    val completeForm = items.map { item ->
        ERetailFormItem(item, validator) { checkForm() }
    }.toTypedArray()

    var isValid by mutableStateOf(validator.overrideValidate)

    private fun checkForm() {
        val oldPassword = completeForm.first { it.item.type == FormFieldType.OLDPASSWORD }
        val newPassword = completeForm.first { it.item.type == FormFieldType.NEWPASSWORD }
        val repeatPassword = completeForm.first { it.item.type == FormFieldType.REPEATPASSWORD }
        var isFaulty = oldPassword.error != null || oldPassword.input.isBlank() || newPassword.error != null || newPassword.input.isBlank() || repeatPassword.input.isBlank()

        if (!isFaulty) {
            // The new password must differ from the old one
            isFaulty = oldPassword.input == newPassword.input
            // Example: old "pw1", new "pw1" and repeat "pw1" fail here with the default invalid
            // message on the repeat field, even though new and repeat match.
            if (isFaulty) repeatPassword.error = R.string.password_field_default_error_message_invalid_text
            else {
                // This runs only when old and new differ, and then the repeat must equal the new
                // password.
                isFaulty = newPassword.input != repeatPassword.input
                if (isFaulty) repeatPassword.error = R.string.password_field_confirm_new_password_error_message_invalid_text
            }
        }

        // The error is cleared only when every check passes, so earlier messages stay while any
        // input is blank.
        if (!isFaulty) {
            repeatPassword.error = null
        }

        isValid = !isFaulty
    }
}
