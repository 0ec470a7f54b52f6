/*
 * Shows a single sign-on web page in a WebView under a close toolbar, and turns the page's
 * navigation and load events into calls on SSOViewModel. The AndroidView factory creates the
 * WebView and passes it to setupWebView, which sets it up and ends by calling
 * viewModel.loadWebView. When sessionEmailPair is published, an effect loads the URL that
 * SSOHelper builds. The WebViewClient reports tokens, cancellation and loading to the view model,
 * and two event effects then finish the activity or move the nav controller according to
 * viewModel.source. The webView state is shared by the factory, the URL effect and the dispose
 * cleanup.
 */
package com.dralenix.android.app.eretail.ui.account

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ERetailCloseToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.util.SSOHelper
import com.dralenix.android.app.eretail.utils.navigate2
import java.util.Locale

private const val TAG = "SSOScreen"

@Composable
fun SSOScreen(
    viewModel: SSOViewModel,
    fragment: SSOFragment
) {
    // Set by the AndroidView factory and cleared on dispose. While it is null, the safe call in
    // the URL effect skips loadUrl, so a URL published before the factory runs or after disposal
    // is not loaded.
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }

    // Keyed on the pair value, so it runs again for each new value. If the pair or its content is
    // null, nothing is loaded.
    LaunchedEffect(viewModel.sessionEmailPair.value) {
        // Load the SSO URL as soon as we have the session and email
        viewModel.sessionEmailPair.value?.content?.let { (session, email) ->
            webView?.loadUrl(
                SSOHelper().getUrl(
                    fragment.resources,
                    session,
                    viewModel.source,
                    email
                )
            )
        }
    }

    // Continues only when contentIfNotHandled returns exactly true. False or null ends the effect
    // at once.
    LaunchedEffect(viewModel.leavePageEvent.value) {
        // Leave the page
        if (viewModel.leavePageEvent.value.contentIfNotHandled != true) return@LaunchedEffect
        // Sources 336 and 337 go back within the nav graph. Every other source finishes the
        // hosting activity.
        if (viewModel.source != 336 && viewModel.source != 337) {
            fragment.requireActivity().finish()
        } else {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    LaunchedEffect(viewModel.leavePageOnSuccessEvent.value) {
        // User completed the SSO flow, navigate to the next screen
        if (viewModel.leavePageOnSuccessEvent.value.contentIfNotHandled != true) return@LaunchedEffect
        // Any exception from findNavController or from navigation is logged and swallowed, so the
        // screen stays where it is.
        try {
            val navController = NavHostFragment.findNavController(fragment)
            // Source 336 navigates to the profile action, 337 pops the back stack, 400 finishes
            // without setting a result, and 401 navigates to checkout. Every other value, for
            // example 38, takes the else branch, sets RESULT_OK and finishes.
            when (viewModel.source) {
                336 -> navController.navigate2(
                    R.id.action_profile_edit_to_profile
                )

                337 -> navController.popBackStack()
                400 -> fragment.activity?.finish()
                401 -> navController.navigate2(
                    R.id.action_login_to_checkout
                )

                else -> {
                    // The result is set before finish so that the caller receives RESULT_OK. With
                    // a null activity, both calls do nothing.
                    fragment.activity?.setResult(Activity.RESULT_OK)
                    fragment.activity?.finish()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            Log.d(TAG, "whelp.. lets see")
        }
    }

    // Keyed on Unit, so it is set up once. When the screen leaves composition, it drops the
    // WebView reference.
    DisposableEffect(Unit) {
        onDispose {
            webView = null
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title follows source. Values 381 and 38 share one string, and any unlisted value
        // gets the generic header. The close action calls leavePage, the same path that
        // cancellation takes.
        ERetailCloseToolbar(
            text = when (viewModel.source) {
                336 -> stringResource(R.string.profile_toolbar_title)
                337 -> stringResource(R.string.password_update_toolbar_title)
                400 -> stringResource(R.string.sso_btn_login_register)
                381, 38 -> stringResource(R.string.login_header_2_favorite)
                401 -> stringResource(R.string.login_header_2_checkout)
                37 -> stringResource(R.string.login_header_2_coupons)
                39 -> stringResource(R.string.login_header_2_subscription)
                40 -> stringResource(R.string.login_header_2_lists)
                44 -> stringResource(R.string.login_header_2_add_to_order)
                45 -> stringResource(R.string.login_header_2_past_purchases)
                46 -> stringResource(R.string.login_header_2_favorites)
                47 -> stringResource(R.string.login_header_2_my_coupons)
                else -> stringResource(R.string.login_header_2_generic)
            }
        ) {
            viewModel.leavePage()
        }
        // weight(1F) gives the box the height left below the toolbar.
        Box(
            modifier = Modifier
                .weight(1F)
                .zIndex(-100F),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Assigned before setupWebView runs, so the reference is already set when
                        // setupWebView ends with viewModel.loadWebView.
                        webView = this
                        setupWebView(viewModel, this)
                    }
                }
            )
            // Drawn after the AndroidView in the same box, so the loading and message state sits
            // on top of the web page.
            LoadingAndMessageWrapper(
                viewModel.state.value,
                ComposeActions(viewModel, fragment),
            ) {}
        }
    }
}

private fun setupWebView(
    viewModel: SSOViewModel,
    webView: WebView
) {
    // No-cache mode together with clearCache(true) stops earlier responses from being reused.
    // JavaScript, DOM storage and automatic window opening are enabled for the page's scripts.
    webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.settings.javaScriptCanOpenWindowsAutomatically = true
    webView.clearCache(true)
    webView.webViewClient = object : WebViewClient() {
        // This String overload and the WebResourceRequest overload below apply the same rules in
        // the same order, whichever one the platform calls.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Auth callback URLs carry tokens, so only their scheme is logged
            Log.d(TAG, "shouldOverrideUrlLoading: ${if (url.contains("ecommauth://")) "ecommauth://" else url}")
            return if (url == "ecommauth://auth/" || url == "ecommauth://auth") {
                viewModel.leavePage()
                true
            } else if (url.contains("ecommauth://")) {
                viewModel.setLoading(true)
                viewModel.gotTokens(url)
                true
            } else if (url.contains("cancelled")) {
                viewModel.leavePage()
                true
            } else {
                false
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The request's Uri is turned into a string so that the same string tests as the
            // String overload can be applied.
            val urlString = request.url.toString()
            // Auth callback URLs carry tokens, so only their scheme is logged
            Log.d(TAG, "shouldOverrideUrlLoading: ${if (urlString.contains("ecommauth://")) "ecommauth://" else urlString}")
            return if (urlString == "ecommauth://auth/" || urlString == "ecommauth://auth") {
                viewModel.leavePage()
                true
            } else if (urlString.contains("ecommauth://")) {
                viewModel.setLoading(true)
                viewModel.gotTokens(urlString)
                true
            } else if (urlString.contains("cancelled")) {
                viewModel.leavePage()
                true
            } else {
                false
            }
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            Log.d(TAG, "Page Started - URL: $url")
            // Loading is switched on at every page start, redirects included, and is closed again
            // in onPageFinished.
            viewModel.setLoading(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            Log.d(TAG, "Finished loading URL: $url")
            // The delayed close is called only while the state is still LOADING, so an error or
            // message state set during the load is not cleared.
            if (viewModel.state.value.loadingState == ERetailState.LOADING) {
                viewModel.closeLoadingWithSlightDelay()
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Below API 23 the description is empty and 400 is logged in place of the code, so
            // neither error branch of the when below matches.
            val desc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                error.description.toString()
            } else {
                ""
            }
            val failingUrl = request.url
            Log.e(
                TAG, "Error: $desc code: ${
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        error.errorCode
                    } else {
                        400
                    }
                } - description: $desc - failingUrl: $failingUrl"
            )
            // Main-frame errors are matched on their lowercased description. "time-out" is tested
            // first, so a description containing both words calls setStateVisibility(true). Any
            // other main-frame error is only logged.
            when {
                // A failed subresource (image, script) of the page leaves the displayed state unchanged.
                !request.isForMainFrame -> {}

                desc.lowercase(Locale.US).contains("time-out") -> {
                    viewModel.setStateVisibility(true)
                }

                desc.lowercase(Locale.US).contains("internet") -> {
                    viewModel.setStateVisibility(false)
                }
            }
            super.onReceivedError(view, request, error)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // Logs every subresource the page requests.
            Log.d(TAG, "onLoadResource URL: $url")
            super.onLoadResource(view, url)
        }
    }
    // Runs last, after the settings and the client are in place.
    viewModel.loadWebView()
}
