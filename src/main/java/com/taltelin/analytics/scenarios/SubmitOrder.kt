package com.taltelin.analytics.scenarios

import android.os.Parcelable
import com.taltelin.analytics.ScenarioData
import com.taltelin.analytics.Validatable
import com.taltelin.analytics.ValidationError
import com.taltelin.analytics.definitions.SubmitOrderProduct
import com.taltelin.analytics.values.AppPageName
import com.taltelin.analytics.values.Value
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Action - Analytics information related to an order being submitted.
 *
 * bagID Unique identifier for a bag, associated with submitted products
 *
 * basketID Unique identifier for a basket, associated with submitted products
 *
 * communicationPreferences true Indicates if a user has opted in to receive communications
 *   - true - Opted in
 *   - false - Opted out
 *
 * componentName Component at which the order was submitted from
 *   - "checkout step 4" - The active experience is on step 4 of the checkout flow
 *   - "checkout step 2" - The active experience is on step 2 of the checkout flow
 *   - "order details" - Presence of order details from merchandising view
 *   - "checkout step 3" - The active experience is on step 3 of the checkout flow
 *   - "scan bag go checkout" - The active experience is part of the scan bag go feature
 *
 * deliveryService Grocery delivery service used for fulfillment
 *   - "homedelivery" - Home Delivery is a grocery delivery service powered by Instacart that provides on-demand home delivery for customers.
 *   - "instacartdelivery" - Instacart is a grocery delivery service that provides on-demand home delivery for customers.
 *   - "ocado" - Ocado is a grocery delivery service that provides on-demand home delivery for customers.
 *   - "store" - Indicates the delivery service is used on a per-store basis
 *
 * deliverySavingsPass Indicates that delivery savings pass is applied, regardless of eligibility
 *   - true - Delivery savings pass is applied
 *   - false - Delivery savings pass isn't applied
 *
 * fallbackDelivery If delivery or pickup was not available, presents the customer with the option to ship
 *   - true - Fallback delivery is available
 *   - false - Fallback delivery isn't available
 *
 * fulfillmentMethod the method a customer has selected from the fulfillment drawer that applies to the full order.
 *   - "delivery" - Orders can be fulfilled through Home Delivery powered by Instacart
 *   - "pickup" - Orders can be fulfilled through Curbside Pickup
 *   - "ship" - Orders can be fulfilled through Ship-to-Home hub
 *   - "fresh" - "Orders can be fulfilled though a Drive-Up method at Taltelin Fresh
 *   - "in-store" - Orders can be fulfilled through Scan, Bag, Go
 *
 * orderID An id specific to the order submitted that can be used for reference
 *
 * orderLeadTime Order lead time set for the customer at the time of transaction
 *
 * pageName Page name where the order is submitted
 *
 * paymentMethod Payment method used for the transaction
 *   - "apple pay" - Apple Pay
 *   - "credit card" - Credit card
 *   - "google pay" - Google Pay
 *   - "ebt" - Electronic benefit transfer
 *   - "chase pay" - Chase Pay
 *   - "pay at kiosk" - Pay at kiosk
 *   - "none" - No payment method
 *
 * paymentMethodsAvailable Payment methods available for the transaction
 *
 * products Represents a product being submitted in an order
 *
 * promoCode List of Promo codes used
 *
 * promoCodeSavings calculation of savings from promoCodes (automated grooming at the vector)
 *
 * salesTax Total sales tax.  Should be in dollars.
 *   - If only whole dollars are used it should be an integer to the first decimal (4.0).  If a decimal dollar amount is used it should include only 2 digits after the decimal (4.25).
 *
 * sameDayFlag true When an order has sameDayFlag or not
 *   - true - Order has sameDayFlag
 *   - false - Order does not have sameDayFlag
 *
 * schemaVersion Schema version for the object
 *
 * scenarioName scenario name for the object. Indicates the object action/event being submitted
 *
 * serviceFees Total service and/or delivery fee
 *   - If only whole dollars are used it should be an integer to the first decimal (4.0).  If a decimal dollar amount is used it should include only 2 digits after the decimal (4.25).
 *
 * tipAmount Total tip amount
 *
 * totalCouponSavings Total coupon amount
 *
 * usageContext object - to - display events or actions in context
 *
 *
 */
