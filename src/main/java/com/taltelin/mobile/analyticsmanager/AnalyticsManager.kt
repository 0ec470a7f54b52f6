package com.taltelin.mobile.analyticsmanager

/**
 * Sends the app's analytics.
 */
interface AnalyticsManager
