/*
 * Opens the coupon hub through its deep-link builders and through the app's deep-link registry
 * under Robolectric. It checks what each link lists, that a clip survives reopening, and how
 * signed-out and refused requests show on screen. All tests share AppHarness.server, which setUp
 * starts before fetching the app component. signInAtStore writes a token and a pickup store into
 * preferences before a hub opens. open turns a link function and its parameters into an intent and
 * sets up the activity; listed, clipButton and await then read the view tree, polling until the
 * expected coupons appear.
 */
package com.taltelin.mobile.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFCommons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The coupon hub as the deep-link registry opens it, against the stand-in coupon service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CouponHubJobsTest {

    private val email = "shopper@example.com"
    private lateinit var component: TaltelinAppComponent

    @Before
    fun setUp() {
        // Started and placed in the system property before TaltelinAppComponent.get, so the
        // component is fetched only after the URL is set.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() = AppHarness.finish()

    private fun signInAtStore() {
        // Only the access token, the first element of the sign-in pair, is stored; the pickup
        // entry below adds the store.
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, server.signIn(email).first)
        component.preferencesManager.setString(
            LAFCommons.LAF_HEADER_ARRAY,
            """[{"id":"m","modalityType":"PICKUP","destination":{"locationId":"01400352"}}]"""
        )
    }

    /**
     * The parameters reach the link function as a map, so each builder gets only the pairs a test
     * passes, or an empty map when it passes none.
     */
    private fun open(link: (Map<String, String>) -> Intent, vararg params: Pair<String, String>): CouponActivity =
        Robolectric.buildActivity(CouponActivity::class.java, link(mapOf(*params))).setup().get()

    /**
     * The double bang fails the test with a NullPointerException when the registry builds no
     * intent for the URL.
     */
    private fun link(url: String): CouponActivity =
        open({ component.deepLinkRegistry.buildIntent(AppHarness.app(), url, component.configurationComponent)!! })

    /**
     * The default landing link opens the hub on its tabs, and the trailing argument is a fresh,
     * empty Intent.
     */
    private fun landing(p: Map<String, String>) = CouponActivity.buildDeepLinkForDefaultAppLinkLanding(AppHarness.app(), "coupon", p, Intent())

    private fun listed(activity: CouponActivity) =
        views(activity.window.decorView).filter { it.id == R.id.coupon_item_brand && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Unlike loadButton in the cash back test, the title need not be shown, so a hidden clip
     * button can still be found and tested with isShown.
     */
    private fun clipButton(activity: CouponActivity, coupon: String): Button =
        views(activity.window.decorView).first { (it as? TextView)?.text == coupon }.let { (it.parent as View).findViewById(R.id.coupon_item_clip) }

    private fun await(activity: CouponActivity, done: () -> Boolean) {
        if (!waitUntil(done = done)) throw AssertionError(texts(activity).toString())
    }

    @Test
    fun theHubListsTheCouponsAndAClippedCouponStaysClipped() {
        signInAtStore()
        val hub = open(::landing)
        // The hub lists eight coupons for this server, a total the later tests count on.
        await(hub) { listed(hub).size == 8 }
        assertTrue(texts(hub).containsAll(listOf("Coupons", "All Coupons", "My Coupons")))
        assertEquals("Clip", clipButton(hub, "$1.00 off Organic Strawberries").text)

        clipButton(hub, "$1.00 off Organic Strawberries").performClick()
        // Plain waitUntil: on timeout this assertion fails without the screen's texts.
        assertTrue(waitUntil { clipButton(hub, "$1.00 off Organic Strawberries").text == "Clipped" })
        // The strawberry coupon is c-101 on the server, the same id the multiple-coupon link below
        // asks for.
        assertEquals(setOf("c-101"), server.clippedCoupons(email))
        assertFalse(clipButton(hub, "$1.00 off Organic Strawberries").isEnabled)

        // My Coupons lists what is clipped; opened again, the hub reads the clip back from the service.
        hub.findViewById<TabLayout>(R.id.coupon_tabs).getTabAt(1)!!.select()
        await(hub) { listed(hub) == listOf("$1.00 off Organic Strawberries") }
        val again = open({ CouponActivity.buildDeepLinkIntentForMyCoupon(AppHarness.app(), "coupon", it, Intent()) })
        await(again) { listed(again) == listOf("$1.00 off Organic Strawberries") }
        assertEquals("Clipped", clipButton(again, "$1.00 off Organic Strawberries").text)
    }

    @Test
    fun linksOpenACouponAListOfCouponsOrASearch() {
        // The couponId parameter selects c-102, and the details screen lists that one milk coupon
        // under its own title.
        val details = open({ CouponActivity.buildDeepLinkForCouponId(AppHarness.app(), "coupon", it, Intent()) }, "couponId" to "c-102")
        await(details) { listed(details) == listOf("$0.75 off Whole Milk") }
        assertEquals("Coupon Details", details.title)
        // The tabs stand beneath the details: back returns to them.
        details.onBackPressed()
        await(details) { listed(details).size == 8 }

        // Both ids travel in one comma-separated value, and exactly their two coupons must be
        // listed.
        val several = open({ CouponActivity.buildDeepLinkForMultipleCouponIds(AppHarness.app(), "coupon", it, Intent()) }, "multipleCouponIds" to "c-101,c-103")
        await(several) { listed(several) == listOf("$1.00 off Organic Strawberries", "Save $2.00 on Ground Coffee") }

        val category = open({ CouponActivity.buildDeepLinkForCategoryName(AppHarness.app(), "coupon", it, Intent()) }, "categoryName" to "Dairy")
        // Only the two coupons in the Dairy category are listed, in this order.
        await(category) { listed(category) == listOf("$0.75 off Whole Milk", "$0.50 off Greek Yogurt") }
        // Web links through the registry: a category by its query value, a digital coupon by its coupon number.
        val produce = link("https://www.banner.com/cl/?savings=0&name=Produce")
        // The name query value selects the Produce category, which holds only the strawberry
        // coupon.
        await(produce) { listed(produce) == listOf("$1.00 off Organic Strawberries") }
        val digital = link("https://www.banner.com/c/digital/c-104")
        // The last path segment, c-104, is the coupon number the registry hands to the hub.
        await(digital) { listed(digital) == listOf("Buy 2 Pasta, Get Sauce Free") }

        // A search typed as an emoji is read as the word.
        val search = open({ CouponActivity.buildDeepLinkForSearchQuery(AppHarness.app(), "coupon", it, Intent()) }, "searchQuery" to "🥛")
        await(search) { listed(search) == listOf("$0.75 off Whole Milk") }
        // queryText shows the emoji was replaced by the word before searching, and the milk coupon
        // alone matches it.
        assertEquals("milk", search.queryText)
    }

    @Test
    fun signedOutTheHubOffersSignInAndFailuresAreShown() {
        // The controller is kept so this same hub can be paused and resumed around the sign-in.
        val screen = Robolectric.buildActivity(CouponActivity::class.java, landing(emptyMap())).setup()
        val hub = screen.get()
        await(hub) { listed(hub).size == 8 }
        // Signed out, the coupons are still listed, but their clip buttons are hidden.
        assertFalse(clipButton(hub, "$1.00 off Organic Strawberries").isShown)
        assertTrue(hub.menu!!.findItem(R.id.menu_sign_in).isVisible)
        assertTrue(shadowOf(hub).clickMenuItem(R.id.menu_sign_in))
        // nextStartedActivity takes the intent the Sign In item started off the queue.
        val signIn = shadowOf(hub).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, signIn.component?.className)
        // Signed in on the web (no store: the same coupons), back on the hub: Clip buttons and no Sign In.
        screen.pause()
        // The sign-in screen is built from the very intent the hub started, so it runs as the hub
        // launched it.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, signIn).setup().get()
        // A new account's access token, carried under the EXTRA_ACCESS_TOKEN extra of the result.
        val token = Intent().putExtra("EXTRA_ACCESS_TOKEN", server.signIn("newbie@example.com").first)
        // The result answers the activity the sign-in screen started for a result, as a finished
        // web sign-in with RESULT_OK.
        shadowOf(auth).receiveResult(shadowOf(auth).nextStartedActivityForResult.intent, Activity.RESULT_OK, token)
        assertTrue(waitUntil { auth.isFinishing })
        // Resuming the same hub lets it pick up the new sign-in and redraw its clip buttons and
        // its menu.
        screen.resume()
        await(hub) { clipButton(hub, "$1.00 off Organic Strawberries").isShown }
        assertFalse(hub.menu!!.findItem(R.id.menu_sign_in).isVisible)

        // An unknown coupon, a refused clip and a refused load each say so.
        val unknown = open({ CouponActivity.buildDeepLinkForCouponId(AppHarness.app(), "coupon", it, Intent()) }, "couponId" to "c-999")
        // c-999 is an id the server does not hold, so the details screen shows its load error.
        await(unknown) { texts(unknown).contains("We couldn't load this coupon.") }

        signInAtStore()
        // Expiring tokens right after storing one makes the server refuse the hub's first request.
        server.expireTokens()
        val refused = open(::landing)
        await(refused) { texts(refused).contains("We couldn't load coupons.") }

        // Signing in again issues a token the server accepts.
        signInAtStore()
        val signedIn = open(::landing)
        await(signedIn) { listed(signedIn).size == 8 }
        // The tokens expire only after the list has loaded, so only the clip request is refused.
        server.expireTokens()
        clipButton(signedIn, "Save $2.00 on Ground Coffee").performClick()
        await(signedIn) { texts(signedIn).contains("We couldn't clip this coupon.") }
        // The refused clip is not recorded for the shopper.
        assertFalse(server.clippedCoupons(email).contains("c-103"))
    }
}
