/*
 * Drives the app under Robolectric through whole user journeys and checks both the screens and
 * what the server recorded. The helpers near the top find Views and Compose semantics nodes in an
 * activity's window, click or type into them, and replay the sign-in page's form post over HTTP to
 * get the callback URL that completes sign-in. A typical test calls AppHarness.app(), often signs
 * in through the sign-in route, then opens a SecondaryProcessActivity route by its integer code.
 * Because the app's network calls finish asynchronously, the test then polls with waitUntil.
 * Server switches such as requireUpdate are reset in finally blocks so that later tests see normal
 * answers.
 */
package com.dralenix.android.app.eretail.account

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.ui.view_model.Repository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder

/** Recipes, past purchases, the account hub and its screens, membership, sign-in and background events. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * The account looked up with server.accountOf. It matches the default email that signIn and
     * signInOnPage post, so it names the account those helpers sign in.
     */
    private val email = "shopper@example.com"

    /**
     * Hands cleanup to AppHarness.finish after every test, passed or failed, so each test starts
     * from the harness's fresh state.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /**
     * Opens SecondaryProcessActivity on the screen picked by the route code in ROUTE_KEY. Callers
     * close the scenario with use, so the activity is destroyed when the block ends.
     */
    private fun route(code: Int): ActivityScenario<SecondaryProcessActivity> =
        ActivityScenario.launch(Intent(AppHarness.app(), SecondaryProcessActivity::class.java).putExtra(SecondaryProcessActivity.ROUTE_KEY, code))

    /** The screen's web view, once it has loaded the sign-in page. */
    private fun loadedWebView(activity: Activity): WebView {
        // Assigned inside the polling lambda so that the found view outlives the poll.
        var web: WebView? = null
        // Polls until some WebView in the window has a last loaded URL. If none does before
        // waitUntil gives up, the assertion fails the test.
        assertTrue("sign-in page loads", waitUntil {
            web = views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }
            // The lambda's value tells waitUntil whether to stop polling.
            web != null
        })
        // Not null here, because the assertion above passes only after web has been assigned.
        return web!!
    }

    /** What the browser does on the sign-in page: posts the form with its hidden fields, follows to the app's callback. */
    private fun signInOnPage(activity: Activity, email: String = "shopper@example.com", password: String = "password") {
        // Waits for the page first, because its URL carries the query fields that must be posted
        // back.
        val web = loadedWebView(activity)
        settle() // the user reads the page while the app's session calls finish
        // Not null, since loadedWebView returns only after lastLoadedUrl is set.
        val page = URI(shadowOf(web).lastLoadedUrl)
        // Decodes the page URL's query into name-value pairs; for example, "a=1&b=x%20y" gives a
        // to "1" and b to "x y". The plus merges the form's own fields last, so mode, email and
        // password override any query field of the same name.
        val fields = page.rawQuery.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") } +
            mapOf("mode" to "signin", "email" to email, "password" to password)
        // Resolves the form's path against the page URL, so the post goes to the same scheme, host
        // and port that served the page.
        val conn = URL(page.resolve("/v1/connect/signin").toString()).openConnection() as HttpURLConnection
        // Redirects are not followed, so the response stays the 302 and the callback URL can be
        // read from its Location header instead of being fetched.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Form-encodes every name and value again and writes the body. use closes the stream once
        // the body is written.
        conn.outputStream.use { o -> o.write(fields.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray()) }
        // A 302 shows that the server accepted the post and is redirecting to the callback; any
        // other status fails here.
        assertEquals(302, conn.responseCode)
        // The URL the browser would be sent to next. It is passed to the app's WebViewClient
        // below.
        val callback = conn.getHeaderField("Location")
        // The String overload of shouldOverrideUrlLoading is deprecated. The test calls it with
        // the callback URL, as the web view would on the redirect, and the app's client takes the
        // sign-in from there.
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, callback)
    }

    /** Signs in through the sign-in route (400), as the account hub's Sign In does. */
    private fun signIn(email: String = "shopper@example.com") {
        // The route is closed once the callback has been handed over. The tests that call signIn
        // expect the signed-in state to last into the screens they open afterwards.
        route(SecondaryProcessActivity.DEFAULT_UNAUTHENTICATED_ACCOUNT).use { s ->
            s.onActivity { signInOnPage(it, email) }
        }
    }

    /**
     * Gathers the semantics nodes of every shown Compose root in the window. It uses the unmerged
     * tree so that inner nodes such as icons are reached. f both filters and maps: only its
     * non-null results are kept.
     */
    private fun <T> nodes(activity: Activity, f: (SemanticsNode) -> T?): List<T> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
            .flatMap { r -> all(r.semanticsOwner.unmergedRootSemanticsNode) }.mapNotNull(f)

    /**
     * Depth-first with each parent before its children, so nodes come in tree order. The index
     * arguments of the helpers below count in this order.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** Clicks the [index]th Compose node described as [description] (icons and images). */
    private fun clickDescribed(activity: Activity, description: String, index: Int = 0): Boolean {
        // Takes the node at position index among those whose content description contains the
        // text; for example, "Select a rating" with index 1 is the second matching node. Returns
        // false when there are fewer matches.
        val n = nodes(activity) { n -> n.takeIf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true } }.getOrNull(index) ?: return false
        var node: SemanticsNode? = n
        // A described icon often has no click action of its own. Walking up through the parents
        // runs the action of the nearest clickable ancestor.
        while (node != null) {
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
            node = node.parent
        }
        // No node between the match and the root has a click action.
        return false
    }

    /** Types into the [index]th text field and, when [submit], presses the keyboard's action. */
    private fun type(activity: Activity, text: String, index: Int = 0, submit: Boolean = false) {
        // Text fields are taken to be the nodes that offer SetText. An index past the count throws
        // instead of returning false.
        val field = nodes(activity) { n -> n.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null } }[index]
        // Replaces the field's whole text rather than appending to it.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // OnImeAction is the keyboard's action key, so the screen reacts as if the user had
        // pressed it, for example by running a search.
        if (submit) field.config[SemanticsActions.OnImeAction].action!!()
    }

    /** Clicks the button showing [text] in the dialog shown last. */
    private fun clickInDialog(text: String): Boolean {
        // Looks only at the dialog shown most recently; returns false when no dialog has been
        // shown yet.
        val d = ShadowDialog.getLatestDialog() ?: return false
        // The label is matched ignoring case, so "Yes" also finds "YES". Returns false when no
        // TextView in the dialog matches.
        return views(d.window!!.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(text, true) }?.performClick() ?: false
    }

    /**
     * The host fragment's NavController. This throws if the activity is not a FragmentActivity or
     * has no nav_host_fragment, so it is used only on routes that have that host.
     */
    private fun nav(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Runs the sign-in route [started] for a result, signs in on its page and hands the result back to [activity]. */
    private fun completeSignIn(activity: Activity, started: ShadowActivity.IntentForResult) {
        // Launched for a result so that the sign-in activity's result code can be read after it
        // finishes.
        ActivityScenario.launchActivityForResult<SecondaryProcessActivity>(started.intent).use { sso ->
            sso.onActivity { signInOnPage(it) }
            // RESULT_OK shows that the sign-in activity accepted the callback.
            assertEquals(Activity.RESULT_OK, sso.result.resultCode)
        }
        // The sign-in activity ran in its own scenario instead of being started by activity. So
        // the same result is delivered to the waiting activity by hand, as onActivityResult would
        // receive it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    private fun scroll(activity: Activity, by: Float) {
        // Scrolls every scrollable Compose node vertically by the given amount; positive values
        // bring later rows into view.
        nodes(activity) { n -> n.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!(0f, by) }
        // Gives the list time to compose the rows the scroll revealed before anything reads the
        // texts.
        settle()
    }

    /**
     * The condition never holds, so the call returns only once ms has passed, letting queued work
     * and network calls run. It is used where there is no visible change to poll for.
     */
    private fun settle(ms: Long = 500) = waitUntil(ms) { false }

    @Test
    fun signInFromTheAccountHubShowsTheAccount() {
        // The hub starts signed out, with Sign In offered.
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("signed out hub", waitUntil { "Sign In" in texts(activity) })
                assertTrue(click(activity, "Sign In"))
                // Sign In starts another activity instead of navigating within this one.
                // nextStartedActivity takes that intent from the shadow's record.
                val next = shadowOf(activity).nextStartedActivity
                // 400 is the route code that signIn opens as DEFAULT_UNAUTHENTICATED_ACCOUNT.
                assertEquals(400, next.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1))
                // The recorded intent is launched by hand, so the sign-in page runs in its own
                // activity.
                ActivityScenario.launch<SecondaryProcessActivity>(next).use { sso ->
                    sso.onActivity { signInOnPage(it) }
                }
            }
            // Takes the hub out of the resumed state and back, as when the user returns from
            // sign-in, so any work the hub does on resume runs again.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // Waits for both the greeting and the loyalty card number, which come from the
            // signed-in account.
            scenario.onActivity { activity ->
                assertTrue("signed in hub: ${texts(activity)}", waitUntil { "Hi, Sam" in texts(activity) && "40001234567" in texts(activity) })
            }
        }
    }

    @Test
    fun accountHubSendsFeedbackAndSignsOut() {
        AppHarness.app()
        // Signs in first, so the hub opens signed in and shows SIGN OUT.
        signIn()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "SIGN OUT" in texts(activity) })
                assertTrue(click(activity, "Help & Support"))
                // Help & Support moves to the navigation_browse_account destination, which lists
                // the group's entries. popBackStack then returns to the hub.
                assertTrue("menu group: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_browse_account && listOf("Contact Us", "FAQ").all { it in texts(activity) } })
                assertTrue(nav(activity).popBackStack())
                assertTrue(waitUntil { "App Feedback" in texts(activity) })
                assertTrue(click(activity, "App Feedback"))
                assertTrue(waitUntil { "Submit" in texts(activity) })
                // Index 1 is the second rating option.
                assertTrue(clickDescribed(activity, "Select a rating", 1))
                assertTrue(waitUntil { "Finding products" in texts(activity) })
                assertTrue(click(activity, "Finding products"))
                type(activity, "Search is slow")
                assertTrue(click(activity, "Submit"))
                assertTrue("thanks: ${texts(activity)}", waitUntil { "Thank you!" in texts(activity) })
                // The topic that was clicked and the text that was typed must reach the server in
                // the same feedback entry.
                assertTrue(server.feedback().any { "Finding products" in it && "Search is slow" in it })
                assertTrue(click(activity, "Done"))
                assertTrue(waitUntil { "SIGN OUT" in texts(activity) })
                // The session ids before sign-out. A new id afterwards shows that signing out
                // started a new session.
                val sessions = server.sessionIds()
                assertTrue(click(activity, "SIGN OUT"))
                // Sign-out asks for confirmation in a dialog.
                assertTrue(clickInDialog("Yes"))
                assertTrue("signed out: ${texts(activity)}", waitUntil { "Sign In" in texts(activity) })
                assertTrue("a new session", (server.sessionIds() - sessions.toSet()).isNotEmpty())
            }
        }
    }

    @Test
    fun accountHubAsksForAnUpdateWhenTheServerAnswers412() {
        AppHarness.app()
        // From here on the server answers with 412 until the finally block switches it back.
        server.requireUpdate(true)
        try {
            // From the launcher the first screen asks; put off, it is asked again by the savings tab's own calls.
            AppHarness.launch().use { launched ->
                launched.onActivity { main ->
                    assertTrue("prompt from the launcher", waitUntil { AppHarness.textNode("Update Required") != null })
                    // The prompt must close after Update; otherwise the later check would only see
                    // the first prompt still on screen.
                    assertTrue(AppHarness.tap("Update") && waitUntil { AppHarness.textNode("Update Required") == null })
                    // The Savings tab makes its own calls, which get 412 again, so the prompt has
                    // to come back.
                    assertTrue(click(main, "Savings"))
                    assertTrue("prompt over the savings tab", waitUntil { AppHarness.textNode("Update Required") != null })
                }
            }
            // A route opened on its own also gets the prompt.
            route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
                scenario.onActivity { activity ->
                    assertTrue("${texts(activity)}", waitUntil { "Update Required" in texts(activity) })
                    assertTrue(click(activity, "Update"))
                    // Update starts a view intent whose data string must equal the store listing
                    // for the app.
                    assertEquals("market://details?id=com.example.grocer", shadowOf(activity).nextStartedActivity.dataString)
                }
            }
        } finally {
            server.requireUpdate(false)
        }
    }

    @Test
    fun updateWithNoAppForTheStoreLinkKeepsTheAppRunning() {
        val app = AppHarness.app()
        server.requireUpdate(true)
        try {
            // A device with no app that opens the store's link.
            shadowOf(app).checkActivities(true)
            // With checkActivities on, starting an intent that no activity resolves throws, which
            // is the case the Update tap has to survive.
            AppHarness.launch().use { launched ->
                launched.onActivity { main ->
                    assertTrue(waitUntil { AppHarness.textNode("Update Required") != null })
                    assertTrue(AppHarness.tap("Update") && waitUntil { AppHarness.textNode("Update Required") == null })
                    // The launcher activity keeps running after the failed start.
                    assertFalse(main.isFinishing)
                }
            }
        } finally {
            server.requireUpdate(false)
        }
    }

    @Test
    fun loyaltyCardShowsTheBarcodeAndCreditsTheBalance() {
        AppHarness.app()
        signIn()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("hub: ${texts(activity)} ${server.requests().takeLast(12)}", waitUntil { "40001234567" in texts(activity) })
                assertTrue(click(activity, "40001234567"))
                assertTrue("card: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_loyalty && "40001234567" in texts(activity) })
                // The barcode counts as drawn once a shown ImageView holds a BitmapDrawable.
                assertTrue("barcode drawn", waitUntil { views(activity.window.decorView).filterIsInstance<ImageView>().any { it.isShown && it.drawable is BitmapDrawable } })
                // Goes to the credits screen by its navigation action rather than by a click.
                nav(activity).navigate(R.id.action_to_credits)
                assertTrue("credits: ${texts(activity)}", waitUntil { "\$3.00" in texts(activity) })
                // A credit's description is listed next to the balance.
                assertTrue("Refund for a damaged item" in texts(activity))
            }
        }
    }

    @Test
    fun profileAndPreferencesAreSavedOnTheServer() {
        AppHarness.app()
        signIn()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "SIGN OUT" in texts(activity) })
                nav(activity).navigate(R.id.action_to_account_preferences)
                assertTrue(waitUntil { "Plastic" in texts(activity) })
                assertTrue(click(activity, "Plastic"))
                // accountOf returns the stored JSON account; the poll ends once the bag preference
                // has reached the server.
                assertTrue("bag preference saved", waitUntil { server.accountOf(email)!!.get("bagPreference").asString == "Plastic" })
                // Returns to the hub first, since the profile action is navigated from there.
                nav(activity).popBackStack()
                nav(activity).navigate(R.id.action_account_to_profile)
                assertTrue("profile: ${texts(activity)}", waitUntil { "shopper@example.com" in texts(activity) && "Sam" in texts(activity) })
                // The phone number must appear with all its digits, not shortened.
                assertTrue("phone with all ten digits: ${texts(activity)}", "4155550123" in texts(activity))
                assertTrue(click(activity, "Edit Profile"))
                // Edit Profile loads the sign-in page in this same activity, so signInOnPage runs
                // on it directly.
                signInOnPage(activity)
                // After that sign-in the screen returns to the profile.
                assertTrue("back on the profile", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_profile && "Sam" in texts(activity) })
            }
        }
    }

    @Test
    fun thirdPartyLicensesShowTheLicencesOfTheBuildsLibraries() {
        AppHarness.app()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { click(activity, "Third-Party Licenses") })
                assertTrue(waitUntil { views(activity.window.decorView).any { it is WebView } })
                // single fails if the screen holds more than one WebView.
                val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
                assertEquals("file:///android_asset/third_party_licenses.html", shadowOf(web).lastLoadedUrl)
                // The page, shipped with the app, names every library pom.xml builds it with.
                val page = activity.assets.open("third_party_licenses.html").reader().readText()
                // Reads pom.xml from the working directory, after the dependencyManagement
                // section. It keeps one-line dependency entries that have no scope and turns each
                // into "group:artifact version"; for example, a line with groupId g, artifactId a
                // and version v gives "g:a v".
                val libraries = java.io.File("pom.xml").readText().substringAfter("</dependencyManagement>").lines().filter { "<dependency>" in it && "<scope>" !in it }
                    .map { l -> l.substringAfter("<groupId>").substringBefore("<") + ":" + l.substringAfter("<artifactId>").substringBefore("<") + " " + l.substringAfter("<version>").substringBefore("<") }
                // Comparing against an empty list puts the missing libraries into the failure
                // message.
                assertEquals(emptyList<String>(), libraries.filter { "<li>$it</li>" !in page })
                // The page must also carry the licence text itself, not just the library names.
                assertTrue("Apache License text", "TERMS AND CONDITIONS FOR USE, REPRODUCTION, AND DISTRIBUTION" in page)
            }
        }
    }

    @Test
    fun membershipIsChosenBoughtAndRenewalTurnedOff() {
        AppHarness.app()
        signIn()
        route(SecondaryProcessActivity.MEMBERSHIP_PROMO).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("landing: ${texts(activity)}", waitUntil { "Free delivery on orders over \$35" in texts(activity) })
                // Join Now stays disabled until a plan is chosen.
                assertFalse("no plan ticked yet", activity.findViewById<View>(R.id.btn_purchase_membership_landing).isEnabled)
                // Manage is hidden while the account has no membership.
                assertFalse("no Manage without a membership", activity.findViewById<View>(R.id.btn_manage_active_membership).isShown)
                assertTrue(click(activity, "Monthly"))
                assertTrue(click(activity, "Join Now"))
                // Checkout has loaded once a saved card's last digits are shown.
                assertTrue("checkout: ${texts(activity)}", waitUntil { texts(activity).any { it.contains("ending in 4242") } })
                assertTrue(click(activity, "Place Order"))
                // Reads the account again on every call, so each poll below sees the latest server
                // state.
                val membership = { server.accountOf(email)!!.getAsJsonObject("membership").getAsJsonObject("activeMembership") }
                assertTrue("bought as an order", waitUntil { membership()?.get("productId")?.asString == "9001" })
                // Waits for the thank-you text and for the renewal line, since the text alone can
                // show before the details load.
                assertTrue("details: ${texts(activity)}", waitUntil { "Thanks, Sam! Your membership is being processed." in texts(activity) &&
                    // the details have loaded once the renewal line is written
                    activity.findViewById<TextView>(R.id.txt_renew_change)?.text?.startsWith("Changes take effect") == true })
                // The screen polls the membership's status; once it is processed, the links to the
                // details and to home appear.
                assertTrue("after the poll: ${texts(activity)}", waitUntil { "View Membership Details" in texts(activity) } && "Back to Home" in texts(activity))
                assertTrue(click(activity, "Turn Off Auto-Renew"))
                assertTrue(clickInDialog("Yes"))
                // The confirmed dialog turns renewal off on the server.
                assertTrue("auto-renew off", waitUntil { membership()?.get("willAutoRenew")?.asBoolean == false })
                assertTrue("renewal periods: ${texts(activity)}", waitUntil { "Enroll" in texts(activity) })
                // Enroll turns renewal back on. The check below needs the same product id as
                // before.
                assertTrue(click(activity, "Enroll"))
                assertTrue("renews monthly", waitUntil { membership()?.get("willAutoRenew")?.asBoolean == true && membership()?.get("productId")?.asString == "9001" })
                // The purchase also shows up among the server's orders.
                assertTrue("recorded like any order", server.orders().any { it.toString().contains("9001") })
            }
        }
        // For an account that already has a membership, the account route opens the details
        // directly.
        route(SecondaryProcessActivity.MEMBERSHIP_ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("a member goes straight to the details: ${texts(activity)}", waitUntil {
                    nav(activity).currentDestination?.id == R.id.navigation_membership_details && "Annual" in texts(activity)
                })
                // The button that leads to the details is hidden when the details are already
                // shown.
                assertFalse("details already shown", activity.findViewById<View>(R.id.btn_membership_to_details).isShown)
            }
        }
        // The promotion route offers a member Manage Membership, which leads to the details.
        route(SecondaryProcessActivity.MEMBERSHIP_PROMO).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("a member manages it from the landing: ${texts(activity)}", waitUntil { click(activity, "Manage Membership") } &&
                    waitUntil { nav(activity).currentDestination?.id == R.id.navigation_membership_details })
            }
        }
    }

    @Test
    fun recipesAreSearchedAndAnIngredientBought() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Recipes" in texts(activity) })
                assertTrue(click(activity, "Recipes"))
                assertTrue("recipes: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_recipe_search })
                assertTrue(waitUntil { "Spaghetti Marinara" in texts(activity) })
                // A term that matches nothing replaces the list with the empty-state text.
                type(activity, "zzzz", submit = true)
                assertTrue("no match: ${texts(activity)}", waitUntil { "Spaghetti Marinara" !in texts(activity) && "No results found. Try a different search." in texts(activity) })
                type(activity, "tacos", submit = true)
                assertTrue("found: ${texts(activity)}", waitUntil { "Chicken Tacos" in texts(activity) && "Spaghetti Marinara" !in texts(activity) })
                assertTrue(click(activity, "Chicken Tacos"))
                assertTrue("details: ${texts(activity)}", waitUntil { "Taco night" in texts(activity) })
                assertTrue("ingredients", listOf("1.5 lb chicken breast", "2 avocados").all { it in texts(activity) })
                // Scrolls up to three times, stopping once the ingredient's product row is on
                // screen; rows further down are not composed until scrolled to.
                repeat(3) { if ("Hass Avocado" !in texts(activity)) scroll(activity, 800f) }
                // The current user session. It names the cart checked on the server, and !! fails
                // if there is no session.
                val session = GlobalContext.get().get<ERetailCaller>().userSession!!
                // The Add to Cart button is found by a description that includes the product name.
                assertTrue(clickDescribed(activity, "Add to Cart Hass Avocado"))
                assertTrue("ingredient in the cart", waitUntil { server.cartOf(session)?.toString()?.contains("Hass Avocado") == true })
            }
        }
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun recipeSearchFromSearchKeepsTheNewTermAfterARecipeIsOpened() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                // Compose lays out new lazy-list rows only when measured.
                fun seen() = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }.let { texts(activity) }
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(clickDescribed(activity, "Search"))
                // A lambda, so every call searches the current tree again for the field tagged
                // edit_search.
                val field = { nodes(activity) { n -> n.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == "edit_search" } }.firstOrNull() }
                assertTrue("search field", waitUntil { field() != null })
                // Sets the text without submitting, which is enough for suggestions to appear.
                field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("tacos"))
                // Polls seen() instead of texts so that new rows are measured before they are
                // read.
                assertTrue("recipe suggestions: ${seen()}", waitUntil { "Recipes:" in seen() })
                // View All opens recipe search already filled with the typed term.
                assertTrue(click(activity, "View All"))
                assertTrue("recipes for the term: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_recipe_search && "Chicken Tacos" in texts(activity) })
                type(activity, "spaghetti", submit = true)
                assertTrue("found: ${texts(activity)}", waitUntil { "Spaghetti Marinara" in texts(activity) && "Chicken Tacos" !in texts(activity) })
                assertTrue(click(activity, "Spaghetti Marinara"))
                // Any destination other than search means the recipe details opened.
                assertTrue("details: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id != R.id.navigation_recipe_search })
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(waitUntil { nav(activity).currentDestination?.id == R.id.navigation_recipe_search })
                // Waits before the final check, so a late reset of the search would already be on
                // screen.
                settle(1000)
                // The later term, spaghetti, must still be in effect after coming back from the
                // details.
                assertTrue("the search stays as the user left it: ${texts(activity)}", "Spaghetti Marinara" in texts(activity) && "Chicken Tacos" !in texts(activity))
            }
        }
    }

    @Test
    fun pastPurchasesAskForSignInThenShowTheProducts() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Past Purchases" in texts(activity) })
                assertTrue(click(activity, "Past Purchases"))
                settle()
                // Past Purchases starts the sign-in route for a result rather than showing the
                // list.
                val signIn = shadowOf(activity).nextStartedActivityForResult
                // The route code the started intent must carry.
                assertEquals(45, signIn.intent.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1))
                // Signs in and delivers the result, after which the screen goes on to the
                // purchases.
                completeSignIn(activity, signIn)
                // Once loaded, the purchases offer an add button.
                assertTrue("purchases: ${texts(activity)}", waitUntil { "Past Purchases" in texts(activity) && texts(activity).any { it.contains("Add", true) } })
                assertTrue(click(activity, "Add to Cart"))
                val session = GlobalContext.get().get<ERetailCaller>().userSession!!
                // The product bought before is now in the cart.
                assertTrue("bought again", waitUntil { server.cartOf(session)?.toString()?.contains("Medium Roast Ground Coffee") == true })
            }
        }
    }

    @Test
    fun expiredTokensAreRefreshedAndARevokedSignInSignsOut() {
        AppHarness.app()
        signIn()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "SIGN OUT" in texts(activity) })
                // Expires the tokens, so the next authenticated call has to refresh them; credits
                // loading shows that the refresh worked.
                server.expireTokens()
                nav(activity).navigate(R.id.action_to_credits)
                assertTrue("refreshed: ${texts(activity)}", waitUntil { "\$3.00" in texts(activity) })
                assertTrue(nav(activity).popBackStack())
                // Back on the hub before the second case starts.
                assertTrue(waitUntil { nav(activity).currentDestination?.id == R.id.navigation_account })
                // With the refresh tokens revoked and the current ones expired, a refresh can no
                // longer succeed.
                server.revokeRefreshTokens()
                server.expireTokens()
                nav(activity).navigate(R.id.action_to_credits)
                // The app leaves credits and returns to the hub instead of staying on a screen it
                // cannot load.
                assertTrue("credits closed: ${texts(activity)}", waitUntil { nav(activity).currentDestination?.id == R.id.navigation_account })
                // The repository reports the user as signed out.
                assertFalse("signed out", GlobalContext.get().get<Repository>().isAuth)
            }
        }
    }

    @Test
    fun promotionEventsAndSignInErrorsReachTheServerInTheBackground() {
        // WorkManager keeps its first instance in statics, bound to the application and main looper of the
        // test that made it; this test needs one of its own.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        // Opening home produces the promotion impression events checked below.
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
            }
        }
        route(SecondaryProcessActivity.DEFAULT_UNAUTHENTICATED_ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                val web = loadedWebView(activity)
                @Suppress("DEPRECATION")
                shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "ecommauth://auth?authError=access_denied")
                // After the error callback the app loads the sign-in page again.
                assertTrue("the page is loaded again", waitUntil { shadowOf(web).lastLoadedUrl?.contains("v1/connect/signin") == true })
                // Waits up to 30 seconds, since these events are sent by background work rather
                // than at once.
                assertTrue("events: ${server.userEvents()}", waitUntil(30000) { server.userEvents().any { it.startsWith("impression:") } })
                assertTrue("logs: ${server.logs()}", waitUntil(30000) { server.logs().any { "SSO auth error" in it && "authError\\u003dcce" in it } })
            }
        }
    }

    @Test
    fun feedbackLeftEmptySendsNothingAndALeftRatingIsSentOnClose() {
        AppHarness.app()
        route(SecondaryProcessActivity.ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                val sent = server.feedback().size
                assertTrue(waitUntil { "App Feedback" in texts(activity) })
                assertTrue(click(activity, "App Feedback"))
                assertTrue(waitUntil { "Submit" in texts(activity) })
                // Back closes the form without anything having been entered.
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue("closed", waitUntil { "App Feedback" in texts(activity) && "Submit" !in texts(activity) })
                // Waits so that a late send would have arrived before the count is compared.
                settle(1000)
                assertEquals("nothing entered, nothing sent", sent, server.feedback().size)
                assertTrue(click(activity, "App Feedback"))
                assertTrue(waitUntil { "Submit" in texts(activity) })
                // Index 4 is the fifth rating option.
                assertTrue(clickDescribed(activity, "Select a rating", 4))
                // Closing with only a rating given sends that rating.
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue("the rating is sent", waitUntil { server.feedback().size == sent + 1 })
            }
        }
    }

    @Test
    fun cancelledSignInLeavesPastPurchases() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Past Purchases" in texts(activity) })
                // Remembers the Explore destination so the test can check that the app returns to
                // it.
                val explore = nav(activity).currentDestination?.id
                assertTrue(click(activity, "Past Purchases"))
                settle()
                // The sign-in route that Past Purchases started for a result.
                val signIn = shadowOf(activity).nextStartedActivityForResult
                ActivityScenario.launchActivityForResult<SecondaryProcessActivity>(signIn.intent).use { sso ->
                    sso.onActivity { page ->
                        val web = loadedWebView(page)
                        @Suppress("DEPRECATION")
                        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "ecommauth://auth")
                    }
                    // A callback that carries no sign-in data ends the sign-in activity as
                    // cancelled.
                    assertEquals(Activity.RESULT_CANCELED, sso.result.resultCode)
                }
                // Hands the cancellation back to the activity that asked for it.
                shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
                // A cancelled sign-in returns to Explore instead of opening purchases.
                assertTrue("back on Explore", waitUntil { nav(activity).currentDestination?.id == explore })
            }
        }
    }

    @Test
    fun aFailedImageOnTheSignInPageLeavesThePageShown() {
        route(SecondaryProcessActivity.DEFAULT_UNAUTHENTICATED_ACCOUNT).use { scenario ->
            scenario.onActivity { activity ->
                val web = loadedWebView(activity)
                val page = shadowOf(web).lastLoadedUrl
                val client = shadowOf(web).webViewClient
                // The page's logo can't be fetched; the page itself loads.
                val logo = object : WebResourceRequest {
                    // The URL of the page's logo.
                    override fun getUrl(): Uri = Uri.parse("https://cdn.example.com/logo.png")
                    // Not the main frame, so the error is for a resource on the page, not for the
                    // page itself.
                    override fun isForMainFrame() = false
                    override fun isRedirect() = false
                    override fun hasGesture() = false
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders(): Map<String, String> = emptyMap()
                }
                // A host lookup failure for that resource.
                client.onReceivedError(web, logo, object : WebResourceError() {
                    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                    override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
                })
                // The page still finishes loading after the resource error.
                client.onPageFinished(web, page)
                val loading = activity.findViewById<View>(R.id.loading_test)
                // The loading overlay must go away instead of staying over the page.
                assertTrue("the sign-in page is not covered: ${texts(activity)}", waitUntil { !loading.isShown })
                // No page error message is shown for a failed resource.
                assertFalse("We couldn't open this page." in texts(activity))
            }
        }
    }

    @Test
    fun exploreToolbarShowsTheAccountButton() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Recipes" in texts(activity) })
                // The Account icon in the Explore toolbar is found by its description.
                assertTrue("account button: ${texts(activity)}", clickDescribed(activity, "Account"))
                // The button starts the account route instead of navigating inside this activity.
                assertEquals(SecondaryProcessActivity.ACCOUNT, shadowOf(activity).nextStartedActivity.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1))
            }
        }
    }

    @Test
    fun pushExtrasOpenTheirDestination() {
        val app = AppHarness.app()
        // Builds the app's launch intent with a push extra that carries the destination URL.
        val push = { extra: String, url: String -> app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra(extra, url) }
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity -> assertTrue(waitUntil { "This Week's Deals" in texts(activity) }) }
            // A tapped notification reaches the running app as a new intent, then the app comes to the front.
            scenario.moveToState(Lifecycle.State.CREATED)
            // Delivers the push while the activity is only created, in the way a tapped
            // notification reaches an app already running.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, push("destinationUrl", "https://store.example/recipes/r-1")) }
            // Resumes the activity so it handles the new intent.
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity ->
                assertTrue("recipe: ${texts(activity)}", waitUntil { "Spaghetti Marinara" in texts(activity) && "A weeknight classic" in texts(activity) })
            }
            scenario.moveToState(Lifecycle.State.CREATED)
            // A push with a different extra key also opens its destination.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, push("FBRedirectUrlKey", "https://store.example/membership")) }
            scenario.moveToState(Lifecycle.State.RESUMED)
            // peekNextStartedActivity looks at the started intent without taking it from the
            // record.
            scenario.onActivity { activity ->
                assertTrue("membership route", waitUntil { shadowOf(activity).peekNextStartedActivity()?.getIntExtra(SecondaryProcessActivity.ROUTE_KEY, -1) == SecondaryProcessActivity.MEMBERSHIP_PROMO })
            }
        }
    }
}
