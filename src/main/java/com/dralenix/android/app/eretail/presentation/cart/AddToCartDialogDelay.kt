/*
 * Clears the shown dialog, waits 200 ms, then passes addList to onReplaceCartClicked.
 */
package com.dralenix.android.app.eretail.presentation.cart

import kotlinx.coroutines.delay

suspend fun CartViewModel.addToCartDialogDelay(addList: () -> Unit) {
    dialog.value = null
    delay(200)
    onReplaceCartClicked(addList)
}
