/*
 * File-private singleton of the semantics lambda type, so one shared instance can serve wherever
 * such a block is expected.
 */
package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object DirectionSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // No semantics properties are set.
    }
}
