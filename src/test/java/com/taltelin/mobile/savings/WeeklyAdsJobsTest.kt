/*
 * Tests the Savings Center weekly-ad carousel fragment and the circular and item screens it or a
 * deep link opens, under Robolectric against harness servers. start() points the component at a
 * server, records relayed events, stores a pickup modality for store 102 and can sign a shopper
 * in; every test calls it before anything else. showPage builds the fragment by class name in a
 * bare activity, and row, plus and quantity reach into its single RecyclerView and each card's
 * KdsStepper. Screens the carousel starts are read back from the activity's shadow and built by
 * hand from their intents. The last two tests use their own server instances to move time forward
 * or to fail the first load.
 */
package com.taltelin.mobile.savings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.stubserver.ERetailStubServer
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.di.TaltelinAppComponent
import java.net.ServerSocket
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Savings Center's weekly-ad carousel as a screen hosts it, against the stand-in weekly-ad and
 * shopping-list services, and the circular screens it and the deep links open.
 */
@RunWith(RobolectricTestRunner::class)
class WeeklyAdsJobsTest {

    /**
     * Assigned in start(), so every test must call start() before using it.
     */
    private lateinit var component: TaltelinAppComponent
    private val recorded = mutableListOf<Any>()

    /**
     * Uses the shared server unless a test passes another server's address; with email null no
     * token is stored, so the screens run signed out.
     */
    private fun start(url: String = server.start(), email: String? = null) {
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        component = TaltelinAppComponent.get(AppHarness.app())
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        // The customer shops for pickup at Grand Avenue (store 102).
        component.preferencesManager.setString("MODALITY_PREFS_JSON_OBJECT", """{"modalities":[{"id":"m1","modalityType":"PICKUP",
            "destination":{"locationId":"102"},"isTrustedSource":true,"isCrossBanner":false}],"primaryModality":{"PICKUP":"m1"},"activeModality":"PICKUP"}""")
        // Only the access token of the returned pair is stored.
        email?.let { component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, server.signIn(it).first) }
    }

    @After
    fun tearDown() = AppHarness.finish()

    /** The page as its host shows it: the fragment (internal to the app) created by its class name. */
    private fun showPage(): AppCompatActivity {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live host.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        // The fragment is built by name through the manager's factory; commitNow makes its views
        // exist by the time showPage returns.
        val page = fragments.fragmentFactory.instantiate(activity.classLoader, "com.taltelin.mobile.savings.landing.view.SavingsCenterWeeklyAdsFragment")
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /**
     * single() requires exactly one RecyclerView on screen, and the !! fails if the position has
     * no bound view holder yet.
     */
    private fun row(activity: AppCompatActivity, position: Int) =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().single().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Clicks the stepper's third child, the control the test treats as + (see the width check
     * below).
     */
    private fun plus(activity: AppCompatActivity, position: Int) =
        views(row(activity, position)).filterIsInstance<KdsStepper>().single().getChildAt(2).performClick()

    private fun quantity(activity: AppCompatActivity, position: Int) =
        views(row(activity, position)).filterIsInstance<KdsStepper>().single().quantity

    @Test
    fun weeklyAdItemsGoOnTheShoppingListAndOpenTheirDetailsAndTheCirculars() {
        start(email = "shopper@example.com")
        val activity = showPage()
        assertTrue(texts(activity).toString(), waitUntil { "Organic Strawberries 1 lb" in texts(activity) })
        assertTrue(texts(activity).containsAll(listOf("Weekly Ads", "View All Weekly Ads", "$3.99", "Large Brown Eggs 12 ct")))
        // The eggs are on the customer's list already; the strawberries are not.
        assertEquals(0, quantity(activity, 0))
        assertEquals(1, quantity(activity, 1))
        // A positive width shows the + is laid out and visible on the card, not just present.
        assertTrue("the card shows its +", views(row(activity, 0)).filterIsInstance<KdsStepper>().single().getChildAt(2).width > 0)

        plus(activity, 0)
        // The tap must reach the server: the customer's Weekly Staples list gains item 1003 before
        // the card shows 1.
        assertTrue(waitUntil { server.listsOf("shopper@example.com")["Weekly Staples"]!!.contains("1003") })
        assertTrue(waitUntil { quantity(activity, 0) == 1 })

        row(activity, 0).performClick()
        // The started intent is only recorded, so the details screen is built from it by hand to
        // check what it shows.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(WeeklyAdItemDetailsActivity::class.java.name, details.component?.className)
        val detailsScreen = Robolectric.buildActivity(WeeklyAdItemDetailsActivity::class.java, details).setup().get()
        assertTrue(texts(detailsScreen).toString(), texts(detailsScreen).containsAll(listOf(
            "Organic Strawberries 1 lb", "$3.99", "Juicy organic strawberries in a 1 lb clamshell."
        )))
        assertTrue(texts(detailsScreen).any { it.startsWith("Valid through ") })

        assertTrue(click(activity, "View All Weekly Ads"))
        val circulars = shadowOf(activity).nextStartedActivity
        assertEquals(WeeklyAdCircularsActivity::class.java.name, circulars.component?.className)
        val circularsScreen = Robolectric.buildActivity(WeeklyAdCircularsActivity::class.java, circulars).setup().get()
        // The circulars screen loads asynchronously, so the wait comes before checking its first
        // text, the title.
        assertTrue(texts(circularsScreen).toString(), waitUntil { "Organic Strawberries 1 lb: $3.99" in texts(circularsScreen) })
        assertEquals("Weekly Ad", texts(circularsScreen).first())
        // single() proves only the View All tap sent a start-navigate event; the card tap before
        // it sent none.
        val navigate = recorded.filterIsInstance<StartNavigateScenario>().single()
        assertEquals("savings center-savings" to "view all weekly ads", navigate.pageName.value to navigate.usageContext.value)
    }

    @Test
    fun theFirstItemAddedAsksToCreateAShoppingList() {
        start(email = "newbie@example.com")
        val activity = showPage()
        assertTrue(waitUntil { "Organic Strawberries 1 lb" in texts(activity) })

        plus(activity, 0)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(waitUntil { quantity(activity, 0) == 0 })
        assertEquals(emptyMap<String, List<String>>(), server.listsOf("newbie@example.com").filterKeys { !it.startsWith("Favorite") })

        plus(activity, 0)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { server.listsOf("newbie@example.com")["Shopping List"] == listOf("1003") })
        assertTrue(waitUntil { quantity(activity, 0) == 1 })
    }

    @Test
    fun signedOutCustomersAreAskedToSignIn() {
        start()
        val activity = showPage()
        assertTrue(waitUntil { "Organic Strawberries 1 lb" in texts(activity) })
        // Signed out, no card shows a stepper; a sign-in action takes its place.
        assertTrue(views(row(activity, 0)).none { it is KdsStepper && it.isShown })

        assertTrue(click(activity, "Sign In to Add to List"))
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, signIn.component?.className)
        val signInScreen = Robolectric.buildActivity(AuthenticationActivity::class.java, signIn).setup().get()
        // It opens the web sign-in and closes on its answer (here cancelled: still signed out).
        val web = shadowOf(signInScreen).nextStartedActivityForResult.intent
        assertEquals(AuthenticationWebActivity::class.java.name, web.component?.className)
        shadowOf(signInScreen).receiveResult(web, Activity.RESULT_CANCELED, null)
        assertTrue(waitUntil { signInScreen.isFinishing })
    }

    @Test
    fun deepLinksOpenACircularsCategoryAndAnItem() {
        start()
        val context = AppHarness.app()
        val category = WeeklyAdCircularsActivity.buildCircularIdCategoryIdDeepLinkIntent(
            context, "Weekly Ads", mapOf("circularId" to "7102", "deepLinkCategoryId" to "produce"), Intent()
        )
        val circular = Robolectric.buildActivity(WeeklyAdCircularsActivity::class.java, category).setup().get()
        // The comparison is on the whole list, so the category screen shows only the flyer title
        // and that one item.
        assertTrue(texts(circular).toString(), waitUntil { texts(circular) == listOf("Summer BBQ Flyer", "Organic Strawberries 1 lb: $3.99") })

        val item = WeeklyAdItemDetailsActivity.buildCircularItemDeepLink(
            context, "Weekly Ads", mapOf("paramWeeklyAdId" to "7101", "paramItemId" to "2003"), Intent()
        )
        val details = Robolectric.buildActivity(WeeklyAdItemDetailsActivity::class.java, item).setup().get()
        assertTrue(texts(details).toString(), waitUntil { "Large Brown Eggs 12 ct" in texts(details) && "$4.49" in texts(details) })

        // An item id not in the circular gives the no-longer-available message instead of details.
        val gone = WeeklyAdItemDetailsActivity.buildCircularItemDeepLink(
            context, "Weekly Ads", mapOf("paramWeeklyAdId" to "7101", "paramItemId" to "8003"), Intent()
        )
        val goneScreen = Robolectric.buildActivity(WeeklyAdItemDetailsActivity::class.java, gone).setup().get()
        assertTrue(waitUntil { "This weekly ad item is no longer available." in texts(goneScreen) })
    }

    @Test
    fun aWeekWithoutCircularsShowsTheZeroRow() {
        // A clock that runs offset from real time; raising offset later moves the server's notion
        // of now without restarting it. withZone returns the same clock, so it always reports UTC.
        val clock = object : Clock() {
            var offset: Duration = Duration.ZERO
            override fun instant(): Instant = Instant.now().plus(offset)
            override fun getZone(): ZoneId = ZoneOffset.UTC
            override fun withZone(zone: ZoneId?) = this
        }
        // A separate server built on that clock, stopped in the finally block even when an
        // assertion fails.
        val later = ERetailStubServer(clock = clock)
        try {
            start(later.start())
            // A month on, every flyer of the catalogue has ended.
            clock.offset = Duration.ofDays(30)
            val activity = showPage()
            assertTrue(texts(activity).toString(), waitUntil { "There are no weekly ad items for your store this week." in texts(activity) })
            // The empty week shows no Refresh, unlike the error row in the next test.
            assertFalse("Refresh" in texts(activity))
        } finally {
            later.stop()
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorRowAndRefreshAsksAgain() {
        // Opening port 0 gets a free port from the system, and closing the socket frees it for the
        // server to bind.
        val port = ServerSocket(0).use { it.localPort }
        val stopped = ERetailStubServer(port)
        // Started and stopped at once, so the app gets an address where nothing answers and its
        // first load fails.
        val url = stopped.start()
        stopped.stop()
        try {
            start(url)
            val activity = showPage()
            assertTrue(texts(activity).toString(), waitUntil { "We couldn't show the weekly ad items." in texts(activity) })
            // The service is back on the same address.
            stopped.start()
            assertTrue(click(activity, "Refresh"))
            // The server's request log proves Refresh sent a new circulars call, not just redrew
            // the row.
            assertTrue(waitUntil { stopped.requests().any { it.contains("weeklyads/v1/circulars") } })
            assertTrue(texts(activity).toString(), waitUntil { "We couldn't show the weekly ad items." !in texts(activity) })
        } finally {
            stopped.stop()
        }
    }
}
