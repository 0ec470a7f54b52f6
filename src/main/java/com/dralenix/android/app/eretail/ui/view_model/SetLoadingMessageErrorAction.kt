/*
 * When invoked, turns off the view model's loading state.
 */
package com.dralenix.android.app.eretail.ui.view_model

internal class SetLoadingMessageErrorAction(private val model: EcommViewModel) : () -> Unit {
    override fun invoke() {
        model.setLoading(false)
    }
}
