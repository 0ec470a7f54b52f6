// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-reporting
// service that is not rebuilt here: without the Firebase project set-up that the Android Gradle
// plugin merges in, the real SDK cannot start. This one reports nothing and no earlier crash.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * The flag is ignored here, while the real SDK keeps it across launches.
     */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
    }

    fun didCrashOnPreviousExecution(): Boolean = false

    fun recordException(throwable: Throwable) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
