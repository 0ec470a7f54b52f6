package com.dralenix.android.app.eretail.presentation.delivery_location

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Second empty semantics block for the confirm-address child composition.
private object ConfirmAddressSemanticsNoOpB : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Adds no semantics properties and leaves the receiver exactly as passed.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
