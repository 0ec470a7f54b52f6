/*
 * Shows an order's progress as a four-step tracker, plus the cart's item count and a carousel of
 * product images. Each setup overload first calls setState with an integer code from
 * OrderStateHelper, then fills the cart title and the carousel. The online-order overload derives
 * the code from the order's status, fulfillment type and cancellation request, while the in-store
 * overload always uses DELIVERED. setState depends on the numeric order of the codes. Below
 * DELIVERED it shows all four steps and fills those already passed. From DELIVERED up it hides the
 * first three steps and their lines, and only the last step reports delivered, picked up,
 * cancelled or pending cancellation.
 */
package com.dralenix.android.app.eretail.ui.orders.details

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewOrderDetailsTrackerBinding
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.CANCELLED
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.DELIVERED
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.IN_PROGRESS
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.OUT_FOR_DELIVERY
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.PICKED_UP
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.PLACED
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.READY_FOR_PICKUP
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper.Companion.RECEIVED
import com.dralenix.android.app.eretail.ui.small_image_carousel.SmallImageCarouselAdapter
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getItemCount

class OrderDetailsProgressTrackerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The tracker layout is inflated straight into this LinearLayout, and every method reads its
     * views through this binding.
     */
    private val mBinding: ViewOrderDetailsTrackerBinding = ViewOrderDetailsTrackerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(summary: OrderDetailsModule) {
        val status = OrderStateHelper()
                .getAppropriateStatus(summary.status,
                        summary.fulfillments.fulfillmentType,
                        summary.cancellationRequest)

        setState(status, summary.fulfillments.isPickup())

        val products = summary.products

        // A membership product gets its own "purchased" line and is left out of the cart count and
        // the images.
        val hasMembership = products.count { p -> p.isMembership() }
        val membership = if (hasMembership > 0) products.first { p -> p.isMembership() } else null
        val cartProducts = products.filter { p -> !p.isMembership() }.toTypedArray()

        mBinding.txtMembership.visibility = if (hasMembership > 0) View.VISIBLE else View.GONE

        membership?.let{
            mBinding.txtMembership.text = String.format(context.getString(R.string.order_details_blank_purchased), membership.name)
        }

        var isBackOrders = false

        // Flags back orders: a substituted item whose fulfilled units are fewer than its quantity,
        // counting a null quantity as 0.0. For example, quantity 3.0 with 2 units fulfilled sets
        // the flag.
        cartProducts.forEach meta@{ item ->

            item.fulfilledQuantity?.let fulfilledLet@{ fulfilledQuantity ->
                if(item.substitutedOrderItemId != null && fulfilledQuantity.units < (item.getQuantity() ?: 0.0)) {
                    isBackOrders = true
                    // This returns only from the lambda for this item, so the forEach carries on
                    // with the next one.
                    return@meta
                }
            }
        }

        val itemCount = cartProducts.getItemCount()
        var itemCountString = String.format(resources.getQuantityString(R.plurals.order_details_tracker_cart_count_plural, itemCount), itemCount)

        if(isBackOrders) {
            // A trailing asterisk in the cart title marks an order with back orders.
            itemCountString += "*"
        }


        mBinding.itemCartTitle.text = itemCountString
        mBinding.itemCartTitle.contentDescription = context.getString(R.string.content_description_header_label, mBinding.itemCartTitle.text.toString())

        val images = mBinding.recyclerCartImages
        images.adapter = SmallImageCarouselAdapter(context, cartProducts)

    }

    /**
     * Receives a code from OrderStateHelper. txt4 and check4 are never hidden, because they show
     * the final outcome in both branches.
     */
    private fun setState(status:Int, isPickUp:Boolean) {

        // The first three steps, their checks and the lines between them are visible only while
        // the order is still under way.
        mBinding.txt1.isVisible = status < DELIVERED
        mBinding.txt2.isVisible = status < DELIVERED
        mBinding.txt3.isVisible = status < DELIVERED

        mBinding.check1.isVisible = status < DELIVERED
        mBinding.check2.isVisible = status < DELIVERED
        mBinding.check3.isVisible = status < DELIVERED

        mBinding.line1.isVisible = status < DELIVERED
        mBinding.line21.isVisible = status < DELIVERED
        mBinding.line22.isVisible = status < DELIVERED
        mBinding.line31.isVisible = status < DELIVERED
        mBinding.line32.isVisible = status < DELIVERED

        mBinding.txtCartModify.text = context.getString(R.string.order_details_view_items)
        // OR-ing the flag adds the underline and keeps any paint flags the view already has.
        mBinding.txtCartModify.paintFlags = mBinding.txtCartModify.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val nonSelectedTextSize = resources.getDimension(R.dimen.text_sml_3)
        val selectedTextSize = resources.getDimension(R.dimen.text_med_1)
        val fillColor:Int = context.getAttributeColor(R.attr.colorOnBackground2)

        if (status < DELIVERED) {

            val emptyColor:Int = context.getAttributeColor(R.attr.colorAccentGray2)
            val textColor:Int = context.getAttributeColor(android.R.attr.textColor)


            mBinding.containerBackgroundHistoryDetails.background = ContextCompat.getDrawable(context,R.drawable.btn_primary_selector)

            // The second step's label follows the picking stage: "picking now" at IN_PROGRESS,
            // "picked" after it, and plain "picking" before it.
            mBinding.txt2.setText(if (status == IN_PROGRESS) R.string.order_details_tracker_picking_now else if (status > IN_PROGRESS) R.string.order_details_tracker_order_picked else R.string.order_details_tracker_order_picking)
            mBinding.txt3.setText(if (isPickUp) R.string.order_details_tracker_awaiting_pcikup else R.string.order_details_tracker_order_out_for_delivery)
            mBinding.txt4.setText(if (isPickUp) R.string.order_details_tracker_order_picked_up else R.string.order_details_tracker_order_delivered)

            // The label of the current step is drawn at the larger size, and the other labels at
            // the smaller one.
            mBinding.txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (status == RECEIVED || status == PLACED) selectedTextSize else nonSelectedTextSize)
            mBinding.txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (status == IN_PROGRESS) selectedTextSize else nonSelectedTextSize)
            mBinding.txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (status == OUT_FOR_DELIVERY || status == READY_FOR_PICKUP) selectedTextSize else nonSelectedTextSize)
            mBinding.txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (status == DELIVERED || status == PICKED_UP) selectedTextSize else nonSelectedTextSize)

            // A step is coloured once the order has moved past the status before it. For
            // OUT_FOR_DELIVERY (4), txt1 to txt3 take fillColor and txt4 keeps textColor, because
            // 4 > READY_FOR_PICKUP is false.
            mBinding.txt1.setTextColor(if (status >= RECEIVED) fillColor else textColor)
            mBinding.txt2.setTextColor(if (status > PLACED) fillColor else textColor)
            mBinding.txt3.setTextColor(if (status > IN_PROGRESS) fillColor else textColor)
            mBinding.txt4.setTextColor(if (status > READY_FOR_PICKUP) fillColor else textColor)

            // Each check shows a tick when its step is reached, and a plain circle otherwise.
            mBinding.check1.setImageResource(if (status >= RECEIVED) R.drawable.ic_check_order_progress_vd else R.drawable.shape_circle_secondary_fill)

            mBinding.line1.setBackgroundColor(if (status > RECEIVED) fillColor else emptyColor)

            mBinding.check2.setImageResource(if (status > PLACED) R.drawable.ic_check_order_progress_vd else R.drawable.shape_circle_secondary_fill)
            mBinding.line21.setBackgroundColor(if (status > PLACED) fillColor else emptyColor)
            mBinding.line22.setBackgroundColor(if (status > IN_PROGRESS) fillColor else emptyColor)

            mBinding.check3.setImageResource(if (status > IN_PROGRESS) R.drawable.ic_check_order_progress_vd else R.drawable.shape_circle_secondary_fill)
            mBinding.line31.setBackgroundColor(if (status > IN_PROGRESS) fillColor else emptyColor)
            // The last line fills only above OUT_FOR_DELIVERY. READY_FOR_PICKUP (5) fills it, but
            // check4 still stays an empty circle, because 5 > READY_FOR_PICKUP is false.
            if(status <= OUT_FOR_DELIVERY){
                mBinding.line32.setBackgroundColor(emptyColor)
            } else {
                mBinding.line32.setBackgroundColor(fillColor)
            }

            mBinding.check4.setImageResource(if (status > READY_FOR_PICKUP) R.drawable.ic_check_order_progress_vd else R.drawable.shape_circle_secondary_fill)

            // Screen readers hear each step's current label together with whether that step is
            // complete, using the same thresholds as the colours above.
            mBinding.txt1.contentDescription = context.getString(if(status >= RECEIVED) R.string.content_description_step_complete else R.string.content_description_step_not_complete, mBinding.txt1.text.toString())
            mBinding.txt2.contentDescription = context.getString(if(status > PLACED) R.string.content_description_step_complete else R.string.content_description_step_not_complete, mBinding.txt2.text.toString())
            mBinding.txt3.contentDescription = context.getString(if(status > IN_PROGRESS) R.string.content_description_step_complete else R.string.content_description_step_not_complete, mBinding.txt3.text.toString())
            mBinding.txt4.contentDescription = context.getString(if(status <= READY_FOR_PICKUP) R.string.content_description_step_not_complete else R.string.content_description_step_complete, mBinding.txt4.text.toString())

        } else {

            // Cancelled and pending cancellation (8 and 9) get the negative background, and
            // delivered and picked up (6 and 7) get the secondary one.
            mBinding.containerBackgroundHistoryDetails.background = ContextCompat.getDrawable(context,
                if (status >= CANCELLED) R.drawable.btn_negative_selector else if(status >= DELIVERED) R.drawable.btn_secondary_selector else R.drawable.btn_primary_selector)

            mBinding.txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
            // Both cancellation states show the final step in the error colour with a red cross.
            // Finished orders keep the fill colour and a tick.
            mBinding.txt4.setTextColor(if (status >= CANCELLED) context.getAttributeColor(R.attr.colorError) else fillColor)
            mBinding.txt4.setText(when (status) {
                DELIVERED -> R.string.order_details_tracker_order_delivered
                PICKED_UP -> R.string.order_details_tracker_order_picked_up
                CANCELLED -> R.string.order_details_tracker_order_cancelled
                else -> R.string.order_details_tracker_order_pending_cancelled
            })

            mBinding.check4.setImageResource(if (status >= CANCELLED) R.drawable.ic_ex_red else R.drawable.ic_check_order_progress_vd)
        }
    }

    /**
     * The in-store overload reuses the finished-order look, then overrides the final label with
     * the in-store text.
     */
    fun setup(details: InStoreOrderDetailsModule) {

        //Deliver states
        setState(DELIVERED, false)

        // Each product's quantity is converted to Int before the sum, which is then used for the
        // plural form and the count.
        val itemCount = details.products.sumBy { p -> p.quantity.toInt() }
        mBinding.itemCartTitle.text = String.format(resources.getQuantityString(R.plurals.order_details_tracker_cart_count_plural, itemCount), itemCount)
        mBinding.itemCartTitle.contentDescription =
                context.getString(R.string.content_description_header_label, mBinding.itemCartTitle.text.toString())

        // This must run after setState, which has already set txt4 to the "delivered" label.
        mBinding.txt4.text = context.getString(R.string.order_details_tracker_in_store_order)

        val images = mBinding.recyclerCartImages
        images.adapter = SmallImageCarouselAdapter(context, null, null, details.products)
    }

    /**
     * The listener goes on the underlined "view items" text that setState sets up.
     */
    fun addClickListener(listener: View.OnClickListener) {
        mBinding.txtCartModify.setOnClickListener(listener);
    }
}
