/*
 * One form field: type and name strings plus its nullable configuration.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformField(
    val elementType : String?,
    val elementName : String?,
    val elementConfiguration : PlatformElementConfiguration?
)
