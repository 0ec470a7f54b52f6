/*
 * Drives the app's cart, checkout and payment flows under Robolectric, tapping Views and Compose
 * semantics nodes as a shopper would, then checks the result on the local HTTP server that
 * AppHarness exposes as `server`. Each test launches the app through AppHarness and finds its
 * session id by comparing server.sessionIds() before and after launch. It then mixes UI actions
 * with direct HTTP calls that carry that session id to set up the store, slot or cart. Most
 * helpers walk every view under a decor view, search each shown Compose root's semantics tree, and
 * climb parents to the nearest OnClick. Waits poll through waitUntil, and `until` forces a measure
 * and layout on every poll so Compose lists get composed.
 */
package com.dralenix.android.app.eretail.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.nodes
import com.dralenix.android.app.eretail.AppHarness.tap
import com.dralenix.android.app.eretail.AppHarness.windows
import com.dralenix.android.app.eretail.AppHarness.textNode
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.ui.account.payments.PaymentInfoViewModel
import com.dralenix.android.app.eretail.ui.account.payments.PaymentMethodView
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.ui.checkout.CheckoutReviewViewModel
import com.dralenix.android.app.eretail.ui.checkout.WebCheckOutViewModel
import com.dralenix.android.app.eretail.ui.util.ERetailEditText
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.stripe.android.Stripe
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Cart and checkout jobs, run as a user runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {
    /**
     * Runs after every test, whether it passed or failed, so AppHarness.finish always gets its
     * turn before the next test starts.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /** Clicks the first Compose node whose content description is [desc]. */
    private fun clickDesc(activity: Activity, desc: String): Boolean {
        // Searches every view under the decor view, but only Compose roots that are shown, so
        // screens left hidden in the hierarchy can never match.
        for (v in views(activity.window.decorView)) {
            if (v !is ViewRootForTest || !v.view.isShown) continue
            for (n in nodes(v.semanticsOwner.unmergedRootSemanticsNode)) {
                // ContentDescription holds a list, and a node matches when any entry equals desc
                // exactly; a missing property gives null, which the != true check skips.
                if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == desc } != true) continue
                // An empty desc only clicks a matching node that is itself clickable and otherwise
                // moves on, so it never climbs to a parent that merely contains an undescribed
                // node.
                if (desc.isEmpty()) n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true } ?: continue
                // For any other desc, the search climbs from the match to its nearest ancestor
                // with OnClick, because a description often sits on an icon inside the clickable
                // row or button; the first action found runs and the method returns true.
                var node: SemanticsNode? = n
                while (node != null) {
                    node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                    node = node.parent
                }
            }
        }
        // False when nothing matched, which lets callers retry the click inside `until` while
        // content is still being composed.
        return false
    }

    /** A call to the stand-in server as another client of the same session would make it. */
    private fun serverCall(session: String, method: String, path: String, body: String? = null): Int = connect(session, method, path, body).responseCode

    /**
     * Nothing is sent until the caller reads responseCode or inputStream, except for a body, which
     * is written at once; the session header ties the call to the app's session on the server.
     */
    private fun connect(session: String, method: String, path: String, body: String?): HttpURLConnection {
        val conn = URL(server.url + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Dralenix-Session-Id", session)
        conn.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            conn.doOutput = true
            // `use` closes the stream once the bytes are written, which completes the request
            // body.
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn
    }

    /** Books the first open pickup slot of the session's store, as the fulfillment screens do. */
    private fun bookSlot(session: String) {
        // Reads the whole slot list as text so the regex below can search it without parsing the
        // JSON.
        val slots = connect(session, "GET", "v2/fulfillmentSlots", null).inputStream.bufferedReader().readText()
        // The regex depends on the server's field order and compact output: the slot id must be
        // followed directly by type pickup and isAvailable true. The first match wins, and !!
        // fails the test when no open pickup slot exists.
        val id = Regex("\"fulfillmentSlotId\":\"([^\"]+)\",\"fulfillmentSlotType\":\"pickup\",\"isAvailable\":true").find(slots)!!.groupValues[1]
        // Books that slot at location 101; callers rely on this before checkout, since
        // checkOutWithEggs books a slot ahead of pressing Check Out.
        assertEquals(200, serverCall(session, "POST", "v2/fulfillmentInfo", """{"fulfillmentType":"pickup","fulfillmentInPersonConfig":{"locationId":"101","requestedSlotId":"$id"}}"""))
    }

    /** Starts the activity [activity] just asked for (a route of SecondaryProcessActivity). */
    private fun nextRoute(activity: Activity, code: Int): ActivityScenario<Activity> {
        // nextStartedActivity takes the recorded intent off the shadow's queue, so callers that
        // waited with peekNextStartedActivity find it still there; a missing route extra reads as
        // -1 and fails the assertion.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(code, next.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1))
        // The launched scenario belongs to the caller, and every caller closes it with `use`.
        return ActivityScenario.launch(next)
    }

    /** Waits until [text] shows; the failure names what showed instead. */
    private fun see(activity: Activity, text: String, timeoutMs: Long = 15000) {
        // Polls the visible texts until timeout, then reads them once more so the error shows what
        // was on screen instead.
        if (!until(activity, timeoutMs) { text in texts(activity) }) throw AssertionError("'$text' not in ${texts(activity)}")
    }

    /**
     * [waitUntil], with the frame's layout pass: Robolectric draws no frames, and Compose lays out
     * changed content from its draw pass, so lazy rows would otherwise never compose.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun until(activity: Activity, timeoutMs: Long = 15000, done: () -> Boolean): Boolean = waitUntil(timeoutMs) {
        // Forces measure and layout on every Compose root before each check, since no frame ever
        // runs it.
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        done()
    }

    /**
     * Matches a cart product by display name and returns the first match's quantity; null when the
     * cart, its products array or the item is missing, so tests read null as removed.
     */
    private fun quantityOf(session: String, name: String): Int? =
        server.cartOf(session)?.getAsJsonArray("products")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("name")?.asString == name }?.get("quantity")?.asInt

    /** Clicks the view or Compose node showing [text] in the dialog on top. */
    private fun clickInDialog(text: String): Boolean {
        // Only the most recently shown dialog is searched; with no dialog the result is false, and
        // `until` callers retry.
        val d = ShadowDialog.getLatestDialog() ?: return false
        for (v in views(d.window!!.decorView)) {
            // A classic TextView must match exactly and be shown; its performClick result is
            // returned without looking further.
            if (v is TextView && v.isShown && v.text.toString() == text) return v.performClick()
            // Compose dialogs match on any Text entry, then climb to the nearest clickable
            // ancestor, as clickDesc does.
            if (v is ViewRootForTest) for (n in nodes(v.semanticsOwner.unmergedRootSemanticsNode)) {
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true) continue
                var node: SemanticsNode? = n
                while (node != null) {
                    node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                    node = node.parent
                }
            }
        }
        return false
    }

    /** What the browser does on the sign-in page: posts the form with its hidden fields, follows to the app's callback. */
    private fun signInOnPage(activity: Activity, email: String = "shopper@example.com") {
        // The sign-in page is the first WebView that has loaded any URL; its query string carries
        // the form's hidden fields.
        var web: WebView? = null
        assertTrue("sign-in page loads", waitUntil {
            web = views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }
            web != null
        })
        val page = URI(shadowOf(web).lastLoadedUrl)
        // Each query pair is URL-decoded into a map, and the map added after it wins on duplicate
        // keys, so "a=1&mode=x" becomes a=1, mode=signin plus email and password. A pair without
        // '=' gives the whole pair as both key and value.
        val fields = page.rawQuery.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") } +
            mapOf("mode" to "signin", "email" to email, "password" to "password")
        // Resolving an absolute path keeps the page's scheme, host and port but replaces its path
        // and drops its query.
        val conn = post(page.resolve("/v1/connect/signin").toString(), fields)
        // post does not follow redirects, so the 302 and its Location header stay readable here.
        assertEquals(302, conn.responseCode)
        // The Location URL goes to the WebView client's string overload, as a WebView would on
        // navigation, so the app receives its callback URL.
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web!!, conn.getHeaderField("Location"))
    }

    /**
     * Redirects stay off so callers see the raw status and Location; the form body is written at
     * once.
     */
    private fun post(url: String, form: Map<String, String>): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Keys and values are each URL-encoded as UTF-8 and joined as key=value pairs with '&'.
        conn.outputStream.use { o -> o.write(form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray()) }
        return conn
    }

    /** Runs [action] of the first Compose node that has it (a text field's SetText, a checkbox's OnClick). */
    private fun firstNode(activity: Activity, has: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Despite its doc, returns the first node in any shown Compose root that satisfies `has`,
        // in view order, and the caller runs the action itself; null when none matches.
        for (v in views(activity.window.decorView)) {
            if (v !is ViewRootForTest || !v.view.isShown) continue
            nodes(v.semanticsOwner.unmergedRootSemanticsNode).firstOrNull(has)?.let { return it }
        }
        return null
    }

    /** Puts the eggs in the new session's cart from the home page, as a shopper does; returns the session id. */
    private fun startWithEggs(activity: Activity, before: List<String>): String {
        // Waiting for "Add to Cart" waits for the home page to load, and the new session is looked
        // up only after that.
        see(activity, "Add to Cart")
        // single() fails when zero or several new sessions appeared, so this depends on one launch
        // creating exactly one session.
        val session = (server.sessionIds() - before.toSet()).single()
        // Clicks the first "Add to Cart" on screen; the wait below confirms that it added the
        // eggs.
        assertTrue(click(activity, "Add to Cart"))
        // Waits for the server to hold the eggs at quantity 1 before returning the id, so callers
        // start from a known cart.
        assertTrue(waitUntil { quantityOf(session, EGGS) == 1 })
        return session
    }

    /** Puts the eggs in the cart for a booked slot and checks out; returns the session id once the checkout screen is started. */
    private fun checkOutWithEggs(activity: Activity, before: List<String>): String {
        // The slot is booked by HTTP before the cart opens, so the checkout finds a fulfillment
        // slot already chosen.
        val session = startWithEggs(activity, before)
        bookSlot(session)
        assertTrue(click(activity, "Cart"))
        see(activity, EGGS)
        assertTrue(click(activity, "Check Out"))
        // The Proceed dialog shows up asynchronously, so the click is retried inside `until`.
        assertTrue(until(activity) { clickInDialog("Proceed") })
        // Peeking leaves the started intent queued, and callers consume it with nextRoute.
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return session
    }

    @Test
    fun cartTabChangesQuantityRemovesUndoesAndEmpties() {
        // Taken before launch so startWithEggs can pick out the session this launch creates.
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                assertTrue(click(activity, "Cart"))
                see(activity, EGGS)
                // The quantity control is described as "<quantity> <name>", here "1 Large Brown
                // Eggs 12 ct"; clicking it opens the stepper.
                assertTrue(clickDesc(activity, "1 $EGGS"))
                // The stepper's Add item button may not be composed yet, so the click is retried.
                assertTrue(until(activity) { clickDesc(activity, "Add item") })
                // One Add item takes the server quantity from 1 to 2.
                assertTrue("quantity 2 on the server", waitUntil { quantityOf(session, EGGS) == 2 })
                see(activity, "2 items")
                assertTrue(clickDesc(activity, "Remove item"))
                // Remove item drops the whole line at once: the quantity goes from 2 to null, not
                // to 1.
                assertTrue("removed on the server", waitUntil { quantityOf(session, EGGS) == null })
                see(activity, "Your cart is empty")
                assertTrue(click(activity, "Undo"))
                // Undo restores the line at its earlier quantity of 2.
                assertTrue("undo puts both back", waitUntil { quantityOf(session, EGGS) == 2 })
                see(activity, "2 items")
                assertTrue(clickDesc(activity, "More options"))
                // Empty Cart sits behind the More options menu, which opens asynchronously.
                assertTrue(until(activity) { click(activity, "Empty Cart") })
                assertTrue(clickInDialog("Yes"))
                // An emptied cart keeps its products array at size 0, unlike the null quantityOf
                // gives for a missing line.
                assertTrue("cart emptied on the server", waitUntil { server.cartOf(session)?.getAsJsonArray("products")?.size() == 0 })
                see(activity, "Your cart is empty")
            }
        }
    }

    @Test
    fun conflictsRoute43RemovesTheItemTheStoreLacks() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                // Detergent is sold at stores 101 and 102 only; the session moves to store 103.
                assertEquals(200, serverCall(session, "POST", "v2/cart/items", """{"products":[{"productId":"8003","quantity":1}]}"""))
                // Moving the session to store 103 with no slot leaves the detergent unavailable
                // there, which the cart reports as a conflict.
                assertEquals(200, serverCall(session, "POST", "v2/fulfillmentInfo", """{"fulfillmentType":"pickup","fulfillmentInPersonConfig":{"locationId":"103"}}"""))
                assertTrue(click(activity, "Cart"))
                see(activity, "1 item in your cart needs attention")
                assertTrue(click(activity, "RESOLVE 1 ITEM"))
                // Waits for RESOLVE to start the conflicts route before taking the intent.
                assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
                // Route 43 opens the conflicts screen in its own scenario, closed when the block
                // ends.
                nextRoute(activity, 43).use { conflicts ->
                    conflicts.onActivity { screen ->
                        see(screen, DETERGENT)
                        // The conflicts row's remove control has an empty content description;
                        // clickDesc only clicks it when it is directly clickable.
                        assertTrue(until(screen) { clickDesc(screen, "") })
                        assertTrue("detergent left the server cart", waitUntil { quantityOf(session, DETERGENT) == null })
                        // Only the conflicting line leaves the cart, and the eggs stay at 1.
                        assertEquals(1, quantityOf(session, EGGS))
                        // The conflicts screen finishes on its own once no conflict is left.
                        assertTrue("screen closes once resolved", waitUntil { screen.isFinishing })
                    }
                }
            }
        }
    }

    @Test
    fun priceUpdatesRoute48ShowsTheChangeAndDismissesIt() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                // The price of product 2003 changes on the server after it is in the cart, so the
                // cart's next load carries a price-change notice.
                server.setPrice("2003", 399)
                assertTrue(click(activity, "Cart"))
                see(activity, "Some prices have changed")
                assertTrue(click(activity, "View"))
                assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
                // Route 48 is the price-updates screen that View asks for.
                nextRoute(activity, 48).use { updates ->
                    updates.onActivity { screen ->
                        see(screen, "Price Updates")
                        see(screen, EGGS)
                        assertTrue(click(screen, "Continue Shopping"))
                        // Continue Shopping must clear the session's notifications array on the
                        // server, leaving size 0, before the screen finishes.
                        assertTrue("notifications dismissed on the server", waitUntil {
                            server.sessionOf(session)?.getAsJsonArray("notifications")?.size() == 0 })
                        assertTrue(waitUntil { screen.isFinishing })
                    }
                }
            }
        }
    }

    @Test
    fun lastMinuteOffersAddToCartAndContinueToCheckout() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                assertTrue(click(activity, "Cart"))
                see(activity, EGGS)
                // Navigates straight to the last-minute offers screen through the cart's nav
                // action instead of through a tap.
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                host.navController.navigate(R.id.action_cart_to_last_minute)
                see(activity, "Did you forget?")
                // Offers load asynchronously, so the first "Add to Cart" on the offers screen is
                // retried until one is clickable.
                assertTrue(until(activity) { click(activity, "Add to Cart") })
                // Two products means the eggs plus one offer; a missing cart counts as 0.
                assertTrue("an offer joins the server cart", waitUntil { (server.cartOf(session)?.getAsJsonArray("products")?.size() ?: 0) == 2 })
                assertTrue(click(activity, "Continue"))
                assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
                // Continue must ask for route 33, the same checkout route that checkOutWithEggs
                // leads to; the intent is consumed but never launched.
                assertEquals(33, shadowOf(activity).nextStartedActivity.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1))
            }
        }
    }

    @Test
    fun checkoutSignsInSendsTheCartAndThePlacedOrderEmptiesIt() {
        // Set before launch, so the retailer's checkout page the test waits for is the server's
        // /cart.
        System.setProperty("eretail.cart.url", server.url + "cart")
        val before = server.sessionIds()
        // Counted before launch, so the order placed later shows as exactly one more.
        val ordersBefore = server.orders().size
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = checkOutWithEggs(activity, before)
                nextRoute(activity, 33).use { checkout ->
                    checkout.onActivity { screen ->
                        signInOnPage(screen)
                        var web: WebView? = null
                        assertTrue("the retailer's checkout page loads", until(screen) {
                            // The checkout WebView is the one whose last loaded URL is exactly the
                            // server's cart page.
                            web = views(screen.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl == server.url + "cart" }
                            web != null
                        })
                        // The app empties its own cart once the retailer holds it.
                        assertTrue("the app's cart is emptied once sent", waitUntil { server.cartOf(session)?.getAsJsonArray("products")?.size() == 0 })
                        // The shopper places the order on the page.
                        val page = URL(server.url + "cart").readText()
                        assertTrue(page, EGGS in page)
                        // Reads the hidden sessionId field's value from the page; !! fails when
                        // the form lacks it.
                        val sessionField = Regex("name=\"sessionId\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
                        val placed = post(server.url + "cart", mapOf("sessionId" to sessionField))
                        // The error body, null on success, becomes the assertion message when the
                        // status is not 200.
                        assertEquals(placed.errorStream?.bufferedReader()?.readText(), 200, placed.responseCode)
                        assertTrue(placed.inputStream.bufferedReader().readText().contains("Thank you"))
                        assertEquals(ordersBefore + 1, server.orders().size)
                        // The newest order on the server must carry the eggs that were sent.
                        assertTrue(server.orders().last().toString().contains(EGGS))
                    }
                }
            }
        }
    }

    @Test
    fun inStoreListTakesANoteAndCompletesTheChecklist() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                // Switching the session to in-store at location 101 turns the cart into a shopping
                // list with a sort menu and notes.
                assertEquals(200, serverCall(session, "POST", "v2/fulfillmentInfo", """{"fulfillmentType":"instore","fulfillmentInStoreConfig":{"locationId":"101"}}"""))
                assertTrue(click(activity, "Cart"))
                see(activity, "Default") // the in-store sort menu
                assertTrue(click(activity, "Add a note"))
                var field: SemanticsNode? = null
                // The note drawer's text field is the first node that offers SetText; the search
                // repeats until the drawer is composed.
                assertTrue("note drawer opens", until(activity) { field = firstNode(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }; field != null })
                // SetText receives the note as an AnnotatedString, just as typing would send it.
                field!!.config[SemanticsActions.SetText].action!!(AnnotatedString("Brown shells only"))
                assertTrue(until(activity) { click(activity, "Save") })
                assertTrue("note on the server", waitUntil {
                    // The note sits on products[0]; a JSON null is filtered out first, because
                    // asString on JsonNull throws.
                    server.cartOf(session)?.getAsJsonArray("products")?.get(0)?.asJsonObject?.get("note")?.takeIf { !it.isJsonNull }?.asString == "Brown shells only" })
                see(activity, "Brown shells only")
                // The first toggleable node is the only item's checkbox; ticking it completes the
                // list.
                firstNode(activity) { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }!!.config[SemanticsActions.OnClick].action!!()
                // Completing the checklist shows a prompt whose Complete button empties the list.
                assertTrue("checklist complete prompt", until(activity) { clickInDialog("Complete") })
                assertTrue("list emptied on the server", waitUntil { server.cartOf(session)?.getAsJsonArray("products")?.size() == 0 })
            }
        }
    }

    @Test
    fun inStoreListSortsByAisle() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                // Adds product 6001, the juice that shows below, as a second line.
                assertEquals(200, serverCall(session, "POST", "v2/cart/items", """{"products":[{"productId":"6001","quantity":1}]}"""))
                assertEquals(200, serverCall(session, "POST", "v2/fulfillmentInfo", """{"fulfillmentType":"instore","fulfillmentInStoreConfig":{"locationId":"101"}}"""))
                assertTrue(click(activity, "Cart"))
                see(activity, JUICE)
                // Keeps only the two product names, in the order they appear on screen.
                fun rows() = texts(activity).filter { it == EGGS || it == JUICE }
                // By default the eggs are listed above the juice.
                assertEquals(listOf(EGGS, JUICE), rows())
                // The open menu's popup asks for a frame after every frame; frames must wait for the clock.
                ShadowChoreographer.setPaused(true)
                ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
                // The sort menu's popup is its own window, so the harness tap reaches it where the
                // activity's view tree would not.
                assertTrue(tap("Default"))
                assertTrue("the sorts offered", waitUntil { textNode("Sort by Aisle") != null })
                // Climbs from the "Sort by Aisle" text to its clickable ancestor; the loop expects
                // one to exist.
                var item: SemanticsNode? = textNode("Sort by Aisle")!!.second
                while (item?.config?.getOrNull(SemanticsActions.OnClick) == null) item = item!!.parent
                item.config[SemanticsActions.OnClick].action!!()
                // Aisle 11 (juice) now leads, above Aisle 12 (eggs).
                assertTrue("sorted by aisle, saw ${texts(activity)}", until(activity) { "Sort by Aisle" in texts(activity) && rows().first() == JUICE })
            }
        }
    }

    /** Signs in through the sign-in route (400), as the account hub's Sign In does. */
    private fun signIn() {
        // The scenario closes once the page's form has been posted and the callback handed to the
        // app.
        ActivityScenario.launch<Activity>(route(SecondaryProcessActivity.DEFAULT_UNAUTHENTICATED_ACCOUNT)).use { s -> s.onActivity { signInOnPage(it) } }
    }

    /**
     * Builds an intent for SecondaryProcessActivity that carries the route code under ROUTE_KEY.
     */
    private fun route(code: Int) = Intent(AppHarness.app(), SecondaryProcessActivity::class.java).putExtra(SecondaryProcessActivity.ROUTE_KEY, code)

    /** The shopper's cards as the server holds them: last four digits to primary. */
    private fun cards(): Map<String, Boolean> {
        // Reads the account's cards directly from the server with a bearer token from
        // server.signIn, independent of the app.
        val conn = URL(server.url + "v2/account/paymentMethod").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer " + server.signIn("shopper@example.com").first)
        val json = JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
        // Only the first payment-methods module is read; each card maps its last four digits to
        // its primary flag, and a repeated last four keeps the later card.
        return json.getAsJsonObject("data").getAsJsonObject("item").getAsJsonObject("modules").getAsJsonArray("paymentMethodsModules")[0].asJsonObject.getAsJsonArray("paymentMethods").associate {
            val o = it.asJsonObject
            o.getAsJsonObject("cardConfiguration").get("cardLastFourDigits").asString to o.get("primary").asBoolean
        }
    }

    @Test
    fun paymentMethodsAddSetDefaultAndRemove() {
        // Signing in first lets the account route show the payment methods.
        signIn()
        ActivityScenario.launch<Activity>(route(SecondaryProcessActivity.ACCOUNT)).use { scenario ->
            scenario.onActivity { activity ->
                activity as AppCompatActivity
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                host.navController.navigate(R.id.action_account_to_payment_methods)
                // The account already holds a VISA ending in 4242, which becomes the "old" card
                // below.
                see(activity, "VISA ending in 4242")
                assertTrue(click(activity, "Add New Payment Method"))
                assertTrue(waitUntil { activity.findViewById<View>(R.id.edit_card_number_payment)?.isShown == true })
                // Save Card stays disabled until every field is valid.
                assertFalse("Save Card starts disabled", activity.findViewById<View>(R.id.btn_save_payment).isEnabled)
                val expiry = activity.findViewById<ERetailEditText>(R.id.edit_expiration_payment)
                // The expiry field contains exactly one TextInputLayout, and its hint gives the
                // format the form expects.
                assertEquals("Expiration (MM/YYYY)", views(expiry).filterIsInstance<TextInputLayout>().single().hint.toString())
                activity.findViewById<ERetailEditText>(R.id.edit_name_payment).setText("Sam Shopper")
                activity.findViewById<ERetailEditText>(R.id.edit_card_number_payment).setText("5555 5555 5555 4444")
                activity.findViewById<ERetailEditText>(R.id.edit_security_payment).setText("123")
                expiry.setText("04/2030")
                // With an MM/YYYY expiry and the other fields filled in, Save Card becomes
                // enabled.
                assertTrue("the form takes the hint's format", activity.findViewById<View>(R.id.btn_save_payment).isEnabled)
                // Unticked, so the new card is saved as non-primary and shows as false in cards().
                activity.findViewById<CheckBox>(R.id.checkbox_payment_type).isChecked = false
                assertTrue(click(activity, "Save Card"))
                assertTrue("card added on the server", waitUntil { cards()["4444"] == false })
                see(activity, "MASTERCARD ending in 4444")
                // Finds the row for the new card by the card data it holds, not by its position.
                val added = views(activity.window.decorView).filterIsInstance<PaymentMethodView>().first { it.mInfo?.cardConfiguration?.cardLastFourDigits == "4444" }
                assertTrue(added.findViewById<View>(R.id.item_primary).performClick())
                // Making the new card the default must also clear the old card's primary flag.
                assertTrue("new card is the default", waitUntil { cards()["4444"] == true && cards()["4242"] == false })
                see(activity, "VISA ending in 4242")
                val old = views(activity.window.decorView).filterIsInstance<PaymentMethodView>().first { it.mInfo?.cardConfiguration?.cardLastFourDigits == "4242" }
                assertTrue(old.findViewById<View>(R.id.item_remove).performClick())
                // Removal asks for confirmation in a dialog before reaching the server.
                assertTrue(clickInDialog("Yes"))
                assertTrue("old card removed", waitUntil { cards().keys == setOf("4444") })
            }
        }
    }

    private fun deps(): ViewModelDependencies {
        // Pulls the dependencies from the running app's Koin context, so this only works after
        // launch, which is where every caller uses it.
        val koin = GlobalContext.get()
        return ViewModelDependencies(koin.get<Repository>(), koin.get<UpdatedAnalyticsHandler>(), koin.get<UserEventManager>())
    }

    /**
     * Codes in the order the server holds them; !! fails when the session has no cart.
     */
    private fun promoCodes(session: String) = server.cartOf(session)!!.getAsJsonArray("promoCodes").map { it.asJsonObject.get("code").asString }

    /** The review's rules: an unknown promo code is refused as not found, a known one is held and can be removed; the order placed takes the cart. */
    @Test
    fun checkoutReviewPromoCodesAndPlacingTheOrder() {
        val before = server.sessionIds()
        signIn()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { _ ->
                assertTrue(waitUntil { (server.sessionIds() - before.toSet()).isNotEmpty() })
                val session = (server.sessionIds() - before.toSet()).single()
                // The cart is filled and the slot booked by HTTP, so the view model works on
                // server state alone without any screen.
                assertEquals(200, serverCall(session, "POST", "v2/cart/items", """{"products":[{"productId":"2003","quantity":1}]}"""))
                bookSlot(session)
                val vm = CheckoutReviewViewModel(deps())
                // The id of the latest toast event's string resource, or null when no toast has
                // been posted.
                fun lastToast() = vm.toastStrIDLiveData.value?.content?.id
                // An unknown code is refused as not found and never stored.
                vm.adjustPromoUnit(true, "NOPE")
                assertTrue(waitUntil { lastToast() == R.string.checkout_review_toast_promo_not_found })
                assertEquals(emptyList<String>(), promoCodes(session))
                vm.adjustPromoUnit(true, "WELCOME10")
                assertTrue(waitUntil { lastToast() == R.string.checkout_review_toast_promo_added })
                assertEquals(listOf("WELCOME10"), promoCodes(session))
                vm.adjustPromoUnit(false, "WELCOME10")
                assertTrue(waitUntil { lastToast() == R.string.checkout_review_toast_promo_removed })
                // Removing a code that is already gone ends in the failed-removal toast, and the
                // list stays empty.
                vm.adjustPromoUnit(false, "WELCOME10")
                assertTrue(waitUntil { lastToast() == R.string.checkout_review_toast_promo_remove_failed })
                assertEquals(emptyList<String>(), promoCodes(session))

                // Starts the refresh whose results the readiness check below waits for.
                vm.getSession()
                // Ready once the review holds the server's latest session and its checkout data, and no refresh
                // (the promo codes' too) is in flight, as the review itself waits before it places.
                assertTrue(waitUntil {
                    // Compares the review's session updatedAt string with the server's, so a stale
                    // session keeps the wait going.
                    vm.sessionResponseLiveData.value?.body()?.updatedAt == server.sessionOf(session)?.get("updatedAt")?.asString &&
                        vm.checkoutResponseLiveData.value?.isSuccessful == true && vm.mTime != null && !vm.isRefreshing()
                })
                // The order is paid with the checkout's primary card; first throws when no card is
                // primary.
                vm.mPayment = vm.checkoutResponseLiveData.value!!.body().paymentMethods?.first { it.primary }
                val orders = server.orders().size
                // With placingOrder set, the next session refresh goes on to place the order.
                vm.placingOrder = true
                vm.getSession()
                // On timeout, the failure message gathers the review's events, its loading state,
                // any parse error and the last 25 server requests.
                if (!waitUntil { vm.orderPlacedEvent.value == true }) throw AssertionError("not placed: changed=${vm.orderChangedEvent.value} state=${vm.loadingStateLiveData.value?.state} err=${vm.parseError.value?.content?.errorResponse?.error?.message} ${server.requests().takeLast(25)}")
                assertEquals(orders + 1, server.orders().size)
                assertTrue(server.orders().last().toString().contains(EGGS))
            }
        }
    }

    /** The web checkout empties the app's cart only after the retailer took it: refused (signed out), the cart stays and no page loads. */
    @Test
    fun webCheckoutKeepsTheCartWhenTheSendIsRefused() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                val session = startWithEggs(activity, before)
                // The app launched without signing in, so the send below is refused.
                val vm = WebCheckOutViewModel(deps())
                // Marks where the request log stands, so only requests made after this point are
                // checked.
                val requests = server.requests().size
                vm.sendCartToTaltelin(activity)
                assertTrue("refusal ends as an account error", waitUntil { vm.accountErrorLiveData.value != null })
                // The eggs stay in the cart at quantity 1.
                assertEquals(1, quantityOf(session, EGGS))
                assertEquals(null, vm.loadUrlEventLiveData.value)
                // None of the requests made after the send may be DELETE /v2/cart, the request the
                // refusal must not reach.
                assertTrue(server.requests().drop(requests).none { it == "DELETE /v2/cart" })
            }
        }
    }

    /** The checkout page loads again in the new WebView when the device is turned after the cart was sent. */
    @Test
    fun webCheckoutPageLoadsAgainAfterRotation() {
        // Points the checkout page at the server's /cart, as in the checkout test.
        System.setProperty("eretail.cart.url", server.url + "cart")
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                checkOutWithEggs(activity, before)
                nextRoute(activity, 33).use { checkout ->
                    fun pageLoaded(screen: Activity) = views(screen.window.decorView).filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == server.url + "cart" }
                    checkout.onActivity { screen ->
                        signInOnPage(screen)
                        assertTrue("the retailer's checkout page loads", until(screen) { pageLoaded(screen) })
                    }
                    // Recreate destroys the activity and builds a new one with new views, as a
                    // rotation does.
                    checkout.recreate()
                    checkout.onActivity { screen ->
                        assertTrue("the page loads in the new WebView", until(screen) { pageLoaded(screen) })
                    }
                }
            }
        }
    }

    /** Card entry: a card already on the account is refused before tokenising; a declined card brings the form back; neither reaches the server. */
    @Test
    fun cardEntryRefusesADuplicateAndADeclinedCard() {
        val context = AppHarness.app()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { _ ->
                val vm = PaymentInfoViewModel(deps())
                val stripe = Stripe(context, "YOUR_STRIPE_PUBLISHABLE_KEY")
                val requests = server.requests().size
                // A card ending in 4242 is placed on the account in memory only, so the duplicate
                // check runs without any server call.
                vm.mAllMethods = arrayOf(PaymentInfo("card", "pm-1", true, CardConfiguration("visa", "4242", 12, 2030, "Sam Shopper", "stripe", null)))
                // Same last four digits as the known card, so the entry is refused before any
                // token is made.
                vm.cardEntered(stripe, "4242 4242 4242 4242", "123", "Sam Shopper", 12, 2030, false)
                assertTrue(waitUntil { vm.toastStrIDLiveData.value?.content?.id == R.string.toast_payment_card_already_added })
                // The loading state must end at 101, the same state the declined card ends in
                // below.
                assertEquals(101, vm.loadingStateLiveData.value?.state)
                assertEquals(null, vm.mStripeToken)

                // declineWith makes the next tokenising fail with this exception; the finally
                // clears it even when the assertion fails, so it cannot reach later tests.
                Stripe.declineWith = IllegalStateException("card declined")
                try {
                    vm.cardEntered(stripe, "5555 5555 5555 4444", "123", "Sam Shopper", 4, 2030, false)
                    assertTrue(waitUntil { vm.toastStrIDLiveData.value?.content?.id == R.string.toast_payment_card_issue })
                } finally {
                    Stripe.declineWith = null
                }
                assertEquals(101, vm.loadingStateLiveData.value?.state)
                // Neither attempt may reach any paymentMethod endpoint on the server.
                assertTrue(server.requests().drop(requests).none { it.contains("paymentMethod") })
            }
        }
    }

    /**
     * The product names as the screens show them and as the server stores them, used both for
     * on-screen text and for cart lookups.
     */
    companion object {
        const val DETERGENT = "Laundry Detergent 64 loads"
        const val EGGS = "Large Brown Eggs 12 ct"
        const val JUICE = "Orange Juice 52 oz"
    }
}
