/*
 * Holds an optional key prefix, an optional key list and an optional prefix list for a
 * configuration request.
 */
package com.dralenix.android.app.eretail.model.request.configuration

class ConfigurationRequestBody(
    val configurationKeyPrefix: String?,
    val configurationKeys: Array<String>?,
    val configurationKeyPrefixes: Array<String>?
)
