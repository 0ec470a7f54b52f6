/*
 * Gathers device, app and session metadata for analytics: model, OS release, advertising id,
 * location permission level, timezone offset, timestamps and Adobe SDK identifiers. Most
 * SDK-backed getters wrap the call in runCatching, so an exception yields null, or -1 for time
 * since launch, instead of propagating. Construction probes the WebView package and the default
 * user agent once and passes any failure to ApplicationFailure. Apart from the injected context,
 * the only state is two Build values read at construction.
 */
package com.taltelin.mobile.analytics.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import com.adobe.mobile.Analytics
import com.adobe.mobile.Visitor
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.taltelin.analytics.definitions.MetaData
import com.taltelin.mobile.analytics.AdobeSDKAdapter
import com.taltelin.mobile.telemetry.metrons.ApplicationFailure
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class MetadataUtil @Inject constructor(
    val applicationContext: Context
) {

    init {
        // some devices may not have the system webview to get the user agent from, in which case
        // WebSettings.getDefaultUserAgent throws; the failure is caught here
        runCatching {
            // getPackageInfo throws when the package is absent, so a missing WebView also lands in
            // onFailure; the user agent result is not kept.
            applicationContext.packageManager.getPackageInfo("com.google.android.webview", 0)
            WebSettings.getDefaultUserAgent(applicationContext)
        }.onFailure {
            ApplicationFailure(it)
        }
    }

    fun getAdobeAudienceManagerBlob(): String? {
        // Returns null on any exception from the adapter.
        return runCatching {
            AdobeSDKAdapter.getAdobeAudienceManagerBlob(applicationContext)
        }.getOrNull()
    }

    fun getAdobeAudienceManagerLocationHint(): String? {
        return runCatching {
            AdobeSDKAdapter.getAdobeAudienceManagerLocationHint(applicationContext)
        }.getOrNull()
    }

    fun getAdobeTrackingIdentifier(): String? {
        return runCatching {
            Analytics.getTrackingIdentifier()
        }.getOrNull()
    }

    /**
     * Both values are read once, when the instance is created.
     */
    val buildModel: String = Build.MODEL
    val buildReleaseVersion: String = Build.VERSION.RELEASE

    fun getDeviceID(): String? {
        return runCatching {
            // This call blocks and throws on the main thread; that failure is also caught, giving
            // null.
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)?.id
        }.getOrNull()
    }

    /**
     * Background access is checked only on API 29 and above; older devices fall through to the
     * foreground checks, where either coarse or fine permission counts.
     */
    fun getLocationPermission(): MetaData.AllowLocation = if (Build.VERSION.SDK_INT >= 29 &&
        isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            MetaData.AllowLocation.Background
    } else if (
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    ) {
        MetaData.AllowLocation.Foreground
    } else {
        MetaData.AllowLocation.Blocked
    }

    fun getMarketingCloudID(): String? {
        return runCatching {
            Visitor.getMarketingCloudId()
        }.getOrNull()
    }

    /**
     * -1 marks a failed lookup.
     */
    fun getTimeSinceLaunchSeconds(): Long {
        return runCatching {
            AdobeSDKAdapter.getTimeSinceLaunch(applicationContext)
        }.getOrDefault(-1L)
    }

    fun getCurrentTimeMillis(): Long =
        System.currentTimeMillis()

    /**
     * ISO_INSTANT renders the moment in UTC with a trailing Z.
     */
    fun getCurrentTimeIso8601(): String =
        DateTimeFormatter.ISO_INSTANT.format(Instant.now())

    /**
     * The current offset, including daylight saving, is truncated to whole hours toward zero:
     * +5:30 (19,800,000 ms) gives 5.0 and -3:30 gives -3.0.
     */
    fun getTimezone(): Double =
        TimeUnit.MILLISECONDS.toHours(
            TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong())
            .toDouble()

    fun getAnalyticsSdkVersion(): String = "12.0.0"

    /**
     * True only for PERMISSION_GRANTED.
     */
    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(applicationContext, permission) ==
            PackageManager.PERMISSION_GRANTED
}
