/*
 * File-private object of the semantics lambda type; its single instance can be passed anywhere
 * that block type is accepted.
 */
package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object GraySquareHeaderBoldBodySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // No semantics properties are set.
    }
}
