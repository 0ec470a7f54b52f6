/*
 * Top of a form: description, nullable field array, and non-null buttons.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformConfigurableForm(
    val description: String?,
    val fields: Array<PlatformField>?,
    val buttons: PlatformButton
)
