/*
 * Runs the coupon refresh service and the app's content provider under Robolectric against the
 * shared server. It checks what each refresh requests, stores, reports and replies. setUp starts
 * the server, installs the provider by hand, registers a listener for service events and notes the
 * server's request count, so couponRequests sees only this test's calls. runRefresh creates the
 * service and calls its non-public work method through reflection, then idles the main looper so
 * the reply posted to handler lands in replies. rows reads one provider column, and the last tests
 * check the flash sale query and the savings centre screen the same way.
 */
package com.taltelin.mobile.coupon

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.server
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent
import com.taltelin.mobile.provider.TaltelinContentProvider
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.store.model.StoreId
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.texts
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.savings.education.view.SavingsCenterEducationDigitalCouponsInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The com.taltelin coupon jobs against the stand-in server: the background coupon refresh and the
 * coupon cache it writes through the content provider.
 */
@RunWith(RobolectricTestRunner::class)
class CouponJobsTest {

    private val EMAIL = "shopper@example.com"

    private lateinit var component: TaltelinAppComponent
    /**
     * Filled by eventListener between register in setUp and unregister in tearDown; JUnit builds a
     * new instance for each test, so every test starts with an empty list.
     */
    private val events = mutableListOf<ServiceEvent>()
    private val eventListener = ServiceEvent.Listener { events += it }
    private val replies = mutableListOf<Message>()
    /**
     * Built on first use by refreshIntent; each reply is copied with Message.obtain because the
     * looper recycles the original after dispatch, and returning true marks it handled.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true } }

    @Before
    fun setUp() {
        val url = server.start()
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        component = TaltelinAppComponent.get(AppHarness.app())
        // The system creates the manifest's provider when the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(TaltelinContentProvider::class.java, TaltelinContentProvider.AUTHORITY)
        // Registered before any refresh runs, so every event of the test is collected.
        ServiceEvent.register(eventListener)
        // The server outlives each test, so its request count here is the baseline that
        // couponRequests drops.
        requestsBefore = server.requests().size
    }

    @After
    fun tearDown() {
        ServiceEvent.unregister(eventListener)
        AppHarness.finish()
    }

    private fun signIn() {
        // Only the access token is stored; unlike the hub tests, no store is written to
        // preferences.
        val (access, _) = server.signIn(EMAIL)
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, access)
    }

    /** The service started by [intent] as the job scheduler runs it: created, then handed the work. */
    private fun runRefresh(intent: Intent) {
        // create runs onCreate only; the work itself is started by the call below.
        val service = Robolectric.buildService(CouponRefreshIntentService::class.java, intent).create().get()
        // onHandleWork is not public, so it is reached by reflection with the same intent the
        // service was built with; isAccessible must be set first or invoke throws
        // IllegalAccessException.
        CouponRefreshIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, intent)
        // Idling delivers what the service posted to the main looper, such as the reply to
        // handler, before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun refreshIntent(force: Boolean) =
        CouponRefreshIntentService.createRefreshIntent(AppHarness.app(), handler, "00352", "014", force)

