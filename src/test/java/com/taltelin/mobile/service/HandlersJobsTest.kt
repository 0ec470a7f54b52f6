/*
 * Sends real requests through the app component's OkHttp client to a local server and checks what
 * its request handlers did: which analytics event a failed or unanswered call produced, and which
 * modality headers were added to a request. setUp starts the server and writes its address to a
 * system property before fetching the component, so each test's calls reach that server. Events
 * are caught by a Relay added to component.relays, which appends them to a list the test holds.
 * Added headers are read back from Response.request, the request as the client passed it on after
 * the handlers ran.
 */
package com.taltelin.mobile.service

import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.server
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NetworkErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NonCustomerFacingServiceErrorScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFCommons
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * The com.taltelin request handlers on the component's HTTP client, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HandlersJobsTest {

    /**
     * Base URL from server.start(); get() trims its trailing '/' before adding a path, so the
     * result always has exactly one slash there.
     */
    private lateinit var url: String
    private lateinit var component: TaltelinAppComponent

    @Before
    fun setUp() {
        url = server.start()
        // Written before the component is fetched on the next line; the tests' calls depend on the
        // client using this address.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() = AppHarness.finish()

    /**
     * Adds a Relay that appends every event it is passed to a fresh list and returns that list,
     * which keeps filling as later calls run; each call adds one more relay, so a test calls it
     * once and clears the list between cases.
     */
    private fun recordAnalytics(): MutableList<Any> {
        val recorded = mutableListOf<Any>()
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        return recorded
    }

    /**
     * Runs the call synchronously and closes the response at once: the tests read only the status
     * code and Response.request, which stay usable after close, never the body.
     */
    private fun call(request: Request): Response = component.okHttpClient.newCall(request).execute().also { it.close() }

    private fun get(path: String, vararg headers: Pair<String, String>): Response =
        call(Request.Builder().url(url.trimEnd('/') + "/" + path).apply { headers.forEach { (k, v) -> header(k, v) } }.build())

    // region analytics of failed calls

    @Test
    fun aFailedCallIsSentToAnalyticsWithItsStrippedUrlAndArea() {
        val recorded = recordAnalytics()
        // Not signed in: the pharmacy answers 401.
        assertEquals(401, get("mobilepharmacy/notifications", "x-correlation-id" to "corr-1").code)

        // single() fails the test unless exactly one event was relayed and it holds exactly one
        // error object; the cast fails for any other scenario type.
        val error = (recorded.single() as NonCustomerFacingServiceErrorScenario).errorObjects.single()
        assertEquals(AnalyticsObject.ErrorCategory.PharmacyAndWellness, error.errorCategory)
        // The recorded url has no scheme, host or leading slash, only the path.
        assertEquals("mobilepharmacy/notifications", error.url)
        assertEquals("401", error.code)
        // The x-correlation-id sent with the request ends up as the error's description.
        assertEquals("corr-1", error.errorDescription)
    }

    @Test
    fun analyticsOfFailedCallsStripIdsAndReportCallsWithNoAnswer() {
        val recorded = recordAnalytics()
        // An order number in the path is not sent; an area no category names is echo usage analytics.
        call(Request.Builder().url(url.trimEnd('/') + "/returns/orders/12345").post("{}".toRequestBody()).build())
        // The number in "returns/orders/12345" is replaced, giving "returns/orders/param".
        val error = (recorded.single() as NonCustomerFacingServiceErrorScenario).errorObjects.single()
        assertEquals("returns/orders/param", error.url)
        assertEquals(AnalyticsObject.ErrorCategory.EchoUsageAnalytics, error.errorCategory)

        // A call that gets no answer is a network error, and the caller still gets its exception.
        recorded.clear()
        val failed = try {
            component.okHttpClient.newCall(Request.Builder().url("http://127.0.0.1:1/cart/items").build()).execute()
            false
        } catch (e: IOException) {
            true
        }
        assertTrue(failed)
        val network = (recorded.single() as NetworkErrorScenario).errorObjects.single()
        assertEquals(AnalyticsObject.ErrorCategory.NetworkConnection, network.errorCategory)
        assertEquals("cart/items", network.url)

        // A call that succeeds sends nothing.
        recorded.clear()
        // signIn returns (access token, refresh token); the access token stored under
        // ACCESS_TOKEN_KEY signs the next call in, so the pharmacy answers 200 instead of 401.
        server.signIn("shopper@example.com").first.let { component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, it) }
        assertEquals(200, get("mobilepharmacy/notifications").code)
        assertTrue(recorded.isEmpty())
        component.preferencesManager.remove(TaltelinAppComponent.ACCESS_TOKEN_KEY)
    }

    // endregion

    // region modality headers

    private val pickup = """{"id":"m-pickup","modalityType":"PICKUP","destination":{"locationId":"01400123",""" +
        """"address":{"postalCode":"45202"},"location":{"lat":"39.1","lng":"-84.5"}}}"""
    /**
     * Delivery has no lat/lng location and no destination locationId, only fallbackFulfillment and
     * a postal code; pickup has all three, which is why the two give different headers below.
     */
    private val delivery = """{"id":"m-delivery","modalityType":"DELIVERY","fallbackFulfillment":"01400999",""" +
        """"destination":{"address":{"postalCode":"45209"}}}"""

    @Test
    fun callsCarryTheActiveModality() {
        // Stored as a JSON array; with no override header the headers come from the first entry,
        // pickup.
        component.preferencesManager.setString(LAFCommons.LAF_HEADER_ARRAY, "[$pickup,$delivery]")
        // The flag is a boolean preference under the feature's key; when true the composite header
        // is sent as "true", and the next test, which does not set it, gets none.
        component.preferencesManager.setBoolean(BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_DETAILS_V2_SERVICE.key, true)

        val sent = get("modality/preferences").request
        assertEquals("PICKUP", sent.header("X-MODALITY-TYPE"))
        assertEquals("01400123", sent.header("X-MODALITY-FACILITY-ID"))
        assertEquals("45202", sent.header("X-MODALITY-ZIP"))
        // The coordinates are joined with a comma: "39.1" and "-84.5" give "39.1,-84.5".
        assertEquals("39.1,-84.5", sent.header("X-MODALITY-LOCATION"))
        assertEquals("true", sent.header("X-taltelin-feature-use-v2-composite"))
    }

    @Test
    fun modalityHeadersFollowTheOverrideTheIgnoreMarkAndTheDefault() {
        // An override id picks that modality; with no location the type falls back to the default.
        component.preferencesManager.setString(LAFCommons.LAF_HEADER_ARRAY, "[$pickup,$delivery]")
        // The override id picks the second entry, m-delivery.
        var sent = get("modality/preferences", "Override-Modality-Id" to "m-delivery").request
        assertEquals("PICKUP", sent.header("X-MODALITY-TYPE"))
        // With no destination locationId, the facility id comes from fallbackFulfillment.
        assertEquals("01400999", sent.header("X-MODALITY-FACILITY-ID"))
        assertEquals("45209", sent.header("X-MODALITY-ZIP"))
        assertNull(sent.header("X-MODALITY-LOCATION"))
        assertNull(sent.header("Override-Modality-Id"))
        // Feature off: no composite header.
        assertNull(sent.header("X-taltelin-feature-use-v2-composite"))

        // The ignore mark sends no modality headers, and is itself not sent.
        sent = get("modality/preferences", "Ignore-Active-Modality" to "1").request
        assertNull(sent.header("X-MODALITY-TYPE"))
        assertNull(sent.header("Ignore-Active-Modality"))

        // No modality stored: the default type only.
        component.preferencesManager.remove(LAFCommons.LAF_HEADER_ARRAY)
        sent = get("modality/preferences").request
        // With nothing stored, only the type is sent, at its default PICKUP; facility, zip and
        // location are absent.
        assertEquals("PICKUP", sent.header("X-MODALITY-TYPE"))
        assertNull(sent.header("X-MODALITY-FACILITY-ID"))
    }

    // endregion
}
