/*
 * Holds a field's nullable autoComplete string as its only optional setting.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformOptionalConfiguration(
    val autoComplete : String?
)
