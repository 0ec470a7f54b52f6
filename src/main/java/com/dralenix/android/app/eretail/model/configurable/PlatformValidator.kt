/*
 * Groups four nullable rules, each carrying a message; all but required also carry a value.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformValidator(
    val required: PlatformValidatorRequired?,
    val regex: PlatformValidatorRegex?,
    val maxLength: PlatformValidatorMaxLength?,
    val minLength: PlatformValidatorMinLength?
)
