/*
 * Draws one online order row of a lazy list. The callback looks up the element at the index and
 * casts it to RecentOrder. It renders the order with CurrentOrder, and a tap calls
 * actions.navigateToOrder with that order. The scope and index change flags are merged into a
 * dirty mask before the skip check. A trace section brackets the drawing only while tracing is on,
 * and the start and end calls stay paired.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

internal class OnlineOrdersContent(
    private val items: List<Any>,
    private val actions: ComposeActions
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    // Item body in its compiled form, so it can be called with an explicit composer.
    @Suppress("UNCHECKED_CAST")
    private val itemContent = (@Composable { order: RecentOrder ->
        CurrentOrder(
            order
        ) {
            // The lambda captures the order the row was built for, so a tap always refers to that
            // row's element.
            actions.navigateToOrder(
                order
            )
        }
    }) as (RecentOrder, Composer, Int) -> Unit

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 0xe) == 0) {
            // The scope slot is filled in only when the caller left it at zero. The composer's
            // answer becomes 4 for changed and 2 for the same.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            // This needs the masked dirty value to be exactly 146. When changed = 0 and the scope
            // and index are unchanged, dirty is 18, and the row is drawn again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // This throws if index is out of range or the element is not a RecentOrder. The item
            // flag is fixed at 8.
            itemContent(items[index] as RecentOrder, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
