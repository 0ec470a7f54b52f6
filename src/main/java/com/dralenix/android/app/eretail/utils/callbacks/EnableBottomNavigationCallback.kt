/*
 * A single callback that passes a flag to turn bottom navigation on or off.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface EnableBottomNavigationCallback {
    fun enable(enable:Boolean)
}
