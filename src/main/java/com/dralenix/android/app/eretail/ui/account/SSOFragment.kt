package com.dralenix.android.app.eretail.ui.account

import android.app.Activity.RESULT_OK
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentSsoBinding
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.util.SSOHelper
import com.dralenix.android.app.eretail.utils.callbacks.EnableBottomNavigationCallback
import com.dralenix.android.app.eretail.utils.navigate2

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Fragment that depends on the inherited mRepo, mCaller, mAnalytics2, mEventWorker and uiScope for
 * session, token, analytics, logging and coroutine work.
 */
class SSOFragment : EcommFragment() {
    companion object {
        private const val TAG = "SSOFragment"
    }

    /**
     * Built lazily by the factory from viewModelDependencies and exposed to the base class through
     * the mViewModel override below.
     */
    private val mViewModelDelegate: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override val mViewModel: EcommViewModel
        get() = mViewModelDelegate

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so a late
     * callback, such as a session response after the view is gone, touches no views.
     */
    private var _binding: FragmentSsoBinding? = null
    private val mBinding get() = _binding

    /**
     * Set in onAttach only when the host activity implements the callback; otherwise it stays null
     * and bottom navigation is never toggled.
     */
    private var mNavigationCallback : EnableBottomNavigationCallback? = null

    /**
     * Route value, 400 unless the "route key" argument overrides it in onViewCreated; it drives
     * the title, leavePage, onResume, loggedIn and the URL built by SSOHelper.
     */
    private var mSource: Int = 400

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSsoBinding.inflate(inflater, container, false)
        // Registers uiScope for this fragment's lifecycle events; the cast throws
        // ClassCastException if uiScope is not a LifecycleObserver.
        lifecycle.addObserver(uiScope as LifecycleObserver)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(mBinding?.toolbarSso)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        // Missing arguments or a missing key both fall back to 400.
        mSource = arguments?.getInt("route key", 400) ?: 400

