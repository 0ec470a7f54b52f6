/*
 * Drives the app under Robolectric through pickup, delivery and placed-order flows the way a user
 * taps through them, then checks what the shared test server recorded in the session or the order.
 * Each test launches home with start, which finds the session that launch created, and
 * startWithOrder also signs in and places an order over raw HTTP before home reloads. Screens that
 * an activity starts are only recorded by Robolectric, so the tests relaunch them from the
 * recorded intent, and result screens are answered with receiveResult. View and Compose helpers
 * find and click rows and semantics nodes, and until adds a layout pass to each poll. The token
 * field is set by startWithOrder and read later by http calls in the same test.
 */
package com.dralenix.android.app.eretail.fulfillment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.nodes
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.ui.fulfillment.pickup.PickupLocationViewModel
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/**
 * Google's Places client can't be made here (Google's servers are out of reach, and the library's
 * client code needs Java 21 classes): the delivery screen gets a client that answers nothing, as it
 * never asks it; the place search itself is the stand-in AutocompleteActivity.
 */
@Implements(Places::class)
class OfflinePlaces {
    /**
     * Robolectric swaps in static methods, so the shadow's createClient must be a real static
     * method of the class; the companion with JvmStatic provides that.
     */
    companion object {
        /**
         * The dynamic proxy implements PlacesClient with a handler that returns null for every
         * call, so a client object exists but yields no data.
         */
        @JvmStatic
        @Implementation
        fun createClient(context: Context): PlacesClient =
            Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, _, _ -> null } as PlacesClient
    }
}

