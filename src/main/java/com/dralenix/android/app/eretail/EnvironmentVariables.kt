/*
 * Holds the URL constant named as the log destination.
 */
package com.dralenix.android.app.eretail

object EnvironmentVariables {

    const val LOG_BUCKET = "https://logs.example/v1/android"
}
