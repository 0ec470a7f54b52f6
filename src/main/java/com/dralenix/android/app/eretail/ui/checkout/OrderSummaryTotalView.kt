/*
 * Renders an order-summary block of money rows from amounts given in cents and formats them as US
 * dollars. The rows are subtotal, coupons, tax, service and delivery fees, membership-waived fee
 * benefits, subscriber fee, credits, tip, and estimated and final totals. One setDetails overload
 * takes a checkout response and the other a placed order. Each fills the coupon title, runs
 * setupTotals, setupFees, setupDelivery and setupCredits, and ends with adjustContentDescription,
 * which rebuilds the accessibility text from whatever the rows now show. mIsTippingEnabled must be
 * set before setupTotals runs, because it decides whether the tip row is shown. setTotal and
 * hideTitlesInStore then adapt the view for in-store orders.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewOrderSummaryTotalsBinding
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import java.text.NumberFormat
import java.util.Locale

class OrderSummaryTotalView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Every amount is divided by 100 before formatting, so 1250 cents shows as $12.50. Dividing by
     * -100 instead makes a positive discount or credit show as a negative amount.
     */
    private val mNumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

    private val mBinding: ViewOrderSummaryTotalsBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with attachToRoot true makes the layout's views direct children of this
        // LinearLayout.
        mBinding = ViewOrderSummaryTotalsBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Read by setupTotals for tip visibility, so each setDetails overload assigns it before
     * calling setupTotals.
     */
    private var mIsTippingEnabled: Boolean = false

    /**
     * Fills the view from a checkout response and returns true when a membership is selected.
     * Membership mode depends only on selectedMembership being non-null. If no period matches that
     * productId, the fee is 0, the row shows $0.00 and the title falls back to the one-time
     * subscriber fee string. The fee is also subtracted from the displayed subtotal: a subtotal of
     * 5000 with a fee of 999 shows $40.01.
     */
    fun setDetails(
        isPickup: Boolean,
        response: CheckoutResponse,
        selectedMembership: String?,
        isTippingEnabled: Boolean,
        isSubscriptonOnly: Boolean = false,
        listener: OnClickListener
    ): Boolean {
        mIsTippingEnabled = isTippingEnabled
        val checkoutDetails = response.checkoutDetails
        // This count decides both the coupon title wording and whether the title is clickable.
        val nonLoyaltyAppliedCoupons = checkoutDetails.numberOfNonLoyalty()
        setCouponsTitle(nonLoyaltyAppliedCoupons, listener)

        val isMembershipMode = selectedMembership != null
        val membershipPeriod =
            response.subscriptionModule?.periods?.firstOrNull { it.productId == selectedMembership }
        val membershipPeriodFee: Int = (membershipPeriod?.orderPrice ?: 0)

        // Passing null final charges keeps the estimated-total row hidden, so the final row shows
        // this checkout's total.
        setupTotals(checkoutDetails, null, membershipPeriodFee)
        setupFees(checkoutDetails)
        setupDelivery(isPickup, checkoutDetails)
        setupCredits(checkoutDetails.accountCredit)

        // Subscription-only checkouts hide the subtotal row entirely.
        mBinding.txtSubtotalTitle.isVisible = !isSubscriptonOnly
        mBinding.txtSubtotalReview.isVisible = !isSubscriptonOnly

        mBinding.txtSubscriberFeeTitle.isVisible = isMembershipMode
        mBinding.txtSubscriberFeeReview.isVisible = isMembershipMode

        if (isMembershipMode) {
            mBinding.txtSubscriberFeeTitle.text =
                membershipPeriod?.name ?: context.getString(R.string.checkout_one_time_subscriber_fee)
            mBinding.txtSubscriberFeeReview.text =
                mNumberFormat.format(membershipPeriodFee.toDouble().div(100))
        }

        // Must run after every text above is set, because it copies the current row texts.
        adjustContentDescription()

        return isMembershipMode
    }

    /**
     * Fills the view from a placed order. The subscriber fee is the sum of orderPrice over
     * membership products: products at 999 and 500 give 1499, shown as $14.99. The subscriber
     * title text is never set here, so it keeps its existing text.
     */
    fun setDetails(
        summary: OrderDetailsModule,
        isTippingEnabled: Boolean,
        listener: OnClickListener
    ) {
        val charges = summary.chargeDetails
        val isPickup = summary.fulfillments.isPickup
        val nonLoyaltyAppliedCoupons = charges.numberOfNonLoyalty()

        setCouponsTitle(nonLoyaltyAppliedCoupons, listener)

        val membershipPeriodFee: Int = summary.products.filter { it.isMembership }.sumOf {
            it.orderPrice
        }

        mIsTippingEnabled = isTippingEnabled

        // The subscriber rows appear only for a positive summed fee.
        mBinding.txtSubscriberFeeReview.isVisible = membershipPeriodFee > 0
        mBinding.txtSubscriberFeeTitle.isVisible = membershipPeriodFee > 0

        if (membershipPeriodFee > 0) {
            mBinding.txtSubscriberFeeReview.text =
                mNumberFormat.format(membershipPeriodFee.toDouble().div(100))
        }

        // Passing finalChargeDetails lets setupTotals show estimated and final totals side by side
        // when they differ.
        setupTotals(charges, summary.finalChargeDetails, membershipPeriodFee)
        setupFees(charges)
        setupDelivery(isPickup, charges)
        setupCredits(charges.accountCredit)
        adjustContentDescription()
    }

    /**
     * Joins each row's title and value into one content description, so a screen reader announces,
     * for example, the tax label and amount together. It reads the current texts and must follow
     * any update to them.
     */
    private fun adjustContentDescription() {
        mBinding.txtSubtotalTitle.contentDescription =
            "${mBinding.txtSubtotalTitle.text} ${mBinding.txtSubtotalReview.text}"
        // The benefit container is announced as its heading followed by both waived-fee lines,
        // even when one of those lines is hidden.
        mBinding.containerBenefit.contentDescription =
            "${mBinding.txtBenefitTitle.text}, ${mBinding.txtServiceFeeBenefitTitle.text} ${mBinding.txtServiceFeeBenefit.text}, ${mBinding.txtDeliveryFeeBenefitTitle.text} ${mBinding.txtDeliveryFeeBenefit.text}"
        mBinding.txtCouponsTitle.contentDescription =
            "${mBinding.txtCouponsTitle.text} ${mBinding.txtCouponsReview.text}"
        mBinding.txtTaxTitle.contentDescription =
            "${mBinding.txtTaxTitle.text} ${mBinding.txtTaxReview.text}"
        mBinding.txtServiceFeeBaseTitle.contentDescription =
            "${mBinding.txtServiceFeeBaseTitle.text} ${mBinding.txtFeeReview.text}"
        mBinding.txtDeliveryFeeBaseTitle.contentDescription =
            "${mBinding.txtDeliveryFeeBaseTitle.text} ${mBinding.txtDeliveryFeeReview.text}"
        mBinding.txtSubscriberFeeTitle.contentDescription =
            "${mBinding.txtSubscriberFeeTitle.text} ${mBinding.txtSubscriberFeeReview.text}"
        mBinding.txtCreditsTitle.contentDescription =
            "${mBinding.txtCreditsTitle.text} ${mBinding.txtCreditsReview.text}"
        mBinding.txtEstimatedTotalTitle.contentDescription =
            "${mBinding.txtEstimatedTotalTitle.text} ${mBinding.txtEstimatedTotal.text}"
        mBinding.llFinalTotal.contentDescription =
            "${mBinding.txtFinalTotalTitle.text} ${mBinding.txtFinalTotalReview.text}"
    }

    /**
     * Uses the first delivery fee entry; when there is none, the amount is 0 and shows $0.00. The
     * fee counts as waived only when both isFeeWaived and isMembershipWaived hold. In that case
     * the original amount appears struck through in the benefit rows and the base row is hidden.
     * Pickup orders also hide the base row.
     */
    private fun setupDelivery(isPickup: Boolean, charges: ChargeDetailsObject) {
        val deliveryFee = charges.feesDetails?.firstOrNull { it.isDeliveryFee() }
        val fee =
            mNumberFormat.format((deliveryFee?.feeAmount ?: 0).toDouble().div(100))
        val isFeeWaived = deliveryFee?.isFeeWaived == true && deliveryFee.isMembershipWaived()
        // The discount icon is placed on the left when the fee is an offer discount; a resource id
        // of 0 clears it.
        mBinding.txtDeliveryFeeReview.setCompoundDrawablesWithIntrinsicBounds(
            if (deliveryFee?.isOfferDiscount() == true) R.drawable.ic_discount_fee_vd else 0,
            0,
            0,
            0
        )
        // OR-ing adds strike-through and keeps the existing flags, so repeated calls have no
        // further effect.
        mBinding.txtDeliveryFeeBenefitTitle.paintFlags =
            mBinding.txtDeliveryFeeBenefitTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mBinding.txtDeliveryFeeBenefit.paintFlags =
            mBinding.txtDeliveryFeeBenefit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mBinding.txtDeliveryFeeBenefitTitle.isVisible = isFeeWaived
        mBinding.txtDeliveryFeeBenefit.isVisible = isFeeWaived
        mBinding.txtDeliveryFeeBenefit.text = fee

        mBinding.txtDeliveryFeeBaseTitle.isVisible = !isFeeWaived && !isPickup
        mBinding.txtDeliveryFeeReview.isVisible = !isFeeWaived && !isPickup
        mBinding.txtDeliveryFeeReview.text = fee

        // Only the tip header text depends on pickup; setupTotals decides whether the row is
        // visible.
        mBinding.txtServiceGratuityTitle.setText(if (isPickup) R.string.checkout_tip_header_pickup else R.string.checkout_tip_header_delivery)
    }

    /**
     * Follows the same pattern as setupDelivery, but for the shopping fee. The base row is hidden
     * when the fee is waived and also when the amount is 0 or the fee is absent, instead of
     * depending on pickup.
     */
    private fun setupFees(charges: ChargeDetailsObject) {
        val shoppingFee = charges.feesDetails?.firstOrNull { it.isShoppingFee() }
        val fee = mNumberFormat.format((shoppingFee?.feeAmount ?: 0).toDouble().div(100))
        val isFeeWaived = shoppingFee?.isFeeWaived == true && shoppingFee.isMembershipWaived()

        mBinding.txtFeeReview.setCompoundDrawablesWithIntrinsicBounds(
            if (shoppingFee?.isOfferDiscount() == true) R.drawable.ic_discount_fee_vd else 0,
            0,
            0,
            0
        )

        mBinding.txtServiceFeeBenefitTitle.paintFlags =
            mBinding.txtServiceFeeBenefitTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mBinding.txtServiceFeeBenefit.paintFlags =
            mBinding.txtServiceFeeBenefit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mBinding.txtServiceFeeBenefitTitle.isVisible = isFeeWaived
        mBinding.txtServiceFeeBenefit.isVisible = isFeeWaived
        mBinding.txtServiceFeeBenefit.text = fee
        mBinding.txtServiceFeeBaseTitle.isVisible =
            !isFeeWaived && (shoppingFee?.feeAmount ?: 0) != 0

        mBinding.txtFeeReview.isVisible = !isFeeWaived && (shoppingFee?.feeAmount ?: 0) != 0
        mBinding.txtFeeReview.text = fee
    }

    /**
     * The subtotal excludes membership costs and discounts display negated. The benefit container
     * shows when any fee is membership-waived.
     */
    private fun setupTotals(
        charges: ChargeDetailsObject,
        finalCharges: ChargeDetailsObject?,
        membershipCosts: Int = 0
    ) {
        mBinding.txtSubtotalReview.text =
            mNumberFormat.format((charges.subtotal - membershipCosts).toDouble().div(100))
        mBinding.txtCouponsReview.text =
            mNumberFormat.format(charges.discounts.toDouble().div(-100))
        mBinding.txtTaxReview.text = mNumberFormat.format(charges.taxes.toDouble().div(100))
        mBinding.containerBenefit.isVisible =
            charges.feesDetails?.any { it.isFeeWaived && it.isMembershipWaived() } == true
        // Estimated and final totals are shown apart only when final charges exist and their total
        // differs. For example, 4500 and 4720 show an estimated $45.00 and a final $47.20. Equal
        // totals show only the final row with the charges' total.
        val isFinalTotals = finalCharges != null && charges.finalTotal != finalCharges.finalTotal
        mBinding.dividerEstimatedTotal.isVisible = isFinalTotals
        mBinding.txtEstimatedTotalTitle.isVisible = isFinalTotals
        mBinding.txtEstimatedTotal.isVisible = isFinalTotals
        if (isFinalTotals) {
            mBinding.txtEstimatedTotal.text =
                mNumberFormat.format(charges.finalTotal.toDouble().div(100))
            mBinding.txtFinalTotalReview.text =
                mNumberFormat.format(finalCharges?.finalTotal?.toDouble()?.div(100) ?: 0)

            isFinalTotals()
        } else {
            mBinding.txtFinalTotalReview.text =
                mNumberFormat.format(charges.finalTotal.toDouble().div(100))
        }

        // A tip of 0 still shows $0.00 when tipping is enabled, while a negative tip hides the
        // row. The text is set either way.
        val isTipVisible = charges.tip >= 0 && mIsTippingEnabled
        mBinding.txtServiceGratuityTitle.isVisible = isTipVisible
        mBinding.txtServiceGratuityReview.isVisible = isTipVisible
        mBinding.txtServiceGratuityReview.text =
            mNumberFormat.format(charges.tip.toDouble().div(100))
    }

    /**
     * Switches the subtotal, tax and final-total titles to their final-charge strings. Nothing
     * here sets them back when a later call finds matching totals.
     */
    fun isFinalTotals() {
        mBinding.txtSubtotalTitle.setText(R.string.checkout_subtotal)
        mBinding.txtTaxTitle.setText(R.string.checkout_tax)
        mBinding.txtFinalTotalTitle.setText(R.string.checkout_final_final_total)
    }

    /**
     * A null credit hides both credit rows. Zero still shows, and a credit of 500 displays as
     * negative $5.00.
     */
    private fun setupCredits(credits: Int?) {
        mBinding.txtCreditsTitle.isVisible = credits != null
        mBinding.txtCreditsReview.isVisible = credits != null
        if (credits != null) {
            mBinding.txtCreditsReview.text =
                mNumberFormat.format(credits.toDouble().div(-100))
        }
    }

    /**
     * Used for in-store orders: it replaces only the final total and refreshes its content
     * description, using a new US currency formatter with the same settings as mNumberFormat.
     */
    fun setTotal(response: InStoreOrderDetailsModule) {
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)

        mBinding.txtFinalTotalReview.text =
            numberFormat.format(response.finalTotal.toDouble().div(100))

        mBinding.llFinalTotal.contentDescription =
            "${mBinding.txtFinalTotalTitle.text} ${mBinding.txtFinalTotalReview.text}"
    }

    /**
     * With no coupons the title is plain and not clickable. Copying the paint flags from the
     * estimated-total title, which this class never underlines, removes any underline left by an
     * earlier call. A positive count inserts the number into the format string, attaches the
     * listener and underlines the title.
     */
    private fun setCouponsTitle(couponCount: Int, listener: OnClickListener) {
        val titleText =
            if (couponCount == 0)
                context.getString(R.string.checkout_offers_and_coupons)
            else {
                val titleText = context.getString(R.string.checkout_offers_and_coupons_count)

                String.format(titleText, couponCount)
            }

        mBinding.txtCouponsTitle.text = titleText

        if (couponCount > 0) {
            mBinding.txtCouponsTitle.setOnClickListener(listener)
            mBinding.txtCouponsTitle.paintFlags =
                mBinding.txtCouponsTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            mBinding.txtCouponsTitle.setOnClickListener(null)
            mBinding.txtCouponsTitle.paintFlags = mBinding.txtEstimatedTotalTitle.paintFlags
        }
    }

    /**
     * GONE removes the totals container and summary title from layout, so they take no space.
     */
    fun hideTitlesInStore() {
        mBinding.containerOrderTotals.visibility = View.GONE
        mBinding.txtTitleOrderSummary.visibility = View.GONE
    }
}
