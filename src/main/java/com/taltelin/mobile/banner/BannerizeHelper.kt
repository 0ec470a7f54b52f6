/*
 * Fills the banner key into addresses by replacing every "{banner}"; for example, "a/{banner}/b"
 * with key "x" becomes "a/x/b".
 */
package com.taltelin.mobile.banner

import com.taltelin.mobile.context.TaltelinBanner

/**
 * Makes shared addresses point at the banner the app runs as.
 */
object BannerizeHelper {

    private const val BANNER_PLACEHOLDER = "{banner}"

    /**
     * [url] with every "{banner}" replaced by the banner's key; a url without it is unchanged.
     */
    @JvmStatic
    fun bannerize(url: String, banner: TaltelinBanner): String = url.replace(BANNER_PLACEHOLDER, banner.bannerKey)
}
