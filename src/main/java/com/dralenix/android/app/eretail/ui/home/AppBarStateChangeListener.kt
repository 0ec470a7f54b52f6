/*
 * Turns `AppBarLayout` offsets into expanded, collapsed or idle and calls `onStateChanged` only
 * when the state changes. Because the state starts as IDLE, a first offset part-way through
 * scrolling reports nothing, while a first offset of 0 reports EXPANDED.
 */
package com.dralenix.android.app.eretail.ui.home

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    companion object {
        const val COLLAPSED = 701
        const val EXPANDED = 700
        const val IDLE = 702
    }

    private var mCurrentState = IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        mCurrentState =
            if (verticalOffset == 0) {
                if (mCurrentState != EXPANDED) {
                    onStateChanged(appBarLayout, EXPANDED)
                }
                EXPANDED
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (mCurrentState != COLLAPSED) {
                    onStateChanged(appBarLayout, COLLAPSED)
                }
                COLLAPSED
            } else {
                if (mCurrentState != IDLE) {
                    onStateChanged(appBarLayout, IDLE)
                }
                IDLE
            }
    }

    /**
     * Notifies when appbar scroll state has changed
     */
    abstract fun onStateChanged (appBarLayout: AppBarLayout, state: Int)
}
