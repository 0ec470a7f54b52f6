/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package com.dralenix.android.app.eretail.presentation.list.view

private object ConfigurableProductOptionsPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
