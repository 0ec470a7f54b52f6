/*
 * Pairs a nullable integer minimum with a nullable message for that rule.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformValidatorMinLength(
    val value: Int?,
    val message: String?
)