        mBinding?.toolbarSso?.setNavigationOnClickListener { leavePage() }
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)

        // For example, mSource 38 or 381 shows the favorite header, and any value not listed, such
        // as 41, shows the generic header.
        mBinding?.toolbarLayout?.title?.setText(
            if (mSource == 336) R.string.profile_toolbar_title
            else if (mSource == 337) R.string.password_update_toolbar_title
            else if (mSource == 400) R.string.sso_btn_login_register
            else if (mSource == 401) R.string.login_header_2_checkout
            else if (mSource == 381 ||
                mSource == 38) R.string.login_header_2_favorite
            else if (mSource == 37) R.string.login_header_2_coupons
            else if (mSource == 39) R.string.login_header_2_subscription
            else if (mSource == 40) R.string.login_header_2_lists
            else if (mSource == 44) R.string.login_header_2_add_to_order
            else if (mSource == 45) R.string.login_header_2_past_purchases
            else if (mSource == 46) R.string.login_header_2_favorites
            else if (mSource == 47) R.string.login_header_2_my_coupons
            else R.string.login_header_2_generic
        )

        // setupWebView ends by calling loadWebView, so the page starts loading here.
        setupWebView()

        // Tapping the loading view, for example while an error state shows, starts the load again
        // through loadWebView.
        mBinding?.loadingTest?.setLoadingClickListener { loadWebView() }

    }


    /**
     * Routes 336 and 337 pop back within the navigation graph; every other route closes the whole
     * host activity.
     */
    private fun leavePage() {
        if (mSource == 336 ||
            mSource == 337) {
            findNavController().popBackStack()
        } else activity?.finish()
    }

    override fun onResume() {
        // On route 337 a password screen-view event is sent, tagged with the current tab.
        if (mSource == 337) {
            val evt = UpdatedAnalyticsProtocol.Companion.ScreenView.AccountPassword
            evt.tab = getTab()
            mAnalytics2.screen_view(evt)
        }
        // On route 37, a user who is already authenticated, for example on returning to this
        // screen, is popped back to the coupons destination, which stays on the stack.
        if (mSource == 37 && mViewModel.isAuth) {
            findNavController().popBackStack(R.id.navigation_coupons, false)
        }
        super.onResume()
    }

    private fun setupWebView() {
        // No-cache mode together with clearCache(true), which also clears disk files, makes each
        // visit fetch the sign-in page fresh.
        mBinding?.ssoWeb?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // The sign-in page needs JavaScript and DOM storage to run.
        mBinding?.ssoWeb?.settings?.javaScriptEnabled = true
        mBinding?.ssoWeb?.settings?.domStorageEnabled = true
        mBinding?.ssoWeb?.settings?.javaScriptCanOpenWindowsAutomatically = true
        mBinding?.ssoWeb?.clearCache(true)

        mBinding?.loadingTest?.setLoadingClickListener { loadWebView() }

        mBinding?.ssoWeb?.webViewClient = object : WebViewClient() {
            // This String overload is still called on older platform versions; it applies the same
            // rules as the request overload below.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // the query holds the auth tokens, keep it out of the log
                Log.d(TAG, "shouldOverrideUrlLoading: ${url.substringBefore('?')}")
                when {
                    url == "ecommauth://auth/" || url == "ecommauth://auth" -> {
                        // user has backed out back to ecomm auth-callback
                        leavePage()
                        return true
                    }
                    url.contains("ecommauth://") -> {
                        setStateVisibility(100)
                        gotTokens(url)
                        return true
                    }
                    // Matches "cancelled" anywhere in the URL, including the query.
                    url.contains("cancelled") -> {
                        leavePage()
                        // user has backed out ?
                        return true
                    }
                    else -> return false
                }
            }
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // the query holds the auth tokens, keep it out of the log
                Log.d(TAG, "shouldOverrideUrlLoading: ${url.substringBefore('?')}")
                when {
                    url == "ecommauth://auth/" || url == "ecommauth://auth" -> {
                        // user has backed out back to ecomm auth-callback
                        leavePage()
                        return true
                    }
                    url.contains("ecommauth://") -> {
                        setStateVisibility(100)
                        gotTokens(url)
                        return true
                    }
                    url.contains("cancelled") -> {
                        leavePage()
                        // user has backed out ?
                        return true
                    }
                    else -> return false
                }
            }
            // State 100 shows loading and, through setStateVisibility, disables bottom navigation
            // until the page finishes.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                setStateVisibility(100)
                super.onPageStarted(view, url, favicon)

            }
            override fun onPageFinished(view: WebView, url: String) {
                Log.d(TAG, "Finished loading URL: $url")
                // An error state set by onReceivedError during this load is kept; otherwise 101 is
                // shown. With no binding, currState is 0, so only the navigation toggle takes
                // effect.
                val currState = mBinding?.loadingTest?.currentState ?: 0
                when {
                    currState == 197 -> {
                        /* NOOP, error is showing */
                    }
                    currState == 505 -> {
                        /* NOOP, network error is showing */
                    }
                    currState == 504 -> {
                        /* NOOP, timeout error is showing */
                    }
                    else -> setStateVisibility(101)
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                var description = ""
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    description = error.description.toString()
                }
                val code: Int
                val failingUrl = request.url
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    code = error.errorCode
                } else {
                    code = 400
                }
                Log.e(TAG, "Error: $description code: $code - description: $description - failingUrl: $failingUrl")

                // A CSP-blocked request, or a failed subresource (image, script) of the page, leaves
                // the displayed state unchanged.
                val webViewError = description == "net::ERR_BLOCKED_BY_CSP" || !request.isForMainFrame

                if (webViewError) {
                    super.onReceivedError(view, request, error)
                } else {
                    // Matching uses Locale.US so the device language cannot change the
                    // lowercasing. For example, "net::ERR_INTERNET_DISCONNECTED" gives 505, a
                    // description containing "time-out" gives 504, and "net::ERR_TIMED_OUT" falls
                    // through to 197.
                    val stateErrorToShow: Int = if (description.lowercase(Locale.US).contains("time-out")) {
                        504
                    } else if (description.lowercase(Locale.US).contains("internet")) {
                        505
                    } else 197
                    setStateVisibility(stateErrorToShow)
                    super.onReceivedError(view, request, error)
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        }
        loadWebView()
    }

    /**
     * Public because it is also reached from the retry click, a successful needsSession and a
     * failed gotTokens. It requires mRepo.userSession; the URL comes from SSOHelper using the
     * route and an email that may be null.
     */
    fun loadWebView() {
        setStateVisibility(100)
        val userSession = mRepo.userSession
        if (userSession == null) {
            // IF we get in here, something went wrong
            // we should have a session BEFORE landing here.
            needsSession()
            return
        }
        val url = SSOHelper().getUrl(resources, userSession, mSource, mRepo.session?.email)
        mBinding?.ssoWeb?.loadUrl(url)
    }

    private fun needsSession() {

        // The response may arrive off the main thread, so the result is handled in uiScope.
        // Success retries the load, and failure shows state 197.
        mRepo.createSession(false) { response ->
            uiScope.launch {
                if (response.isSuccessful()) {
                    loadWebView()
                } else {
                    setStateVisibility(197)
                }
            }
        }
    }

    /**
     * Expects the access token somewhere before "refreshToken=" and the refresh token as
     * everything after it up to the end of the URL. For "...&refreshToken=abc", refreshToken is
     * "abc". If the marker is absent, or is at index 0, both tokens stay empty and the failure
     * branch runs.
     */
    private fun gotTokens(url: String) {
        var accessToken = ""
        var refreshToken = ""

        var nextAccessTokenPos = url.indexOf("refreshToken=")
        if (nextAccessTokenPos > 0) { // i need to test for refreshToken as well! (do that below)
            accessToken = SSOHelper().getIdToken(url, nextAccessTokenPos)
            nextAccessTokenPos += "refreshToken=".length
            refreshToken = url.substring(nextAccessTokenPos, url.length)
        }

        // Runs whether or not tokens were found.
        mRepo.refreshScreens()

        if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
            // SSO_Login saves to tokens
            mCaller.setAuthTokens(accessToken, refreshToken, true)
            // The session is marked "linked" and sign-in is recorded against the route before
            // navigation in loggedIn.
            mRepo.setUserLinkedSession("linked")
            mAnalytics2.signed_in(mSource)
            this.loggedIn()
        } else {
            // Something went wrong..
            val missingAccessToken:Boolean = accessToken.isEmpty()
            val missingRefreshToken:Boolean = refreshToken.isEmpty()

            var extra = ""
            // Logs up to three characters starting one past the end of "authError=" (10
            // characters). For loss=20 and len=40, that is substring(31, 34); the end is clamped
            // to the URL length, and if the start is past the end nothing is taken.
            val loss = url.indexOf("authError=")
            val len = url.length
            if (loss > -1) {
                var eq = loss + 11
                if (eq < len) {
                    var limit = (loss + 14)
                    if (limit > len) limit = len
                    val rest = url.substring(eq, limit)
                    extra = "authError=$rest"
                }
            }
            if (extra.isEmpty()) {
                // Fallback detail is the URL length plus its first 20 characters, or fewer for a
                // shorter URL.
                val rest = url.substring(0, minOf(20, len))
                extra = "length: $len -- somethingAtEnd: $rest"
            }

            mEventWorker.addLog(
                LogData.w(
                "SSO auth error- Missing AuthToken:$missingAccessToken -- Missing RefreshToken:$missingRefreshToken -- extra: $extra",
                null,
                Thread.currentThread()
            )
            )
            // show an error and try again
            try {
                // When authError is present a new session is created first; otherwise the page
                // reloads with the existing session. Any exception from the toast or the retry is
                // swallowed.
                toast(R.string.account_toast_error)
                if (loss > -1) {
                    needsSession()
                } else loadWebView()
            } catch (e: Exception) {
                // no op
            }
        }
        // Runs after the retry's own setStateVisibility(100), so state 101 shows until
        // onPageStarted sets loading again.
        setStateVisibility(101)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the callback, the ClassCastException is caught and
        // the field stays null.
        try {
            // check if the hosting Activity implements callback
            mNavigationCallback = activity as EnableBottomNavigationCallback
        } catch (e: ClassCastException) {
        }
    }

    override fun onDetach() {
        // Re-enables bottom navigation so that leaving during a load does not leave it disabled.
        mNavigationCallback?.enable(true)
        mNavigationCallback = null
        super.onDetach()
    }

    private fun loggedIn() {
        // Session details are refreshed only when hosted by MainActivity.
        if (activity is MainActivity) {
            // get the session,
            mViewModel.getSessionDetails(false, true, true)
        }
        try {
            val f = findNavController()
            // Route 337 confirms with a toast and pops back, and 400 just closes. Unlisted routes
            // set RESULT_OK before finishing so the caller can see that sign-in succeeded.
            when (mSource) {
                336 -> {
                    f.navigate2(R.id.action_profile_edit_to_profile)
                }
                337 -> {
                    toast(R.string.toast_password_updated)
                    f.popBackStack()
                }
                400 -> {
                    activity?.finish()
                }
                401 -> {
                    f.navigate2(R.id.action_login_to_checkout)
                }
                else -> {
                    activity?.setResult(RESULT_OK)
                    activity?.finish()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            Log.d(TAG, "whelp.. lets see")
        }
    }

    // bottom navigation stays disabled while the loading state (100) is shown
    fun setStateVisibility(state: Int) {
        // Navigation is enabled for every state except 100; with no binding, only this toggle
        // happens.
        mNavigationCallback?.enable(state != 100)
        mBinding?.loadingTest?.updateState(state)
    }
}
