/*
 * Motion helpers for the modify-cart screen: two slide offsets for the substitutions bar and a
 * guarded scroll for its list. For a bar 120 pixels tall, both lambdas return -120, so it enters
 * from and leaves toward just above its resting place.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyListState

/**
 * The substitutions bar drops in from above its own top edge: it starts one full height up.
 */
internal val SlideInVerticalInitialOffset: (fullHeight: Int) -> Int = { fullHeight -> -fullHeight }

/**
 * The substitutions bar leaves the way it came, ending one full height up.
 */
internal val SlideOutVerticalTargetOffset: (fullHeight: Int) -> Int = { fullHeight -> -fullHeight }

/**
 * Scrolls the modify cart list to the row at index. An index of -1, as indexOfFirst gives when no
 * row matches, leaves the list where it is.
 */
internal suspend fun LazyListState.modifyCartScrollTo(index: Int) {
    // animateScrollToItem suspends until the animation ends, so callers need a coroutine, and the
    // guard keeps negative indexes from reaching it.
    if (index >= 0) animateScrollToItem(index)
}
