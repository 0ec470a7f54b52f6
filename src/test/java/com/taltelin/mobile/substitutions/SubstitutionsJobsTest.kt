/*
 * Places orders through the server's HTTP API and has the server mark some of their items short,
 * with replacements on offer. It then opens SubstitutionsActivity under Robolectric and checks the
 * screens, dialogs and analytics events, and the choices the server stored. setUp points the app
 * component at the server, adds a Relay that appends every event to `recorded`, and signs one
 * account in. The access token goes both to the app and to `token`, so the app and the raw
 * requests act as the same customer.
 */
package com.taltelin.mobile.substitutions

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.google.gson.JsonParser
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Reviewing an order's substitutions against the stand-in server: accept or reject what the store
 * offers for the items it ran short of, and the completed step.
 */
@RunWith(RobolectricTestRunner::class)
class SubstitutionsJobsTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private val recorded = mutableListOf<Any>()
    /**
     * Empty until setUp signs in; http() sends it as the bearer token, so http() must not run
     * before setUp.
     */
    private var token = ""

    @Before
    fun setUp() {
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        val component = TaltelinAppComponent.get(AppHarness.app())
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        token = server.signIn("shopper@example.com").first
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, token)
    }

    @After
    fun tearDown() = AppHarness.finish()

    /**
     * Makes one raw request with a JSON content type and the bearer token. It adds the session
     * header only when session is non-null and writes a body only when body is non-null. Reading
     * responseCode sends the request. A status of 400 or more fails the test with method, path and
     * code, so this serves only calls that must succeed.
     */
    private fun http(method: String, path: String, session: String?, body: String? = null): String {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        session?.let { c.setRequestProperty("Dralenix-Session-Id", it) }
        c.setRequestProperty("Authorization", "Bearer $token")
        body?.let { b -> c.doOutput = true; c.outputStream.use { it.write(b.toByteArray()) } }
        assertTrue("$method $path: ${c.responseCode}", c.responseCode < 400)
        return c.inputStream.bufferedReader().readText()
    }

    /** A pickup order of two milk and two chips, placed as checkout places it; its id. */
    private fun placeOrder(): String {
        // The session id is cut from the v2/session reply with a regex; !! fails the test if the
        // reply holds none.
        val session = Regex("\"sessionId\":\"([^\"]+)").find(http("POST", "v2/session", null, "{}"))!!.groupValues[1]
        val slots = http("GET", "v2/fulfillmentSlots", session)
        // Matches only available pickup slots, with the fields in exactly this order, then takes
        // the second match; fewer than two makes first() throw.
        val slot = Regex("\"fulfillmentSlotId\":\"([^\"]+)\",\"fulfillmentSlotType\":\"pickup\",\"isAvailable\":true").findAll(slots).drop(1).first().groupValues[1]
        http("POST", "v2/fulfillmentInfo", session, """{"fulfillmentType":"pickup","fulfillmentInPersonConfig":{"locationId":"101","requestedSlotId":"$slot"}}""")
        val placed = http("POST", "v3/orders", session, """{"products":[{"productId":"2001","quantity":2},{"productId":"5005","quantity":2}]}""")
        return Regex("\"orderId\":\"([^\"]+)").find(placed)!!.groupValues[1]
    }

    /**
     * Text of the latest dialog, only while it shows, else an empty list. walk collects every
     * TextView with non-blank text, a view before its children and children in index order, across
     * the whole decor view.
     */
    private fun dialogTexts(): List<String> {
        val d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        fun walk(v: View): List<String> = (if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return d.window?.decorView?.let { walk(it) }.orEmpty()
    }

    /**
     * onActivity runs check on the main thread with the live activity; use closes the scenario
     * afterwards, so each open() starts a new activity, even for the same order.
     */
    private fun open(orderId: String, check: (Activity) -> Unit) =
        ActivityScenario.launch<SubstitutionsActivity>(SubstitutionsActivity.buildIntent(AppHarness.app(), orderId)).use { it.onActivity(check) }

    @Test
    fun acceptOneSubstituteRejectAnotherAndFinish() {
        val orderId = placeOrder()
        server.runShort(orderId, "2001")
        // One of the two chips was fulfilled, leaving one to replace, hence "Fulfilled: 1" and
        // "Qty: 1" on the second step, against "Fulfilled: 0" and "Qty: 2" for the milk.
        server.runShort(orderId, "5005", fulfilled = 1)
        open(orderId) { a ->
            // Whole milk is out: the store offers other milk; accepted.
            assertTrue(waitUntil { "1 of 2" in texts(a) })
            assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Out of Stock", "Whole Milk 1 gal", "Requested: 2", "Fulfilled: 0", "Organic 2% Milk Half Gallon", "Qty: 2")))
            assertTrue(texts(a).any { it.startsWith("Please review your substitutions by ") })
            a.findViewById<RadioButton>(R.id.accept_sub_radio_button).performClick()
            assertTrue(click(a, "Next"))
            // One bag of chips was found: the other one's replacement is rejected.
            assertTrue(waitUntil { "2 of 2" in texts(a) })
            assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Partially Out of Stock", "Partial Replacement", "Tortilla Chips 13 oz", "Fulfilled: 1", "Qty: 1")))
            a.findViewById<RadioButton>(R.id.reject_sub_radio_button).performClick()
            assertTrue(click(a, "Next"))
            assertTrue(waitUntil { "Thanks! Your choices were sent to the store." in texts(a) })
            assertTrue(texts(a).toString(), texts(a).any { it.matches(Regex("Order FC\\d+: IN_PROGRESS")) })
            assertTrue(texts(a).toString(), texts(a).any { it.startsWith("Pick up at ") })
            assertTrue(click(a, "View Order Details"))
            assertEquals(MyPurchasesActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
            assertTrue(click(a, "Done"))
            assertTrue(a.isFinishing)
        }
        // The choices are recorded on the order.
        assertEquals(listOf(true, false), server.substitutionsOf(orderId).map { it["accepted"].asBoolean })
        // Opened again: the review is done.
        open(orderId) { a -> assertTrue(waitUntil { "Thanks! Your choices were sent to the store." in texts(a) }) }
    }

    /**
     * Three cases share one test and one `recorded` list, so each analytics check expects its
     * scenario type exactly once across the whole test.
     */
    @Test
    fun substitutionsErrorPaths() {
        // An order that is not the customer's: the error, and OK closes the screen.
        open("no-such-order") { a ->
            assertTrue(waitUntil { "Something went wrong. Please try again later." in dialogTexts() })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Runs the work the click queued on the main looper; only then is the activity
            // finishing.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(a.isFinishing)
        }
        // The review time passed: the expired step with the store's phone number, and its alert is reported.
        val expired = placeOrder()
        // A window of 0 minutes has already closed when the screen opens, so the expired step
        // shows instead of the choices.
        server.runShort(expired, "2001", reviewMinutes = 0)
        open(expired) { a ->
            assertTrue(waitUntil { "Review Time Expired" in texts(a) })
            assertTrue(texts(a).toString(), texts(a).any { it.matches(Regex("Questions\\? Call your store at .+\\.")) })
        }
        assertEquals("substitutions-link expired page", recorded.filterIsInstance<DisplayAlertScenario>().single().analyticsPageName.value)
        // The choices were already sent (from another device): the submission fails, the error is shown and reported.
        val orderId = placeOrder()
        server.runShort(orderId, "2001")
        open(orderId) { a ->
            assertTrue(waitUntil { "1 of 1" in texts(a) })
            val item = server.substitutionsOf(orderId).single()["id"].asString
            // The choice is posted straight to the server, not through the app, so when Next is
            // clicked the order's choices are already in.
            http("POST", "mobilesubstitution/api/v1/orders/$orderId", null, """{"items":[{"id":"$item","accepted":true}]}""")
            assertTrue(click(a, "Next"))
            assertTrue(waitUntil { "We couldn't submit your choices. Please try again." in dialogTexts() })
        }
        val error = recorded.filterIsInstance<CustomerFacingServiceErrorScenario>().single().errorObjects.single()
        // The failed submission is reported with status 409 and with the order id in its URL
        // replaced by "param"; the order stays SUBMITTED from the direct post.
        assertEquals("409", error.statusCode)
        assertEquals("mobilesubstitution/api/v1/orders/param", error.apiUrl)
        assertTrue(JsonParser.parseString(http("GET", "mobilesubstitution/api/v1/orders/$orderId", null)).asJsonObject["status"].asString == "SUBMITTED")
    }
}
