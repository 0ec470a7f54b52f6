/*
 * Supplies a shared function object that does nothing when invoked.
 */
package com.dralenix.android.app.eretail.presentation.orders

private object DisabledQuantityPickerNoOp : () -> Unit {
    override fun invoke() = Unit
}
