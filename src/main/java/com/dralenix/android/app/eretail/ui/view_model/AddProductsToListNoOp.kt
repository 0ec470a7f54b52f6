/*
 * Supplies a do-nothing callback for places that require one.
 */
package com.dralenix.android.app.eretail.ui.view_model

internal object AddProductsToListNoOp : () -> Unit {
    override fun invoke() {}
}
