/*
 * Runs a web-based single sign-on screen and turns the redirect URL it receives into stored auth
 * tokens. loadWebView shows loading and checks for a user session. If none exists, needsSession
 * creates one and calls back into loadWebView. Otherwise it publishes the session and email as a
 * one-shot event for the screen to load. gotTokens then reads the tokens from the redirect URL. On
 * success it stores them and fires leavePageOnSuccessEvent. On failure it logs, shows a toast and
 * restarts through needsSession or loadWebView. The screen observes the three Compose state
 * events.
 */
package com.dralenix.android.app.eretail.ui.account

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

class SSOViewModel(dependencies: ViewModelDependencies) : EcommViewModel(dependencies) {

    val leavePageEvent = mutableStateOf(Event(false))
    val leavePageOnSuccessEvent = mutableStateOf(Event(false))
    /**
     * Stays null until loadWebView finds a session; the second value is the email from
     * mRepo.session and may be null.
     */
    val sessionEmailPair = mutableStateOf<Event<Pair<String, String?>>?>(null)
    /**
     * Sign-in origin code. It is reported with the analytics sign-in, and 337 adds a
     * password-updated toast after login.
     */
    var source: Int = 400

    fun leavePage() { leavePageEvent.value = Event(true) }

    /**
     * The retry action of the error calls loadWebView, so a retry also rechecks the session.
     */
    fun setStateVisibility(trueIfTimeOutErrorFalseIfInternetError: Boolean) {
        state.setLoadingMessageError(
            if (trueIfTimeOutErrorFalseIfInternetError) R.string.loading_timeout_error else R.string.loading_505_default,
            null
        ) {
            loadWebView()
        }
    }

    fun closeLoadingWithSlightDelay() {
        viewModelScope.launch {
            delay(350)
            setLoading(false)
        }
    }

    /**
     * Loading is switched on here and not off; gotTokens or a loading error replaces it later.
     */
    fun loadWebView() {
        setLoading(true)

        // Now ahead we need a session.
        val session = mRepo.userSession
        if (session == null) {
            needsSession()
            return
        }

        sessionEmailPair.value = Event(session to mRepo.session?.email)
        return
    }

    fun gotTokens(url: String) {
        var somethingAtEnd = ""

        // The encode call leaves these characters unescaped, so separators such as ?, & and =
        // survive and getQueryParameter can still split the query.
        val uri: Uri? = try { Uri.parse(Uri.encode(url, "@#&=*+-_.,:!?()/~'%")) } catch (e: Exception) { null }
        if (uri != null) {
            val refreshToken: String = uri.getQueryParameter("refreshToken").orEmpty()
            // The accessToken fallback applies only when idToken is absent; an idToken present but
            // empty stays empty and fails the check below.
            val idToken: String = uri.getQueryParameter("idToken") ?: uri.getQueryParameter("accessToken").orEmpty()
            if (idToken.isNotBlank() && refreshToken.isNotBlank()) {

                val linkedSource = uri.getQueryParameter("ssoAction")
                mCaller.setAuthTokens(accessToken = idToken, refreshToken = refreshToken, linked = true)
                mRepo.setUserLinkedSession("linked")
                mAnalytics2.signed_in(src = source)

                loggedIn()
                mRepo.refreshScreens()
            } else {
                val sso_error = uri.getQueryParameter("authError")
                val length = url.length

                if (sso_error != null) {
                    // Keeps at most 25 leading characters of the URL, or one fewer than its length
                    // when it is shorter.
                    somethingAtEnd = "authError=${sso_error} length: $length -- somethingAtEnd: ${url.substring(0, min(25, url.length -1))}"
                }

                mLogger.addLog(LogData.w("SSO auth error- Missing AuthToken:${idToken.isBlank()} -- Missing RefreshToken:${refreshToken.isBlank()} -- extra: $somethingAtEnd", null, Thread.currentThread()))
                toast(R.string.account_toast_error)

                // An authError recreates the session; a missing token alone just reloads with the
                // current session.
                if (sso_error != null) {
                    needsSession()
                }
                else {
                    loadWebView()
                }
            }
        } else {
            somethingAtEnd = url.substring(0, 25)

            mLogger.addLog(LogData.w("SSO auth error- url parse error: $somethingAtEnd", null, Thread.currentThread()))
            toast(R.string.account_toast_error)

            // The URL could not be parsed, so start over with a new session.
            needsSession()
        }
        // This is reached on every path, so loading is cleared 350 ms after both success and
        // failure.
        closeLoadingWithSlightDelay()
    }

    private fun loggedIn() {
        leavePageOnSuccessEvent.value = Event(true)
        getSessionDetails(showLoading = false, forceFetch = true, fromLogin = true)
        // Source 337 is the only code that adds the password-updated toast.
        if (source == 337) {
            toast(R.string.toast_password_updated)
        }
    }

    private fun needsSession() {
        // A successful create leads back into loadWebView, which now finds the session. A failed
        // create shows an error whose retry also calls loadWebView.
        mRepo.createSession(overrideLocation = false) {
            if (it.isSuccessful) {
                loadWebView()
            } else {
                state.setLoadingMessageError(R.string.loading_sso_failed, it.parsedError) {
                    loadWebView()
                }
            }
        }
    }
}
