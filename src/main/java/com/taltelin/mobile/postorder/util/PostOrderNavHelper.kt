/*
 * Declares how post-order screens open check-in, on-my-way and order details from an activity. It
 * also defines the analytics scope passed when order details open; implementations pick the actual
 * screens.
 */
package com.taltelin.mobile.postorder.util

import android.app.Activity
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails

/**
 * Opens the screens that follow an order: store check-in, "on my way", and the order's details.
 */
interface PostOrderNavHelper {
    fun launchCheckIn(orderId: String, activity: Activity)

    fun launchOnMyWay(details: PurchaseDetails, activity: Activity)

    fun launchPurchaseDetails(activity: Activity, summary: OrderSummary, scope: MyPurchasesDetailsAnalyticScope)
}

/**
 * Which screen opened an order's details, for its analytics.
 */
enum class MyPurchasesDetailsAnalyticScope {
    Substitutions
}
