/*
 * Pairs a nullable integer limit with a nullable message for that rule.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformValidatorMaxLength(
    val value: Int?,
    val message: String?
)
