/*
 * Extends the base startup with crash bookkeeping and exposes the com.taltelin dependency
 * component to that library's screens and services. onCreate runs the base startup first, which
 * starts Koin and sets the log id, then turns on Crashlytics collection. If the previous run
 * crashed, it stores a crash record in prefs and queues a warning log that carries the current
 * session and the log id. The tenant Retrofit and analytics hooks return null and an empty array.
 */
package com.dralenix.android.app.eretail

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dralenix.android.app.eretail.model.SimpleCrashRecord
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.network.TenantRetrofit
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.context.impl.AppTaltelinContext
import com.taltelin.mobile.di.TaltelinAppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

class ERetailApplication : MasterApplication(), HasAndroidInjector, TaltelinContextProvider {

    /** The com.taltelin services and screens get their dependencies from the program's component. */
    override fun androidInjector(): AndroidInjector<Any> = TaltelinAppComponent.get(this).androidInjector

    /**
     * Each call wraps the component in a new AppTaltelinContext; nothing is cached between calls.
     */
    override fun getTaltelinContext(): TaltelinContext = AppTaltelinContext(TaltelinAppComponent.get(this))

    override fun onCreate() {
        // This must come first, because mPrefs, mCaller and mLogger resolve lazily from the Koin
        // container started here.
        super.onCreate()
        @Suppress("DEPRECATION")
        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
            // Nothing is recorded unless Crashlytics reports that the last run ended in a crash.
            if (didCrashOnPreviousExecution()) { //Save simple details of crash
                mPrefs.addSimpleCrashRecord(
                    @Suppress("MagicNumber") SimpleCrashRecord(
                    1067,
                    1,
                    System.currentTimeMillis()
                ))
                @Suppress("MagicNumber") val data = LogData.w("Crash")
                // Session details are added only when the caller holds a session; otherwise the
                // log is queued without them.
                mCaller.infoSession?.let { session: SessionModule ->
                    data.injectSession(session, mPrefs.logId)
                }
                mLogger.addLog(data)
            }
        }
    }

    override fun getTenantRetrofit(): TenantRetrofit? { return null }

    override fun getUpdatedAnalytics(): Array<UpdatedAnalyticsProtocol> {
        return emptyArray()
    }
}
