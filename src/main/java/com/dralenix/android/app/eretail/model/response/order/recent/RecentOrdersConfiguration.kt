/*
 * Wraps the array of recent orders in a single container object.
 */
package com.dralenix.android.app.eretail.model.response.order.recent

class RecentOrdersConfiguration(
    val recentOrders: Array<RecentOrder>
)
