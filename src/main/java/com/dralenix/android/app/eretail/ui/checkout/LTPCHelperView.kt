/*
 * Fills a review block of location, time, contact and payment rows, and is used for checkout,
 * in-store orders and order history. The binding is inflated when the view is constructed. Apart
 * from the binding, the only state kept is the click callback; every setter writes straight into
 * the bound row views. setClickListeners sends each row tap to one callback as an integer code.
 * The isXError getters read error flags held by the rows, so they report whatever the most recent
 * setter calls left in each row.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewReviewLocationTimePaymentBinding
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderPayment
import com.dralenix.android.app.eretail.utils.getAddressFormatted
import com.dralenix.android.app.eretail.utils.getFormattedDayDate
import com.dralenix.android.app.eretail.utils.getOrderHistoryPlacedTime
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted

class LTPCHelperView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Codes passed to the click callback to say which row was tapped.
     */
    companion object {
        const val LOCATION_CLICK = 101
        const val TIME_CLICK = 102
        const val CONTACT_CLICK = 103
        const val PAYMENT_CLICK = 104
    }

    /**
     * attachToRoot is true, so the inflated rows become children of this layout during
     * construction.
     */
    private val mBinding = ViewReviewLocationTimePaymentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as a no-op. The row listeners read this field when tapped, not when registered, so
     * calling setClickListeners again retargets all four rows.
     */
    private var mCallback: (Int) -> Unit = { }

    fun setLocationSubtitle(location:String, isError:Boolean) {
        mBinding.itemLocation.setSubTitle(location, isError)
    }

    /**
     * Chooses the error text in this order. If there is no selected slot and a module exists, the
     * no-slots text is shown. Otherwise it shows "no slot selected" when configuredTime is null,
     * or "expired" when it is not. For example, with isError true, selectedDDTime null and module
     * null, a null configuredTime gives checkout_no_slot_selected.
     */
    fun setTimeTitles(selectedDDTime: FulfillmentSlot?, configuredTime: FulfillmentSlot?, module: FulfillmentSlotsModule?, isError: Boolean = false) {

        // ...set the error text as necessary...
        if (isError) {
            // ...either show errors or ask/say not available...
            val msg = if (selectedDDTime == null && module != null) {
                context.getString(R.string.time_picker_no_slots)
            } else {
                // ...a true error...
                if(configuredTime == null) {
                    context.getString(R.string.checkout_no_slot_selected)
                } else {
                    context.getString(R.string.checkout_slot_expired)
                }
            }
            mBinding.itemTime.setSubTitle(msg, isError, isError)
        } else {
            // ...show the date time...
            val date = configuredTime?.fulfillmentSlotTime.getFormattedDayDate(context)
            val time = configuredTime?.fulfillmentSlotTime.getWindowTimeFormatted()

            // ...show the slot selected...
            mBinding.itemTime.setSubTitle(context.getString(R.string.row_item_time_formatting, date, time), true, isError)
        }

        // ...set the indicator icon...
        mBinding.itemTime.setIndicatorIcon(if (isError && selectedDDTime == null && module != null) null else R.drawable.ic_drawer_indicator_open)
    }

    /**
     * Overload for free text; a null text leaves the time row unchanged.
     */
    fun setTimeTitles(text:String?, isError:Boolean = false, override:Boolean = false) {
        if(text != null) {
            mBinding.itemTime.setSubTitle(text, isError, override)
        }
    }

    fun setClickListeners(callback: (Int) -> Unit) {
        mCallback = callback
        mBinding.itemTime.setOnClickListener { mCallback(TIME_CLICK) }
        mBinding.itemContactInfo.setOnClickListener { mCallback(CONTACT_CLICK) }
        mBinding.itemLocation.setOnClickListener { mCallback(LOCATION_CLICK) }
        mBinding.itemPaymentReview.setOnClickListener { mCallback(PAYMENT_CLICK) }
    }

    /**
     * Switches the section header and the time and location row titles between the pickup and
     * delivery strings.
     */
    fun pickupVsDeliveryTitles(isPickup:Boolean) {
        mBinding.checkoutPickupDeliveryOverviewTitle.setText(if(isPickup) R.string.checkout_pickup_overview else R.string.checkout_delivery_overview)
        mBinding.itemTime.setTitle(context.getString(if(isPickup) R.string.checkout_pickup_time else R.string.checkout_delivery_time))
        mBinding.itemLocation.setTitle(context.getString(if(isPickup) R.string.checkout_pickup_location else R.string.checkout_delivery_location))
    }

    fun setupPayment(paymentInfo: PaymentInfo?, isPaypal: Boolean) {

        // ...show/hide the disclaimer if ebt or paypal is the selected payment option...
        mBinding.containerEbtDisclaimer.visibility = if (paymentInfo != null && (paymentInfo.id == "ebt" || isPaypal)) View.VISIBLE else View.GONE
        // The wording follows only the payment id: "paypal" selects the PayPal disclaimer and any
        // other id selects the SNAP one.
        mBinding.containerEbtDisclaimer.setText(if(paymentInfo?.id == "paypal") R.string.checkout_review_paypal_disclaimer else R.string.checkout_review_snap_disclaimer)

        // ...setup the select payment...
        when(paymentInfo) {
            null -> {
                mBinding.itemPaymentReview.setTitle(context.getString(R.string.checkout_item_payment_type), context.getString(R.string.checkout_item_payment_type_empty_value), true)
            }
            else -> {
                mBinding.itemPaymentReview.setPaymentItem(paymentInfo, false)
            }
        }
    }

    /**
     * Builds the descriptions from the headers' current text, so call this after
     * pickupVsDeliveryTitles for them to match the displayed header.
     */
    fun setDescriptions() {
        // ...setup the action descriptions...
        mBinding.checkoutPickupDeliveryOverviewTitle.contentDescription = context.getString(R.string.content_description_header_label, mBinding.checkoutPickupDeliveryOverviewTitle.text)
        mBinding.checkoutPaymentOverviewTitle.contentDescription = context.getString(R.string.content_description_header_label, mBinding.checkoutPaymentOverviewTitle.text)
    }

    /**
     * The time row stays visible; only the header, location, divider, payments container and
     * contact row are hidden.
     */
    fun hideItemsInStore() {
        mBinding.checkoutPickupDeliveryOverviewTitle.visibility = View.GONE;
        mBinding.itemLocation.visibility = View.GONE
        mBinding.dividerLocationTime.visibility = View.GONE
        mBinding.containerPayments.visibility = View.GONE
        mBinding.itemContactInfo.visibility = View.GONE
    }

    /**
     * Shows when the order was submitted and removes the indicator.
     */
    fun setInStoreTime(response: InStoreOrderDetailsModule) {
        mBinding.itemTime.setTitle(context.getString(R.string.order_details_time), response.submittedAt.getOrderHistoryPlacedTime())
        mBinding.itemTime.setIndicatorIcon(null)
    }

    /**
     * Example: step 2 gives an open indicator on time and locks on location and payment. Step 4
     * locks all three rows. Step 6 removes every indicator.
     */
    fun orderHistoryLocks(step:Int) {
        mBinding.itemTime.setIndicatorIcon(if(step > 5) null else if(step < 3) R.drawable.ic_drawer_indicator_open else R.drawable.ic_lock_vd)
        mBinding.itemLocation.setIndicatorIcon(if(step > 5) null else R.drawable.ic_lock_vd)
        mBinding.itemPaymentReview.setIndicatorIcon(if(step > 5) null else R.drawable.ic_lock_vd)
    }

    fun orderHistorySubtitles(fulfillment: Fulfillment) {

        // ...show the address...
        mBinding.itemLocation.setSubTitle(fulfillment.getAddressFormatted())

        // ...pick the requested slot time...
        val date = if (fulfillment.isPickup) fulfillment.fulfillmentInPersonConfig?.requestedSlotFulfillmentTime else fulfillment.fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime

        // ...setup the format...
        val datePart = date.getFormattedDayDate(context)
        val timePart = date.getWindowTimeFormatted()

        // ...show the date time...
        mBinding.itemTime.setSubTitle(context.getString(R.string.row_item_time_formatting, datePart, timePart))
    }

    fun orderHistoryPayment(isPickup: Boolean, payment: OrderPayment) {
        mBinding.itemPaymentReview.setPaymentItem(payment)
        // Only the visibility is set here. The disclaimer text stays as setupPayment or the layout
        // last left it.
        mBinding.containerEbtDisclaimer.visibility = if (isPickup && payment.paymentInPersonConfig?.paymentInPersonType == "ebt") View.VISIBLE else View.GONE
    }

    fun setContactInfo(contactInfo: ERetailContactInfo?, isEditable:Boolean = true) {
        mBinding.itemContactInfo.setContactInfo(contactInfo, isEditable)
    }

    /**
     * Each of these getters returns the flag kept by its own row view, not state held in this
     * class.
     */
    fun isTimeError(): Boolean  {
        return mBinding.itemTime.mIsInError
    }

    fun isPayError(): Boolean {
        return mBinding.itemPaymentReview.mIsInError
    }

    fun isContactError(): Boolean {
        return mBinding.itemContactInfo.mIsInError
    }
}
