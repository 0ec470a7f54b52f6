/*
 * When invoked, turns off the given view model's loading state.
 */
package com.dralenix.android.app.eretail.ui.view_model

internal class AddProductsToListReset(private val model: EcommViewModel) : () -> Unit {
    override fun invoke() {
        model.setLoading(false)
    }
}