    private fun rows(uri: Uri, column: String): List<String> =
        AppHarness.app().contentResolver.query(uri, null, null, null, "$column ASC")!!.use { c: Cursor ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(column)) else null }.toList()
        }

    /** The server is shared by the tests: the requests since this test began. */
    private var requestsBefore = 0

    /**
     * Only this test's requests whose line contains /digitalcoupons/ count, so calls to other
     * endpoints are ignored.
     */
    private fun couponRequests() = server.requests().drop(requestsBefore).filter { it.contains("/digitalcoupons/") }

    @Test
    fun refreshStoresTheCouponsAndAnswersTheCaller() {
        runRefresh(refreshIntent(force = false))

        // Signed out, the refresh makes one plain coupons request, without the plus-card path.
        assertEquals(listOf("GET /digitalcoupons/coupons"), couponRequests())
        val ids = rows(CouponContentUri.CONTENT_URI_COUPONS, "id")
        assertTrue("coupons stored: $ids", ids.isNotEmpty())
        // Every stored row has its loading flag at 0 once the refresh is done.
        assertEquals(listOf("0"), rows(CouponContentUri.CONTENT_URI_COUPONS, "couponTableLoading").distinct())
        assertTrue(rows(CouponCategory.CONTENT_URI_COUPON_CATEGORIES, "name").isNotEmpty())
        assertEquals(1, replies.size)
        // single fails if the refresh sent no event or more than one.
        val event = events.single() as CouponServiceEvent
        assertEquals(ServiceEvent.ServiceResponseType.Success, event.responseType)
        assertEquals(CouponServiceEvent.CouponServiceType.Refresh, event.serviceType)

        // Within the cache window a plain request is denied: no call, still a success event, no reply.
        runRefresh(refreshIntent(force = false))
        assertEquals(1, couponRequests().size)
        assertEquals(2, events.size)
        assertEquals(1, replies.size)

        // A forced one refreshes anyway; the cache holds the new rows only.
        runRefresh(refreshIntent(force = true))
        assertEquals(2, couponRequests().size)
        // Equal to the first list, so the forced write did not add a second copy of any id.
        assertEquals(ids, rows(CouponContentUri.CONTENT_URI_COUPONS, "id"))
        assertEquals(2, replies.size)
    }

    @Test
    fun signingInRefreshesWithThePlusCardCouponsOfTheStore() {
        runRefresh(refreshIntent(force = false))
        signIn()

        // The cache was written signed out, so the next plain request, for the customer's store, refreshes.
        val intent = CouponRefreshIntentService.createRefreshIntent(AppHarness.app(), handler, StoreId("014", "00352"))
        assertEquals("014" to "00352", intent.getStringExtra("EXTRA_DIVISION_NUMBER") to intent.getStringExtra("EXTRA_STORE_NUMBER"))
        runRefresh(intent)
        // The plus-card service answers only when the store's division and number are sent.
        assertEquals("GET /digitalcoupons/coupons/plus-card", couponRequests().last())
        // Two replies: one from the signed-out refresh and one from this plus-card refresh.
        assertEquals(2, replies.size)
    }

    @Test
    fun aFailedRefreshKeepsTheCacheStaleAndIsReported() {
        val recorded = mutableListOf<Any>()
        // Every analytics event passed to the component's relays is appended to recorded.
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        signIn()
        // The token just stored is now refused, so the forced refresh below gets a 401.
        server.expireTokens()

        runRefresh(refreshIntent(force = true))

        // The service refused (401): no event, no reply, no timestamp; the error went to analytics (the
        // client's error interceptor reports the same call as a non-customer-facing error too).
        assertTrue(events.isEmpty())
        assertTrue(replies.isEmpty())
        // single fails unless exactly one customer-facing error was recorded.
        val error = recorded.filterIsInstance<CustomerFacingServiceErrorScenario>().single()
        val cause = error.errorObjects.single() as com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject.CustomerFacingError
        assertEquals("401", cause.statusCode)
        // The division 014 and store 00352 are sent as query parameters; the assertion message
        // shows the actual URL on failure.
        assertTrue(cause.apiUrl.orEmpty(), cause.apiUrl.orEmpty().endsWith("/digitalcoupons/coupons/plus-card?divisionNumber=014&storeNumber=00352"))

        // The next plain request tries again.
        signIn()
        runRefresh(refreshIntent(force = false))
        // Counts the refused request and this retry.
        assertEquals(2, couponRequests().size)
        // Only the retry replied; the refused refresh sent no reply.
        assertEquals(1, replies.size)
    }

    @Test
    fun aFailedRefreshLeavesTheStoredCouponsNotLoading() {
        // This refresh fills the cache before the forced one fails.
        runRefresh(refreshIntent(force = false))
        signIn()
        server.expireTokens()

        runRefresh(refreshIntent(force = true))

        // The only reply is the first refresh's; the failed refresh added none.
        assertEquals(1, replies.size)
        // No stored row is left marked as loading after the failure.
        assertEquals(listOf("0"), rows(CouponContentUri.CONTENT_URI_COUPONS, "couponTableLoading").distinct())
    }

    @Test
    fun aRequestWithoutActionDoesNothing() {
        // The intent carries no action, so the service neither calls the server nor sends an
        // event.
        runRefresh(Intent(AppHarness.app(), CouponRefreshIntentService::class.java))
        assertTrue(couponRequests().isEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun flashSaleListsTheItemsNotInTheCart() {
        val resolver = AppHarness.app().contentResolver
        // The flashsale and cartitem paths are appended to the provider's base URI.
        val flashSale = TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath("flashsale").build()
        val cart = TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath("cartitem").build()
        resolver.bulkInsert(flashSale, listOf("111", "222", "333").map { ContentValues().apply { put("upc", it) } }.toTypedArray())
        // Cart rows key on upcNumber while flash sale rows use upc; the not-in-cart query matches
        // the two, so 222 drops out.
        resolver.insert(cart, ContentValues().apply { put("upcNumber", "222"); put("quantity", 1) })

        assertEquals(listOf("111", "222", "333"), rows(flashSale, "upc"))
        val notInCart = flashSale.buildUpon().appendQueryParameter("flash_items_not_in_cart", "true").build()
        assertEquals(listOf("111", "333"), rows(notInCart, "upc").sorted())

        // delete returns the number of rows removed, here the one row for 111.
        assertEquals(1, resolver.delete(flashSale, "upc = ?", arrayOf("111")))
        // With 111 gone and 222 in the cart, 333 is the only sale item left.
        assertEquals(listOf("333"), rows(notInCart, "upc"))
    }

    // region savings centre

    private fun recordAnalytics(): MutableList<Any> {
        // Every analytics event passed to the component's relays is appended here, and the list is
        // returned so a test can read it afterwards.
        val recorded = mutableListOf<Any>()
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        return recorded
    }

    @Test
    fun savingsCenterDigitalCouponsInfoExplainsCouponsAndLeadsToTheirFaq() {
        val recorded = recordAnalytics()
        // A bare AppCompatActivity hosts the fragment, so the screen is tested on its own.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SavingsCenterEducationDigitalCouponsInfoFragment.build()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Digital coupons make it easy to save. Clip them in the app and they are applied when you pay.",
            "Add your Shopper's Card to your account to get these benefits. Your Shopper's Card gives you digital coupons and rewards.",
            "More questions? See the coupon FAQ",
            "Start Saving"
        )))

        // The link part of the text opens the coupon FAQ, once.
        val faq = activity.findViewById<TextView>(com.taltelin.mobile.R.id.savings_education_coupons_more_questions_tv)
        // The text must hold exactly one ClickableSpan, the FAQ link.
        val spans = (faq.text as Spanned).getSpans(0, faq.text.length, ClickableSpan::class.java)
        // The span starts one character before the link words, so the text from its start plus one
        // to the end reads See the coupon FAQ.
        assertEquals("See the coupon FAQ", faq.text.subSequence((faq.text as Spanned).getSpanStart(spans.single()) + 1, faq.text.length).toString())
        spans.single().onClick(faq)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FaqDetailFragmentActivity::class.java.name, started.component?.className)
        // nextStartedActivity removes what it returns, so null here means the click started no
        // second activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The FAQ screen is set up from the captured intent to check that it shows the Coupons
        // entry.
        val faqScreen = Robolectric.buildActivity(FaqDetailFragmentActivity::class.java, started).setup().get()
        assertTrue(texts(faqScreen).contains("Coupons"))

        assertTrue(click(activity, "Start Saving"))
        // Start Saving finishes the host activity.
        assertTrue(activity.isFinishing)
        val usages = recorded.filterIsInstance<StartNavigateScenario>().map { it.usageContext.value }
        // The FAQ link and Start Saving each recorded one navigation event, in that order.
        assertEquals(listOf("see coupons faqs", "start saving"), usages)
        // The page name is read from the first of those events.
        assertEquals("savings center-coupons", recorded.filterIsInstance<StartNavigateScenario>().first().pageName.value)
    }

    // endregion
}
