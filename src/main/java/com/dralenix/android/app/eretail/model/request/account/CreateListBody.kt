/*
 * Holds a list's content type and name, plus an optional item ID.
 */
package com.dralenix.android.app.eretail.model.request.account

class CreateListBody(val listContentType: String, val name: String, val listItemId: String?)
