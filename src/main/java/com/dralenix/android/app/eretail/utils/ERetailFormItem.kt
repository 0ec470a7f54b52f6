/*
 * Holds one form field's text and error as Compose state and sends validation to the
 * FieldValidator method that matches the field type. It then calls the owning form's callback so
 * the form can recompute its overall validity. Each form passes checkAll as a lambda that calls
 * its own checkForm, so every validate call ends in a whole-form check. editTextTitle maps the
 * field type to a string resource id used as the field's title.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.R

class ERetailFormItem(val item: FormField, private val validator: FieldValidator, private val checkAll: () -> Unit) {
    var input: String by mutableStateOf("")

    /**
     * Holds a string resource id for the message, or null when the field has no error; the
     * password forms also set it on the repeat field.
     */
    var error: Int? by mutableStateOf(null)

    /**
     * REPEATPASSWORD has no branch here and falls to the empty else, so its error comes only from
     * the password forms' checkForm.
     */
    fun validate() {
        when (item.type) {
            FormFieldType.EMAIL -> validator.validateEmail(this)
            FormFieldType.USERNAME -> validator.validateUsername(this)
            FormFieldType.EMAIL_PHONE -> validator.validateEmailPhone(this)
            FormFieldType.PHONE -> validator.validatePhone(this)
            FormFieldType.PASSWORD -> validator.validatePassword(this)
            FormFieldType.FIRST_NAME -> validator.validateFirstName(this)
            FormFieldType.LAST_NAME -> validator.validateLastName(this)
            FormFieldType.NAME -> validator.validateName(this)
            FormFieldType.LOYALTY -> validator.validateLoyalty(this)
            FormFieldType.BIRTHDAY -> validator.validateBirthday(this)
            FormFieldType.OLDPASSWORD -> validator.validateOldPassword(this)
            FormFieldType.NEWPASSWORD -> validator.validateNewPassword(this)
            FormFieldType.FULL_NAME -> validator.validateFullName(this)
            FormFieldType.CARD_NUMBER -> validator.validateCardNumber(this)
            FormFieldType.EXP_DATE -> validator.validateCardExpDate(this)
            FormFieldType.SECURITY_CODE -> validator.validateSecurityCode(this)
            else -> {}
        }
        // Runs after the type-specific check so the form's check sees this field's freshly set
        // error.
        checkAll()
    }

    /**
     * With no else branch, this when compiles only if it names every FormFieldType, so adding a
     * type requires adding a title here.
     */
    val editTextTitle =
        when (item.type) {
            FormFieldType.EMAIL -> R.string.hint_email
            FormFieldType.EMAIL_PHONE -> R.string.hint_email_phone
            FormFieldType.USERNAME -> R.string.hint_username
            FormFieldType.PASSWORD -> R.string.hint_password
            FormFieldType.FIRST_NAME -> R.string.hint_first_name
            FormFieldType.LAST_NAME -> R.string.hint_last_name
            FormFieldType.FULL_NAME -> R.string.hint_full_name
            FormFieldType.NAME -> R.string.hint_full_name
            FormFieldType.PHONE -> R.string.hint_mobile_number_recommended
            // A required loyalty field gets the ID title, and an optional one gets the
            // optional-number title.
            FormFieldType.LOYALTY -> if (item.required) R.string.hint_loyalty_id else R.string.hint_loyalty_number_optional
            FormFieldType.BIRTHDAY -> R.string.hint_birthday_optional
            FormFieldType.REPEATPASSWORD -> R.string.hint_repeat_new_password
            FormFieldType.OLDPASSWORD -> R.string.hint_old_password
            FormFieldType.NEWPASSWORD -> R.string.hint_new_password
            FormFieldType.CARD_NUMBER -> R.string.hint_card_number
            FormFieldType.EXP_DATE -> R.string.hint_expiration
            FormFieldType.SECURITY_CODE -> R.string.hint_security_code
        }
}
