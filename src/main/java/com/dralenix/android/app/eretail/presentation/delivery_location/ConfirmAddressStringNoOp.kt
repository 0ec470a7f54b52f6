package com.dralenix.android.app.eretail.presentation.delivery_location

// Ignores text changes in the confirm-address child composition.
private object ConfirmAddressStringNoOp : (String) -> Unit {
    /**
     * Every input string is discarded; nothing is stored or forwarded.
     */
    override fun invoke(it: String) = Unit
}
