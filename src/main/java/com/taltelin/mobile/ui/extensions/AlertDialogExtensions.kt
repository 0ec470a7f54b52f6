/*
 * Builds and shows an AlertDialog from string resources in one call, adding a title and a negative
 * button only when their resources are given.
 */
package com.taltelin.mobile.ui.extensions

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Shows an alert with the given title (none when null) and message. The positive button reads OK
 * unless another label is given; the negative button is shown only when it has a label. Either
 * button closes the alert; the positive one also runs [onPosButtonClicked].
 */
fun Context.openAlertDialog(
    @StringRes resTitle: Int? = null,
    @StringRes resMessage: Int,
    @StringRes resPosButtonLabel: Int = android.R.string.ok,
    @StringRes resNegButtonLabel: Int? = null,
    onPosButtonClicked: ((DialogInterface, Int) -> Unit)? = null
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setMessage(resMessage)
        .setPositiveButton(resPosButtonLabel) { dialog, which -> onPosButtonClicked?.invoke(dialog, which) }
    resTitle?.let { builder.setTitle(it) }
    // A null listener is enough here, because AlertDialog dismisses itself after any button click.
    resNegButtonLabel?.let { builder.setNegativeButton(it, null) }
    // show both creates and displays the dialog; the returned instance lets the caller dismiss it
    // later.
    return builder.show()
}
