package com.dralenix.android.app.eretail.model.request.account

/**
 * Body of the change-password call: the current password and the one replacing it.
 */
class UpdatePasswordBody(val oldPassword: String, val newPassword: String)
