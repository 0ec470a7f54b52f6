/*
 * Hosts a sign-in flow in a WebView and returns a result to the caller. onCreate reads the
 * authentication source from the intent, sets up the WebView and its clients, and loads the
 * identity URL that the view model builds from four string resources. Navigation and load errors
 * pass through handleUriForRedirects. It either requests tokens for an authorization code,
 * launches account creation, cancels, or reloads sign-in. The token result comes back through the
 * LiveData observer, and each finish in this code goes through errorCachingFinish, while
 * lastRefreshTime, shared by onResume and link navigation, triggers a reload of a sign-in page
 * that has gone stale.
 */
package com.taltelin.mobile.authentication.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.authentication.R
import com.taltelin.mobile.authentication.databinding.AuthenticationWebBinding
import com.taltelin.mobile.authentication.viewmodel.AuthenticationViewModel
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.ui.ViewBindingActivity
import javax.inject.Inject

/**
 * The binding built by AuthenticationWebBinding::inflate provides authenticationWebView and the
 * authWebViewLoading progress bar used below.
 */
class AuthenticationWebActivity : ViewBindingActivity<AuthenticationWebBinding>(AuthenticationWebBinding::inflate) {

    /**
     * Must be set before viewModel is first read, because the viewModels delegate uses this
     * factory to create the AuthenticationViewModel on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel by viewModels<AuthenticationViewModel> { viewModelFactory }

    /**
     * Wall-clock time in milliseconds of the last timedPageRefresh call. It is null until the
     * first call, so the first onResume only records the time and never reloads.
     */
    private var lastRefreshTime: Long? = null

