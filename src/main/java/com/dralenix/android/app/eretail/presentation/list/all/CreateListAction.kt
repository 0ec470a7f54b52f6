/*
 * A click callback that asks the shared compose actions to create a list with an empty array.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

private class CreateListAction(private val actions: ComposeActions): () -> Unit {
    override fun invoke() {
        actions.createList(emptyArray())
    }
}
