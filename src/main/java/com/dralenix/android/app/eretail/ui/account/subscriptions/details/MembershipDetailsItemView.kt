/*
 * Shows one membership period as a selectable row with its name, price per period, an optional
 * struck-through original price, a "current" label and a checkbox. setup fills the views, and when
 * the row is enabled it wires the row and checkbox to report check changes to a
 * MembershipSelectionListener. mChecked mirrors the checkbox state. check() changes that state
 * programmatically without firing the checkbox listener, so callers that need a notification must
 * send it themselves. The accessibility description is rebuilt from the displayed texts after
 * setup and after row clicks.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.details

import android.content.Context
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemMembershipDetailsViewBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import com.dralenix.android.app.eretail.ui.account.subscriptions.selection.MembershipSelectionItemView

import java.text.NumberFormat
import java.util.Locale

/*
    constraint layout to show details of membership
 */

class MembershipDetailsItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent and attached immediately, so the child views exist as soon
     * as the view is constructed.
     */
    private val mBinding: ItemMembershipDetailsViewBinding = ItemMembershipDetailsViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var mItem: MembershipPeriod? = null

    private var mListener: MembershipSelectionItemView.MembershipSelectionListener? = null

    private var mChecked: Boolean = false

    /**
     * Must run before the getters, check() or clicks are useful, because it sets the item and
     * listener they rely on.
     */
    fun setup(period: MembershipPeriod, enabled: Boolean, checked: Boolean = false, current: Boolean = false, listener: MembershipSelectionItemView.MembershipSelectionListener) {
        mItem = period
        mChecked = checked
        mListener = listener
        mBinding.txtMembershipTitle1.text = period.name
        mBinding.txtMembershipTitle1Guide.text = period.name
        // Prices are divided by 100 and formatted as US currency, so an orderPrice of 999 with a
        // quantity of 1 and a unit of "month" shows "$9.99 / 1 month".
        mBinding.txtMembershipPrice.text = NumberFormat.getCurrencyInstance(Locale.US).format(period.orderPrice.toDouble() / 100.00) + " / " + period.timeUnitQuantity.toString() + " " + period.timeUnit
        mBinding.checkboxMembership.isChecked = checked

        // if there is a promotion, show the original price struck through
        val originalPriceDiscount = period.promotion?.originalOrderPrice

        // The original price appears only when the period has a promotion with an original price.
        mBinding.txtMembershipPriceDiscount.visibility = if (originalPriceDiscount == null) View.GONE else View.VISIBLE

        mBinding.txtMembershipPriceDiscount.text = if (originalPriceDiscount != null) {
            buildSpannedString {
                inSpans(StrikethroughSpan()) {
                    append(
                        NumberFormat.getCurrencyInstance(Locale.US).format(originalPriceDiscount.toDouble() / 100.00)
                    )
                }
            }
        } else {
            ""
        }

        mBinding.txtMembershipTitleCurrent.visibility = if (current) View.VISIBLE else View.GONE

        if (enabled) {
            setCheckboxListener()

            // A row click goes through check(), which silences the checkbox listener, so the
            // listener is notified once here explicitly.
            mBinding.containerMembershipSelectionView.setOnClickListener {
                val checkValue = !mChecked
                check(checkValue)
                // The cast throws if the period has no productId.
                mListener?.onItemChecked(mItem?.productId as String, checkValue)
                setupAccessibility()
            }
        } else {
            mBinding.checkboxMembership.isEnabled = false
            mBinding.root.setOnClickListener(null)
        }

        setupAccessibility()
    }

    /**
     * Reads the checkbox state and current texts, so it must run after they change to describe the
     * row correctly.
     */
    private fun setupAccessibility() {
        mBinding.root.contentDescription = context.getString(
            if (mBinding.checkboxMembership.isChecked) R.string.content_description_checked else R.string.content_description_not_checked) +
                ' ' +
                mBinding.txtMembershipTitle1.text +
                ' ' +
                mBinding.txtMembershipTitleCurrent.text +
                ' ' +
                mBinding.txtMembershipPrice.text +
                ' ' +
                mBinding.txtMembershipPriceDiscount.text
    }

    fun getPeriod(): MembershipPeriod? {
        return mItem
    }

    fun getChecked(): Boolean {
        return mChecked
    }

    /**
     * mChecked is set before the click, so the checkbox listener is not needed to sync it.
     */
    fun check(checked: Boolean) {
        mChecked = checked
        // detach the listener so the programmatic change does not notify it
        mBinding.checkboxMembership.setOnCheckedChangeListener(null)
        // click the checkbox if its state differs from the requested one
        if (mBinding.checkboxMembership.isChecked != checked) {
            // Clicking the checkbox toggles its state, and because the states differ, a single
            // toggle reaches the requested value.
            mBinding.checkboxMembership.performClick()
        }
        // enable listener again
        setCheckboxListener()
    }

    private fun setCheckboxListener() {
        // Handles taps on the checkbox itself by syncing mChecked and notifying the listener with
        // the new state.
        mBinding.checkboxMembership.setOnCheckedChangeListener { _, isChecked ->
            mChecked = isChecked
            mListener?.onItemChecked(mItem?.productId as String, isChecked)
        }
    }
}
