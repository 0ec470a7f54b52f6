/*
 * Turns service URLs into anonymized values for error reporting: getServiceArea picks an
 * ErrorEventConstants area from the first path segment, or from the second when the first is v1,
 * and stripUrl uses that area while replacing identifying path segments with a fixed placeholder.
 */
package com.taltelin.mobile.http.error

import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.util.StringUtil

import java.net.MalformedURLException
import java.net.URL

import okhttp3.HttpUrl

import org.apache.commons.lang3.StringUtils

object ErrorEventUtils {

    private const val PARAM = "param"
    private const val V1_PATH: String = "v1"

    fun getServiceArea(serviceEndPoint: String): ErrorEventConstants {
        try {
            val url = URL(StringUtil.neverNull(serviceEndPoint))
            // Splitting an absolute path such as /v1/stores/x gives ["", "v1", "stores", "x"], so
            // the key sits at index 1 and, after v1, at index 2 (here stores).
            if (url.path.isEmpty() || url.path.split("/".toRegex()).toTypedArray().size < 2) {
                return ErrorEventConstants.ERROR_DEFAULT
            }
            val key = url.path.split("/".toRegex()).toTypedArray()[1]
            return if (key.equals(V1_PATH, ignoreCase = true)) {
                val k = url.path.split("/".toRegex()).toTypedArray()[2]
                ErrorEventConstants.byPath(k)
            } else {
                ErrorEventConstants.byPath(key)
            }
        } catch (e: MalformedURLException) {
            // A malformed URL is only logged, then falls through to ERROR_DEFAULT.
            e.printStackTrace()
        }
        return ErrorEventConstants.ERROR_DEFAULT
    }

    private val GUID_PATTERN: Regex = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

    @JvmStatic
    fun stripUrl(
        banner: TaltelinBanner,
        serviceEndPoint: HttpUrl
    ): String {
        val serviceAreaConstants = getServiceArea(serviceEndPoint.toString())
        val pathSegments = serviceEndPoint.pathSegments
        val builder = serviceEndPoint.newBuilder()
        for (i in 0 until pathSegments.size) {
            val segment = pathSegments[i]
            // Banner key (any case), all-digit and GUID segments become param, and for
            // STORE_LOCATOR so do segments containing a comma, e.g. /v1/<banner>/orders/123
            // becomes v1/param/orders/param.
            if (segment.equals(banner.bannerKey, ignoreCase = true) ||
                StringUtils.isNumeric(segment) || GUID_PATTERN.matches(segment)) {
                builder.setPathSegment(i, PARAM)
            } else if (serviceAreaConstants == ErrorEventConstants.STORE_LOCATOR && segment.contains(",")) {
                builder.setPathSegment(i, PARAM)
            }
        }
        val path: String = builder.build().encodedPath
        return path.replaceFirst("/".toRegex(), "")
    }
}