    /**
     * The toolbar id comes from the shared ui module's R, not this module's. The up arrow enabled
     * here reaches onOptionsItemSelected as android.R.id.home.
     */
    private fun initToolbar() {
        findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar)
            .apply {
                title = getString(R.string.auth_web_view_title)
                setSupportActionBar(this)
                supportActionBar?.apply {
                    setHomeButtonEnabled(true)
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(false)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initObservers()

        // Only the PHARMACY value maps to PHARMACY. Any other string, a missing extra or a null
        // intent all map to APP.
        viewModel.setAuthenticationSource(
            when (intent?.getStringExtra("EXTRA_AUTHENTICATION_SOURCE")) {
                AuthenticationSource.PHARMACY.value -> AuthenticationSource.PHARMACY
                else -> AuthenticationSource.APP
            }
        )

        // This is a static switch, so the view model's flag applies to every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(viewModel.enableWebViewDebugging())
        // Settings and clients are installed before loadUrl so the first page load already uses
        // JavaScript, DOM storage and the redirect handling.
        initWebViewSettings()
        setWebViewClients()
        binding.authenticationWebView.loadUrl(
            viewModel.identityAuthUrl(
                channel = getString(R.string.sign_in_channel),
                path = getString(R.string.sign_in_path),
                redirect = getString(R.string.sign_in_redirect_uri),
                scopes = getString(R.string.sign_in_scopes)
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow ends sign-in as canceled instead of navigating up.
                errorCachingFinish(Activity.RESULT_CANCELED)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!viewModel.isNetworkAvailable()) {
            // With no network the activity finishes with result code 22.
            errorCachingFinish(22)
        }
        // Runs on every resume, including the first one after onCreate, when lastRefreshTime is
        // still null.
        timedPageRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the registration screen started by launchCreateAccount returns RESULT_OK, this
        // activity finishes as canceled. Any other result keeps sign-in open.
        if (requestCode == CREATE_ACCOUNT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            errorCachingFinish(Activity.RESULT_CANCELED)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reloads the sign-in page when it has been shown longer than [ON_RESUME_OFFSET_MILLI].
     */
    private fun timedPageRefresh() {
        // Example: with lastRefreshTime 1,000,000 and now 1,120,000, the check 1,000,000 + 120,000
        // <= 1,120,000 holds and the page may reload. At now 1,119,999 it does not.
        lastRefreshTime?.apply {
            if (plus(ON_RESUME_OFFSET_MILLI) <= System.currentTimeMillis()) {
                binding.authenticationWebView.apply {
                    // Reloads only when the current URL contains the client id or exactly equals a
                    // main-site URL. Other pages, and a null url, are left alone.
                    if (url?.contains(viewModel.clientId()) == true || isMainTaltelinWebsite(url)) {
                        loadUrl(
                            viewModel.identityAuthUrl(
                                channel = getString(R.string.sign_in_channel),
                                path = getString(R.string.sign_in_path),
                                redirect = getString(R.string.sign_in_redirect_uri),
                                scopes = getString(R.string.sign_in_scopes)
                            )
                        )
                    }
                }
            }
        }
        // The time is updated whether or not a reload happened, so each call, including those from
        // shouldOverrideUrlLoading, restarts the two-minute window.
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Exact string match against the test, stage and prod main-site resources. A null url never
     * matches.
     */
    private fun isMainTaltelinWebsite(url: String?) =
        url == getString(R.string.taltelin_main_site_test) ||
            url == getString(R.string.taltelin_main_site_stage) ||
            url == getString(R.string.taltelin_main_site_prod)

    private fun initObservers() {
        // The observer is bound to this activity's lifecycle and receives the result of
        // getOAuthToken called from handleUriForRedirects.
        viewModel.authTokenResultLiveData.observe(
            this,
            object : Observer<OAuthTokenResponse?> {
                override fun onChanged(response: OAuthTokenResponse?) {
                    // A non-null response finishes with RESULT_OK and an intent carrying the
                    // access and refresh tokens. A null response finishes with result code 21.
                    response?.let { tokenResponse ->
                        Intent().putExtra("EXTRA_ACCESS_TOKEN", tokenResponse.accessToken).apply {
                            putExtra("EXTRA_REFRESH_TOKEN", tokenResponse.refreshToken)
                            errorCachingFinish(Activity.RESULT_OK, this)
                        }
                    } ?: errorCachingFinish(21)
                }
            }
        )
    }

    private fun launchCreateAccount() {
        viewModel.sendCreateAccountStartScenario()
        // Starts registration for a result under CREATE_ACCOUNT_REQUEST_CODE, which
        // onActivityResult checks. The start scenario is sent before the redirect.
        viewModel.registrationRedirect(this, CREATE_ACCOUNT_REQUEST_CODE)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        binding.authenticationWebView.apply {
            settings.apply {
                // Should work the same as setJavaScriptEnabled(true)
                javaScriptEnabled = true

                // Uses cached contents following the normal cache rules.
                cacheMode = WebSettings.LOAD_DEFAULT

                // This setting is deprecated; the annotation only silences the warning.
                @Suppress("deprecation")
                setAppCacheEnabled(true)

                // Enables JavaScript to use window.open()
                javaScriptCanOpenWindowsAutomatically = true

                // Allows content access; file access, including from file URLs, stays off.
                allowContentAccess = true
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false

                // When enabled, scales down webpage to fit within view.
                loadWithOverviewMode = true

                // Loads images on a page automatically without user interaction
                loadsImagesAutomatically = true

                // Honours the page's viewport settings.
                useWideViewPort = true

                // Enable local storage like HTML5 / DOM
                domStorageEnabled = true

                // forceDark exists only from Q, so older devices skip it and the page keeps its
                // own colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    forceDark = WebSettings.FORCE_DARK_AUTO
                }
            }
        }
    }

    private fun setWebViewClients() {
        binding.authenticationWebView.apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.url?.let {
                        // A URI consumed by handleUriForRedirects returns true, so the WebView
                        // does not load it itself.
                        if (handleUriForRedirects(it)) return true
                    }
                    // Any other navigation also runs the refresh timer, which can reload a stale
                    // sign-in page before super decides on this load.
                    timedPageRefresh()
                    return super.shouldOverrideUrlLoading(view, request)
                }

                // Every SSL error cancels the load, so the page is never shown past a certificate
                // problem. A null handler is ignored.
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) = handler?.cancel() ?: Unit

                /** SDK <= 23 */
                @Suppress("deprecation")
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // The SDK check gives this deprecated overload the handling only up to M.
                    // Above M it hands straight to super, and the newer overload below handles
                    // errors.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        // Errors are matched by their description text, not by errorCode, against
                        // the companion constants.
                        when (description) {
                            UNKNOWN_URL_SCHEME_ERROR -> {
                                // A URL the WebView could not load because of its scheme goes to
                                // handleUriForRedirects, and sign-in reloads if it was handled. A
                                // null failingUrl or parse result finishes with result code 22.
                                failingUrl?.let { url ->
                                    Uri.parse(url)?.let { uri ->
                                        if (handleUriForRedirects(uri)) {
                                            binding.authenticationWebView.loadUrl(
                                                viewModel.identityAuthUrl(
                                                    channel = getString(R.string.sign_in_channel),
                                                    path = getString(R.string.sign_in_path),
                                                    redirect = getString(R.string.sign_in_redirect_uri),
                                                    scopes = getString(R.string.sign_in_scopes)
                                                )
                                            )
                                        }
                                    } ?: errorCachingFinish(22)
                                } ?: errorCachingFinish(22)
                            }
                            // A cache miss steps the WebView back one page.
                            CACHE_MISSING_ERROR -> binding.authenticationWebView.goBack()
                            // A cleartext block restarts sign-in from the identity URL.
                            CLEARTEXT_NOT_PERMITTED_ERROR ->
                                binding.authenticationWebView.loadUrl(
                                    viewModel.identityAuthUrl(
                                        channel = getString(R.string.sign_in_channel),
                                        path = getString(R.string.sign_in_path),
                                        redirect = getString(R.string.sign_in_redirect_uri),
                                        scopes = getString(R.string.sign_in_scopes)
                                    )
                                )
                            // Proxy failure finishes with result code 22 only when the network is
                            // down. Otherwise it falls through to the default handling.
                            PROXY_CONNECTION_FAILED_ERROR ->{
                                if(!viewModel.isNetworkAvailable()){
                                    errorCachingFinish(22) } else {
                                    super.onReceivedError(
                                        view,
                                        errorCode,
                                        description,
                                        failingUrl
                                    )
                                }
                            }
                            else ->
                                super.onReceivedError(
                                    view,
                                    errorCode,
                                    description,
                                    failingUrl
                                )
                        }
                    } else {
                        super.onReceivedError(
                            view,
                            errorCode,
                            description,
                            failingUrl
                        )
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Mirrors the deprecated overload for SDK levels above M, using the request
                    // URL and the error description.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        when (error?.description) {
                            UNKNOWN_URL_SCHEME_ERROR -> {
                                // Unlike the older overload, a null request URL here skips
                                // handling instead of finishing with 22.
                                request?.url?.let { url ->
                                    if (handleUriForRedirects(url)) {
                                        binding.authenticationWebView.loadUrl(
                                            viewModel.identityAuthUrl(
                                                channel = getString(R.string.sign_in_channel),
                                                path = getString(R.string.sign_in_path),
                                                redirect = getString(R.string.sign_in_redirect_uri),
                                                scopes = getString(R.string.sign_in_scopes)
                                            )
                                        )
                                    }
                                }
                            }
                            CACHE_MISSING_ERROR -> binding.authenticationWebView.goBack()
                            CLEARTEXT_NOT_PERMITTED_ERROR ->
                                binding.authenticationWebView.loadUrl(
                                    viewModel.identityAuthUrl(
                                        channel = getString(R.string.sign_in_channel),
                                        path = getString(R.string.sign_in_path),
                                        redirect = getString(R.string.sign_in_redirect_uri),
                                        scopes = getString(R.string.sign_in_scopes)
                                    )
                                )
                            // Same rule as above: finish with 22 only when offline, otherwise fall
                            // through to super.
                            PROXY_CONNECTION_FAILED_ERROR ->{
                                if(!viewModel.isNetworkAvailable()){
                                errorCachingFinish(22)
                            } else {
                                super.onReceivedError(view, request, error)
                            }}
                            else -> super.onReceivedError(view, request, error)
                        }
                    } else {
                        super.onReceivedError(view, request, error)
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Example: progress 30 with the bar gone makes it visible, and 100 hides it.
                    // Values in between with the bar already visible only move the progress.
                    val progressEnabled = binding.authWebViewLoading
                    progressEnabled.progress = newProgress
                    if (newProgress < MAX_PROGRESS && progressEnabled.visibility == View.GONE) {
                        progressEnabled.visible()
                    } else if (newProgress == MAX_PROGRESS) {
                        progressEnabled.gone()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the URI was consumed. It checks, in order, an auth code, the
     * create-account URI, the cancel URI, then the main site. The first match wins, so a URI
     * carrying a code is never treated as any of the others.
     */
    private fun handleUriForRedirects(uri: Uri): Boolean {
        val result = uri.toString()
        // Opaque URIs such as mailto: have no query, and getQueryParameter throws for them, so
        // they skip the code check and leave editor null.
        val editor = if (uri.isOpaque) null else uri.getQueryParameter(
            getString(R.string.login_auth_code_parameter)
        )
        if (!editor.isNullOrEmpty()) {
            // The token result arrives later through authTokenResultLiveData, where the observer
            // in initObservers finishes the activity.
            viewModel.getOAuthToken(editor)
            return true
        } else if (result == getString(R.string.create_account_redirect_uri)) {
            launchCreateAccount()
            return true
        } else if (result == getString(R.string.cancel_redirect_uri)) {
            errorCachingFinish(Activity.RESULT_CANCELED)
            return true
        } else if (isMainTaltelinWebsite(result)) {
            // A main-site URL restarts sign-in instead of showing the site.
            binding.authenticationWebView.loadUrl(
                viewModel.identityAuthUrl(
                    channel = getString(R.string.sign_in_channel),
                    path = getString(R.string.sign_in_path),
                    redirect = getString(R.string.sign_in_redirect_uri),
                    scopes = getString(R.string.sign_in_scopes)
                )
            )
            return true
        }
        return false
    }

    /**
     * Sets the result, if given, and finishes, ignoring any exception thrown on the way.
     */
    private fun errorCachingFinish(resultCode: Int? = null, intent: Intent? = null) {
        // runCatching swallows any exception from setResult or finish, so callers never see one. A
        // null resultCode skips setResult, and any intent passed with it is dropped.
        runCatching {
            resultCode?.let { setResult(it, intent) }
            finish()
        }
    }

    companion object {
        /**
         * These four descriptions are matched against load errors in both onReceivedError
         * overloads.
         */
        private const val CACHE_MISSING_ERROR = "net::ERR_CACHE_MISS"
        private const val CLEARTEXT_NOT_PERMITTED_ERROR = "net::ERR_CLEARTEXT_NOT_PERMITTED"
        private const val UNKNOWN_URL_SCHEME_ERROR = "net::ERR_UNKNOWN_URL_SCHEME"
        private const val PROXY_CONNECTION_FAILED_ERROR = "net::ERR_PROXY_CONNECTION_FAILED"
        /**
         * Used only as the request code for registrationRedirect and the check in
         * onActivityResult.
         */
        private const val CREATE_ACCOUNT_REQUEST_CODE = 22
        /**
         * onProgressChanged compares against this value to decide when the bar hides.
         */
        const val MAX_PROGRESS = 100

        // if the onResume time is greater than 2 minutes, a new page is loaded
        private const val ON_RESUME_OFFSET_MILLI = 2 * 60 * 1000L

        /**
         * The extra carries the source's value string, which onCreate maps back to an
         * AuthenticationSource.
         */
        fun buildIntent(context: Context, authenticationSource: AuthenticationSource): Intent =
            Intent(context, AuthenticationWebActivity::class.java).putExtra(
                "EXTRA_AUTHENTICATION_SOURCE",
                authenticationSource.value
            )
    }
}
