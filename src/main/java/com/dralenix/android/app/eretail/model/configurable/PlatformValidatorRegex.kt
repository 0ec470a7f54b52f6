/*
 * Pairs a pattern string with its message; both fields may be null.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformValidatorRegex(
    val value: String?,
    val message: String?
)
