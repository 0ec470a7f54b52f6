/*
 * Waits 200 milliseconds, then calls the view model's replace-cart click handler.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import kotlinx.coroutines.delay

private suspend fun ViewListViewModel.openAddToCartAfterDelay() {
    delay(200)
    onReplaceCartClicked()
}
