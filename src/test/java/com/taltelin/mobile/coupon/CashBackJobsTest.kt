/*
 * Drives the coupon hub through the cash back onboarding dialog under Robolectric. It checks which
 * tab opens, what that tab lists and what clipping does on the server. Each test builds its own
 * server from the cash back catalogue. setUp starts it before the app component is fetched, and
 * tearDown stops it after the activities finish. The helpers walk the window's view tree: listed
 * reads the visible brand texts, loadButton climbs from a coupon's title to the clip button beside
 * it, and await polls until a condition holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.taltelin.mobile.coupon

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.stubserver.ERetailStubServer
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.cashback.tab.view.CashBackDealsFragment
import com.taltelin.mobile.coupon.list.interactor.CouponNavigationInteractor
import com.taltelin.mobile.coupon.list.interactor.navigateToCashBackOnboarding
import com.taltelin.mobile.coupon.onboarding.DialogFeatureOnboarding
import com.taltelin.mobile.coupon.onboarding.model.CashBackAwarenessOnboardingAction
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFCommons
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The cash back tabs as the cash back onboarding opens them over the coupon hub, against a
 * stand-in coupon service holding cash back and other coupons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CashBackJobsTest {

    private val email = "shopper@example.com"
    /**
     * The assertions below rely on this catalogue: two cash back coupons among three coupons in
     * all.
     */
    private val server = ERetailStubServer(dataResource = "com/dralenix/android/app/eretail/stubserver/catalogue-cashback.json")
    private lateinit var component: TaltelinAppComponent

    @Before
    fun setUp() {
        // The server's URL is placed in the system property before TaltelinAppComponent.get, so
        // the component is fetched only once the address is set.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() {
        AppHarness.finish()
        server.stop()
    }

    private fun signInAtStore() {
        // Only the first element of the sign-in pair, the access token, is stored, under the key
        // the component's preferences use for it.
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, server.signIn(email).first)
        // A pickup modality with a destination is saved next to the token, so the hub runs as
        // signed in at a store.
        component.preferencesManager.setString(
            LAFCommons.LAF_HEADER_ARRAY,
            """[{"id":"m","modalityType":"PICKUP","destination":{"locationId":"01400352"}}]"""
        )
    }

    /** The hub, then the cash back onboarding's dialog, in which the customer chooses [choice]. */
    private fun onboard(choice: CashBackAwarenessOnboardingAction): CouponActivity {
        // setup takes the hub through creation, start and resume before the onboarding is shown
        // over it.
        val hub = Robolectric.buildActivity(CouponActivity::class.java, CouponActivity.build(AppHarness.app())).setup().get()
        // runBlocking waits for the suspend navigation call, which leaves the onboarding dialog
        // showing on the hub.
        runBlocking { CouponNavigationInteractor(DialogFeatureOnboarding(hub)).navigateToCashBackOnboarding(CouponAnalytics(), hub) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Only ViewCashBackDeals presses the positive button; every other action, such as Dismiss,
        // presses the negative one.
        dialog.getButton(if (choice == CashBackAwarenessOnboardingAction.ViewCashBackDeals) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling the main looper lets the click's work, such as a fragment transaction, finish
        // before the caller inspects the hub.
        shadowOf(hub.mainLooper).idle()
        return hub
    }

    /**
     * Null when the container holds another fragment or none, which is how the tests tell the cash
     * back tab from the hub's own tabs.
     */
    private fun cashBackTab(hub: CouponActivity) = hub.supportFragmentManager.findFragmentById(R.id.coupon_container) as? CashBackDealsFragment

    private fun listed(hub: CouponActivity) =
        views(hub.window.decorView).filter { it.id == R.id.coupon_item_brand && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Takes the first shown TextView whose text equals the title and looks up the clip button
     * among its siblings; first throws NoSuchElementException if no such title is shown.
     */
    private fun loadButton(hub: CouponActivity, coupon: String): Button =
        views(hub.window.decorView).first { (it as? TextView)?.text == coupon && it.isShown }.let { (it.parent as View).findViewById(R.id.coupon_item_clip) }

    private fun await(hub: CouponActivity, done: () -> Boolean) {
        // waitUntil returns false when the condition never holds, and the error then carries every
        // text on screen.
        if (!waitUntil(done = done)) throw AssertionError(texts(hub).toString())
    }

    @Test
    fun viewCashBackDealsOpensTheCashBackTabAndACouponIsLoaded() {
        signInAtStore()
        val hub = onboard(CashBackAwarenessOnboardingAction.ViewCashBackDeals)
        assertTrue(cashBackTab(hub) != null)
        // The list must equal these two exactly and in this order, so the catalogue's third coupon
        // must be absent from the cash back tab.
        await(hub) { listed(hub) == listOf("$2.00 Cash Back on Ground Coffee", "$1.00 Cash Back on Whole Milk") }
        assertEquals("Cash Back", hub.title)

        loadButton(hub, "$1.00 Cash Back on Whole Milk").performClick()
        await(hub) { loadButton(hub, "$1.00 Cash Back on Whole Milk").text == "Clipped" }
        // The server records clips under the shopper's email; clipping the milk coupon must record
        // cb-2 and nothing else.
        assertEquals(setOf("cb-2"), server.clippedCoupons(email))
        assertFalse(loadButton(hub, "$1.00 Cash Back on Whole Milk").isEnabled)

        // Back returns to the hub's tabs, which list every coupon.
        hub.onBackPressed()
        // Three brands: the two cash back coupons plus the one other coupon in this catalogue.
        await(hub) { listed(hub).size == 3 }
    }

    @Test
    fun otherChoicesStayOnTheHubAndSignedOutALoadAsksToSignIn() {
        val stay = onboard(CashBackAwarenessOnboardingAction.Dismiss)
        // Dismiss leaves the hub's own tabs in the container, so no cash back fragment is found.
        assertNull(cashBackTab(stay))
        await(stay) { listed(stay).size == 3 }

        // No token was ever stored in this test, so the hub is signed out when the load button is
        // pressed.
        val hub = onboard(CashBackAwarenessOnboardingAction.ViewCashBackDeals)
        await(hub) { listed(hub).size == 2 }
        loadButton(hub, "$2.00 Cash Back on Ground Coffee").performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        await(hub) { shadowOf(hub).peekNextStartedActivity() != null }
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
        // The click went to sign-in, so nothing was clipped for the shopper.
        assertTrue(server.clippedCoupons(email).isEmpty())
    }
}
