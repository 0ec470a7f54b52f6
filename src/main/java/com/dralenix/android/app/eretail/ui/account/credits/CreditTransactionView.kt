/*
 * One row of the credit transaction list, inflated into itself. setup fills the date, the note and
 * the amount, and colours the side indicator by the sign of the amount.
 */
package com.dralenix.android.app.eretail.ui.account.credits

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemAccountCreditBinding
import com.dralenix.android.app.eretail.model.response.account.CreditTransactions
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import java.text.NumberFormat
import java.util.Locale

class CreditTransactionView(
        context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Attaching to this view makes the item layout a child of this ConstraintLayout, so the view
     * itself is the row.
     */
    private val mBinding = ItemAccountCreditBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    fun setup(transaction: CreditTransactions) {
        with(transaction) {
            mBinding.txtDateCredit.text = parseDateStringAsDate(createdAt).getMonthDay(true)
            mBinding.txtSummaryCredit.text = publicNote
            // The amount is in cents, so 250 shows as $2.50.
            mBinding.txtTransactionAmount.text = NumberFormat.getCurrencyInstance(Locale.US).format(amount / 100.0)
            mBinding.indicatorColor.setBackgroundColor(
                    context.getAttributeColor(
                            if (amount >= 0) R.attr.colorOnBackground2 else R.attr.colorError
                    )
            )
        }
    }
}
