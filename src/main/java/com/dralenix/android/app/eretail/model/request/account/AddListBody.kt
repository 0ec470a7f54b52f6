/*
 * Request body naming a list content type and an optional list item id.
 */
package com.dralenix.android.app.eretail.model.request.account

class AddListBody(val listContentType: String, val listItemId: String?)
