/*
 * Drives ModifyOrderActivity end to end: each test places a pickup order with the same HTTP calls
 * checkout makes, opens the modify screen for it, taps add and remove in product rows, and checks
 * both the server's copy of the order and the analytics events. setUp adds a Relay that copies
 * every event into recorded, which tests read once the scenario is closed. signIn both stores the
 * token for the app and sets the bearer token http() sends, so it must run before placeOrder.
 */
package com.taltelin.mobile.modifyorder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios.ProductScenario
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Adding recommended and sale items to a placed order, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyOrderJobsTest {

    /**
     * Every event relayed during the test, in arrival order; JUnit makes a new instance per test,
     * so the list starts empty each time.
     */
    private val recorded = mutableListOf<Any>()
    /**
     * Set by signIn and read by http() on each call, so a later signIn also changes the bearer
     * token of later requests.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        val component = TaltelinAppComponent.get(AppHarness.app())
        // Appended to the component's relays; every event relayed afterwards is copied into
        // recorded.
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        signIn()
    }

    @After
    fun tearDown() = AppHarness.finish()

    private fun signIn() {
        token = server.signIn("shopper@example.com").first
        TaltelinAppComponent.get(AppHarness.app()).preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, token)
    }

    /**
     * Sends one JSON request to server.url + path with the bearer token, and the session header
     * only when one is given. A body is written only when non-null, which also turns on output.
     * Any status of 400 or above fails the test with the method, path, status and response text in
     * the message.
     */
    private fun http(method: String, path: String, session: String?, body: String? = null): JsonObject {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        session?.let { c.setRequestProperty("Dralenix-Session-Id", it) }
        c.setRequestProperty("Authorization", "Bearer $token")
        body?.let { b -> c.doOutput = true; c.outputStream.use { it.write(b.toByteArray()) } }
        // HttpURLConnection throws from inputStream on an error status, so the error body is read
        // from errorStream instead.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        assertTrue("$method $path: ${c.responseCode} $text", c.responseCode < 400)
        // An empty reply becomes an empty object; any other reply must be a JSON object or
        // asJsonObject throws.
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** A pickup order of [products] (id to quantity), placed as checkout places it; its id. */
    private fun placeOrder(products: String): String {
        // Values are pulled by regex from the Gson-serialized reply, so each pattern depends on
        // the exact key order and quoting of toString; !! fails the test when no sessionId is
        // found.
        val session = Regex("\"sessionId\":\"([^\"]+)").find(http("POST", "v2/session", null, "{}").toString())!!.groupValues[1]
        val slots = http("GET", "v2/fulfillmentSlots", session).toString()
        // Takes the second available pickup slot, skipping the first match; first() throws when
        // fewer than two match.
        val slot = Regex("\"fulfillmentSlotId\":\"([^\"]+)\",\"fulfillmentSlotType\":\"pickup\",\"isAvailable\":true").findAll(slots).drop(1).first().groupValues[1]
        http("POST", "v2/fulfillmentInfo", session,
            """{"fulfillmentType":"pickup","fulfillmentInPersonConfig":{"locationId":"101","requestedSlotId":"$slot"}}""")
        // products is spliced into the array as written, so callers pass comma-separated JSON
        // objects such as {"productId":"2001","quantity":2}.
        val placed = http("POST", "v3/orders", session, """{"products":[$products]}""").toString()
        return Regex("\"orderId\":\"([^\"]+)").find(placed)!!.groupValues[1]
    }

    /** How many of [productId] the server's order holds. */
    private fun held(orderId: String, productId: String): Double =
        server.orders().first { it["orderId"].asString == orderId }.getAsJsonArray("products")
            .map { it.asJsonObject }.filter { it["productId"].asString == productId }.sumOf { it["quantity"].asDouble }

    /**
     * The row is the parent of the shown title view whose text equals title exactly; isShown
     * leaves out titles not on screen, and first() throws when none matches, so callers wait for
     * the title before pressing.
     */
    private fun row(a: Activity, title: String): View = AppHarness.views(a.window.decorView)
        .first { it.id == R.id.modifyAddItemTitle && it.isShown && (it as TextView).text == title }.parent as View

    private fun quantityIn(a: Activity, title: String) = row(a, title).findViewById<TextView>(R.id.modifyAddItemQuantity).text.toString()

    private fun press(a: Activity, title: String, button: Int) {
        row(a, title).findViewById<View>(button).performClick()
    }

    private fun launch(orderId: String) =
        ActivityScenario.launch<ModifyOrderActivity>(ModifyOrderActivity.buildIntent(AppHarness.app(), orderId))

    @Test
    fun recommendedItemsAreAddedToThePlacedOrder() {
        // The order holds 2001 twice and 3001 once; the taps below must leave the 2001 line
        // untouched.
        val orderId = placeOrder("""{"productId":"2001","quantity":2},{"productId":"3001","quantity":1}""")
        launch(orderId).use { scenario ->
            scenario.onActivity { a ->
                // Products of the order's departments that it does not hold yet.
                assertTrue(waitUntil { "Organic 2% Milk Half Gallon" in texts(a) })
                assertTrue(texts(a).containsAll(listOf("Suggested for You", "Sale Items", "Whole Wheat Sandwich Bread")))
                assertTrue("Whole Milk 1 gal" !in texts(a))
                assertEquals("0 in order", quantityIn(a, "Organic 2% Milk Half Gallon"))
                press(a, "Organic 2% Milk Half Gallon", R.id.modifyAddItemAdd)
                // Each tap changes the server's order by one: adds take 2002 from 0 to 1 to 2,
                // removes take it back to 1 and 0; the server is polled after every tap.
                assertTrue(waitUntil { held(orderId, "2002") == 1.0 })
                assertEquals("1 in order", quantityIn(a, "Organic 2% Milk Half Gallon"))
                press(a, "Organic 2% Milk Half Gallon", R.id.modifyAddItemAdd)
                assertTrue(waitUntil { held(orderId, "2002") == 2.0 })
                press(a, "Organic 2% Milk Half Gallon", R.id.modifyAddItemRemove)
                assertTrue(waitUntil { held(orderId, "2002") == 1.0 })
                press(a, "Organic 2% Milk Half Gallon", R.id.modifyAddItemRemove)
                assertTrue(waitUntil { held(orderId, "2002") == 0.0 })
                assertEquals(2.0, held(orderId, "2001"), 0.0)
            }
        }
        // Read after the scenario is closed; the product events must arrive in this order, all
        // tagged with the suggested component and the modify order page.
        val added = recorded.filterIsInstance<ProductScenario>()
        assertEquals(listOf("add to cart", "add to cart", "remove from cart"), added.map { it.usage.value })
        assertTrue(added.all { it.componentName.value == "suggested for you" && it.pageName.value == "modify order-add items to order" })
        assertTrue(recorded.filterIsInstance<StartNavigateScenario>().any { it.componentName.value == "suggested for you" })
    }

    @Test
    fun saleItemsTabAddsASaleItemToTheOrder() {
        val orderId = placeOrder("""{"productId":"2001","quantity":1}""")
        launch(orderId).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Organic 2% Milk Half Gallon" in texts(a) })
                // A tab is selected by a tap on it (TabView.performClick).
                assertTrue((AppHarness.views(a.window.decorView).first { it is TextView && it.text == "Sale Items" }.parent as View).performClick())
                assertTrue(waitUntil { "Large Brown Eggs 12 ct" in texts(a) })
                assertTrue(texts(a).containsAll(listOf("Medium Roast Ground Coffee 12 oz", "Tortilla Chips 13 oz")))
                assertTrue("Organic 2% Milk Half Gallon" !in texts(a))
                press(a, "Large Brown Eggs 12 ct", R.id.modifyAddItemAdd)
                assertTrue(waitUntil { held(orderId, "2003") == 1.0 })
            }
        }
        // single() also requires that exactly one product event was reported, tagged with the sale
        // component.
        assertEquals("sale items", recorded.filterIsInstance<ProductScenario>().single().componentName.value)
    }

    @Test
    fun errorPaths() {
        // Nothing to suggest: the empty state.
        launch(placeOrder("""{"productId":"8001","quantity":1}""")).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "No recommended items right now." in texts(a) })
            }
        }
        // The list fails to load (the sign-in expired): the error, and Try Again once signed in again.
        val orderId = placeOrder("""{"productId":"2001","quantity":1}""")
        // From here the server refuses the stored token, so the screen's loads fail as after an
        // expired sign-in.
        server.expireTokens()
        launch(orderId).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Try Again" in texts(a) })
                assertTrue("We couldn't load products for your order." in texts(a))
                // The order's and the list's 401s each post a sign-out to the main thread: sign in again once both are handled.
                val prefs = TaltelinAppComponent.get(AppHarness.app()).preferencesManager
                // Waits until at least two order requests have been logged and the stored token
                // has been cleared.
                assertTrue(waitUntil { server.requests().count { it.startsWith("GET /modifyorder/v1/orders/$orderId") } >= 2 && prefs.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY).isNullOrEmpty() })
                // The condition is never true, so this only waits out the timeout of 300, letting
                // any sign-out still posted run before signIn stores a token it would otherwise
                // clear.
                waitUntil(300) { false }
                // Renews both the stored token and the one http() sends.
                signIn()
                assertTrue(click(a, "Try Again"))
                assertTrue(waitUntil { "Organic 2% Milk Half Gallon" in texts(a) })
                assertTrue("Try Again" !in texts(a))
                // The order can no longer be changed: the server refuses and the row shows what the order holds.
                http("POST", "v2/orders/$orderId/cancel", null, "{}")
                press(a, "Organic 2% Milk Half Gallon", R.id.modifyAddItemAdd)
                assertTrue(waitUntil { quantityIn(a, "Organic 2% Milk Half Gallon") == "0 in order" })
                assertEquals(0.0, held(orderId, "2002"), 0.0)
            }
        }
        // A navigation event with usage context refresh must be among those recorded over the
        // whole test.
        assertTrue(recorded.filterIsInstance<StartNavigateScenario>().any { it.usageContext.value == "refresh" })
    }
}
