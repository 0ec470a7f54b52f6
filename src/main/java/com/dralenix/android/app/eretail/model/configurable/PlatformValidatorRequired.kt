/*
 * Holds only a nullable message string for the required rule.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformValidatorRequired(
    val message: String?
)
