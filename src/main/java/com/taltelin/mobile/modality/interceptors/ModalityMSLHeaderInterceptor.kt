/*
 * Rewrites every outgoing OkHttp request before it is sent by adding modality headers, built from
 * LAFSelectors lookups, and a feature flag header taken from ConfigurationComponent. Callers steer
 * it with two control headers. Ignore-Active-Modality skips the modality headers altogether.
 * Override-Modality-Id chooses which modality id is looked up. Each control header that is acted
 * on is stripped before the request goes out, and addActiveModalityHeader does the lookups and the
 * fallback to the default modality type.
 */
package com.taltelin.mobile.modality.interceptors

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sets the modality headers from using the [LAFSelectors] for MSL API.
 *
 * @property [lafSelectors] The object that contains the information for what Modality is active
 *
 */
class ModalityMSLHeaderInterceptor @Inject constructor(
    private val lafSelectors: LAFSelectors,
    private val configurationComponent: ConfigurationComponent
) : Interceptor {
    /**
     * Override of Interceptor method `intercept`. The returned object builds headers for,
     * MODALITY_TYPE, FACILITY_ID, POSTAL_CODE, and LAT_LNG
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Only the header's presence is checked, so any value turns the modality headers off.
        val ignoreActiveModality = chain.request().header("Ignore-Active-Modality") != null
        val overrideModalityId = chain.request().header("Override-Modality-Id")

        // In this branch no modality headers are added, and an Override-Modality-Id header, if
        // present, is left on the request.
        if (ignoreActiveModality) {
            requestBuilder.removeHeader("Ignore-Active-Modality")
        } else {
            if (overrideModalityId != null) {
                addActiveModalityHeader(requestBuilder, overrideModalityId)
                // The control header is removed after its value is read, so it is used locally and
                // not forwarded to the server.
                requestBuilder.removeHeader("Override-Modality-Id")
            } else {
                // With no override, a null id is handed to every LAFSelectors lookup below.
                addActiveModalityHeader(requestBuilder)
            }
        }

        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_DETAILS_V2_SERVICE
            )
        ) {
            // header() replaces any value already set under this name, so at most one copy is
            // sent.
            requestBuilder.header("X-taltelin-feature-use-v2-composite", "true")
        }

        return chain.proceed(requestBuilder.build())
    }

    private fun addActiveModalityHeader(
        requestBuilder: Request.Builder,
        contractModalityId: String? = null
    ) {
        val id = contractModalityId
        val activeModalityType = lafSelectors.modalityTypeById(id)

        // An id with no known modality type gets only the default type header and no facility, zip
        // or location headers.
        if (activeModalityType == null) {
            requestBuilder.header(
                "X-MODALITY-TYPE",
                ModalityType.getDefaultModalityType().toString()
            )
        } else {
            requestBuilder.header("X-MODALITY-TYPE", activeModalityType.toString())

            lafSelectors.divStoreById(id)?.let {
                requestBuilder.header("X-MODALITY-FACILITY-ID", it)
            }

            lafSelectors.postalCodeById(id)?.let {
                requestBuilder.header("X-MODALITY-ZIP", it)
            }

            val locationHeader = lafSelectors.latLngById(id)

            // Without a location the modality type falls back to the default
            if (locationHeader != null) {
                requestBuilder.header("X-MODALITY-LOCATION", locationHeader)
            } else {
                // header() replaces the type written above, so one X-MODALITY-TYPE goes out, while
                // any facility and zip headers already added stay on the request.
                requestBuilder.header(
                    "X-MODALITY-TYPE",
                    ModalityType.getDefaultModalityType().toString()
                )
            }
        }
    }
}
