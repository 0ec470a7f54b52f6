// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-reporting
// service that is not rebuilt here: without the Firebase project set-up that the Android Gradle
// plugin merges in, the real SDK cannot start. This one keeps the collection switch and the
// reported exceptions in memory and reports no earlier crash.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private var collectionEnabled = false
    private val recorded = mutableListOf<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun didCrashOnPreviousExecution(): Boolean = false

    fun recordException(throwable: Throwable) {
        if (collectionEnabled) synchronized(recorded) { recorded += throwable }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
