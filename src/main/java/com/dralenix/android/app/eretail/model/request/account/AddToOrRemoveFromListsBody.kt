/*
 * Request body holding only the array of list item ids to add or remove.
 */
package com.dralenix.android.app.eretail.model.request.account

class AddToOrRemoveFromListsBody(
    val listItemIds: Array<String>) {
}
