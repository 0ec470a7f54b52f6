/*
 * Renders one membership period as a row with a name, a quantity with its time unit, a price and a
 * checkbox. The price is orderPrice divided by 100 and formatted as US currency, so 1999 shows as
 * "$19.99". A row tap or a checkbox change by the user updates mChecked and reports to the
 * listener. check() sets the state from code without reporting. The content description is rebuilt
 * after each change so it reads the current state and texts.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemMemebershipSelectionViewBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import java.text.NumberFormat
import java.util.Locale

class MembershipSelectionItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    interface MembershipSelectionListener {
        fun onItemChecked(id: String, checked: Boolean)
        fun onTermsClicked()
    }

    /**
     * Inflated into this layout at construction, so the child views exist before setup is called.
     */
    private val mBinding =
        ItemMemebershipSelectionViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by setup. The listener callbacks rely on it and on its productId being non-null.
     */
    private var mItem: MembershipPeriod? = null

    private var mChecked = false
    private var mListener: MembershipSelectionListener? = null

    val period: MembershipPeriod?
        get() = mItem

    val checked: Boolean
        get() = mChecked

    fun setup(
        period: MembershipPeriod,
        enabled: Boolean,
        checked: Boolean,
        listener: MembershipSelectionListener,
    ) {
        mItem = period
        mListener = listener

        mBinding.txtMembershipTitle1.text = period.name
        mBinding.txtMembershipTitle2.text = "${period.timeUnitQuantity} ${period.timeUnit}"
        mBinding.txtMembershipPrice.text =
            NumberFormat.getCurrencyInstance(Locale.US).format(period.orderPrice / 100.0)
        mChecked = checked
        mBinding.checkboxMembership.isChecked = checked

        // Only enabled rows respond to row taps and checkbox changes.
        if (enabled) {
            setCheckboxListener()

            mBinding.containerMembershipSelectionView.setOnClickListener {
                // check() detaches the checkbox listener while it runs, so the listener is told
                // exactly once, on the next line.
                val newValue = !mChecked

                check(newValue)

                mListener?.onItemChecked(mItem?.productId!!, newValue)
            }
        } else {
            // A disabled row keeps its checkbox state, but the user cannot change it.
            mBinding.checkboxMembership.isEnabled = false
            mBinding.root.setOnClickListener(null)
        }

        setUpAccessibility()
    }

    fun check(checked: Boolean) {
        mChecked = checked
        // The listener is detached first so that the programmatic toggle below does not report
        // back to the fragment.
        mBinding.checkboxMembership.setOnCheckedChangeListener(null)
        // performClick toggles the box, so it is only called when the state differs. Otherwise it
        // would flip a box that already matches.
        if (mBinding.checkboxMembership.isChecked != checked) {
            mBinding.checkboxMembership.performClick()
        }
        // Put back afterwards so that later user taps on the checkbox are reported again.
        setCheckboxListener()

        setUpAccessibility()
    }

    private fun setCheckboxListener() {
        // Handles taps on the checkbox itself. It reports the new state so that the fragment can
        // update the selection.
        val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            mChecked = isChecked
            mListener?.onItemChecked(mItem?.productId!!, isChecked)

            setUpAccessibility()
        }

        mBinding.checkboxMembership.setOnCheckedChangeListener(listener)

    }

    private fun setUpAccessibility() {
        // The description reads the checkbox state first, then the title, duration and price
        // texts, so setup must fill those texts before calling this.
        mBinding.root.contentDescription = "${
            context.getString(
                if (mBinding.checkboxMembership.isChecked) R.string.content_description_checked
                else R.string.content_description_not_checked
            )
        } ${mBinding.txtMembershipTitle1.text} ${mBinding.txtMembershipTitle2.text} ${mBinding.txtMembershipPrice.text}"
    }
}
