/*
 * Starts Koin with the network module and keeps a static reference to the running application. It
 * also gives subclasses lazily resolved prefs, an event logger and a caller, which all come from
 * the same Koin scope. Subclasses supply the tenant Retrofit and the analytics hooks.
 */
package com.dralenix.android.app.eretail

import android.app.Application
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.network.NetworkModule
import com.dralenix.android.app.eretail.network.TenantRetrofit
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin

abstract class MasterApplication: Application(),  KoinComponent {

    companion object {
        /**
         * This is assigned in onCreate, and reading it earlier throws because it is lateinit.
         */
        lateinit var appContext: MasterApplication
    }

    /**
     * Resolved from Koin on first access under a lock, so it must not be read before startKoin has
     * run in onCreate.
     */
    protected val mPrefs: PrefsUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    protected val mLogger: UserEventManager by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    protected val mCaller: ERetailCaller by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        startKoin {
            androidContext(this@MasterApplication)
            modules(NetworkModule(this@MasterApplication).koinModule)
        }
        // A new random UUID is written only when the stored id is null or empty, so an existing id
        // is kept.
        if (mPrefs.logId.isNullOrEmpty()) {
            mPrefs.logId = UUID.randomUUID().toString()
        }
    }

    abstract fun getTenantRetrofit(): TenantRetrofit?

    abstract fun getUpdatedAnalytics(): Array<UpdatedAnalyticsProtocol>
}
