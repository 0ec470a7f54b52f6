/*
 * Robolectric tests that hand link strings to DeepLinkLauncher and inspect the Intent the
 * launching context records as its next started activity, checking the target class, extras, data
 * and flags. A further test checks that buttons on the nutrition insight fragment start other
 * screens. setUp starts the AppHarness server and stores its address in a system property before
 * the app component is obtained, and tearDown calls AppHarness.finish after each test. Feature
 * toggles and the access token are written through component.preferencesManager before the link is
 * opened or the fragment is added.
 */
package com.taltelin.mobile.deeplink

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.customerfeedback.view.CustomerServiceActivity
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.optup.ui.NutritionInsightFragment
import com.taltelin.mobile.rewards.ui.LoyaltyRewardsActivity
import com.taltelin.mobile.singlesignon.ui.SSOActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Deep links opening their screens, and the nutrition insight page's ways to other screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobsTest {

    /**
     * Assigned anew in setUp before every test, so no state carries over between tests through
     * this field.
     */
    private lateinit var component: TaltelinAppComponent

    @Before
    fun setUp() {
        // The value returned by server.start() becomes the API URL property. It is set before
        // TaltelinAppComponent.get is called.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() = AppHarness.finish()

    /**
     * Builds a bare AppCompatActivity through its full lifecycle. When a fragment is given,
     * commitNow adds it synchronously into android.R.id.content, so its views can be found as soon
     * as this returns.
     */
    private fun host(fragment: Fragment? = null): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment?.let { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        return activity
    }

    /** The screen [url] starts from [from], or null when it starts none. */
    private fun open(from: Activity, url: String): Intent? {
        // Works with an Activity or, as in the new-task case below, with the Application, because
        // both can be shadowed.
        DeepLinkLauncher.launch(from, url)
        // Robolectric's nextStartedActivity removes and returns the oldest recorded intent. A null
        // therefore means this launch started nothing, as long as every earlier intent was already
        // taken.
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Gives null for a null intent and for an intent without a component.
     */
    private fun Intent?.screen() = this?.component?.className

    @Test
    fun deepLinksOpenTheirScreens() {
        val from = host()
        // A class target; a builder given a value from the path, which its screen shows.
        assertEquals(GiftCardBalanceActivity::class.java.name, open(from, "banner://gcbalance/gcbalance").screen())
        // The path segment is percent-encoded, and the screen built from the returned intent must
        // show it decoded, with a space.
        val faq = open(from, "banner://faqs/Pharmacy%20hours")!!
        assertTrue(texts(Robolectric.buildActivity(FaqDetailFragmentActivity::class.java, faq).setup().get()).contains("Pharmacy hours"))

        // Values from the query: the entry naming them wins over the bare address, which lists the departments.
        val category = open(from, "banner://departments/?categoryid=dairy")!!
        assertEquals(CategorySearchActivity::class.java.name, category.screen())
        // The query value reaches the screen as the categoryValue extra.
        assertEquals("dairy", category.getStringExtra("categoryValue"))
        assertEquals(CategorySearchActivity::class.java.name, open(from, "banner://departments").screen())
        assertEquals(CouponActivity::class.java.name, open(from, "https://www.banner.com/cl/?savings=1&name=Dairy").screen())
        assertEquals(WeeklyAdCircularsActivity::class.java.name, open(from, "banner://circulars/circular/primary/category/12").screen())

        // A link whose toggle is off opens nothing, until the toggle is on.
        assertNull(open(from, "banner://fuelpay/?storeid=01400943&pumpid=7"))
        // The toggle for fuel links is stored under the key "Fuel Pay". The same link is then
        // opened again.
        component.preferencesManager.setBoolean("Fuel Pay", true)
        val fuel = open(from, "banner://fuelpay/?storeid=01400943&pumpid=7")!!
        assertEquals(TaltelinPayActivity::class.java.name, fuel.screen())
        // Both extras are compared as one pair. The leading zero of the store id survives because
        // it is kept as a string.
        assertEquals("01400943" to "7", fuel.getStringExtra("storeId") to fuel.getStringExtra("pumpId"))
        assertNull(open(from, "banner://sso/?appId=app&returnUrl=back"))
        component.preferencesManager.setBoolean("singleSignOnEnabled", true)
        assertEquals(SSOActivity::class.java.name, open(from, "banner://sso/?appId=app&returnUrl=back").screen())

        // A link the app does not know opens nothing; from outside a screen a link opens in a new task.
        assertNull(open(from, "banner://nowhere"))
        // Launched from the application rather than an activity, so the intent is read from the
        // application's shadow.
        DeepLinkLauncher.launch(component.application, "https://www.banner.com/mypurchases")
        val purchases = shadowOf(component.application).nextStartedActivity
        assertEquals(MyPurchasesActivity::class.java.name, purchases.screen())
        // Any nonzero result of the mask means the new-task flag is set.
        assertTrue(purchases.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun classTargetGetsTheLinkAndItsValues() {
        // A class target, like a builder's screen, gets the link's query values by name, and the link.
        val rewards = open(host(), "banner://rewards/rewards?a.deeplink.id=spring-mailer")!!
        assertEquals(LoyaltyRewardsActivity::class.java.name, rewards.screen())
        assertEquals("spring-mailer", rewards.getStringExtra("a.deeplink.id"))
        // The intent's data holds the whole link, query included, not just the matched part.
        assertEquals("banner://rewards/rewards?a.deeplink.id=spring-mailer", rewards.dataString)
    }

    @Test
    fun nutritionInsightButtonsOpenTheirScreens() {
        // Only the access token from the sign-in pair is used. It is stored under ACCESS_TOKEN_KEY
        // so the fragment's requests are signed in.
        val (access, _) = server.signIn("shopper@example.com")
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, access)
        // Scores are keyed by the first day of each month. The current month and the one two
        // months back get zeros, and the month before the current one gets 72 and 3.
        val month = LocalDate.now().withDayOfMonth(1)
        server.setNutritionScore("shopper@example.com", month.toString(), 0, 0)
        server.setNutritionScore("shopper@example.com", month.minusMonths(1).toString(), 72, 3)
        server.setNutritionScore("shopper@example.com", month.minusMonths(2).toString(), 0, 0)
        val activity = host(NutritionInsightFragment.build())
        val left = activity.findViewById<android.view.View>(R.id.left_chevron)

        // Only the first click is retried by waitUntil until it succeeds. The later clicks are
        // expected to succeed at once.
        assertTrue(waitUntil { click(activity, "Shop all items") })
        assertEquals(FavoritesActivity::class.java.name, shadowOf(activity).nextStartedActivity.screen())
        // Each later button is looked for after a click on the left chevron.
        left.performClick()
        assertTrue(click(activity, "View my purchases"))
        assertEquals(MyPurchasesActivity::class.java.name, shadowOf(activity).nextStartedActivity.screen())
        left.performClick()
        assertTrue(click(activity, "Customer Service"))
        assertEquals(CustomerServiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.screen())
    }
}
