/*
 * Sends requests straight through the component's OkHttpClient to paths the harness server answers
 * with 401, and checks how the app reacts: clearing the stored token, starting home and the
 * sign-in, showing a toast, or signing out of the pharmacy with or without a notice. setUp starts
 * the server and fetches the component; signIn and pharmacySignIn store tokens as preferences. get
 * builds the URL, runs the call synchronously and then idles the main looper so anything the
 * client posted has run before the test asserts. homeAndSignIn reads the home intent from the
 * application's shadow, builds that activity and returns the sign-in intent it started for a
 * result, which tests then answer.
 */
package com.taltelin.mobile.service

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.newhome.ui.PharmacyMenuActivity
import com.taltelin.mobile.pharmacy.newnotifications.ui.NotificationsActivity
import okhttp3.Request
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Calls of the component's HTTP client that the stand-in server refuses (a revoked token, a reset
 * account, a pharmacy call) and what the app then does.
 */
@RunWith(RobolectricTestRunner::class)
class AuthResponderJobsTest {

    private val EMAIL = "shopper@example.com"
    /**
     * The start screen's class name as a string, compared against the component of started
     * intents.
     */
    private val MAIN_ACTIVITY = "com.dralenix.android.app.eretail.ui.activities.MainActivity"

    private lateinit var url: String
    private lateinit var component: TaltelinAppComponent

    /**
     * Read from preferences on every access, so it reflects whatever the app has just cleared or
     * stored.
     */
    private val token get() = component.preferencesManager.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY)

    @Before
    fun setUp() {
        url = server.start()
        System.setProperty(TaltelinAppComponent.API_URL_PROPERTY, url)
        component = TaltelinAppComponent.get(AppHarness.app())
    }

    @After
    fun tearDown() = AppHarness.finish()

    private fun signIn() = component.preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, server.signIn(EMAIL).first)

    /**
     * trimEnd avoids a double slash when the address ends in one. use closes the response and
     * returns only its status code.
     */
    private fun get(path: String): Int =
        component.okHttpClient.newCall(Request.Builder().url(url.trimEnd('/') + "/" + path).build()).execute()
            .use { it.code }.also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Each call takes the next recorded start and returns null once none are left.
     */
    private fun nextStarted(): Intent? = shadowOf(AppHarness.app()).nextStartedActivity

    /** The home the responder started, and the sign-in it opened. */
    private fun homeAndSignIn(): Pair<HomeActivity, Intent> {
        // The !! fails the test if the refused call started no screen at all.
        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AuthenticationWebActivity::class.java.name, signIn.component?.className)
        return activity to signIn
    }

    @Test
    fun aRevokedTokenSignsOutAndOpensTheSignIn() {
        signIn()
        // Every token the server has issued is now refused, so the next call gets 401 and the app
        // drops its stored token.
        server.revokeAccessTokens()
        assertEquals(401, get("customer/profile"))
        assertNull(token)

        // The token the sign-in returns signs the customer in again, with their profile; then the app's start screen opens.
        val (home, signIn) = homeAndSignIn()
        val fresh = server.signIn(EMAIL).first
        // A successful sign-in result carries the fresh token under EXTRA_ACCESS_TOKEN.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("EXTRA_ACCESS_TOKEN", fresh))
        assertTrue(waitUntil { home.isFinishing })
        assertEquals(fresh, token)
        assertEquals(EMAIL, CustomerProfileRepository(component.preferencesManager).getActiveProfile()?.emailAddress)
        assertEquals(MAIN_ACTIVITY, shadowOf(home).nextStartedActivity.component?.className)
        // Drains every remaining recorded start, so the later assertNull checks only starts made
        // by the next call.
        while (nextStarted() != null) Unit
        // With the fresh token the same call succeeds and starts no screen.
        assertEquals(200, get("customer/profile"))
        assertNull(nextStarted())
    }

    @Test
    fun anAccountResetSignsOutAndOpensTheSignInToResetThePassword() {
        signIn()
        server.resetAccount(EMAIL)
        assertEquals(401, get("customer/profile"))
        assertNull(token)

        val (home, signIn) = homeAndSignIn()
        // The account reset adds a toast that the revoked token doesn't; the message comes from
        // the app's own resources.
        assertEquals(home.getString(R.string.home_account_reset_message), ShadowToast.getTextOfLatestToast())
        // Sign-in cancelled: still signed out.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        assertNull(token)
        // Cancelling the sign-in closes home with the customer still signed out.
        assertTrue(home.isFinishing)
    }

    @Test
    fun aRefusedCallOpensNothingWhenNotSignedIn() {
        // With no token stored, a 401 starts nothing.
        assertEquals(401, get("customer/profile"))
        assertNull(nextStarted())
        // A deep link home opens the app's start screen, no sign-in.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            HomeActivity.buildIntentForDeepLink(AppHarness.app(), "home", emptyMap(), Intent())).setup().get()
        assertEquals(MAIN_ACTIVITY, shadowOf(home).nextStartedActivity.component?.className)
        // Only the start screen was started; there is no second intent for a sign-in.
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(home.isFinishing)
    }

    /**
     * The value is any non-empty token; storing it under the pharmacy key makes
     * isUserPharmacySignedIn report true.
     */
    private fun pharmacySignIn() = component.preferencesManager.setString(PharmacyUserRepo.PHARMACY_TOKEN_KEY, "rx-token")

    private val pharmacySignedIn get() = PharmacyUserRepo(component.preferencesManager).isUserPharmacySignedIn()

    /**
     * Only a showing AlertDialog counts; any other latest dialog, or one already dismissed, gives
     * null.
     */
    private fun notice(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun aRefusedPharmacyCallSignsOutOfThePharmacyWithANotice() {
        pharmacySignIn()
        // On the pharmacy menu: the notice, and the menu stays.
        val menu = Robolectric.buildActivity(PharmacyMenuActivity::class.java).setup().get()
        // The 401 arrives while the pharmacy menu is the built screen, so the notice appears over
        // it.
        assertEquals(401, get("mobilepharmacy/notifications"))
        assertFalse(pharmacySignedIn)
        val shown = notice()!!
        assertEquals(menu.getString(R.string.pharmacy_signed_out_message), shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On the menu, OK leaves the screen open.
        assertFalse(menu.isFinishing)

        // On another pharmacy screen, refused its own call: the notice, then the screen closes.
        pharmacySignIn()
        val other = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // Identity (!==) makes the wait hold out for a new dialog, since the first notice is still
        // the latest until then.
        assertTrue(waitUntil { notice() != null && notice() !== shown })
        assertFalse(pharmacySignedIn)
        notice()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.isFinishing)
    }

    @Test
    fun aRefusedPharmacyCallOutsideThePharmacySignsOutWithoutNotice() {
        // Not signed in to the pharmacy: nothing.
        Robolectric.buildActivity(PharmacyMenuActivity::class.java).setup()
        assertEquals(401, get("mobilepharmacy/notifications"))
        assertNull(notice())

        // Another screen in front: signed out of the pharmacy, no notice.
        pharmacySignIn()
        // Built after the pharmacy menu, so a non-pharmacy screen is the most recent one when the
        // call is refused.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals(401, get("mobilepharmacy/notifications"))
        assertFalse(pharmacySignedIn)
        assertNull(notice())
    }
}
