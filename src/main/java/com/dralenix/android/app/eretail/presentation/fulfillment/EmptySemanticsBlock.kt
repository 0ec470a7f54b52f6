/*
 * Semantics block that sets no properties, for modifiers that require a block.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
