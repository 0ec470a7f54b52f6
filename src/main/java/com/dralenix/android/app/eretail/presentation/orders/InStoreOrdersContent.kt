/*
 * Draws one in-store order row of a lazy list backed by an array. The callback looks up the
 * element at the index and casts it to InStoreOrderItem. It renders the item with InStoreOrder,
 * and a tap calls actions.navigateToOrder with that same item. There are two skip checks: the
 * outer one uses the scope and index flags, and the inner one adds a flag for whether the item
 * object itself changed. Tracing brackets both checks only while tracing is on.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

internal class InStoreOrdersContent(
    private val items: Array<Any>,
    private val actions: ComposeActions
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    // Item body in its compiled form, so it can be called with an explicit composer.
    @Suppress("UNCHECKED_CAST")
    private val itemContent = (@Composable { item: InStoreOrderItem ->
        InStoreOrder(
            item
        ) {
            // The lambda captures the item it was built for, so a tap navigates to that row's
            // order even if the array changes later.
            actions.navigateToOrder(
                item
            )
        }
    }) as (InStoreOrderItem, Composer, Int) -> Unit

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C218@10080L22:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 0xe) == 0) {
            // This asks the composer only when the caller left the scope slot at zero. The result
            // is 4 if the scope changed and 2 if it did not.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1043393750,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:218)"
                )
            }
            // This throws if index is outside the array or the element is not an InStoreOrderItem.
            val item = items[index] as InStoreOrderItem
            // Only the scope bits are kept. Because of this, the 0x70 slot is always empty, and
            // composer.changed(item) is asked on every pass that reaches here.
            var itemDirty = dirty and 0xe
            if ((itemDirty and 0x70) == 0) {
                itemDirty = itemDirty or if (composer.changed(item)) 32 else 16
            }
            // Skip when the item itself is unchanged.
            if ((itemDirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The item flag is shifted down into the first slot. For example, a changed item
                // gives 32 shr 3 = 4 and an unchanged one gives 16 shr 3 = 2, each kept by the
                // mask 0xe.
                itemContent(item, composer, itemDirty shr 3 and 0xe)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
