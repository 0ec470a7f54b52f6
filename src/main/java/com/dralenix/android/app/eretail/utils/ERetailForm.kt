/*
 * Wraps each FormField in an ERetailFormItem whose validation reruns checkForm, and keeps a
 * Compose-observable isValid flag that starts from the validator's overrideValidate.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ERetailForm(items: Array<FormField>, validator: FieldValidator) {
    val completeForm = items.map { item ->
        ERetailFormItem(item, validator) { checkForm() }
    }.toTypedArray()

    var isValid by mutableStateOf(validator.overrideValidate)

    fun checkForm() {
        // The form is valid only if no item has an error and no required item is blank, so a
        // required field holding only spaces fails.
        isValid = completeForm.none { formItem ->
            formItem.error != null || (formItem.item.required && formItem.input.isBlank())
        }
    }
}
