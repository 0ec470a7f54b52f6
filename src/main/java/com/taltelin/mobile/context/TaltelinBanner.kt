/*
 * Holds a banner's key and display name. The class is open, so banners can subclass it.
 */
package com.taltelin.mobile.context

/**
 * The banner (store brand) the app runs as: its key, as it appears in service paths, and the name
 * shown to customers.
 */
open class TaltelinBanner(
    val bannerKey: String,
    private val displayText: String
) {
    fun getDisplayText(): String = displayText
}
