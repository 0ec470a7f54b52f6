/*
 * Holds a field's type, labels, supporting text and id, plus non-null validators.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformRequiredConfiguration(
    val type: String?,
    val label: String?,
    val secondaryLabel: String?,
    val supportingText: String?,
    val id: String?,
    val validators: PlatformValidator
)
