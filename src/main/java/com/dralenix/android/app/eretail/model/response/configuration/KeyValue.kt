package com.dralenix.android.app.eretail.model.response.configuration

/**
 * One configuration entry. The value keeps whatever JSON type the server sent (Boolean, String,
 * number or object), so readers check or cast it.
 */
class KeyValue(val key: String, val value: Any?)