/** Fulfillment (pickup store, time slot, delivery address) and orders, as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.libraries.places.api"], shadows = [OfflinePlaces::class])
class FulfillmentJobsTest {
    /**
     * Runs after every test; the cleanup itself is left to AppHarness.finish.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /**
     * onActivity hands the activity to the block before it returns, so the captured value is set
     * by then; the non-null assertion fails the test if the block never ran.
     */
    private fun <A : Activity> ActivityScenario<A>.activity(): A {
        var a: A? = null
        onActivity { a = it }
        return a!!
    }

    /** Launches the app, waits for home and returns the main activity and the new session's id. */
    private fun start(): Triple<ActivityScenario<MainActivity>, MainActivity, String> {
        // Takes a snapshot of the server's session ids before launch, so the new session is the
        // difference: before {a, b} and after {a, b, c} gives c.
        val before = server.sessionIds()
        val scenario = AppHarness.launch()
        val main = scenario.activity()
        // Reading the ids only after home shows its deals header gives the launch time to create
        // its session; single then throws if there are none or several.
        assertTrue("home", waitUntil { "This Week's Deals" in texts(main) })
        return Triple(scenario, main, (server.sessionIds() - before.toSet()).single())
    }

    /** What the sign-in screen does with the tokens it gets back; the access token. */
    private fun signIn(session: String): String {
        val (token, refresh) = server.signIn("shopper@example.com", session)
        // Stores both tokens in the app's network caller.
        GlobalContext.get().get<ERetailCaller>().setAuthTokens(token, refresh, true)
        // The repository is marked linked and its screens refreshed, so open screens reload with
        // the signed-in state.
        GlobalContext.get().get<Repository>().apply { setUserLinkedSession("linked"); refreshScreens() }
        return token
    }

    /** The activity [from] started last (a picker route), launched as the system would. */
    private fun next(from: Activity): ActivityScenario<Activity> {
        // Robolectric records the intent instead of starting the activity; launching it here plays
        // the system's part, and error fails the test when nothing was recorded.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("no activity started")
        return ActivityScenario.launch(intent)
    }

    /**
     * The screen SecondaryProcessActivity shows is chosen by the integer under the "route key"
     * extra.
     */
    private fun route(from: Activity, code: Int) = Intent(from, SecondaryProcessActivity::class.java).putExtra("route key", code)

    /**
     * Clicks row [index] of the first shown RecyclerView that has rows; of the list [id], when given,
     * its first row that takes a click (a slot too soon to book takes none).
     */
    private fun clickRow(activity: Activity, index: Int = 0, id: Int = View.NO_ID, last: Boolean = false): Boolean {
        // Only shown lists with more than index rows qualify, and with id only that list;
        // returning false lets a surrounding waitUntil try again once rows load.
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>()
            .firstOrNull { it.isShown && it.childCount > index && (id == View.NO_ID || it.id == id) } ?: return false
        // With an id, rows are tried front to back (back to front when last) until one
        // performClick returns true, which Android does only when a click listener ran; if rows 0
        // and 1 take no click, row 2 is clicked.
        if (id != View.NO_ID) return (0 until list.childCount).let { if (last) it.reversed() else it }.any { list.getChildAt(it).performClick() }
        // Without an id, the row at index is clicked whether or not it takes the click.
        list.getChildAt(index).performClick()
        return true
    }

    /**
     * The session as JSON text, so the tests can check it by substring.
     */
    private fun session(id: String) = server.sessionOf(id).toString()

    /**
     * [waitUntil], with the frame's layout pass: Robolectric draws no frames, and Compose lays out
     * changed content (lazy rows) from its draw pass.
     */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun until(a: Activity, done: () -> Boolean): Boolean = waitUntil {
        // Each Compose root is measured and laid out before the check, so newly added lazy rows
        // exist in the semantics tree done() reads.
        views(a.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        done()
    }

    /** Clicks the first shown Compose node described as [desc], or its nearest clickable parent. */
    private fun clickDesc(a: Activity, desc: String): Boolean {
        // Only roots whose view is shown are searched, so nodes from hidden screens can't match.
        for (v in views(a.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown })
            // The unmerged tree keeps each node's own description instead of folding it into a
            // clickable parent.
            for (n in nodes(v.semanticsOwner.unmergedRootSemanticsNode)) {
                // A substring match: "2 Whole Milk 1 gal" matches any description that contains
                // it; nodes with no description are skipped.
                if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(desc) != true) continue
                // Walks from the node up through its parents to the first one with a click action
                // and returns that action's own Boolean result; with no clickable ancestor, the
                // search moves on to the next node.
                generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }?.let { return it() }
            }
        // False lets until retry after the next layout pass.
        return false
    }

    @Test
    fun pickupStoreAndTimeSlotAreSavedAndShown() {
        val (scenario, main, session) = start()
        scenario.use {
            assertTrue(click(main, "Pickup"))
            assertTrue("fulfillment tab", waitUntil { "Pick up from" in texts(main) })
            assertTrue(click(main, "Pick up from"))
            // use closes the picker's scenario once the block ends.
            next(main).use { picker ->
                val a = picker.activity()
                // The store rows appear only after the picker's store request answers, so the test
                // waits for the name.
                assertTrue("stores from v2/locations: " + texts(a), waitUntil { "Grand Avenue" in texts(a) })
                assertTrue(click(a, "Grand Avenue"))
                // The picker finishing shows it accepted the chosen store.
                assertTrue("picker closes", waitUntil { a.isFinishing })
            }
            // The server's session JSON must now carry that store's location id.
            assertTrue("session store: " + session(session), session(session).contains("\"locationId\":\"102\""))
            assertTrue("tab shows the store", waitUntil { "Grand Avenue" in texts(main) })
            // This tenant (FAKE_DELIVERY_MODE) shows no time row on the tab; checkout and cart conflicts open route 60.
            ActivityScenario.launch<Activity>(route(main, 60)).use { picker ->
                val a = picker.activity()
                // Without an id, clickRow clicks the first row of the first shown list, which is
                // the first date.
                assertTrue("dates: " + texts(a), waitUntil { clickRow(a) })
                // Times are shown once a "Pickup, " label appears; then the first time row that
                // takes a click is chosen.
                assertTrue("times: " + texts(a), waitUntil { texts(a).any { it.startsWith("Pickup, ") } && clickRow(a, id = R.id.recycler_times) })
                assertTrue("picker closes", waitUntil { a.isFinishing })
            }
            // The slot is saved asynchronously, so the session is polled until it holds a slot id.
            assertTrue("slot on the server: " + session(session), waitUntil { session(session).contains("\"fulfillmentSlotId\"") })
        }
    }

    /** Picks [address] in the stand-in Places search that [from] started for a result, and hands the result back. */
    private fun pickPlace(from: Activity, address: String) {
        // The recorded intent is taken together with its request code, which receiveResult later
        // matches.
        val started = shadowOf(from).nextStartedActivityForResult ?: error("no place search started")
        // setup runs the search activity through create, start and resume so its list is filled.
        val search = Robolectric.buildActivity(AutocompleteActivity::class.java, started.intent).setup().get()
        val list = search.findViewById<ListView>(android.R.id.list)
        // The first row whose text starts with the address is picked; first throws when no row
        // matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().startsWith(address) }
        // A null view is enough for the list's item-click listener, which sets the search's result
        // and finishes it.
        list.performItemClick(null, position, 0)
        // The search's result code and intent are delivered back to the caller as onActivityResult
        // would receive them.
        shadowOf(from).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    @Test
    fun deliveryAddressFromThePlaceSearchIsSavedWithItsStore() {
        val (scenario, main, session) = start()
        scenario.use {
            assertTrue(click(main, "Pickup"))
            assertTrue("fulfillment tab", waitUntil { "Delivery" in texts(main) })
            assertTrue(click(main, "Delivery"))
            next(main).use { picker ->
                val a = picker.activity()
                val field = a.findViewById<View>(R.id.edit_address_1)
                assertTrue("address form", waitUntil { field?.isShown == true })
                // A bare ACTION_UP touch on the address field is what makes the form start the
                // place search that pickPlace answers.
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                pickPlace(a, "1355 Market St")
                val use = a.findViewById<View>(R.id.btn_use_address)
                // The store lookup for the chosen address is asynchronous; the button is enabled
                // once a store is found.
                assertTrue("store for the address: " + texts(a), waitUntil { use.isEnabled && "Mission Street" in texts(a) })
                assertTrue("use: " + texts(a), click(a, "Use This Address"))
                assertTrue("picker closes: " + texts(a), waitUntil { a.isFinishing })
            }
            val s = session(session)
            // The session must have switched to delivery and hold the chosen street address.
            assertTrue("delivery session: $s", s.contains("\"selectedOrderFulfillmentType\":\"delivery\"") && s.contains("1355 Market St"))
            // Home's fulfillment label follows the session, showing its deliver-from string.
            assertTrue("tab follows: " + texts(main), waitUntil { main.getString(R.string.home_deliver_from) in texts(main) })
        }
    }

    /**
     * Calls the test server directly, sending the session header and bearer token only when given.
     */
    private fun http(method: String, path: String, session: String?, token: String?, body: String? = null): JsonObject {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        session?.let { c.setRequestProperty("Dralenix-Session-Id", it) }
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { b -> c.doOutput = true; c.outputStream.use { it.write(b.toByteArray()) } }
        // Bodies of failed calls are read from the error stream so they can appear in the failure
        // message.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        assertTrue("$method $path: ${c.responseCode} $text", c.responseCode < 400)
        // A blank body becomes an empty JsonObject; any body must otherwise be a JSON object.
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** A pickup order of the shopper's, placed through the server's API as checkout places it; its id. */
    private fun placeOrder(token: String): String {
        // A fresh session is made for the order; Gson's compact toString lets the regex match
        // "sessionId":"…" without spaces.
        val session = http("POST", "v2/session", null, null, "{}").toString().let { Regex("\"sessionId\":\"([^\"]+)").find(it)!!.groupValues[1] }
        val slots = http("GET", "v2/fulfillmentSlots", session, token).toString()
        // The regex needs the slot id, the pickup type and isAvailable true next to each other in
        // that order; drop(1) skips the first free pickup slot and takes the second, so fewer than
        // two throws.
        val slot = Regex("\"fulfillmentSlotId\":\"([^\"]+)\",\"fulfillmentSlotType\":\"pickup\",\"isAvailable\":true").findAll(slots).drop(1).first().groupValues[1]
        // The order's session is set to pickup at location 101 in that slot before placing.
        http("POST", "v2/fulfillmentInfo", session, token,
            """{"fulfillmentType":"pickup","fulfillmentInPersonConfig":{"locationId":"101","requestedSlotId":"$slot"}}""")
        // Two products are ordered: 2 of 2001 and 1 of 3001.
        val placed = http("POST", "v3/orders", session, token,
            """{"products":[{"productId":"2001","quantity":2},{"productId":"3001","quantity":1}]}""").toString()
        return Regex("\"orderId\":\"([^\"]+)").find(placed)!!.groupValues[1]
    }

    /**
     * Starts the app, signs the shopper in as the sign-in screen does and places an order; returns the
     * order home shows (the soonest of the shopper's placed orders: the server lives for all tests).
     */
    private fun startWithOrder(): Triple<ActivityScenario<MainActivity>, MainActivity, JsonObject> {
        val (scenario, main, session) = start()
        // The token is kept in the field for later http calls in the same test.
        token = signIn(session)
        // The order goes through the API, so home learns of it only when it reloads.
        placeOrder(token)
        // Back from the sign-in screen: home resumes and reloads.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // The server's orders come from every test, so this takes the first placed one whose
        // friendly id home actually shows.
        fun shown() = server.orders().firstOrNull { it["status"].asString == "placed" && it["friendlyOrderId"].asString in texts(main) }
        assertTrue("home: " + texts(main), waitUntil { shown() != null })
        // shown is evaluated again here, so it returns the same order as long as the screen and
        // server are unchanged.
        return Triple(scenario, main, shown()!!)
    }

    /** The shopper's access token, once startWithOrder signed in. */
    private var token = ""

    /**
     * Reads the order fresh from the server; first throws when the id is unknown.
     */
    private fun order(id: String) = server.orders().first { it["orderId"].asString == id }

    @Test
    fun orderFromHomeShowsItsDetailsAndIsCancelled() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            val friendly = order["friendlyOrderId"].asString
            assertTrue(click(main, friendly))
            assertTrue("details: " + texts(main), waitUntil { "Order #$friendly" in texts(main) && "Cancel Order" in texts(main) })
            assertTrue(click(main, "Cancel Order"))
            // Robolectric keeps the last dialog shown, here the cancel confirmation;
            // txt_pos_dialog is its confirming button.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.findViewById<View>(R.id.txt_pos_dialog).performClick())
            // The cancel reaches the server asynchronously, so its status is polled.
            assertTrue("cancelled on the server", waitUntil { order(order["orderId"].asString)["status"].asString == "cancelled" })
            assertTrue("details follow: " + texts(main), waitUntil { "Cancel Order" !in texts(main) })
            main.onBackPressedDispatcher.onBackPressed()
            // History is Compose content, so until adds the layout pass its rows need before their
            // texts exist.
            assertTrue("history loads again: " + texts(main), until(main) { texts(main).any { it == "Current Orders" || it == "Past Orders" } })
        }
    }

    /** Opens the order's details from the home page's order box. */
    private fun openDetails(main: MainActivity, order: JsonObject) {
        val friendly = order["friendlyOrderId"].asString
        assertTrue(click(main, friendly))
        // Waiting for both the header and the cancel button makes sure the details finished
        // loading, not just the header.
        assertTrue("details: " + texts(main), waitUntil { "Order #$friendly" in texts(main) && "Cancel Order" in texts(main) })
    }

    /** The order's details show each item's quantity in its badge. */
    @Test
    fun orderDetailsShowEachItemQuantityInItsBadge() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            openDetails(main, order)
            // Quantity labels come in two views: the plain count and its ellipsis variant.
            fun labels() = views(main.window.decorView).filterIsInstance<TextView>()
                .filter { it.isShown && (it.id == R.id.txt_product_quantity || it.id == R.id.txt_product_quantity_ellipse) }
            assertTrue("item quantities: " + texts(main), waitUntil { labels().isNotEmpty() })
            for (label in labels()) {
                // The plain count draws no badge itself: it sits on the img_count_circle sibling
                // in the same parent, while the ellipsis label carries its own background.
                val badge = if (label.id == R.id.txt_product_quantity) (label.parent as View).findViewById<View>(R.id.img_count_circle).background else label.background
                assertTrue("badge of '${label.text}'", badge != null)
            }
        }
    }

    @Test
    fun orderSlotIsChangedFromItsDetails() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            openDetails(main, order)
            // The fulfillments from startWithOrder, before any change, as JSON text.
            val before = order["fulfillments"].toString()
            assertTrue(click(main, "Pickup Time"))
            // The pickup time picker is started for a result, so its recorded intent is launched
            // here.
            val started = shadowOf(main).nextStartedActivityForResult ?: error("no time picker")
            ActivityScenario.launch<Activity>(started.intent).use { picker ->
                val a = picker.activity()
                // clickRow with index 1 picks the second date row.
                assertTrue("order's slots: " + texts(a), waitUntil { clickRow(a, 1) })
                // The day's last time: the order's slot (the second one free) is at most this day's first.
                assertTrue("times: " + texts(a), waitUntil { texts(a).any { it.startsWith("Pickup, ") } && clickRow(a, id = R.id.recycler_times, last = true) })
                assertTrue("picker closes: " + texts(a), waitUntil { a.isFinishing })
            }
            val after = order(order["orderId"].asString)["fulfillments"].toString()
            // Any difference in the fulfillments JSON counts as a changed slot.
            assertTrue("slot changed on the server: $before -> $after", before != after)
        }
    }

    /**
     * Reads orderedQuantity.units of the product; an absent product counts 0.0, so one added from
     * none gives 1.0.
     */
    private fun quantity(order: JsonObject, productId: String) = order["products"].asJsonArray.map { it.asJsonObject }
        .firstOrNull { it["productId"].asString == productId }?.let { it["orderedQuantity"].asJsonObject["units"].asDouble } ?: 0.0

    @Test
    fun placedOrderQuantityIsChangedWithANewTotal() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            // The quantity of product 2001 before the change.
            val milk = quantity(order, "2001")
            var preview: String? = null
            openDetails(main, order)
            assertTrue(click(main, "View Items"))
            val started = shadowOf(main).nextStartedActivityForResult ?: error("no modify order")
            ActivityScenario.launch<Activity>(started.intent).use { modify ->
                val a = modify.activity()
                // The total is the text right after the "Estimated Total" label, in the order
                // texts lists them.
                fun total() = texts(a).let { t -> t.getOrNull(t.indexOf("Estimated Total") + 1) }
                assertTrue("order's total: " + texts(a), waitUntil { total()?.startsWith("$") == true })
                val total = total()
                // The row's quantity box opens its picker; its "+" adds one.
                assertTrue("order's items: " + texts(a), until(a) { clickDesc(a, "${milk.toInt()} Whole Milk 1 gal") })
                assertTrue("picker: " + texts(a), until(a) { clickDesc(a, "Add item") })
                // The total is recomputed asynchronously after the "+", so the test waits until it
                // differs from the first one and can be saved.
                assertTrue("new total: " + texts(a), until(a) { "SAVE CHANGES" in texts(a) && total()?.startsWith("$") == true && total() != total })
                // The previewed total is kept to compare with what the server saved.
                preview = total()
                assertTrue(click(a, "SAVE CHANGES"))
                assertTrue("closes: " + texts(a), waitUntil { a.isFinishing })
            }
            val saved = order(order["orderId"].asString)
            assertEquals(milk + 1, quantity(saved, "2001"), 0.001)
            // BigDecimal.valueOf with scale 2 moves the point two places, so a finalTotal of 1234
            // reads as "$12.34", which must equal the preview.
            assertEquals("previewed as saved", "$" + BigDecimal.valueOf(saved["chargeDetails"].asJsonObject["finalTotal"].asLong, 2), preview)
        }
    }

    /** Back from the order's items with no item changed, the details fetch the order once and show it. */
    @Test
    fun orderDetailsFetchOnceWhenTheUpdateChangedNoItem() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            openDetails(main, order)
            assertTrue(click(main, "View Items"))
            val started = shadowOf(main).nextStartedActivityForResult ?: error("no modify order")
            // The details sent their order summary to the items screen; the same summary is handed
            // back as the unchanged result.
            val summary = started.intent.getParcelableExtra<OrderDetailsModule>("OrderSummaryKey")
            val path = "GET /v2/orders/" + order["orderId"].asString
            // Counting requests from here makes only those after the result count.
            val requests = server.requests().size
            // Answers the items screen as it would with no item changed, using the old summary and
            // result code 102.
            shadowOf(main).receiveResult(started.intent, 102, Intent().putExtra("OldOrderSummaryKey", summary))
            assertTrue("details fetched", waitUntil { server.requests().drop(requests).contains(path) })
            // A condition that never holds makes waitUntil run out its wait, giving any second
            // fetch time to be recorded.
            waitUntil(2000) { false }
            // Exactly one request for the order's details must have come after the result.
            assertEquals(1, server.requests().drop(requests).count { it == path })
        }
    }

    @Test
    fun productsAreAddedToAPlacedOrder() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            // Quantity of product 6002 already in the order.
            val coffee = quantity(order, "6002")
            openDetails(main, order)
            assertTrue(click(main, "Add to Order"))
            val started = shadowOf(main).nextStartedActivityForResult ?: error("no modify search")
            ActivityScenario.launch<Activity>(started.intent).use { modify ->
                val a = modify.activity()
                val box = a.findViewById<View>(R.id.search)
                assertTrue("search box", waitUntil { box.isShown })
                // The IME done action is what submits the typed search term.
                views(box).filterIsInstance<EditText>().first().apply { setText("coffee"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
                assertTrue("results: " + texts(a), waitUntil { "Medium Roast Ground Coffee 12 oz" in texts(a) })
                assertTrue(click(a, "Add to Cart"))
                val add = a.findViewById<View>(R.id.btn_cart_search)
                // The add button enables only once the cart holds the product.
                assertTrue("add button: " + texts(a), waitUntil { add.isShown && add.isEnabled })
                add.performClick()
                assertTrue("closes: " + texts(a), waitUntil { a.isFinishing })
            }
            // The order on the server must have one more of product 6002.
            assertEquals(coffee + 1, quantity(order(order["orderId"].asString), "6002"), 0.001)
        }
    }

    @Test
    fun productDetailsAddsTheProductToTheNextOrder() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            // Quantity of product 2003 already in the order.
            val eggs = quantity(order, "2003")
            // The order box fills home's first screen: the tiles are further down.
            val scroll = { views(main.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) }?.action?.invoke(0f, 200f) }
            // When the tile is not yet visible, the first scrollable node is scrolled by 200 and
            // false is returned, so until tries again after the next layout pass.
            assertTrue("home: " + texts(main), until(main) { click(main, "Large Brown Eggs 12 ct") || false.also { scroll() } })
            // The product's description shows its details screen loaded before Add to Order is
            // clicked.
            assertTrue("add to order: " + texts(main), until(main) { "Cage-free large brown eggs." in texts(main) && click(main, "Add to Order") })
            val started = shadowOf(main).nextStartedActivityForResult ?: error("no add to order")
            ActivityScenario.launch<Activity>(started.intent).use { modify ->
                val a = modify.activity()
                val add = a.findViewById<View>(R.id.btn_cart_search)
                assertTrue("add button: " + texts(a), waitUntil { add.isShown && add.isEnabled })
                add.performClick()
                assertTrue("closes: " + texts(a), waitUntil { a.isFinishing })
            }
            // The product ends up in the placed order, one more than before.
            assertEquals(eggs + 1, quantity(order(order["orderId"].asString), "2003"), 0.001)
        }
    }

    @Test
    fun deliveryAddressNeedsAStoreThatDeliversAndAStreetNumber() {
        val (scenario, main, session) = start()
        scenario.use {
            assertTrue(click(main, "Pickup"))
            // The Delivery choice may not be on screen at once, so the click is retried.
            assertTrue(waitUntil { click(main, "Delivery") })
            next(main).use { picker ->
                val a = picker.activity()
                val field = a.findViewById<View>(R.id.edit_address_1)
                val use = a.findViewById<View>(R.id.btn_use_address)
                assertTrue("address form", waitUntil { field?.isShown == true })
                // No store delivers to San Jose: the address can't be used.
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                pickPlace(a, "200 E Santa Clara St")
                // The not-found notice must be shown and the use button kept disabled.
                assertTrue("no store", waitUntil { a.findViewById<View>(R.id.store_location_not_found).isShown })
                assertFalse(use.isEnabled)
                // An address without a street number waits for one to be typed, then sends it in front.
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                pickPlace(a, "Castro St")
                val number = a.findViewById<EditText>(R.id.edit_address_3)
                // A store is found for this address, yet the number field appears because the
                // place has no street number.
                assertTrue("store and number field: " + texts(a), waitUntil { "Mission Street" in texts(a) && number.isShown })
                assertFalse(use.isEnabled)
                // Typing the number enables the button at once, without waiting.
                number.setText("45")
                assertTrue(use.isEnabled)
                use.performClick()
                assertTrue("picker closes: " + texts(a), waitUntil { a.isFinishing })
            }
            // The saved address puts the typed number in front of the street.
            assertTrue("address with its number: " + session(session), session(session).contains("45 Castro St"))
        }
    }

    /** A place as the Places search gives it: the components as (name, type) and its coordinates. */
    private fun place(vararg components: Pair<String, String>, at: LatLng? = LatLng(37.76, -122.43)): Place =
        Place.builder().setAddressComponents(AddressComponents.newInstance(components.map { (name, type) ->
            AddressComponent.builder(name, listOf(type)).setShortName(name).build() })).setLocation(at).build()

    @Test
    fun pickupSearchTermIsAFiveDigitZipElseTheBestCityName() {
        // Starts the app so GlobalContext holds the dependencies the view model takes.
        AppHarness.app()
        // Each of the three dependencies is resolved from Koin by the constructor's parameter
        // types.
        val vm = PickupLocationViewModel(ViewModelDependencies(GlobalContext.get().get(), GlobalContext.get().get(), GlobalContext.get().get()))
        // A nine-digit postal code is cut to five: "941101234" gives "94110", chosen over the
        // locality.
        assertEquals("zip cut to five digits, before the city", "94110",
            vm.parseBody(place("941101234" to "postal_code", "San Francisco" to "locality"))?.term)
        assertEquals("a zip that is not numeric gives way to the city", "Ottawa",
            vm.parseBody(place("K1A 0B1" to "postal_code", "Ottawa" to "locality"))?.term)
        assertEquals("without a locality, the plain sublocality beats the numbered ones", "Brooklyn",
            vm.parseBody(place("Kings" to "sublocality_level_1", "Brooklyn" to "sublocality", "Park Slope" to "neighborhood"))?.term)
        // The result left by the last successful parse, kept to check that failures don't replace
        // it.
        val last = vm.pickupSearchResult
        assertNull("neither zip nor city", vm.parseBody(place("CA" to "administrative_area_level_1")))
        assertNull("no coordinates", vm.parseBody(place("94110" to "postal_code", at = null)))
        assertEquals("a failed place keeps the last search", last, vm.pickupSearchResult)
    }

    @Test
    fun cancellingAnOrderTheServerRefusesShowsWhyAndKeepsTheScreen() {
        val (scenario, main, order) = startWithOrder()
        scenario.use {
            openDetails(main, order)
            // Cancelled meanwhile elsewhere (the web shop): the server refuses a second cancel.
            http("POST", "v2/orders/${order["orderId"].asString}/cancel", null, token, "{}")
            assertTrue(click(main, "Cancel Order"))
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_pos_dialog).performClick())
            // Looks for an error text mentioning cancel; texts containing "Order", such as the
            // Cancel Order button, are excluded so they can't match.
            assertTrue("error shown: " + texts(main), waitUntil { texts(main).any { "cancel" in it.lowercase() && "Order" !in it } })
            // Still on the details after the refusal: the header is present.
            assertTrue("still on the details", "Order #${order["friendlyOrderId"].asString}" in texts(main))
        }
    }
}
