/*
 * Pairs a field's required and optional configuration; either may be null.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformElementConfiguration(
    val requiredConfiguration : PlatformRequiredConfiguration?,
    val optionalConfiguration : PlatformOptionalConfiguration?
)
