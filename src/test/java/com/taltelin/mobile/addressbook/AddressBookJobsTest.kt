/*
 * Drives the account screens end to end under Robolectric against a local HTTP server started in
 * setUp: the web sign-in activity, the address book in its view and select modes, and the profile
 * completion flow. setUp points both the API and the identity base URLs at that server, marks the
 * device online and registers a relay that copies every analytics event into recorded. Helpers act
 * either on the server directly over HttpURLConnection (posting the sign-in form, saving, deleting
 * and reading addresses) or on the screen through view ids and visible texts. Tests then check
 * outcomes three ways: activity results, what the server now stores, and the recorded events.
 */
package com.taltelin.mobile.addressbook

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.authentication.viewmodel.AuthenticationViewModel
import com.taltelin.mobile.di.TaltelinAppComponent
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.texts
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import android.content.Intent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import org.robolectric.Robolectric
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.di.ModalityBindings
import kotlinx.coroutines.runBlocking
import com.taltelin.mobile.profilecompletion.ui.ProfileCompletionActivity
import com.taltelin.mobile.profilecompletion.R as PR

/**
 * The com.taltelin account screens against the stand-in server: web sign-in, address book,
 * profile completion.
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookJobsTest {

    /**
     * Runs before every test. The server must be started first because its URL is what the two
     * system properties carry to the app component and the authentication view model. The relay is
     * added to the app component's relay list, so every analytics event the screens send during
     * the test lands in recorded.
     */
    @Before
    fun setUp() {
        // start() returns the base URL; later helpers build request URLs by appending paths such
        // as "v2/account" to server.url, so that value is expected to end with a slash.
        val url = server.start()
        // The same URL is used for both the API and the identity service, so one server answers
        // both sign-in and account calls.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        System.setProperty(AuthenticationViewModel.IDENTITY_URL_PROPERTY, url)
        // Every test begins online; only the last case of webSignInErrorPaths switches the network
        // off.
        online(true)
        // The relay is an anonymous object that appends each event as is, without filtering, so
        // the list holds every event type and tests pick theirs with filterIsInstance.
        TaltelinAppComponent.get(AppHarness.app()).relays += object : Relay {
            override fun relay(event: Any) {
                // JUnit builds a new test-class instance per test, so this list starts empty for
                // each test even though the relay was added to the app's component.
                recorded += event
            }
        }
    }

    /** The analytics scenarios the screens sent. */
    private val recorded = mutableListOf<Any>()

    /** The device's network: with or without internet. */
    private fun online(on: Boolean) {
        // The shadow ConnectivityManager is given fresh capabilities for whatever network is
        // currently active, replacing any set earlier.
        val cm = AppHarness.app().getSystemService(ConnectivityManager::class.java)
        // A new capabilities object has no capabilities at all, so with on false the active
        // network reports no internet capability.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Closes whatever AppHarness opened for the test; it runs even when a test fails.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /**
     * Builds a minimal WebResourceRequest for feeding URLs into the web view client by hand: a
     * main-frame GET with a user gesture, not a redirect, and no headers. Only getUrl varies
     * between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** What the browser does on the sign-in page: posts the form with the page's hidden fields; returns where it is sent. */
    private fun submitSignIn(pageUrl: String, email: String, password: String): String {
        // Only the four OAuth query parameters are copied from the sign-in page URL; a parameter
        // the page URL lacks is sent as an empty string rather than dropped.
        val page = Uri.parse(pageUrl)
        // The user-typed fields are added after the page fields with +, so if a key were in both,
        // the later map's value would win.
        val fields = listOf("client_id", "redirect_uri", "response_type", "scope").associateWith { page.getQueryParameter(it).orEmpty() } +
            mapOf("mode" to "signin", "email" to email, "password" to password)
        val c = URL(server.url + "v1/connect/signin").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 answer itself is seen and its Location header,
        // the app callback URL, can be read and returned.
        c.instanceFollowRedirects = false
        c.requestMethod = "POST"
        c.doOutput = true
        // The body is form-encoded by hand: values go through URLEncoder with UTF-8, keys are
        // written as they are, and pairs are joined with &.
        c.outputStream.use { o -> o.write(fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray()) }
        // Reading responseCode sends the request; a code other than 302 (for example 401 on a
        // wrong password) fails the test here rather than returning a Location.
        assertEquals(302, c.responseCode)
        return c.getHeaderField("Location")
    }

    /**
     * Looks up the activity's web view by its layout id; the result is null if the activity has no
     * such view.
     */
    private fun webView(activity: Activity) = activity.findViewById<WebView>(com.taltelin.mobile.authentication.R.id.authentication_web_view)

    @Test
    fun webSignInReturnsTheAccessTokenOfTheAccountSignedIn() {
        // Launched for result so the result code and extras the activity sets when it finishes can
        // be read from scenario.result.
        ActivityScenario.launchActivityForResult<AuthenticationWebActivity>(
            AuthenticationWebActivity.buildIntent(AppHarness.app(), AuthenticationSource.APP)
        ).use { scenario ->
            var web: WebView? = null
            var activity: Activity? = null
            // The web view and the activity are captured out of onActivity so later steps can
            // drive the web view client and poll isFinishing outside the activity callback.
            scenario.onActivity { web = webView(it); activity = it }
            // lastLoadedUrl is the URL the activity asked the web view to load, which is the
            // sign-in page with its query parameters.
            val page = shadowOf(web).lastLoadedUrl
            // The page the user sees is the stand-in's sign-in page, asking for a code for the app's redirect.
            assertTrue(page, page.startsWith(server.url + "signin?"))
            assertEquals("code", Uri.parse(page).getQueryParameter("response_type"))
            // The form is posted straight to the server, the way the page would post it, because
            // the shadow web view does not run the page.
            val callback = submitSignIn(page, "shopper@example.com", "password")
            assertTrue(callback, callback.startsWith("eretail://auth/callback?code="))
            // The page redirects to the app's callback; the activity takes the code and asks for tokens.
            scenario.onActivity { assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(callback))) }
            // The token exchange finishes asynchronously, so the test waits for the activity to
            // finish before reading scenario.result; the Boolean from waitUntil is asserted so a
            // wait that never succeeds fails the test.
            assertTrue(waitUntil { activity!!.isFinishing })
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The result intent carries the tokens as string extras under these keys.
            val access = scenario.result.resultData.getStringExtra("EXTRA_ACCESS_TOKEN")
            assertNotNull(access)
            // The token is the signed-in account's: the server accepts it.
            val check = URL(server.url + "v2/account").openConnection() as HttpURLConnection
            check.setRequestProperty("Authorization", "Bearer $access")
            // A 200 from the account endpoint with this bearer token shows the token the activity
            // returned is one the server accepts for the signed-in account.
            assertEquals(200, check.responseCode)
            // Only checks that a refresh token was returned and is not empty; its value is not
            // checked against the server.
            assertTrue(scenario.result.resultData.getStringExtra("EXTRA_REFRESH_TOKEN")!!.isNotEmpty())
        }
    }

    /**
     * Three separate launches cover the code, cancel and offline paths; each uses its own scenario
     * so each result code is read from a fresh activity.
     */
    @Test
    fun webSignInErrorPaths() {
        // A code the identity service does not know ends the sign-in with 21 and no token.
        ActivityScenario.launchActivityForResult<AuthenticationWebActivity>(
            AuthenticationWebActivity.buildIntent(AppHarness.app(), AuthenticationSource.PHARMACY)
        ).use { scenario ->
            var activity: Activity? = null
            // The forged callback is passed to the client directly, without showing the sign-in
            // page, so the client exchanges a code the server never issued.
            scenario.onActivity { activity = it; val web = webView(it); shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("eretail://auth/callback?code=forged")) }
            assertTrue(waitUntil { activity!!.isFinishing })
            // The result code is compared as a bare number; the test only pins that this path
            // returns 21.
            assertEquals(21, scenario.result.resultCode)
        }
        // The page's cancel link closes it as cancelled; a wrong password keeps the user on the page.
        ActivityScenario.launchActivityForResult<AuthenticationWebActivity>(
            AuthenticationWebActivity.buildIntent(AppHarness.app(), AuthenticationSource.APP)
        ).use { scenario ->
            var page = ""
            var activity: Activity? = null
            // The page URL is kept only to check afterwards that the activity did load a sign-in
            // page before being cancelled.
            scenario.onActivity { activity = it; page = shadowOf(webView(it)).lastLoadedUrl }
            val c = URL(server.url + "v1/connect/signin").openConnection() as HttpURLConnection
            c.instanceFollowRedirects = false
            c.requestMethod = "POST"
            c.doOutput = true
            // The wrong-password post is sent as a literal form body with the email already
            // percent-encoded; the server answers 401 instead of a redirect.
            c.outputStream.use { it.write("mode=signin&response_type=code&redirect_uri=x&email=shopper%40example.com&password=wrong".toByteArray()) }
            assertEquals(401, c.responseCode)
            // The cancel URL is handed to the client like the code callback; true shows it was
            // handled rather than loaded.
            scenario.onActivity { val web = webView(it); assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("eretail://auth/cancel"))) }
            assertTrue(waitUntil { activity!!.isFinishing })
            // A cancel yields RESULT_CANCELED rather than one of the numbered error codes seen
            // above.
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
            assertTrue(page.isNotEmpty())
        }
        // Without a network the sign-in closes at once with 22.
        online(false)
        // With no internet capability the result is read right after launch, without waiting, so
        // the activity has finished already by the time launch returns.
        ActivityScenario.launchActivityForResult<AuthenticationWebActivity>(
            AuthenticationWebActivity.buildIntent(AppHarness.app(), AuthenticationSource.APP)
        ).use { scenario ->
            assertEquals(22, scenario.result.resultCode)
        }
    }

    // region address book

    private val EMAIL = "shopper@example.com"

    /** The customer signs in as the screens send them to: the sign-in screen gets the web sign-in's token, then closes. */
    private fun signedIn(): String {
        // server.signIn gives the token pair for this account; only the access token is used, and
        // the same value is returned to the caller for direct server calls.
        val (access, _) = server.signIn(EMAIL)
        // Any sign-in component and page title will do here; these are the analytics values the
        // sign-in screen is opened with.
        val intent = AuthenticationActivity.buildIntent(AppHarness.app(), authComponent = SignInStartComponent.Coupons, pageTitle = AnalyticsPageName.Coupons.BrowseCoupons)
        // setup() runs the activity through create, start and resume, which is when it starts the
        // web sign-in for a result.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        // Feeds the web sign-in's result back by hand: the intent the activity started is answered
        // with RESULT_OK and the server's access token under the same extra key the real web
        // activity uses.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_ACCESS_TOKEN", access))
        // The sign-in screen closes only after it has taken the token, so the app holds the
        // signed-in state once this returns.
        assertTrue(waitUntil { activity.isFinishing })
        return access
    }

    /** The addresses the server keeps for the customer. */
    private fun savedAddresses(token: String): List<JsonObject> {
        // Reads the customer's profile with the given bearer token and returns the objects of its
        // addresses array; a missing array or a non-JSON body would throw here.
        val c = URL(server.url + "customer/profile").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonArray("addresses").map { it.asJsonObject }
    }

    /**
     * Creates an address on the server for EMAIL without going through the screens; only street,
     * city and postal code vary, and the state, country, name, phone and DELIVERY type are fixed.
     */
    private fun saveOnServer(token: String, street: String, city: String, postalCode: String) {
        val c = URL(server.url + "customers/$EMAIL/addresses").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            // The JSON is built by string interpolation, so the street, city and postal code given
            // must not contain quotes or backslashes.
            it.write("""{"streetAddress":"$street","city":"$city","state":"CA","postalCode":"$postalCode","countryCode":"US","firstName":"Sam","lastName":"Shopper","phoneNumber":"4155550100","addressType":"DELIVERY"}""".toByteArray())
        }
        // 201 is the created status; any other answer fails the test here.
        assertEquals(201, c.responseCode)
    }

    /**
     * Sets the field's text directly, with no key events, on the view found by id in the current
     * activity.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /**
     * Fills every field of the entry form except the second address line, which the tests type
     * separately when editing.
     */
    private fun fillForm(activity: Activity, street: String, city: String, postalCode: String) {
        type(activity, R.id.address_entry_first_name, "Sam")
        type(activity, R.id.address_entry_last_name, "Shopper")
        type(activity, R.id.address_entry_street, street)
        type(activity, R.id.address_entry_city, city)
        type(activity, R.id.address_entry_state, "CA")
        type(activity, R.id.address_entry_postal_code, postalCode)
        type(activity, R.id.address_entry_phone, "4155550100")
    }

    /**
     * Covers add, validation and edit in one address book visit, then reopens it to check the
     * welcome screen is shown on the first visit only.
     */
    @Test
    fun addressBookAddsAndEditsAddressesThatStaySaved() {
        // before is the server's count of addresses prior to this test, so the later checks hold
        // whatever the account already had.
        val token = signedIn()
        val before = savedAddresses(token).size
        ActivityScenario.launch<AddressBookActivity>(AddressBookActivity.buildViewIntent(AppHarness.app())).use { scenario ->
            scenario.onActivity { a ->
                waitUntil { "Your Address Book" in texts(a) }
                // First visit: the welcome screen, then the form.
                assertTrue(texts(a).toString(), click(a, "Add Address"))
            }
            // The form is ready once its save button exists; each check below first tries to save,
            // then reads the screen and the server.
            scenario.onActivity { a ->
                waitUntil { a.findViewById<View>(R.id.address_entry_save_button) != null }
                // A required field left empty is marked and nothing is sent.
                fillForm(a, "1 Valencia St", "San Francisco", "")
                // An empty postal code must stop the save locally: the field message appears and
                // the server count is unchanged.
                assertTrue(click(a, "Save Address"))
                assertTrue(texts(a).toString(), "Enter zip code" in texts(a))
                assertEquals(before, savedAddresses(token).size)
                // Four digits are rejected with a different message than an empty field, so both
                // the required and the length rules are checked.
                type(a, R.id.address_entry_postal_code, "9411")
                assertTrue(click(a, "Save Address"))
                assertTrue("Enter a 5-digit ZIP code" in texts(a))
                type(a, R.id.address_entry_postal_code, "94110")
                // Five digits pass validation and this click sends the save to the server.
                assertTrue(click(a, "Save Address"))
            }
            // After a successful save the screen moves to the saved list, where each entry's text
            // starts with the street line, then a newline, then city, state and ZIP.
            scenario.onActivity { a ->
                // Saved on the server; the list shows it.
                assertTrue(waitUntil { "Your addresses" in texts(a) })
                // Matched with startsWith because the list entry may carry more text after the
                // postal code line.
                assertTrue(texts(a).any { it.startsWith("1 Valencia St\nSan Francisco, CA 94110") })
                // Exactly one address was added: the earlier refused attempts sent nothing.
                assertEquals(before + 1, savedAddresses(token).size)
                // Edit: open the address, add a second line, save.
                assertTrue(click(a, texts(a).first { it.startsWith("1 Valencia St") }))
            }
            // The form is ready once the city field shows the saved value, meaning the address was
            // loaded into it for editing.
            scenario.onActivity { a ->
                waitUntil { a.findViewById<EditText>(R.id.address_entry_city)?.text?.toString() == "San Francisco" }
                type(a, R.id.address_entry_line2, "Apt 4")
                assertTrue(click(a, "Save Address"))
                // After the edit the list entry's first line joins the street and the second line
                // with a comma.
                assertTrue(waitUntil { "Your addresses" in texts(a) && texts(a).any { it.startsWith("1 Valencia St, Apt 4") } })
            }
        }
        // The server keeps the second line in addressLine2 of the same entry.
        val saved = savedAddresses(token).first { it.get("streetAddress").asString == "1 Valencia St" }
        assertEquals("Apt 4", saved.get("addressLine2").asString)
        // Editing updated the entry in place instead of adding a new one, so the count is still
        // before plus one.
        assertEquals(before + 1, savedAddresses(token).size)
        // Opened again, the address book goes straight to the saved list.
        ActivityScenario.launch<AddressBookActivity>(AddressBookActivity.buildViewIntent(AppHarness.app())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { texts(a).any { it.startsWith("1 Valencia St, Apt 4") } })
                // The welcome title is absent on the second visit, so the address book opens on
                // the list.
                assertTrue("Your Address Book" !in texts(a))
            }
        }
    }

    /**
     * Deletes one address by id as if it were removed from another device; 204 is the expected
     * no-content answer.
     */
    private fun deleteOnServer(token: String, addressId: String) {
        val c = URL(server.url + "customers/$EMAIL/addresses/$addressId").openConnection() as HttpURLConnection
        c.requestMethod = "DELETE"
        c.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(204, c.responseCode)
    }

    /**
     * Two addresses are saved on the server first: one to delete from the screen and one to be
     * removed behind the screen's back.
     */
    @Test
    fun addressBookDeletesAndReportsAFailedSave() {
        val token = signedIn()
        saveOnServer(token, "7 Gone Ave", "San Francisco", "94107")
        saveOnServer(token, "8 Remove St", "San Francisco", "94107")
        // Signs in through the sign-in screen again after the addresses exist; its token is not
        // kept, since the first token still reads and writes on the server.
        signedIn()
        ActivityScenario.launch<AddressBookActivity>(AddressBookActivity.buildViewIntent(AppHarness.app())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "View My Addresses" in texts(a) })
                // The welcome screen appears here because the addresses already exist; this button
                // leads to the list.
                assertTrue(click(a, "View My Addresses"))
                assertTrue(waitUntil { texts(a).any { it.startsWith("8 Remove St") } })
                assertTrue(click(a, texts(a).first { it.startsWith("8 Remove St") }))
            }
            scenario.onActivity { a ->
                // Delete: gone from the server and from the list.
                assertTrue(waitUntil { "Delete Address" in texts(a) })
                // Deleting from the form returns to the list; both the list and the server must
                // lose the entry.
                assertTrue(click(a, "Delete Address"))
                assertTrue(waitUntil { "Your addresses" in texts(a) })
                assertTrue(texts(a).none { it.startsWith("8 Remove St") })
                assertTrue(savedAddresses(token).none { it.get("streetAddress").asString == "8 Remove St" })
                // Opens the other address for editing; the next block removes it on the server
                // before saving.
                assertTrue(click(a, texts(a).first { it.startsWith("7 Gone Ave") }))
            }
            scenario.onActivity { a ->
                // The address was deleted elsewhere meanwhile: the save fails, the form says so and stays.
                assertTrue(waitUntil { "Delete Address" in texts(a) })
                // The address id is read from the server, since the screen does not show it.
                val id = savedAddresses(token).first { it.get("streetAddress").asString == "7 Gone Ave" }.get("addressId").asString
                // After this delete, saving the edit targets an address the server no longer has,
                // which the assertion below shows as a 404.
                deleteOnServer(token, id)
                type(a, R.id.address_entry_line2, "Unit 2")
                assertTrue(click(a, "Save Address"))
                // The save error is shown as text on the form, and the form stays open with its
                // save button.
                assertTrue(waitUntil { "We couldn't save this address. Please try again." in texts(a) })
                assertTrue("Save Address" in texts(a))
                // Analytics: the customer-facing error with the call that failed (sent after the message is posted).
                assertTrue(waitUntil { recorded.any { it is CustomerFacingServiceErrorScenario } })
                // single() also checks that exactly one such event was sent for the failed save.
                val error = recorded.filterIsInstance<CustomerFacingServiceErrorScenario>().single()
                assertEquals("account-addresses with address saved", error.pageName.value)
                assertEquals("account summary", error.componentName.value)
                val e = error.errorObjects.single()
                assertEquals("account", e.errorCategory.value)
                assertEquals("We couldn't save this address. Please try again.", e.errorDescription)
                assertEquals("404", e.statusCode)
                // The event's API URL ends with the failed address's path, so it names the exact
                // call that failed.
                assertTrue(e.apiUrl, e.apiUrl!!.endsWith("/addresses/$id"))
            }
        }
    }

    /**
     * Selecting an address in select mode returns both the address and the matching modality to
     * the caller.
     */
    @Test
    fun addressBookSelectsAnAddressWithItsModality() {
        val token = signedIn()
        saveOnServer(token, "20 Mission St", "San Francisco", "94103")
        // Signs in again after the address exists on the server; the returned token is not needed.
        signedIn()
        // The customer's modality preferences are loaded, as the app loads them at start.
        runBlocking { ModalityBindings.of(TaltelinAppComponent.get(AppHarness.app())).lafServiceManager.getModalityPreferences() }
        // The select intent carries the modality type; the returned modality must match it.
        val intent = AddressBookActivity.buildSelectAddressIntent(AppHarness.app(), ModalityType.DELIVERY)
        ActivityScenario.launchActivityForResult<AddressBookActivity>(intent).use { scenario ->
            var activity: Activity? = null
            scenario.onActivity { a ->
                activity = a
                // First visit: the welcome screen leads to the saved addresses.
                assertTrue(waitUntil { "View My Addresses" in texts(a) })
                assertTrue(click(a, "View My Addresses"))
            }
            scenario.onActivity { a ->
                assertTrue(waitUntil { texts(a).any { it.startsWith("20 Mission St") } })
                // The list's title differs in select mode from the plain view mode's "Your
                // addresses".
                assertTrue("Choose an address" in texts(a))
                assertTrue(click(a, texts(a).first { it.startsWith("20 Mission St") }))
            }
            // A tap on an address in select mode finishes the activity with a result rather than
            // opening the form.
            assertTrue(waitUntil { activity!!.isFinishing })
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // unpackAddressAndModality reads both values from the result intent; both are
            // nullable, hence the non-null assertions.
            val (address, modality) = AddressBookActivity.unpackAddressAndModality(scenario.result.resultData)
            assertEquals("20 Mission St", address!!.streetAddress)
            assertEquals(ModalityType.DELIVERY, modality!!.modalityType)
            assertTrue(modality.isActiveModality)
            // The returned fallback fulfillment is compared with the exact value the server sends
            // for this account.
            assertEquals("101", modality.fallbackFulfillment)
        }
    }

    /**
     * Both addresses fail in select mode, each with its own alert title; the loop runs the same
     * screen steps for each.
     */
    @Test
    fun addressBookSelectErrorPaths() {
        val token = signedIn()
        // San Jose: no store delivers there. ZIP 99999: the address cannot be validated.
        saveOnServer(token, "5 Santa Clara St", "San Jose", "95116")
        saveOnServer(token, "9 Nowhere Rd", "Nowhere", "99999")
        signedIn()
        runBlocking { ModalityBindings.of(TaltelinAppComponent.get(AppHarness.app())).lafServiceManager.getModalityPreferences() }
        // Each pair is a street to tap and the dialog title it must produce.
        for ((street, title) in listOf("5 Santa Clara St" to "We can't deliver to this address", "9 Nowhere Rd" to "Invalid Address")) {
            val intent = AddressBookActivity.buildSelectAddressIntent(AppHarness.app(), ModalityType.DELIVERY)
            // Launched without a result, since these selections must not finish the activity.
            ActivityScenario.launch<AddressBookActivity>(intent).use { scenario ->
                scenario.onActivity { a ->
                    // The welcome screen comes on the first visit only.
                    assertTrue(waitUntil { "View My Addresses" in texts(a) || "Choose an address" in texts(a) })
                    if ("View My Addresses" in texts(a)) assertTrue(click(a, "View My Addresses"))
                }
                scenario.onActivity { a ->
                    assertTrue(waitUntil { texts(a).any { it.startsWith(street) } })
                    assertTrue(click(a, texts(a).first { it.startsWith(street) }))
                    // The address is not returned: an alert tells why and the address book stays open.
                    assertTrue(street, waitUntil { dialogTexts().contains(title) })
                    // The activity is still running: the failed selection returned nothing.
                    assertTrue(!a.isFinishing)
                }
            }
        }
    }

    /** Title and message of the alert on screen. */
    private fun dialogTexts(): List<String> {
        // Only the most recent dialog is read; if it exists but is no longer showing, the result
        // is an empty list.
        val d = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!d.isShowing) return emptyList()
        val out = mutableListOf<String>()
        // Walks the dialog's view tree depth first, collecting every non-blank TextView text in
        // tree order, which takes in the title, the message and the button labels.
        fun walk(v: View) {
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        d.window?.decorView?.let { walk(it) }
        return out
    }

    // endregion

    // region profile completion

    @Test
    fun profileCompletionAddsAVerifiedPhoneNumberAndEndsAtHome() {
        // The flow needs a signed-in account; its token is read back later from the app's
        // preferences.
        signedIn()
        ActivityScenario.launch<ProfileCompletionActivity>(ProfileCompletionActivity.buildIntent(AppHarness.app())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Finish your profile" in texts(a) })
                assertTrue(click(a, "Add Phone Number"))
            }
            scenario.onActivity { a ->
                assertTrue(waitUntil { "What's your mobile number?" in texts(a) })
                // A number that is too short is refused without a call.
                a.findViewById<EditText>(PR.id.profile_completion_phone_number).setText("415555")
                assertTrue(click(a, "Send Code"))
                assertTrue("Enter a 10-digit phone number" in texts(a))
                // A formatted number is accepted; the next page shows it as ten bare digits, so
                // the screen strips the formatting before sending.
                a.findViewById<EditText>(PR.id.profile_completion_phone_number).setText("(415) 555-0142")
                assertTrue(click(a, "Send Code"))
            }
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Enter the code we texted you" in texts(a) })
                assertTrue("We sent a code to 4155550142." in texts(a))
                // The server keeps the last code texted to each number; the test reads it here to
                // type the right code later.
                val code = server.smsCodeSentTo("4155550142")!!
                // A wrong code keeps the customer on the page.
                a.findViewById<EditText>(PR.id.profile_completion_sms_code).setText("000000")
                assertTrue(click(a, "Verify"))
                // The snackbar is read by walking the window's views, since its text is not found
                // by texts.
                assertTrue(waitUntil { snackbarText(a)?.contains("That code is not right") == true })
                assertTrue("Enter the code we texted you" in texts(a))
                a.findViewById<EditText>(PR.id.profile_completion_sms_code).setText(code)
                assertTrue(click(a, "Verify"))
            }
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Where should we deliver?" in texts(a) })
                // The phone number is the account's now.
                val c = URL(server.url + "v2/account").openConnection() as HttpURLConnection
                // The access token is taken from the app's stored preferences, the one the sign-in
                // screen saved, so the check uses the same account as the screens.
                c.setRequestProperty("Authorization", "Bearer " + TaltelinAppComponent.get(a).preferencesManager.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY))
                assertTrue(c.inputStream.reader().readText().contains("4155550142"))
                // Adding the address opens the address book.
                assertTrue(click(a, "Add Address"))
                // Add Address starts the address book for a result in add mode; the test answers
                // it by hand with RESULT_OK and no data.
                val started = shadowOf(a).nextStartedActivityForResult
                assertEquals(AddressBookActivity::class.java.name, started.intent.component!!.className)
                assertEquals(AddressBookActivity.AddressAction.ADD, started.intent.getSerializableExtra(AddressBookActivity.ACTION_KEY))
                // The result needs no data: RESULT_OK alone moves the flow to its last page.
                shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null)
            }
            scenario.onActivity { a ->
                assertTrue(waitUntil { "You're all set!" in texts(a) })
                assertTrue(click(a, "Start Shopping"))
                // The flow ends at the app's start screen.
                val home = shadowOf(a).nextStartedActivity
                // Start Shopping opens the app's launcher activity, compared through the package
                // manager's launch intent, and finishes this one.
                assertEquals(a.packageManager.getLaunchIntentForPackage(a.packageName)!!.component, home.component)
                assertTrue(a.isFinishing)
            }
        }
        // Analytics: the end of the flow, as the merged classes build it.
        val end = recorded.filterIsInstance<StartNavigateScenario>().single()
        // Exactly one StartNavigateScenario is recorded for the whole flow, and these are the
        // page, component and context values it carries.
        assertEquals("profile completion-profile completion", end.pageName.value)
        assertEquals("profile completion", end.componentName.value)
        assertEquals("complete", end.usageContext.value)
        assertEquals(false, end.isLeavingApp.value)
    }

    /**
     * Skipping asks for confirmation; only Exit leaves the flow, and only then is an event
     * recorded.
     */
    @Test
    fun profileCompletionSkipAsksFirst() {
        signedIn()
        ActivityScenario.launch<ProfileCompletionActivity>(ProfileCompletionActivity.buildIntent(AppHarness.app())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Finish your profile" in texts(a) })
                assertTrue(click(a, "Skip for Now"))
                assertTrue(waitUntil { "Skip for now?" in dialogTexts() })
                // Cancel stays in the flow.
                assertTrue(clickDialog("Cancel"))
                assertTrue(!a.isFinishing)
                // The back button brings up the same confirmation as Skip for Now.
                a.onBackPressed()
                assertTrue(waitUntil { "Skip for now?" in dialogTexts() })
                assertTrue(clickDialog("Exit"))
                assertTrue(a.isFinishing)
                // Exit finishes the activity and starts another one.
                assertNotNull(shadowOf(a).nextStartedActivity)
            }
        }
        // Only one navigation event, with the exit context, is recorded; the cancelled first try
        // sent none.
        assertEquals(listOf("exit"), recorded.filterIsInstance<StartNavigateScenario>().map { it.usageContext.value })
    }

    /**
     * Returns the first snackbar's text found in a depth-first walk of the window's views, or null
     * if no snackbar layout is on screen.
     */
    private fun snackbarText(a: Activity): String? {
        fun walk(v: View): String? {
            if (v is com.google.android.material.snackbar.Snackbar.SnackbarLayout) {
                return v.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            }
            // The return inside forEach returns from walk as soon as a child yields a text, so
            // later siblings are not searched.
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it))?.let { t -> return t } }
            return null
        }
        return walk(a.window.decorView)
    }

    private fun clickDialog(label: String): Boolean {
        // Only an AppCompat alert dialog counts; any other kind of latest dialog, or none, gives
        // false.
        val d = ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog ?: return false
        // Only the positive and negative buttons are searched, and labels are matched ignoring
        // case.
        val b = listOf(android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE)
            .map { d.getButton(it) }.firstOrNull { it?.text?.toString().equals(label, true) } ?: return false
        b.performClick()
        // Idling the main looper runs the work the click posted, so the dialog's action has taken
        // effect when this returns true.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return true
    }

    // endregion
}
