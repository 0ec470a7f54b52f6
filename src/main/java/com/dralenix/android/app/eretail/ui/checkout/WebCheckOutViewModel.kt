/*
 * Sends the session cart to a remote service once, then empties the cart and tells the view to
 * load the checkout page. sendCartToTaltelin guards against repeat sends with cartSent, and on
 * success hands off to removeAllItems, which sets checkoutReady and calls loadWebView.
 * setupWebView gives the WebView its settings and a client that turns page-finished and load-error
 * callbacks into loading states. Because setupWebView loads at once when checkoutReady is already
 * set, it does not matter whether the WebView is set up before or after the cart is emptied.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.content.Context
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebCheckOutViewModel(val viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * Observers get an Event wrapping true each time loadWebView runs, and postValue lets that
     * happen from any thread.
     */
    val loadUrlEventLiveData: LiveData<Event<Boolean>> get() = _loadUrlEventLiveData
    protected val _loadUrlEventLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()

    /**
     * Set before the request starts and cleared only on failure, so further calls do nothing while
     * a send is pending or has succeeded, but a failed send can be retried.
     */
    private var cartSent = false

    // Set once the cart has been emptied, so a WebView set up after that is loaded again.
    private var checkoutReady = false
    fun sendCartToTaltelin(context: Context?) {
        // A null context skips the whole call and leaves cartSent false.
        if (!cartSent && context != null) {
            cartSent = true
            postLoadingState(100)
            val cart = mRepo.session?.cart
            // An empty or missing cart is only logged, and the send still goes ahead.
            if (cart?.products.isNullOrEmpty())
                mLogger.addLog(LogData.i("Empty Cart"))

            viewModelScope.launch {
                val taltelinCartResponse = mCaller.sendCartToTaltelin()
                // Results are handled on the main thread before any flags change or follow-up
                // steps run.
                withContext(Dispatchers.Main) {
                    if (taltelinCartResponse.isSuccessful()) {
                        removeAllItems()
                    } else {
                        // Clearing the flag lets a later call send the cart again.
                        cartSent = false
                        // Auth failures go to onAuthError instead of posting state 351.
                        if (taltelinCartResponse.errorCode().isAuthError()) {
                            onAuthError()
                        } else {
                            postLoadingState(351)
                        }
                    }
                }
            }
        }
    }

    fun loadWebView() {
        postLoadingState(100)
        _loadUrlEventLiveData.postValue(Event(true))
    }

    fun setupWebView(webView: WebView) {
        val webSettings: WebSettings = webView.getSettings()
            webSettings.setAllowContentAccess(true)
            webSettings.setSupportMultipleWindows(true)
            webSettings.setAllowFileAccess(true)
            webSettings.javaScriptEnabled = true
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webSettings.setDatabaseEnabled(true)
            webSettings.domStorageEnabled = true

            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    Log.d(TAG, "Finished loading URL: $url")
                    // For example, if onReceivedError already posted 504, a later page-finished
                    // callback leaves 504 in place, and any other state is replaced by 101.
                    val loadData = loadingStateLiveData.value
                    // Keep a reported load error on screen instead of clearing it
                    if (loadData?.state != 197
                        && loadData?.state != 505
                        && loadData?.state != 504)
                        postLoadingState(101)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    Log.d(TAG, "Error: $description code: $errorCode - description: $description - failingurl: $failingUrl")
                    // Pick the error state from the text of the description
                    postLoadingState(
                        if (description.lowercase(Locale.getDefault()).contains("time-out")) {
                            504
                        } else if (description.lowercase(Locale.getDefault()).contains("internet")) {
                            505
                        } else {
                            197
                        })
                }

                // Returning false lets the WebView load every link itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return false
                }
            }
            // If emptying the cart finished before this setup, the page loads now without waiting
            // for another signal.
            if (checkoutReady)
                loadWebView()
    }

    /**
     * Reached only after a successful send, and the page load follows whatever emptyCart returns.
     */
    fun removeAllItems(){
        postLoadingState(100)
        viewModelScope.launch {
            mCaller.emptyCart()
            withContext(Dispatchers.Main) {
                checkoutReady = true
                loadWebView()
            }
        }
    }
}
