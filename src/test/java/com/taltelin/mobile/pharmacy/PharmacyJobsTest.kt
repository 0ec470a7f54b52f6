/*
 * Covers pharmacy notifications, the in-store map card and onboarding, the product nutrition
 * rating and the nutrition insight page. Activities are launched with ActivityScenario and read
 * through activity(), while fragments are placed in a bare AppCompatActivity by host(), which
 * mirrors how each kind is shown and idles the main looper so pending work runs. Tests that need
 * the server call signIn to store the access token, and those checking analytics add a Relay that
 * collects events. Server data such as notifications and monthly scores is seeded before the
 * screen is created.
 */
package com.taltelin.mobile.pharmacy

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.instore.map.ui.InStoreMapActivity
import com.taltelin.mobile.instore.map.ui.InStoreMapCardFragment
import com.taltelin.mobile.instore.map.ui.InStoreMapOnBoardingFragment
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewInfoScenario
import com.taltelin.mobile.optup.ui.NutritionInsightFragment
import com.taltelin.mobile.pharmacy.newnotifications.ui.NotificationsActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.NutritionRatingModelFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailsNutritionalRatingsFragment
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
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

/**
 * The com.taltelin pharmacy notifications, in-store map and product nutrition rating, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PharmacyJobsTest {

    /**
     * The same address signs in and receives the seeded notifications and scores, so seeded data
     * belongs to the signed-in shopper.
     */
    private val EMAIL = "shopper@example.com"

    private lateinit var component: TaltelinAppComponent

    @Before
    fun setUp() {
        val url = server.start()
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() = AppHarness.finish()

    private fun signIn() {
        val (access, _) = server.signIn(EMAIL)
        // Stored under ACCESS_TOKEN_KEY for the app's requests; the second value of the pair is
        // dropped.
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, access)
    }

    /**
     * onActivity runs its block on the main thread before returning, so a is set by then; !! fails
     * the test if it was not.
     */
    private fun <A : Activity> ActivityScenario<A>.activity(): A {
        var a: A? = null
        onActivity { a = it }
        return a!!
    }

    /** An activity hosting [fragment] as its host would: added, or shown as a dialog. */
    private fun host(fragment: Fragment, tag: String): FragmentActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        if (fragment is androidx.fragment.app.DialogFragment) fragment.show(activity.supportFragmentManager, tag)
        else activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    // region pharmacy notifications

    @Test
    fun notificationsListTheOnesThePharmacySentNewestFirst() {
        signIn()
        server.sendPharmacyNotification(EMAIL, "Refill ready", "Your prescription is ready for pickup.")
        server.sendPharmacyNotification(EMAIL, "Refill due", "Your prescription can be refilled.")

        val scenario = ActivityScenario.launch<NotificationsActivity>(NotificationsActivity.build(AppHarness.app()))
        val activity = scenario.activity()
        assertTrue(waitUntil { texts(activity).contains("Refill ready") })
        val texts = texts(activity)
        assertTrue(texts.contains("Notifications"))
        assertTrue(texts.contains("Your prescription is ready for pickup."))
        // Refill ready was sent first, so newest first puts Refill due at the lower index.
        assertTrue("newest first: $texts", texts.indexOf("Refill due") < texts.indexOf("Refill ready"))
        // When each was sent, as the pharmacy shows its dates ("Tue, Dec 15 at 3:04 PM").
        assertEquals(texts.toString(), 2, texts.count { Regex("\\w{3}, \\w{3} \\d{1,2} at \\d{1,2}:\\d{2} [AP]M").matches(it) })
        assertTrue(server.requests().any { it.contains("GET /mobilepharmacy/notifications") })

        // Recreated, the activity keeps its fragment rather than adding a second one.
        scenario.recreate()
        // recreate() replaces the activity, so it is fetched again.
        val again = scenario.activity()
        assertTrue(waitUntil { texts(again).contains("Refill due") })
        // Exactly one fragment tagged NotificationsFragment shows the recreated screen did not add
        // another.
        assertEquals(1, again.supportFragmentManager.fragments.count { it.tag == "NotificationsFragment" })
    }

    @Test
    fun notificationsSayWhenThereAreNoneOrTheyCannotBeLoaded() {
        // Signed out: the service refuses (401) and the screen says the list could not be loaded.
        val signedOut = ActivityScenario.launch<NotificationsActivity>(NotificationsActivity.build(AppHarness.app())).activity()
        assertTrue(waitUntil { texts(signedOut).contains("We couldn't load your notifications. Please try again later.") })

        signIn()
        val empty = ActivityScenario.launch<NotificationsActivity>(NotificationsActivity.build(AppHarness.app())).activity()
        // Signed in but with nothing sent, the list is empty.
        assertTrue(waitUntil { texts(empty).contains("You have no pharmacy notifications.") })
    }

    // endregion

    // region in-store map

    @Test
    fun mapCardOpensTheStoreMap() {
        // The card is shown as a dialog by host, so its views are looked up in requireDialog
        // rather than the activity.
        val card = InStoreMapCardFragment.build()
        val activity = host(card, InStoreMapCardFragment.FRAGMENT_TAG)
        val sheet = card.requireDialog()
        assertTrue(sheet.isShowing)
        assertEquals("See where items are on the store map.",
            sheet.findViewById<TextView>(com.taltelin.mobile.R.id.in_store_map_card_body).text.toString())

        sheet.findViewById<TextView>(com.taltelin.mobile.R.id.go_to_map_button).performClick()
        // The intent is kept to launch the map below; reading it also clears it, so the next check
        // sees only the card's own start.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(InStoreMapActivity::class.java.name, started.component?.className)

        // The card itself opens the map too.
        sheet.findViewById<android.view.View>(com.taltelin.mobile.R.id.in_store_map_card_container).performClick()
        assertEquals(InStoreMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The started intent is launched for real to check the map screen's texts.
        val map = ActivityScenario.launch<InStoreMapActivity>(started).activity()
        assertTrue(texts(map).containsAll(listOf("Store Map", "Find the aisle of every item in this store.")))
    }

    @Test
    fun mapOnboardingIsRecordedAsShownAndDoneClosesItsScreen() {
        // The onboarding preference starts false and is true right after the fragment is hosted,
        // so being shown alone records it.
        assertFalse(component.preferencesManager.getBoolean(InStoreMapOnBoardingFragment.IN_STORE_MAP_ON_BOARDING_PREF, false))
        val activity = host(InStoreMapOnBoardingFragment.build(), "onboarding")
        assertTrue(component.preferencesManager.getBoolean(InStoreMapOnBoardingFragment.IN_STORE_MAP_ON_BOARDING_PREF, false))
        // The title lives in the dialog's window, not the activity's, so it is read from the
        // latest dialog and added to the texts; a missing dialog or view adds an empty string.
        val dialogTexts = texts(activity) + ((ShadowDialog.getLatestDialog()?.findViewById<TextView>(
            com.taltelin.mobile.R.id.in_store_map_onboarding_title))?.text?.toString() ?: "")
        assertTrue(dialogTexts.contains("Find it fast"))

        val done = ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.taltelin.mobile.R.id.done_btn)
        done.performClick()
        // Done finishes the hosting activity, not just the dialog.
        assertTrue(activity.isFinishing)
    }

    // endregion

    // region product nutrition rating

    @Test
    fun nutritionRatingShowsTheScoreAndExplainsIt() {
        // The relay is added before hosting so the fragment's events are all captured.
        val recorded = mutableListOf<Any>()
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        val activity = host(
            ProductDetailsNutritionalRatingsFragment.buildFragment(87),
            ProductDetailsNutritionalRatingsFragment.FRAGMENT_TAG
        )
        // The rating given to buildFragment follows the label: 87 shows as Nutrition Rating: 87.
        assertTrue(texts(activity).contains("Nutrition Rating: 87"))

        assertTrue(click(activity, "Learn more"))
        // Idling runs the transaction that adds the explanation dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NUTRITION_RATING_MODEL_FRAGMENT")
        assertTrue(dialog is NutritionRatingModelFragment && dialog.isAdded)
        // single() requires the tap to be the only event so far.
        val navigate = recorded.single() as StartNavigateScenario
        assertEquals("product details-product details", navigate.pageName.value)
        assertEquals("nutrition rating", navigate.componentName.value)

        // A second tap while the explanation is open shows no second one, but is still recorded.
        assertTrue(click(activity, "Learn more"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Still one NutritionRatingModelFragment, yet recorded grows to two.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is NutritionRatingModelFragment })
        assertEquals(2, recorded.size)
    }

    @Test
    fun nutritionRatingOutsideTheScaleIsNotShown() {
        // Built with no arguments, so no rating is given; the rating view is hidden while Learn
        // more still shows.
        val activity = host(ProductDetailsNutritionalRatingsFragment(), ProductDetailsNutritionalRatingsFragment.FRAGMENT_TAG)
        val rating = activity.findViewById<TextView>(com.taltelin.mobile.R.id.pdp_nutrition_rating)
        assertFalse(rating.isShown)
        assertTrue(texts(activity).contains("Learn more"))
    }

    // endregion

    // region nutrition insight

    private fun recordAnalytics(): MutableList<Any> {
        val recorded = mutableListOf<Any>()
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        return recorded
    }

    /**
     * Formats the full month name in the default locale, lowercases it and titlecases the first
     * letter, then appends the year, as the page's month heading is expected to read; the date is
     * taken at the start of its day in the system zone so the month cannot shift.
     */
    private fun monthLabel(date: LocalDate): String {
        val d = java.util.Date.from(date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())
        val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(d).lowercase().replaceFirstChar { it.titlecase() }
        return "$month ${date.year}"
    }

    @Test
    fun nutritionInsightShowsEachMonthsScore() {
        val recorded = recordAnalytics()
        val thisMonth = LocalDate.now().withDayOfMonth(1)
        val lastMonth = thisMonth.minusMonths(1)
        server.setNutritionScore(EMAIL, thisMonth.toString(), 72, 3)
        server.setNutritionScore(EMAIL, lastMonth.toString(), 0, 0)
        // Seeding needs no token, so signing in afterwards is enough for the page's load.
        signIn()

        val activity = host(NutritionInsightFragment.build(), "NutritionInsight")
        // Waits for the asynchronous load of the score.
        assertTrue(waitUntil { texts(activity).contains("72") })
        var texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(monthLabel(thisMonth), "3 orders included", "View my purchases")))
        // A month with a score offers View my purchases instead of Shop all items.
        assertFalse(texts.contains("Shop all items"))
        val right = activity.findViewById<android.view.View>(com.taltelin.mobile.R.id.right_chevron)
        val left = activity.findViewById<android.view.View>(com.taltelin.mobile.R.id.left_chevron)
        // The page starts on the current month, with the forward chevron off.
        assertFalse(right.isEnabled)
        // The scores are fetched with exactly this request line.
        assertTrue(server.requests().any { it == "GET /optup/v1/scores/monthly" })

        // The previous month had no orders: no score, and the way to customer service.
        left.performClick()
        assertTrue(waitUntil { texts(activity).contains("No score") })
        texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(monthLabel(lastMonth), "0 orders included", "No purchases this month.", "Customer Service")))
        assertFalse(texts.contains("View my purchases"))
        // One step back the left chevron is off and the right one on again.
        assertFalse(left.isEnabled)
        assertTrue(right.isEnabled)

        // InitAppScenario must be the first event recorded.
        assertTrue(recorded.first() is InitAppScenario)
        // Each month shown is reported with its score and order count (again on each fresh read).
        val viewed = recorded.filterIsInstance<ViewInfoScenario>().map { it.details.value }.distinct()
        assertEquals(listOf(mapOf("optUpScore" to 72, "numberOfOrders" to 3), mapOf("optUpScore" to 0, "numberOfOrders" to 0)), viewed)
    }

    @Test
    fun nutritionInsightWithoutScoresOffersShoppingOrSaysWhyItFailed() {
        // Signed out the service refuses, and the page says why.
        val signedOut = host(NutritionInsightFragment.build(), "NutritionInsight")
        assertTrue(waitUntil { texts(signedOut).any { it.contains("get your nutrition score") } })

        // This month without a score offers to shop.
        signIn()
        server.setNutritionScore(EMAIL, LocalDate.now().withDayOfMonth(1).toString(), 0, 0)
        val activity = host(NutritionInsightFragment.build(), "NutritionInsight")
        assertTrue(waitUntil { texts(activity).contains("Shop all items") })
        // For the current month the empty label reads No score yet, where a past month reads No
        // score.
        assertTrue(texts(activity).containsAll(listOf("No score yet", "0 orders included")))
    }

    @Test
    fun nutritionInsightAsksForFeedbackOncePerVersion() {
        // The feedback question is turned on, and v1 is the value the answer is kept against.
        component.preferencesManager.setBoolean("opt_up_nutrition_insight_share_feedback", true)
        component.preferencesManager.setString("opt_up_nutrition_insight_share_feedback_value", "v1")
        signIn()
        server.setNutritionScore(EMAIL, LocalDate.now().withDayOfMonth(1).toString(), 64, 2)

        val activity = host(NutritionInsightFragment.build(), "NutritionInsight")
        // No wait is needed: the question shows as soon as the page is hosted.
        assertTrue(texts(activity).contains("Is your nutrition score helpful?"))
        assertTrue(click(activity, "Yes"))
        assertTrue(texts(activity).contains("Thanks for your feedback!"))

        // A second page on the same preferences must not ask again while the value is still v1.
        val again = host(NutritionInsightFragment.build(), "NutritionInsight")
        assertFalse(texts(again).contains("Is your nutrition score helpful?"))
    }

    // endregion
}
