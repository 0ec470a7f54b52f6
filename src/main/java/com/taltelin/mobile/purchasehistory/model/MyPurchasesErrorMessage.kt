/*
 * Lists the error dialogs for the purchases screens as singleton objects. Each object pairs a
 * title string resource with a message string resource, and display() shows both in an alert
 * dialog.
 */
package com.taltelin.mobile.purchasehistory.model

import android.content.Context
import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.extensions.openAlertDialog

sealed class MyPurchasesErrorMessage(@StringRes val title: Int, @StringRes val message: Int) {

    /**
     * It is open, but none of the objects here override it.
     */
    open fun display(context: Context) {
        context.openAlertDialog(title, message)
    }

    object Generic : MyPurchasesErrorMessage(
        title = R.string.common_technical_difficulties,
        message = R.string.common_generic_error_message
    )

    object ProductUnavailable : MyPurchasesErrorMessage(
        title = R.string.my_purchases_no_product,
        message = R.string.my_purchases_no_product_message
    )

    object RefundPending : MyPurchasesErrorMessage(
        title = R.string.my_purchases_refund_pending_title,
        message = R.string.my_purchases_refund_pending_message
    )

    /**
     * This shares its title with Generic and differs only in its message.
     */
    object InvalidModality : MyPurchasesErrorMessage(
        title = R.string.common_technical_difficulties,
        message = R.string.my_purchases_no_active_modality_message
    )
}
