/*
 * Callbacks for navigating by direction id, by an Int route, by both, or to a URL.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface AccountHandler {
    fun onNavigation(navDirectionId: Int)
    fun onSecondaryRoute(route: Int)
    fun onNavigationWithRoute(navDirectionId: Int, route: Int)
    fun onLink(url: String)
}
