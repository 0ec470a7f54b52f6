/*
 * Drives the web sign-in. identityAuthUrl builds the page address and remembers its redirect.
 * getOAuthToken exchanges the code the page returns on the IO dispatcher and publishes the tokens,
 * or null, through authTokenResultLiveData. Set the source before building the address, since it
 * is read only then. The class also sends the create-account analytics event and opens the
 * registration page.
 */
package com.taltelin.mobile.authentication.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.oauth.service.OAuthApi
import com.taltelin.mobile.util.app.NetworkUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The web sign-in: builds the identity service's sign-in address and exchanges the code its page
 * redirects with for tokens.
 */
class AuthenticationViewModel @Inject constructor(
    private val application: Application,
    private val oAuthApi: OAuthApi,
    private val bannerAnalytics: BannerAnalytics
) : ViewModel() {

    /**
     * Only getOAuthToken writes this, on the main dispatcher after the exchange.
     */
    private val authTokenResult = MutableLiveData<OAuthTokenResponse?>()

    /**
     * The tokens once the code is exchanged; null when the exchange failed.
     */
    val authTokenResultLiveData: LiveData<OAuthTokenResponse?> = authTokenResult

    private var authenticationSource = AuthenticationSource.APP
    /**
     * identityAuthUrl writes this and getOAuthToken sends it again, so the exchange repeats the
     * redirect the code was issued for. identityAuthUrl must therefore run first.
     */
    private var redirectUri = ""

    fun setAuthenticationSource(source: AuthenticationSource) {
        authenticationSource = source
    }

    /**
     * Web contents debugging only in debuggable builds.
     */
    fun enableWebViewDebugging(): Boolean =
        application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun clientId(): String = CLIENT_ID

    fun isNetworkAvailable(): Boolean = NetworkUtil.isConnected(application)

    /**
     * The sign-in page: the identity service's [path] asking for an authorization code for
     * [redirect].
     */
    fun identityAuthUrl(channel: String, path: String, redirect: String, scopes: String): String {
        redirectUri = redirect
        // Trimming trailing slashes off the base means a base that ends in a slash and a path that
        // starts with one join with a single slash. The Uri builder encodes each appended query
        // parameter.
        return Uri.parse(identityUrl().trimEnd('/') + path).buildUpon()
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", redirect)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", scopes)
            .appendQueryParameter("channel", channel)
            .appendQueryParameter("source", authenticationSource.value)
            .build()
            .toString()
    }

    /**
     * Exchanges [code] for tokens; the result, or null on failure, goes to [authTokenResultLiveData].
     */
    fun getOAuthToken(code: String) {
        // Launched in viewModelScope, so clearing the view model cancels the exchange and nothing
        // is published.
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // A thrown exception, an unsuccessful status and a missing body all become null,
                // so observers get exactly one result either way.
                runCatching {
                    oAuthApi.getToken(GRANT_TYPE, code, redirectUri, CLIENT_ID).execute().takeIf { it.isSuccessful }?.body()
                }.getOrNull()
            }
            // This runs after withContext returns, back on the main dispatcher, so value can be
            // set directly.
            authTokenResult.value = response
        }
    }

    fun sendCreateAccountStartScenario() {
        // Reports that account creation started from the sign-in page, staying inside the app.
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.SignIn.SignInPage,
                ComponentName.CreateAccount,
                UsageContext.Custom("create account"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Opens the identity service's create-account page; its result comes back to [activity] under
     * [requestCode].
     */
    fun registrationRedirect(activity: Activity, requestCode: Int) {
        // Uses the same base and client id as the sign-in address, with mode register and no
        // redirect or scopes.
        val uri = Uri.parse(identityUrl().trimEnd('/') + REGISTRATION_PATH).buildUpon()
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("mode", "register")
            .build()
        // The result of this view intent reaches the activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), requestCode)
    }

    /**
     * The system property overrides the built-in default when it is set; the module reads the same
     * pair for its API base.
     */
    private fun identityUrl(): String = System.getProperty(IDENTITY_URL_PROPERTY) ?: IDENTITY_URL

    companion object {
        const val CLIENT_ID = "taltelin-mobile-android"
        const val GRANT_TYPE = "authorization_code"
        const val IDENTITY_URL_PROPERTY = "taltelin.identity.url"
        const val IDENTITY_URL = "https://login.taltelin.com/"
        private const val REGISTRATION_PATH = "/signin"
    }
}
