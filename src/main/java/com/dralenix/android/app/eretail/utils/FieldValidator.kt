/*
 * Checks the text of form items and writes either a string-resource id describing the problem or
 * null into each item's error field. Nothing is returned, so callers run a validate method and
 * then read item.error. Each method reads the item's input and required flag and picks a message
 * through a chain of when branches, where the first match wins. In most methods, empty optional
 * input passes, empty required input gets a "required" message, and non-empty input must meet a
 * length or format rule. Subclasses can override the open methods one by one, or override
 * overrideValidate to switch every check off.
 */
package com.dralenix.android.app.eretail.utils

import android.text.TextUtils
import com.dralenix.android.app.eretail.R
import java.util.Calendar

open class FieldValidator {

    /**
     * A subclass can override this to true; every validate method then sets item.error to null and
     * returns before any check runs.
     */
    open val overrideValidate: Boolean = false

    /**
     * All-digit input is treated as a phone number and must be 10 or 11 digits long, so
     * "5551234567" passes and "555123" gets error_invalid; any other non-blank input must pass
     * isValidEmail.
     */
    open fun validateEmailPhone(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        val error = when {
            input.isBlank() -> {
                if (required) R.string.error_email_phone_required else null
            }
            // This branch only sees non-blank input, so an all-digit string never reaches the
            // email check below.
            TextUtils.isDigitsOnly(input) -> {  //Phone digit validation
                if (input.length == 10 || input.length == 11) null
                else R.string.error_invalid
            }
            !input.isValidEmail() -> {
                R.string.error_invalid //email validation
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validateUsername(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }
        val error = R.string.error_invalid

        item.error = error
    }

    /**
     * Blank input fails only when the field is required, and any non-blank text passes with no
     * format check; validateLastName follows the same rule with its own message.
     */
    open fun validateFirstName(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val error =
            if (item.input.isBlank() && required) R.string.error_first_name_required else null
        item.error = error
    }

    open fun validateLastName(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val error =
            if (item.input.isBlank() && required) R.string.error_last_name_required else null
        item.error = error
    }

    open fun validateName(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }
        val error = R.string.error_invalid

        item.error = error
    }

    open fun validateEmail(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        // The first branch catches non-blank text that fails isValidEmail, so the required message
        // can only apply to blank input.
        val error = when {
            input.isNotBlank() && !input.isValidEmail() -> {
                R.string.error_email
            }
            !input.isValidEmail() && required -> {
                R.string.error_email_required
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validateLoyalty(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        // Accepts 1 to 12 characters. Outside that range, the check fails when the field is
        // required or the text is non-blank, so 13 characters always fail, while an empty optional
        // field passes.
        val error = when {
            input.length !in 1..12 -> {
                when {
                    required -> {
                        R.string.error_loyalty_id_length
                    }
                    input.isNotBlank() -> {
                        R.string.error_loyalty_id_length
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validatePhone(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        val error = when {
            input.isBlank() -> {
                when {
                    required -> {
                        R.string.error_primary_phone_required
                    }
                    else -> {
                        null
                    }
                }
            }
            // The length counts formatting characters too, so "(555) 123-456" (13 characters, 9
            // digits) fails the digit count, while "555-123-4567" passes; input shorter than 10
            // characters falls to the else branch and fails.
            input.length >= 10 -> {
                // at least 10 actual digits, ignoring formatting characters
                if (input.count { it.isDigit() } < 10) R.string.error_phone_number else null
            }
            else -> {
                R.string.error_phone_number
            }
        }
        item.error = error
    }

    open fun validatePassword(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        // The minimum is 8 characters; shorter input fails if the field is required or the text is
        // non-blank, and empty optional input passes.
        val error = when {
            input.length < 8 -> {
                when {
                    required -> {
                        R.string.error_password_length
                    }
                    input.isNotBlank() -> {
                        R.string.error_password_length
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validateBirthday(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }

        val required = item.item.required
        val input = item.input
        val error = when {
            // Expects exactly eight digits in MMDDYYYY order, which matches the take, index and
            // takeLast reads below.
            input.length != 8 || !TextUtils.isDigitsOnly(input) -> {
                if (required || input.isNotBlank()) {
                    R.string.error_invalid
                } else {
                    null
                }
            }
            else -> {
                val year = input.takeLast(4).toIntOrNull()
                // "until" excludes its upper bound, so years from 1900 through the year before the
                // current calendar year pass, and the current year itself fails.
                if (year == null || year !in 1900 until Calendar.getInstance().get(Calendar.YEAR)) {
                    R.string.error_invalid
                } else {
                    val month = input.take(2).toIntOrNull()
                    if (month == null || 1 > month || month >= 13) {
                        R.string.error_invalid
                    } else {
                        // The day comes from positions 2 and 3 and is only bounded to 1..31,
                        // whatever the month.
                        val day = ("${input[2]}${input[3]}").toIntOrNull()
                        if (day == null || 1 > day || day >= 32) {
                            R.string.error_invalid
                        } else {
                            null
                        }
                    }
                }
            }
        }
        item.error = error
    }

    open fun validateOldPassword(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }
        val required = item.item.required
        val input = item.input
        val error = when {
            // Any input shorter than 8 characters gets an error here: blank input gets the
            // current-password message whether or not the field is required, and short non-blank
            // input gets the invalid message.
            input.length < 8 -> {
                when {
                    required && input.isBlank() -> {
                        R.string.password_field_current_password_error_message_text
                    }
                    required -> {
                        R.string.password_field_default_error_message_invalid_text
                    }
                    input.isNotBlank() -> {
                        R.string.password_field_default_error_message_invalid_text
                    }
                    else -> {
                        R.string.password_field_current_password_error_message_text
                    }
                }
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validateNewPassword(item: ERetailFormItem) {
        if (overrideValidate) {
            item.error = null
            return
        }
        val required = item.item.required
        val input = item.input
        val error = when {
            // Same branch structure as validateOldPassword, but with the new-password messages.
            input.length < 8 -> {
                when {
                    required && input.isBlank() -> {
                        R.string.password_field_new_password_error_message_text
                    }
                    required -> {
                        R.string.password_field_new_password_error_message_invalid_text
                    }
                    input.isNotBlank() -> {
                        R.string.password_field_new_password_error_message_invalid_text
                    }
                    else -> {
                        R.string.password_field_new_password_error_message_text
                    }
                }
            }
            else -> {
                null
            }
        }
        item.error = error
    }

    open fun validateCardNumber(eRetailFormItem: ERetailFormItem) {
        if (overrideValidate) {
            eRetailFormItem.error = null
            return
        }

        val required = eRetailFormItem.item.required
        // The input is trimmed before the length check, so surrounding spaces don't count; only
        // the length is checked, not which characters are used.
        val input = eRetailFormItem.input.trim()
        // Blank required input gets the shared required message, non-blank input outside 15..20
        // gets error_card_number, and blank optional input passes; the expiry date (exactly 6
        // characters) and security code (3..4) follow the same pattern.
        val error = when {
            input.length !in 15..20 -> {
                if (required && input.isBlank()) {
                    R.string.product_details_configurable_required_error
                } else if (input.isNotBlank()){
                    R.string.error_card_number
                }else {
                    null
                }
            }
            else -> {
                null
            }
        }
        eRetailFormItem.error = error
    }

    open fun validateCardExpDate(eRetailFormItem: ERetailFormItem) {
        if (overrideValidate) {
            eRetailFormItem.error = null
            return
        }

        val required = eRetailFormItem.item.required
        val input = eRetailFormItem.input
        val error = when {  //TODO: Validation of month (1-12) and year (present year or upper)
            input.length != 6 -> {
                if (required && input.isBlank())
                    R.string.product_details_configurable_required_error
                else if(input.isNotBlank()){
                    R.string.error_expiration_date
                }else {
                    null
                }
            }
            else -> {null}}
        eRetailFormItem.error = error
    }

    /**
     * Unlike the other validate methods this one is not open, so subclasses cannot override it.
     */
    fun validateFullName(eRetailFormItem: ERetailFormItem) {
        if (overrideValidate) {
            eRetailFormItem.error = null
            return
        }
        val required = eRetailFormItem.item.required
        // !isNotBlank() is true exactly when the input is blank, so only blank required input
        // fails.
        val error = if (!eRetailFormItem.input.isNotBlank()){
            if (required) {
                R.string.product_details_configurable_required_error
            } else null
        } else null
        eRetailFormItem.error = error
    }

    open fun validateSecurityCode(eRetailFormItem: ERetailFormItem) {
        if (overrideValidate) {
            eRetailFormItem.error = null
            return
        }
        val required = eRetailFormItem.item.required
        val input = eRetailFormItem.input
        val error = when {
            input.length !in 3..4 -> {
                if (required && input.isBlank()) {
                    R.string.product_details_configurable_required_error
                } else if (input.isNotBlank()){
                    R.string.error_cvc
                }else {
                    null
                }
            }
            else -> {
                null
            }
        }
        eRetailFormItem.error = error
    }
}
