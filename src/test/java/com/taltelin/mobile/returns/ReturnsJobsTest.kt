/*
 * Drives the returns screen and the order-complete error dialog under Robolectric, checking what
 * reaches the server and which analytics events are sent. setUp points the app component at the
 * harness server through a system property, hooks a relay that copies every event into recorded,
 * and stores a signed-in access token. The returns tests launch ReturnsActivity with an order
 * intent, poll the on-screen texts with waitUntil, and then compare the server's recorded returns
 * and the collected scenarios. The dialog tests host OrderCompleteErrorDialog in a bare activity
 * whose CheckoutHost fragment is its target and logs every link callback.
 */
package com.taltelin.mobile.returns

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteErrorDialog
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteViewModel
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.ReturnableOrder
import com.taltelin.mobile.returns.view.ReturnsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The com.taltelin post-order screens against the stand-in server: returns, the order-complete
 * error dialog, substitutions; and the analytics values they send.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnsJobsTest {

    /**
     * Every event the component relays during a test, in arrival order; the analytics checks
     * filter it by scenario type. JUnit builds a new test instance per test, so it starts empty
     * each time.
     */
    private val recorded = mutableListOf<Any>()

    @Before
    fun setUp() {
        // The server's address is set as a system property before the component is fetched on the
        // next line.
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, server.start())
        val component = TaltelinAppComponent.get(AppHarness.app())
        // Registered before any screen is launched, so events sent while a screen starts up are
        // also captured.
        component.relays += object : Relay {
            override fun relay(event: Any) {
                recorded += event
            }
        }
        // Only the access token of the returned pair is kept; storing it under ACCESS_TOKEN_KEY
        // makes the app's calls run as this shopper.
        val (access, _) = server.signIn("shopper@example.com")
        component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, access)
    }

    /**
     * Runs after every test, so each test starts from a freshly set-up harness and server.
     */
    @After
    fun tearDown() = AppHarness.finish()

    // region returns

    /** The store receipt is-5001 of shopper@example.com, as the purchase details pass it. */
    private fun receipt() = ReturnableOrder(
        orderId = "is-5001",
        orderDate = null,
        items = listOf(
            ReturnableItem("5005", "Sparkling Water 12 pk", "line-1", 2, 0, "", 5.99, null, null),
            ReturnableItem("2001", "Bananas", "line-2", 1, 0, "", 0.69, null, null)
        )
    )

    /**
     * Collects the non-blank texts of the latest dialog's view tree, depth first with parents
     * before children. It returns an empty list when no dialog exists or the latest one is not
     * showing, so a waitUntil on its result keeps polling until the dialog is really up.
     */
    private fun dialogTexts(): List<String> {
        val d = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!d.isShowing) return emptyList()
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // The decor view can be null before the window is set up; then the list stays empty.
        d.window?.decorView?.let { walk(it) }
        return out
    }

    /**
     * Opens the water line, waits for its details ("Ordered: 2" matches the 2 units on the
     * receipt) and presses Review Refund once, with no reason chosen; each caller checks what that
     * press leads to.
     */
    private fun returnOneItem(a: Activity) {
        assertTrue(waitUntil { texts(a).any { it.startsWith("Sparkling Water 12 pk") } })
        assertTrue(click(a, texts(a).first { it.startsWith("Sparkling Water 12 pk") }))
        assertTrue(waitUntil { "Ordered: 2" in texts(a) })
        assertTrue(click(a, "Review Refund"))
    }

    @Test
    fun returnSelectsDetailsReviewsAndRecordsTheReturnOnTheOrder() {
        // Counting first keeps the later check relative, so returns already on the server for this
        // order don't matter.
        val before = server.returnsOf("is-5001").size
        ActivityScenario.launch<ReturnsActivity>(ReturnsActivity.buildIntent(AppHarness.app(), receipt())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Which item do you want to return?" in texts(a) })
                // Details: a reason must be picked before the review.
                returnOneItem(a)
                // The first Review Refund, pressed with no reason, keeps the details step and
                // shows this prompt instead of moving on.
                assertTrue("Select a reason for the return" in texts(a))
                // Index 1 is the first entry after position 0; the server later records it as
                // DAMAGED. Idling the main looper lets the spinner's posted selection callback run
                // before the next click.
                a.findViewById<Spinner>(R.id.spinner).setSelection(1)
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(click(a, "Review Refund"))
                assertTrue(waitUntil { "Review your refund" in texts(a) })
                // The total covers one unit: 1 × 5.99 = 5.99, not the 2 × 5.99 = 11.98 of the
                // whole line, matching the quantity 1 the server records below.
                assertTrue(texts(a).toString(), "Refund total: $5.99" in texts(a))
                assertTrue(click(a, "Submit Refund Request"))
                assertTrue(waitUntil { "Refund requested" in texts(a) })
                assertTrue(texts(a).any { it.startsWith("Sparkling Water 12 pk × 1") })
            }
            // The return is recorded on the order.
            val started = server.returnsOf("is-5001")
            // Exactly one new return, so a double submit would fail here.
            assertEquals(before + 1, started.size)
            assertEquals("5005", started.last().get("gtin").asString)
            assertEquals(1, started.last().get("quantity").asInt)
            assertEquals("DAMAGED", started.last().get("reason").asString)
            // Kept in a local so the finish check can run outside the onActivity block, after the
            // click's work has been posted.
            var activity: Activity? = null
            scenario.onActivity { a ->
                activity = a
                assertTrue(click(a, "Back to Purchase Details"))
            }
            assertTrue(waitUntil { activity!!.isFinishing })
        }
        // Analytics: each step as ReturnsAnalytics builds it.
        val pages = recorded.filterIsInstance<InitAppScenario>().map { it.pageName.value }
        assertTrue(pages.toString(), pages.containsAll(listOf("exchange-ask for refund", "exchange-refund details", "exchange-review refund", "exchange-refund summary")))
        assertTrue(recorded.filterIsInstance<StartNavigateScenario>().any { it.pageName.value == "exchange-ask for refund" })
        assertTrue(recorded.filterIsInstance<ContinueFlowScenario>().isNotEmpty())
        assertTrue(recorded.filterIsInstance<UserConstraintErrorScenario>().isNotEmpty())
        // single() fails if the complete-flow event was sent zero times or more than once.
        val complete = recorded.filterIsInstance<CompleteFlowScenario>().single()
        assertEquals("exchange-review refund", complete.pageName.value)
        assertEquals(EventName.CompleteFlow, complete.event)
    }

    @Test
    fun returnErrorPaths() {
        // More than the receipt holds (the app's copy of the order is out of date) is not eligible:
        // an alert, and the review stays; nothing is recorded.
        val stale = ReturnableOrder("is-5002", null, listOf(ReturnableItem("6002", "Olive Oil", "line-1", 3, 0, "", 9.49, null, null)))
        val before = server.returnsOf("is-5002").size
        ActivityScenario.launch<ReturnsActivity>(ReturnsActivity.buildIntent(AppHarness.app(), stale)).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { texts(a).any { it.startsWith("Olive Oil") } })
                assertTrue(click(a, texts(a).first { it.startsWith("Olive Oil") }))
                assertTrue(waitUntil { "Ordered: 3" in texts(a) })
                // Picks a different reason and sets the stepper straight to 3, the full ordered
                // quantity.
                a.findViewById<Spinner>(R.id.spinner).setSelection(2)
                a.findViewById<com.taltelin.design.components.KdsStepper>(R.id.quantity_stepper).quantity = 3
                assertTrue(click(a, "Review Refund"))
                assertTrue(waitUntil { "Review your refund" in texts(a) })
                assertTrue(click(a, "Submit Refund Request"))
                // The alert sits over the review step, which stays underneath, as the next line
                // checks.
                assertTrue(waitUntil { "Items Not Eligible" in dialogTexts() })
                assertTrue("Review your refund" in texts(a))
            }
        }
        // Same count as before: the refused request left no return on the order.
        assertEquals(before, server.returnsOf("is-5002").size)
        // Back on the first step asks before cancelling the refund.
        ActivityScenario.launch<ReturnsActivity>(ReturnsActivity.buildIntent(AppHarness.app(), receipt())).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Which item do you want to return?" in texts(a) })
                // Back on the first step opens a confirmation instead of closing the screen right
                // away.
                a.onBackPressed()
                assertTrue(waitUntil { "Cancel Refund" in dialogTexts() })
            }
        }
        // Started without an order: the startup error, and OK closes the screen.
        ActivityScenario.launch<ReturnsActivity>(Intent(AppHarness.app(), ReturnsActivity::class.java)).use { scenario ->
            scenario.onActivity { a ->
                assertTrue(waitUntil { "Something went wrong. Please try again later." in dialogTexts() })
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                // Idling runs the dismissal and the finish posted by the OK click before
                // isFinishing is read.
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(a.isFinishing)
            }
        }
    }

    // endregion

    // region order-complete error dialog

    /** The checkout screen the dialog reports to. */
    class CheckoutHost : Fragment(), OrderCompleteErrorDialog.OrderCompleteErrorInterface {
        /**
         * Each link callback as (link text, navigation), in call order, so tests can check both
         * what was tapped and where it leads.
         */
        val clicks = mutableListOf<Pair<String, OrderCompleteViewModel.OrderCompleteNavigation>>()
        override fun linkClicked(linkText: String, linkTo: OrderCompleteViewModel.OrderCompleteNavigation) {
            clicks += linkText to linkTo
        }
    }

    /**
     * commitNow attaches the host before it becomes the dialog's target, which is how the dialog's
     * link callback reaches host.clicks. Idling afterwards lets the dialog's view be created, so
     * callers can use requireView at once. A false modify gives the checkout wording; true gives
     * the modified-order wording.
     */
    private fun showDialog(body: String?, modify: Boolean): Pair<AppCompatActivity, CheckoutHost> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = CheckoutHost()
        activity.supportFragmentManager.beginTransaction().add(host, "checkout").commitNow()
        val dialog = OrderCompleteErrorDialog.build(body, modify)
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(host, 0)
        dialog.show(activity.supportFragmentManager, OrderCompleteErrorDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }

    @Test
    fun orderCompleteErrorDialogShowsTheErrorAndGoesBackToTheCart() {
        // With modify false, the service's own error text is shown as the body.
        val (activity, host) = showDialog("Your card was declined. Call 800-555-0199 for help.", false)
        val dialog = activity.supportFragmentManager.findFragmentByTag(OrderCompleteErrorDialog.TAG) as OrderCompleteErrorDialog
        val body = dialog.requireView().findViewById<TextView>(R.id.order_comp_error_body)
        assertEquals("Your card was declined. Call 800-555-0199 for help.", body.text.toString())
        // The phone number is a link; tapping the text opens the dialer with it.
        assertTrue(body.urls.isNotEmpty())
        body.performClick()
        // Robolectric records the started intent instead of opening the dialer, so the test reads
        // it back here.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString(), dial.data.toString().startsWith("tel:"))
        val button = dialog.requireView().findViewById<TextView>(R.id.order_comp_error_back_to_cart_button)
        assertEquals("Back to Cart", button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One callback with CART_ERROR, and the dialog fragment is gone from the manager, so the
        // click both reports and dismisses.
        assertEquals(listOf("Back to Cart" to OrderCompleteViewModel.OrderCompleteNavigation.CART_ERROR), host.clicks)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(OrderCompleteErrorDialog.TAG) == null)
    }

    @Test
    fun orderCompleteErrorDialogFallsBackToTheGenericMessage() {
        // No error text from the service: the generic message, for checkout and for a modified order.
        val (checkout, _) = showDialog(null, false)
        val d1 = checkout.supportFragmentManager.findFragmentByTag(OrderCompleteErrorDialog.TAG) as OrderCompleteErrorDialog
        assertEquals("We couldn't place your order. Please try again.", d1.requireView().findViewById<TextView>(R.id.order_comp_error_body).text.toString())
        assertTrue(d1.requireView().findViewById<TextView>(R.id.order_comp_error_body).urls.isEmpty())
        // A body of only spaces counts as no text too; modify true switches both the message and
        // the button label.
        val (modify, host) = showDialog("  ", true)
        val d2 = modify.supportFragmentManager.findFragmentByTag(OrderCompleteErrorDialog.TAG) as OrderCompleteErrorDialog
        assertEquals("We couldn't update your order. Please try again.", d2.requireView().findViewById<TextView>(R.id.order_comp_error_body).text.toString())
        val button = d2.requireView().findViewById<TextView>(R.id.order_comp_error_back_to_cart_button)
        assertEquals("Back to Order Review", button.text.toString())
        button.performClick()
        // The different label still reports CART_ERROR, exactly once.
        assertEquals(OrderCompleteViewModel.OrderCompleteNavigation.CART_ERROR, host.clicks.single().second)
        assertNotNull(modify)
    }

    // endregion
}
