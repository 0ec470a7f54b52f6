/*
 * Holds the loading state of the web page as LiveData: a numeric code plus the URL to load.
 * loadWebView sets the state to 100 and publishes the URL. The client installed by setupWebView
 * then sets 101 when a page finishes, or maps the error description to 504, 505 or 197. An error
 * code survives the following onPageFinished, so the error state stays until loadWebView resets it
 * to 100.
 */
package com.dralenix.android.app.eretail.ui.account.web

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale

class WebFragmentViewModel : ViewModel() {
    val loadingLiveData = MutableLiveData<Int>()
    val loadUrlLiveData = MutableLiveData<String>()

    fun loadWebView(url: String) {
        Log.d(TAG, url)

        // 100: page is loading
        loadingLiveData.value = 100
        // Set after the state, so observers see 100 before the WebView starts loading.
        loadUrlLiveData.value = url
    }

    fun setupWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object: WebViewClient() {
            // Returning false lets the WebView load every link itself instead of handing it
            // elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.d(TAG, "Finished loading URL: $url")

                // For example, after onReceivedError sets 505, the page-finished callback still
                // fires, and this check keeps 505 instead of overwriting it with 101.
                loadingLiveData.value?.let {
                    // 504: time-out, 505: no internet, 197: other error
                    if (it == 504 || it == 505 || it ==
                        197) {
                        // Don't update
                    } else {
                        loadingLiveData.value = 101
                    }
                } ?: run {
                    // With no earlier state, a finished page counts as done.
                    loadingLiveData.value = 101
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Log.d(TAG, "Error: $description code: $errorCode - description: $description - failingurl: $failingUrl") //Logging error message
                // Map error description to a loading state
                val errorDescription = when {
                    // The match ignores case, and time-out is checked before internet, so a
                    // description containing both words maps to 504.
                    description.lowercase(Locale.getDefault()).contains("time-out") -> 504
                    description.lowercase(Locale.getDefault()).contains("internet") -> 505
                    else -> 197
                }

                // Overwrites any state, including 100.
                loadingLiveData.value = errorDescription
            }
        }
    }
}

private const val TAG = "WebFragmentViewModel"
