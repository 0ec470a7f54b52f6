/*
 * Holds the log tag used by the checkout WebView client.
 */
package com.dralenix.android.app.eretail.ui.checkout

internal const val TAG = "WebCheckOutViewModel"
