/*
 * Animates a lazy list to an item, using a -100 pixel scroll offset.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateScrollToItemWithOffset(index: Int) =
    this.animateScrollToItem(index, -100)
