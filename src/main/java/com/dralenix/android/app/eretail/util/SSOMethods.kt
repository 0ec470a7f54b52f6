/*
 * Declares building a sign-in URL and extracting a token from a URL string.
 */
package com.dralenix.android.app.eretail.util

import android.content.res.Resources

interface SSOMethods {
    fun getUrl(res: Resources, session: String, source: Int, email: String? = null): String
    fun getIdToken(url: String, refreshTokenIndex: Int): String
}
