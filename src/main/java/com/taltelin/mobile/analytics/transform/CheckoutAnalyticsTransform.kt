/*
 * Derives SubmitOrder and ModifyOrder analytics field values from a ClickListCheckout through
 * read-only extension properties that recompute on each access and share no state. Most properties
 * read one checkout field. Tax and promo values filter adjustmentsList by OrderAdjustmentType, and
 * several properties return null when the modality is not the one the field applies to.
 */
package com.taltelin.mobile.analytics.transform

import com.taltelin.analytics.scenarios.ModifyOrder
import com.taltelin.analytics.scenarios.SubmitOrder
import com.taltelin.mobile.checkout.createorder.OrderAdjustmentType
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.util.time.DateTimeUtil
import java.util.Calendar
import kotlin.math.abs

/**
 * Returns the [SubmitOrder.PaymentMethod] used in the checkout.
 */
val ClickListCheckout.analyticsSubmitOrderPaymentMethod: SubmitOrder.PaymentMethod
    get() {
        // Only the exact id "EBT_CARD_ID" maps to Ebt, and any other id is reported as a credit
        // card.
        return when (this.selectedCardId) {
            "EBT_CARD_ID" -> SubmitOrder.PaymentMethod.Ebt
            else -> SubmitOrder.PaymentMethod.CreditCard
        }
    }

/**
 * Returns the [ModifyOrder.PaymentMethod] used in the checkout.
 */
val ClickListCheckout.analyticsModifyOrderPaymentMethod: ModifyOrder.PaymentMethod
    get() {
        return when (this.selectedCardId) {
            "EBT_CARD_ID" -> ModifyOrder.PaymentMethod.Ebt
            else -> ModifyOrder.PaymentMethod.CreditCard
        }
    }

/**
 * Returns the order Id without prefix
 */
val ClickListCheckout.analyticsOrderID: String
    get() {
        return newOrderId.analyticsOrderID
    }

/**
 * Calculate and return the sales tax
 */
val ClickListCheckout.analyticsSalesTax: Double
    get() {
        // Adds up the amounts of all TAX adjustments as given, so an order with none yields 0.0.
        return adjustmentsList
            .filter { it.orderAdjustmentType == OrderAdjustmentType.TAX }
            .sumByDouble { it.adjustmentAmount }
    }

/**
 * Calculate Service fees using final Fee, falling back to the sum of the shipping option costs
 */
val ClickListCheckout.analyticsServiceFees: Double
    get() {
        // finalFee wins even when it is zero, and only a null finalFee sums the option costs, e.g.
        // options of 2.0 and 3.5 give 5.5.
        return this.finalFee ?: this.shippingOptions.sumByDouble { it.option.costValue }
    }

/**
 * get delivery Service
 */
val ClickListCheckout.analyticsSubmitOrderDeliveryService: SubmitOrder.DeliveryService?
    get() {
        return when (this.modalityType) {
            ModalityType.PICKUP -> SubmitOrder.DeliveryService.Store
            ModalityType.DELIVERY ->
                if (isInstacartOrder) SubmitOrder.DeliveryService.Instacartdelivery
                else SubmitOrder.DeliveryService.Homedelivery
            else -> null
        }
    }

/**
 * Delivery savings Pass
 */
val ClickListCheckout.analyticsDeliverySavingsPass: Boolean?
    get() {
        // isDspCustomer must be non-null for delivery orders; other modalities return null
        // without checking it.
        return if (this.modalityType == ModalityType.DELIVERY) isDspCustomer!! else null
    }

/**
 * Fall back Delivery
 */
val ClickListCheckout.analyticsFallbackDelivery: Boolean?
    get() {
        // isFallbackDelivery!! is evaluated before the modality check, so it must be non-null for
        // every modality; the value is kept only for DELIVERY and is null otherwise.
        return isFallbackDelivery!!.takeIf { this.modalityType == ModalityType.DELIVERY }
    }

/**
 * Returns OrderLeadTime in hour
 */
val ClickListCheckout.analyticsOrderLeadTime: Long?
    get() {
        val orderLeadTime: Long? =
            if (this.modalityType == ModalityType.PICKUP ||
                this.modalityType == ModalityType.DELIVERY
            ) {
                // The elvis after this when covers the whole expression, so PICKUP and DELIVERY
                // never yield null: a zero-hour difference or a slot with neither begin time nor
                // immediate hour gives 1.
                when {
                    timeSlot?.pickupBeginTime != null -> {
                        val currentCalendar: Calendar = Calendar.getInstance()
                        val pickupCalendar: Calendar = Calendar.getInstance()
                        val pickTime = DateTimeUtil.convertStringToDate(
                            "${timeSlot.pickupDate} ${timeSlot.pickupBeginTime}",
                            "yyyy-MM-dd HH:mm"
                        )
                        pickupCalendar.time = pickTime
                        DateTimeUtil.getDifferenceInHours(currentCalendar, pickupCalendar).takeUnless { it == 0L }
                    }
                    // This branch is used only when no begin time is set, and it bypasses the zero
                    // check, so an immediate hour of 0 is reported as 0.
                    timeSlot.immediateHour != null -> {
                        timeSlot.immediateHour.toLong()
                    }
                    else -> {
                        null
                    }
                } ?: 1L
            } else {
                null
            }
        return orderLeadTime
    }

/**
 * Returns the promo codes
 */

val ClickListCheckout.analyticsPromoCode: List<String>
    get() {
        val promoCode = mutableListOf<String>()
        // Names come out in ascending autoApplied order, and the sort is stable, so ties keep
        // their list order.
        adjustmentsList.filter { it.orderAdjustmentType == OrderAdjustmentType.PROMO }
            .sortedWith(compareBy { it.autoApplied }).forEach { promoCode.add(it.adjustmentName) }
        return promoCode
    }

/**
 * Returns the total promo code savings
 */
val ClickListCheckout.analyticsPromoCodeSavings: Double
    get() {
        // Promo amounts are summed as magnitudes, so adjustments of -2.0 and -3.0 report 5.0
        // savings.
        return adjustmentsList.filter { it.orderAdjustmentType == OrderAdjustmentType.PROMO }
            .sortedWith(compareBy { it.autoApplied })
            .sumByDouble { abs(it.adjustmentAmount) }
    }

/**
 * Returns the Tip amount in Delivery & Instacart only
 */

val ClickListCheckout.analyticsTipAmount: Double?
    get() {
        // The tip is reported only for DELIVERY, and pickup and other modalities get null whatever
        // newTipAmount holds.
        return newTipAmount.takeIf { modalityType == ModalityType.DELIVERY }
    }

/**
 * Returns the delivery service
 */
val ClickListCheckout.analyticsDeliveryService: ModifyOrder.DeliveryService
    get() {
        // Unlike the SubmitOrder variant, this checks no modality and never returns null.
        return if (isInstacartOrder) ModifyOrder.DeliveryService.Instacartdelivery
        else ModifyOrder.DeliveryService.Homedelivery
    }
