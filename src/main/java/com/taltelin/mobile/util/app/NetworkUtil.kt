/*
 * Reports whether the active network advertises internet capability, read through
 * ConnectivityManager.
 */
package com.taltelin.mobile.util.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network state checks.
 */
object NetworkUtil {
    /**
     * Whether the active network can reach the internet right now.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        // Without the system service the answer is false.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or no capabilities known for it, also answers false.
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
