/*
 * Gives the Savings Center landing page three things: a LiveData that tracks network availability
 * only while observed, a store postal code looked up through LAFSelectors, and a signed-in check
 * on the saved access token. storePostalCode stays null until findStorePostalCode runs. Analytics
 * go to the telemeter as StartNavigateScenario records that are always marked as not leaving the
 * app.
 */
package com.taltelin.mobile.savings.landing.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFSelectors
import javax.inject.Inject

/**
 * The Savings Center landing page's state: whether the customer is signed in, whether the device
 * is online, the postal code of the store shopped, and its analytics.
 */
class SavingsCenterViewModel @Inject constructor(
    context: Context,
    private val telemeter: Telemeter,
    private val preferencesManager: TaltelinPreferencesManager,
    private val lafSelectors: LAFSelectors
) : ViewModel() {

    /**
     * Looked up once from the given context and used by the network LiveData.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /** The postal code of the active modality's destination, once [findStorePostalCode] ran. */
    var storePostalCode: String? = null
        private set

    /** Whether the device has a network, while observed. */
    val networkStatusLiveData: LiveData<Boolean> = object : LiveData<Boolean>() {
        // One callback instance, so the register call in onActive and the unregister call in
        // onInactive refer to the same object.
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postValue(true)
            // Callbacks arrive on a connectivity thread, so postValue hands the change to the main
            // thread.
            override fun onLost(network: Network) = postValue(false)
        }

        override fun onActive() {
            // Seeded with the current state when the first observer arrives, so observers get a
            // value before any callback fires.
            value = connectivityManager.activeNetwork != null
            connectivityManager.registerDefaultNetworkCallback(callback)
        }

        // Unregistering when the last observer leaves stops callbacks while nobody watches.
        // onActive registers again next time.
        override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
    }

    fun findStorePostalCode() {
        // The value is read again on each call, so calling again refreshes it; the lookup may
        // return null.
        storePostalCode = lafSelectors.postalCodeById(null)
    }

    /**
     * A missing token and an empty token both count as signed out.
     */
    fun checkAuthentication(): Boolean =
        !preferencesManager.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY).isNullOrEmpty()

    fun fireStartNavigateEvent(pageName: AnalyticsPageName, destination: ComponentName, context: UsageContext) {
        telemeter.record(StartNavigateScenario(pageName, destination, context, StartNavigateExitApp.IsNotLeavingApp))
    }
}
