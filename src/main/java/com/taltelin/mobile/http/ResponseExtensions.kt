package com.taltelin.mobile.http

import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.error.ErrorEventUtils

/**
 * Returns the request path without the leading slash, with banner, numeric and GUID
 * segments replaced by a placeholder.
 */
fun <R, E> Response<R, E>.getSanitizedResponsePath(banner: TaltelinBanner): String {
    // Both overloads share stripUrl, so both response types yield identical sanitized paths.
    return ErrorEventUtils.stripUrl(banner, requestUrl())
}

/**
 * Returns the request path without the leading slash, with banner, numeric and GUID
 * segments replaced by a placeholder.
 */
fun <T> retrofit2.Response<T>.getSanitizedResponsePath(banner: TaltelinBanner): String {
    // stripUrl takes an HttpUrl, read here from the raw OkHttp request.
    return ErrorEventUtils.stripUrl(banner, raw().request().url())
}
