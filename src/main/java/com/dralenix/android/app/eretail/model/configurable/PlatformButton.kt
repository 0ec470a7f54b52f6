/*
 * Holds two nullable strings, submit and cancel, for a form's buttons.
 */
package com.dralenix.android.app.eretail.model.configurable

class PlatformButton(
    val submit : String?,
    val cancel : String?
)
