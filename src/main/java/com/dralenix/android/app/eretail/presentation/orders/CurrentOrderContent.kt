/*
 * Draws one product row of a lazy list. The item callback takes the row's scope and index and
 * looks up that element in items. It casts the element to ProductModule and hands it to
 * QuantityProductImage. Change flags for the scope and the index are merged into a dirty mask that
 * decides whether the row can be skipped. A trace section wraps the drawing only while tracing is
 * on.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage

internal class CurrentOrderContent(
    private val items: List<Any>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    // Item body in its compiled form, so it can be called with an explicit composer.
    @Suppress("UNCHECKED_CAST")
    private val itemContent = (@Composable { item: ProductModule ->
        QuantityProductImage(product = item)
    }) as (ProductModule, Composer, Int) -> Unit

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        // A zero scope slot in changed means the caller passed no answer, so the composer is
        // asked: 4 marks the scope as changed and 2 as the same.
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            // This runs only when the masked dirty value equals 146 exactly. With changed = 0 and
            // nothing new, dirty becomes 2 or 16 = 18, so the body runs.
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
            // This throws if index is outside items or the element is not a ProductModule. The
            // flag 8 is passed whatever the dirty mask holds.
            itemContent(items[index] as ProductModule, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
