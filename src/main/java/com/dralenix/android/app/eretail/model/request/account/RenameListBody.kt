package com.dralenix.android.app.eretail.model.request.account

/**
 * Body of the list rename call, carrying only the new name.
 */
class RenameListBody(val name: String)
