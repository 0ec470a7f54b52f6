/*
 * Pairs a module id with one RecentOrder2 entry.
 */
package com.dralenix.android.app.eretail.model.response.home

class RecentOrderModule(
    val moduleId: String,
    val recentOrders: RecentOrder2
)
