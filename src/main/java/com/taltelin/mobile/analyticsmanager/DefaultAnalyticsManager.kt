package com.taltelin.mobile.analyticsmanager

import javax.inject.Inject

/**
 * The app's [AnalyticsManager].
 */
class DefaultAnalyticsManager @Inject constructor() : AnalyticsManager