@Serializable
@Parcelize
data class SubmitOrder(
    /**
     * Component at which the order was submitted from
     *   - "checkout step 4" - The active experience is on step 4 of the checkout flow
     *   - "checkout step 2" - The active experience is on step 2 of the checkout flow
     *   - "order details" - Presence of order details from merchandising view
     *   - "checkout step 3" - The active experience is on step 3 of the checkout flow
     *   - "scan bag go checkout" - The active experience is part of the scan bag go feature
     */
    public val componentName: ComponentName,
    /**
     * the method a customer has selected from the fulfillment drawer that applies to the full order.
     *   - "delivery" - Orders can be fulfilled through Home Delivery powered by Instacart
     *   - "pickup" - Orders can be fulfilled through Curbside Pickup
     *   - "ship" - Orders can be fulfilled through Ship-to-Home hub
     *   - "fresh" - "Orders can be fulfilled though a Drive-Up method at Taltelin Fresh
     *   - "in-store" - Orders can be fulfilled through Scan, Bag, Go
     */
    public val fulfillmentMethod: FulfillmentMethod,
    /**
     * An id specific to the order submitted that can be used for reference
     */
    public val orderID: String,
    /**
     * Page name where the order is submitted
     */
    public val pageName: AppPageName,
    /**
     * Payment method used for the transaction
     *   - "apple pay" - Apple Pay
     *   - "credit card" - Credit card
     *   - "google pay" - Google Pay
     *   - "ebt" - Electronic benefit transfer
     *   - "chase pay" - Chase Pay
     *   - "pay at kiosk" - Pay at kiosk
     *   - "none" - No payment method
     */
    public val paymentMethod: PaymentMethod,
    /**
     * Payment methods available for the transaction
     */
    public val paymentMethodsAvailable: List<String>,
    /**
     * Represents a product being submitted in an order
     */
    public val products: List<SubmitOrderProduct>,
    /**
     * Total sales tax.  Should be in dollars.
     *   - If only whole dollars are used it should be an integer to the first decimal (4.0).  If a decimal dollar amount is used it should include only 2 digits after the decimal (4.25).
     */
    public val salesTax: Double,
    /**
     * true
     * When an order has sameDayFlag or not
     *   - true - Order has sameDayFlag
     *   - false - Order does not have sameDayFlag
     */
    public val sameDayFlag: Boolean,
    /**
     * Total service and/or delivery fee
     *   - If only whole dollars are used it should be an integer to the first decimal (4.0).  If a decimal dollar amount is used it should include only 2 digits after the decimal (4.25).
     */
    public val serviceFees: Double,
    /**
     * Unique identifier for a bag, associated with submitted products
     */
    public val bagID: String? = null,
    /**
     * Unique identifier for a basket, associated with submitted products
     */
    public val basketID: String? = null,
    /**
     * true
     * Indicates if a user has opted in to receive communications
     *   - true - Opted in
     *   - false - Opted out
     */
    public val communicationPreferences: Boolean? = null,
    /**
     * Grocery delivery service used for fulfillment
     *   - "homedelivery" - Home Delivery is a grocery delivery service powered by Instacart that provides on-demand home delivery for customers.
     *   - "instacartdelivery" - Instacart is a grocery delivery service that provides on-demand home delivery for customers.
     *   - "ocado" - Ocado is a grocery delivery service that provides on-demand home delivery for customers.
     *   - "store" - Indicates the delivery service is used on a per-store basis
     */
    public val deliveryService: DeliveryService? = null,
    /**
     * true
     * Indicates that delivery savings pass is applied, regardless of eligibility
     *   - true - Delivery savings pass is applied
     *   - false - Delivery savings pass isn't applied
     */
    public val deliverySavingsPass: Boolean? = null,
    /**
     * true
     * If delivery or pickup was not available, presents the customer with the option to ship
     *   - true - Fallback delivery is available
     *   - false - Fallback delivery isn't available
     */
    public val fallbackDelivery: Boolean? = null,
    /**
     * Order lead time set for the customer at the time of transaction
     */
    public val orderLeadTime: Long? = null,
    /**
     * List of Promo codes used
     */
    public val promoCode: List<String>? = null,
    /**
     * calculation of savings from promoCodes (automated grooming at the vector)
     */
    public val promoCodeSavings: Double? = null,
    /**
     * Total tip amount
     */
    public val tipAmount: Double? = null,
    /**
     * Total coupon amount
     */
    public val totalCouponSavings: Double? = null,
) : ScenarioData, Parcelable, Validatable {

    /**
     * Component at which the order was submitted from
     *   - "checkout step 4" - The active experience is on step 4 of the checkout flow
     *   - "checkout step 2" - The active experience is on step 2 of the checkout flow
     *   - "order details" - Presence of order details from merchandising view
     *   - "checkout step 3" - The active experience is on step 3 of the checkout flow
     *   - "scan bag go checkout" - The active experience is part of the scan bag go feature
     */
    @Serializable
    enum class ComponentName(override val value: String): Value {
        /**
         * The SerialName and the value argument must stay identical: SerialName controls the
         * serialized form, while value is what the Value interface exposes.
         */
        @SerialName("checkout step 4")
        CheckoutStep4("checkout step 4"),
        @SerialName("checkout step 2")
        CheckoutStep2("checkout step 2"),
        @SerialName("order details")
        OrderDetails("order details"),
        @SerialName("checkout step 3")
        CheckoutStep3("checkout step 3"),
        @SerialName("scan bag go checkout")
        ScanBagGoCheckout("scan bag go checkout")
    }

    /**
     * Grocery delivery service used for fulfillment
     *   - "homedelivery" - Home Delivery is a grocery delivery service powered by Instacart that provides on-demand home delivery for customers.
     *   - "instacartdelivery" - Instacart is a grocery delivery service that provides on-demand home delivery for customers.
     *   - "ocado" - Ocado is a grocery delivery service that provides on-demand home delivery for customers.
     *   - "store" - Indicates the delivery service is used on a per-store basis
     */
    @Serializable
    enum class DeliveryService(override val value: String): Value {
        /**
         * The SerialName and the value argument must match, and the delivery service names are
         * written without spaces.
         */
        @SerialName("homedelivery")
        Homedelivery("homedelivery"),
        @SerialName("instacartdelivery")
        Instacartdelivery("instacartdelivery"),
        @SerialName("ocado")
        Ocado("ocado"),
        @SerialName("store")
        Store("store")
    }

    /**
     * the method a customer has selected from the fulfillment drawer that applies to the full order.
     *   - "delivery" - Orders can be fulfilled through Home Delivery powered by Instacart
     *   - "pickup" - Orders can be fulfilled through Curbside Pickup
     *   - "ship" - Orders can be fulfilled through Ship-to-Home hub
     *   - "fresh" - "Orders can be fulfilled though a Drive-Up method at Taltelin Fresh
     *   - "in-store" - Orders can be fulfilled through Scan, Bag, Go
     */
    @Serializable
    enum class FulfillmentMethod(override val value: String): Value {
        /**
         * The SerialName and the value argument must match. Renaming an entry here changes the
         * serialized string, which the fulfillment checks in validate do not depend on because
         * they compare enum entries.
         */
        @SerialName("delivery")
        Delivery("delivery"),
        @SerialName("pickup")
        Pickup("pickup"),
        @SerialName("ship")
        Ship("ship"),
        @SerialName("fresh")
        Fresh("fresh"),
        @SerialName("in-store")
        InStore("in-store")
    }

    /**
     * Payment method used for the transaction
     *   - "apple pay" - Apple Pay
     *   - "credit card" - Credit card
     *   - "google pay" - Google Pay
     *   - "ebt" - Electronic benefit transfer
     *   - "chase pay" - Chase Pay
     *   - "pay at kiosk" - Pay at kiosk
     *   - "none" - No payment method
     */
    @Serializable
    enum class PaymentMethod(override val value: String): Value {
        /**
         * The SerialName and the value argument must match. Serialized values are lowercase and
         * contain spaces, for example "credit card".
         */
        @SerialName("apple pay")
        ApplePay("apple pay"),
        @SerialName("credit card")
        CreditCard("credit card"),
        @SerialName("google pay")
        GooglePay("google pay"),
        @SerialName("ebt")
        Ebt("ebt"),
        @SerialName("chase pay")
        ChasePay("chase pay"),
        @SerialName("pay at kiosk")
        PayAtKiosk("pay at kiosk"),
        /**
         * "none" is a real value that is serialized; it does not mean the field is missing,
         * because paymentMethod is non-null.
         */
        @SerialName("none")
        None("none")
    }

    /**
     * scenario name for the object. Indicates the object action/event being submitted
     */
    @IgnoredOnParcel
    override val scenarioName = "submit-order"

    /**
     * Schema version for the object
     */
    @IgnoredOnParcel
    override val schemaVersion = "1.0.2"

    /**
     * Like scenarioName and schemaVersion, this is a body property rather than a constructor
     * parameter, so Parcelize does not write it. It gets the same constant again when the object
     * is recreated from a Parcel.
     */
    @IgnoredOnParcel
    override val usageContext = "submit order"

    /**
     * Checks every rule and collects all failures instead of stopping at the first one. An empty
     * list means the object passed. Each error path starts with currentPath, so a caller nesting
     * this object sees paths such as "root.basketID" or "root.products[0]...".
     */
    override fun validate(currentPath: String): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()

        // A null bagID skips the format check, because whether it may be null is decided by
        // fulfillmentMethod further down. When set, it must be exactly 20 ASCII letters or digits:
        // 19 characters or a hyphen both fail.
        bagID?.let {
            if (!bagID.matches(Regex("^[A-Za-z0-9]{20}$"))) {
                errors.add(ValidationError("$currentPath.bagID", "bagID must match the pattern ^[A-Za-z0-9]{20}$"))
            }
        }

        // Same rule as bagID. A null basketID is only an error for the fulfillment methods checked
        // below, so a present but malformed value and a missing one give different messages.
        basketID?.let {
            if (!basketID.matches(Regex("^[A-Za-z0-9]{20}$"))) {
                errors.add(ValidationError("$currentPath.basketID", "basketID must match the pattern ^[A-Za-z0-9]{20}$"))
            }
        }

        // Pickup and Delivery share three requirements: basketID, orderLeadTime and
        // deliveryService must all be set. Each missing field adds its own error, so one Pickup
        // order with none of them yields three errors. Fresh has no conditional requirements in
        // this method.
        if ((fulfillmentMethod == SubmitOrder.FulfillmentMethod.Pickup || fulfillmentMethod == SubmitOrder.FulfillmentMethod.Delivery) && basketID == null) {
            errors.add(ValidationError("$currentPath.basketID", "if fulfillmentMethod is Pickup or Delivery, basketID must not be null"))
        }

        if ((fulfillmentMethod == SubmitOrder.FulfillmentMethod.Pickup || fulfillmentMethod == SubmitOrder.FulfillmentMethod.Delivery) && orderLeadTime == null) {
            errors.add(ValidationError("$currentPath.orderLeadTime", "if fulfillmentMethod is Pickup or Delivery, orderLeadTime must not be null"))
        }

        if ((fulfillmentMethod == SubmitOrder.FulfillmentMethod.Pickup || fulfillmentMethod == SubmitOrder.FulfillmentMethod.Delivery) && deliveryService == null) {
            errors.add(ValidationError("$currentPath.deliveryService", "if fulfillmentMethod is Pickup or Delivery, deliveryService must not be null"))
        }

        // Ship needs a basket but, unlike Pickup and Delivery, not a lead time or delivery
        // service. The Ship and Pickup/Delivery checks exclude each other, so basketID gets at
        // most one null error.
        if (fulfillmentMethod == SubmitOrder.FulfillmentMethod.Ship && basketID == null) {
            errors.add(ValidationError("$currentPath.basketID", "if fulfillmentMethod is Ship, basketID must not be null"))
        }

        // InStore orders are identified by bag rather than basket. bagID is the only field this
        // method requires conditionally for them.
        if (fulfillmentMethod == SubmitOrder.FulfillmentMethod.InStore && bagID == null) {
            errors.add(ValidationError("$currentPath.bagID", "if fulfillmentMethod is InStore, bagID must not be null"))
        }

        // orderID is always required and must be 1 to 20 ASCII letters or digits. An empty string
        // fails, and so does a 21-character id.
        if (!orderID.matches(Regex("^[A-Za-z0-9]{1,20}$"))) {
            errors.add(ValidationError("$currentPath.orderID", "orderID must match the pattern ^[A-Za-z0-9]{1,20}$"))
        }

        // An empty list passes. Only entries that are empty or whitespace-only are rejected, and a
        // single blank entry produces one error for the whole list, not one per entry.
        if (paymentMethodsAvailable.any { it.isBlank() }) {
            errors.add(ValidationError("$currentPath.paymentMethodsAvailable", "paymentMethodsAvailable must not contain blank strings"))
        }

        // Each product validates itself under an indexed path, and its errors are appended in list
        // order. An empty products list adds nothing.
        products.mapIndexed { index, it ->
            it.validate("$currentPath.products[$index]")
        }.flatten().let {
            errors.addAll(it)
        }

        // A null promoCodeSavings is treated as 0.0 and so passes. Only a value set below zero is
        // reported.
        if ((promoCodeSavings ?: 0.0) < 0.0) {
            errors.add(ValidationError("$currentPath.promoCodeSavings", "promoCodeSavings must be greater than or equal to 0"))
        }

        // salesTax is non-null, so it is always checked. Only the sign is checked here, and zero
        // is accepted.
        if (salesTax < 0.0) {
            errors.add(ValidationError("$currentPath.salesTax", "salesTax must be greater than or equal to 0"))
        }

        // serviceFees follows the same rule as salesTax: zero or more.
        if (serviceFees < 0.0) {
            errors.add(ValidationError("$currentPath.serviceFees", "serviceFees must be greater than or equal to 0"))
        }

        // A null tipAmount counts as 0.0 and passes, as with promoCodeSavings.
        if ((tipAmount ?: 0.0) < 0.0) {
            errors.add(ValidationError("$currentPath.tipAmount", "tipAmount must be greater than or equal to 0"))
        }

        // A null totalCouponSavings counts as 0.0 and passes.
        if ((totalCouponSavings ?: 0.0) < 0.0) {
            errors.add(ValidationError("$currentPath.totalCouponSavings", "totalCouponSavings must be greater than or equal to 0"))
        }
        // Errors come back in the order the checks ran: identifiers, fulfillment rules, orderID,
        // payment methods, products, then amounts.
        return errors
    }
}
