/*
 * Compose helpers that restore scroll positions from saver objects on the view model, plus
 * visibility maths for impression tracking. Each persisted function seeds a remembered scroll
 * state from a saver and writes the position back when it leaves composition, so the position
 * survives the composable being removed and re-added. The lazy list and grid variants read and
 * write the same columnScrollSaver index and offset fields. The grid variant also requests more
 * data near the end, and the row variant publishes an indicator index into a caller-owned
 * MutableState.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

import kotlin.math.roundToInt

@Composable
fun persistedScrollState(viewModel: EcommViewModel): ScrollState {
    val state = rememberScrollState(viewModel.columnScrollSaver.scrollPosition)
    // The Unit key makes the effect run once per entry into composition, so onDispose reads the
    // position the user last scrolled to.
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.columnScrollSaver.scrollPosition = state.value
        }
    }
    return state
}

@Composable
fun persistedLazyScrollState(viewModel: EcommViewModel): LazyListState {
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = viewModel.columnScrollSaver.firstVisibleItemIdx,
        viewModel.columnScrollSaver.firstVisibleItemOffset
    )
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.columnScrollSaver.firstVisibleItemIdx = lazyListState.firstVisibleItemIndex
            viewModel.columnScrollSaver.firstVisibleItemOffset =
                lazyListState.firstVisibleItemScrollOffset
        }
    }
    return lazyListState
}

@Composable
fun persistedInfiniteScrollLazyGridState(
    viewModel: EcommViewModel,
    onFetchMore: () -> Unit
): LazyGridState {
    val lazyGridState = rememberLazyGridState(
        initialFirstVisibleItemIndex = viewModel.columnScrollSaver.firstVisibleItemIdx,
        viewModel.columnScrollSaver.firstVisibleItemOffset
    )
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.columnScrollSaver.firstVisibleItemIdx = lazyGridState.firstVisibleItemIndex
            viewModel.columnScrollSaver.firstVisibleItemOffset =
                lazyGridState.firstVisibleItemScrollOffset
        }
    }

    // True once the first visible index is within the last 10 items and at least 90 items exist.
    // For example, with 100 items and first index 91, 90 < 91 holds. derivedStateOf only notifies
    // when the boolean flips, not on every scroll frame.
    val onFetchFlag by remember {
        derivedStateOf {
            (lazyGridState.layoutInfo.totalItemsCount - 10 < lazyGridState.firstVisibleItemIndex)
                    && (lazyGridState.layoutInfo.totalItemsCount >= 90)
        }
    }

    // The effect restarts only when the flag changes, so one approach to the end fires onFetchMore
    // once. After items are appended (say 120 total, 110 < 91 fails) the flag drops and re-arms.
    LaunchedEffect(key1 = onFetchFlag) {
        if ((lazyGridState.layoutInfo.totalItemsCount - 10 < lazyGridState.firstVisibleItemIndex)
            && onFetchFlag
        ) {
            onFetchMore()
        }
    }

    return lazyGridState

}

@Composable
fun persistedLastVisibleIdxLazyRowState(
    viewModel: EcommViewModel,
    key: String,
    lastVisibleIdx: MutableState<Int>
): LazyListState {
    val rowScrollSave = viewModel.getRowScrollSave(key)
    val lazyGridState = rememberLazyListState(
        initialFirstVisibleItemIndex = rowScrollSave.firstVisibleItemIdx,
        rowScrollSave.firstVisibleItemOffset
    )
    // Snap tolerance in pixels for the end check. At density 2.75, 10dp becomes 27.5, which rounds
    // to 28.
    val threshold = with(LocalDensity.current) { 10.dp.toPx().roundToInt() }
    DisposableEffect(key1 = Unit) {
        onDispose {
            rowScrollSave.firstVisibleItemIdx = lazyGridState.firstVisibleItemIndex
            rowScrollSave.firstVisibleItemOffset = lazyGridState.firstVisibleItemScrollOffset
        }
    }

    val indicatorPosition by remember {
        derivedStateOf {
            val firstVisibleItem = lazyGridState.firstVisibleItemScrollOffset
            var index = lazyGridState.firstVisibleItemIndex
            // Zero-size items are dropped so they cannot be picked as the last or second-last
            // item.
            val layoutInfo = lazyGridState.layoutInfo.visibleItemsInfo
                .filter { it.size > 0 }
            val lastVisibleItem = layoutInfo.lastOrNull()
                ?: return@derivedStateOf lastVisibleIdx.value
            // maxOf keeps a single-item list in range, making the second-last item the same as the
            // last.
            val secondLastVisibleItem = layoutInfo[maxOf(layoutInfo.size - 2, 0)]
            // The end counts as reached when the last visible item is one of the final two, and
            // the item before it starts within the pixel threshold of offset zero.
            val endReached = lastVisibleItem.index >= lazyGridState.layoutInfo.totalItemsCount - 2
                    && secondLastVisibleItem.offset in 0..threshold
                    // The second last item must also take up less than half of the viewport
                    && (secondLastVisibleItem.size * 2) < lazyGridState.layoutInfo.viewportEndOffset

            // Pins the indicator to the third-from-last index, for example 9 when there are 12
            // items.
            if (endReached) index = lazyGridState.layoutInfo.totalItemsCount - 3

            if (firstVisibleItem == 0 && index == 0) index = 0

            index
        }
    }

    // Copies the derived index into the caller's state each time it changes.
    LaunchedEffect(key1 = indicatorPosition) {
        lastVisibleIdx.value = indicatorPosition
    }
    return lazyGridState
}

fun LazyListState.hasImpressed(): List<LazyListItemInfo> =
    layoutInfo.visibleItemsInfo.filter { visibilityPercent(it) >= 90 }

fun LazyGridState.hasImpressed(): List<LazyGridItemInfo> =
    layoutInfo.visibleItemsInfo.filter { visibilityPercent(it) >= 90 }

fun LazyListState.visibilityPercent(info: LazyListItemInfo): Float {
    // Pixels of the item cut off before the viewport start, followed by pixels cut off past the
    // end. For offset -20, size 200 and viewport start 0, 20 px are clipped and the result is 90.
    val visibleTop = maxOf(0, layoutInfo.viewportStartOffset - info.offset)
    val visibleBottom = maxOf(0, info.offset + info.size - layoutInfo.viewportEndOffset)
    return maxOf(0f, 100f - (visibleTop + visibleBottom) * 100f / info.size)
}

fun LazyGridState.visibilityPercent(info: LazyGridItemInfo): Float {
    val visibleTop = maxOf(0, layoutInfo.viewportStartOffset - info.offset.y)
    val visibleBottom = maxOf(0, info.offset.y + info.size.height - layoutInfo.viewportEndOffset)
    // Horizontal clipping is measured against x = 0 and the viewport width.
    val visibleLeft = maxOf(0, -info.offset.x)
    val visibleRight = maxOf(0, info.offset.x + info.size.width - layoutInfo.viewportSize.width)

    val percentHeight = maxOf(0f, 100f - (visibleTop + visibleBottom) * 100f / info.size.height)
    val percentWidth = maxOf(0f, 100f - (visibleRight + visibleLeft) * 100f / info.size.width)
    // Combines both axes as a product. For example, 90% of the height and 50% of the width gives
    // 45.
    return percentHeight * percentWidth / 100
}
