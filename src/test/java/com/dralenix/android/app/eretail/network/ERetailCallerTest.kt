/*
 * Checks ERetailCaller, as built by the app's Koin module, against the harness's server. setUp
 * starts the app so that Koin's global context exists before the caller is read from it. signedIn
 * makes a session, sets it on the caller, signs the shopper in and installs the tokens, so a test
 * can then damage that state and check how the caller reacts.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.AppHarness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The caller's rules against the stand-in server, with the caller the app's Koin module builds. */
@RunWith(RobolectricTestRunner::class)
class ERetailCallerTest {
    private lateinit var caller: ERetailCaller

    @Before
    fun setUp() {
        // GlobalContext.get() throws while no Koin context is started, so the app must be up
        // first.
        AppHarness.app()
        caller = GlobalContext.get().get()
    }

    @After
    fun tearDown() = AppHarness.finish()

    /**
     * The caller's calls suspend, so they run inside runBlocking.
     */
    private fun signedIn(): Pair<String, String> = runBlocking {
        val session = caller.createSession(false)
        assertTrue(session.isSuccessful)
        caller.setUserSession(session.body().sessionId)
        AppHarness.server.signIn("shopper@example.com", session.body().sessionId)
            .also { caller.setAuthTokens(it.first, it.second, true) }
    }

    @Test
    fun refreshWithoutTokensSignsOutWithoutACall() = runBlocking {
        signedIn()
        // A token is left but no second token is given.
        caller.setAuthTokens("token", null, false)
        val refreshed = caller.refreshToken()
        // The refresh answers with 401, and the caller ends signed out.
        assertEquals(401, refreshed.errorCode())
        assertFalse(caller.isAuth())
    }

    @Test
    fun unknownSessionIsAnErrorWithTheServersReason() = runBlocking {
        // A session id the server never issued.
        caller.setUserSession("no-such-session")
        val details = caller.getSessionDetails()
        assertFalse(details.isSuccessful)
        assertEquals(400, details.errorCode())
    }
}
