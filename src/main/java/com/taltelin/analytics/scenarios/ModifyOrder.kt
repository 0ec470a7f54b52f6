package com.taltelin.analytics.scenarios

import android.os.Parcelable
import com.taltelin.analytics.ScenarioData
import com.taltelin.analytics.Validatable
import com.taltelin.analytics.ValidationError
import com.taltelin.analytics.definitions.ModifyOrderProduct
import com.taltelin.analytics.values.AppPageName
import com.taltelin.analytics.values.Value
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Scenario data for modifying an order.
 */
@Serializable
@Parcelize
data class ModifyOrder(
    /** The unique identifier of the customer basket. */
    val basketID: String,
    /** The component type the user is interactive with. */
    val componentName: ComponentName,
    /** The fulfillment method of the order being modified. */
    val fulfillmentMethod: FulfillmentMethod,
    /** How the order is being modified. */
    val modificationType: ModificationType,
    /** This is the unique identifier of an order. */
    val orderID: String,
    /** The page on which the user is interactive. */
    val pageName: AppPageName,
    /** The payment method used. */
    val paymentMethod: PaymentMethod,
    val products: List<ModifyOrderProduct>,
    /** Required when the fulfillmentMethod is delivery */
    val deliveryService: DeliveryService? = null,
    /** The total cost of all EBT eligible items. */
    val ebtSubtotal: Double? = null,
    /** The total cost of all non-EBT eligible items. */
    val nonEbtSubtotal: Double? = null,
    /** The time between order creation and desired fulfillment. */
    val orderLeadTime: Long? = null,
) : ScenarioData, Parcelable, Validatable {
    /** Values to be used for the componentName field */
    @Serializable
    enum class ComponentName(override val value: String) : Value {
        /** Cart */
        Cart("cart"),

        /** Modify Order */
        ModifyOrder("modify order"),

        /** My Purchases */
        MyPurchases("my purchases"),

        /** Order Details */
        OrderDetails("order details"),

        /** Persistent Header */
        PersistentHeader("persistent header"),
    }

    /** Required when the fulfillmentMethod is delivery */
    @Serializable
    enum class DeliveryService(override val value: String) : Value {
        /** Homedelivery */
        Homedelivery("homedelivery"),

        /** Instacartdelivery */
        Instacartdelivery("instacartdelivery"),
    }

    /** The fulfillment method of the order being modified. */
    @Serializable
    enum class FulfillmentMethod(override val value: String) : Value {
        /** Delivery */
        Delivery("delivery"),

        /** Pickup */
        Pickup("pickup"),

        /** Ship */
        Ship("ship"),
    }

    /** How the order is being modified. */
    @Serializable
    enum class ModificationType(override val value: String) : Value {
        /** Cancel Order */
        CancelOrder("cancel order"),

        /** Update Order */
        UpdateOrder("update order"),
    }

    /** The payment method used. */
    @Serializable
    enum class PaymentMethod(override val value: String) : Value {
        /** Apple Pay */
        ApplePay("apple pay"),

        /** Credit Card */
        CreditCard("credit card"),

        /** EBT */
        Ebt("ebt"),

        /** Google Pay */
        GooglePay("google pay"),

        /** None */
        None("none"),
    }

    /**
     * The name of the scenario. This should be a fixed kebab-case value.
     */
    val scenarioName: String = "modify-order"

    /**
     * The version of this scenario. Should always be 1.0.0
     */
    val schemaVersion: String = "1.0.0"

    /**
     * The context of the scenario in the application.
     * For example, the screen with page name or product page with product ID.
     * This should be a fixed string value.
     */
    val usageContext: String = "modify order"

    /**
     * Checks the data to ensure all the fields validate the scenario.
     *
     * @param currentPath The current path of this object being validated. It is used to prefix
     * errors with its path prior to the field name.
     * @return A list of ValidationError for any errors that were found.
     */
    override fun validate(
        currentPath: String
    ): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()

        val basketID = basketID
        // basketID must be exactly 20 ASCII letters or digits, so an empty, shorter or longer ID
        // fails here.
        if (!Regex("^[A-Za-z0-9]{20}$").matches(basketID)) {
            errors.add(ValidationError("$currentPath.basketID", "basketID must match the pattern ^[A-Za-z0-9]{20}$"))
        }
        // Copied into a local so the null check smart-casts it for the comparison below.
        val ebtSubtotal = ebtSubtotal
        // Null is allowed and zero passes; only a negative value is reported.
        if (ebtSubtotal != null && ebtSubtotal < 0) {
            errors.add(ValidationError("$currentPath.ebtSubtotal", "ebtSubtotal must be greater than or equal to 0"))
        }
        // Delivery needs both deliveryService and orderLeadTime, Pickup needs only orderLeadTime,
        // and Ship needs neither.
        if (fulfillmentMethod == FulfillmentMethod.Delivery && this.deliveryService == null) {
            errors.add(ValidationError("$currentPath.deliveryService", "if fulfillmentMethod is Delivery, deliveryService must not be null"))
        }
        // Each rule is checked on its own, so one object can yield several errors, and the same
        // path such as orderLeadTime or ebtSubtotal can appear more than once.
        if (fulfillmentMethod == FulfillmentMethod.Delivery && this.orderLeadTime == null) {
            errors.add(ValidationError("$currentPath.orderLeadTime", "if fulfillmentMethod is Delivery, orderLeadTime must not be null"))
        }
        if (fulfillmentMethod == FulfillmentMethod.Pickup && this.orderLeadTime == null) {
            errors.add(ValidationError("$currentPath.orderLeadTime", "if fulfillmentMethod is Pickup, orderLeadTime must not be null"))
        }
        val nonEbtSubtotal = nonEbtSubtotal
        if (nonEbtSubtotal != null && nonEbtSubtotal < 0) {
            errors.add(ValidationError("$currentPath.nonEbtSubtotal", "nonEbtSubtotal must be greater than or equal to 0"))
        }
        val orderID = orderID
        // Unlike basketID, orderID may be any length from 1 to 20, but an empty string still
        // fails.
        if (!Regex("^[A-Za-z0-9]{1,20}$").matches(orderID)) {
            errors.add(ValidationError("$currentPath.orderID", "orderID must match the pattern ^[A-Za-z0-9]{1,20}$"))
        }
        // With Ebt, both subtotals must be present even when one of them is zero.
        if (paymentMethod == PaymentMethod.Ebt && this.ebtSubtotal == null) {
            errors.add(ValidationError("$currentPath.ebtSubtotal", "if paymentMethod is Ebt, ebtSubtotal must not be null"))
        }
        if (paymentMethod == PaymentMethod.Ebt && this.nonEbtSubtotal == null) {
            errors.add(ValidationError("$currentPath.nonEbtSubtotal", "if paymentMethod is Ebt, nonEbtSubtotal must not be null"))
        }
        // Each product is checked with its index in the path, for example "root.products[2]" for
        // the third item; an empty list adds no errors. Product errors always come after this
        // object's own errors.
        errors.addAll(products.flatMapIndexed { i, it -> it.validate("$currentPath.products[$i]") })

        // An empty list means every check passed; errors are in the order of the checks, not the
        // order of the fields.
        return errors
    }
}
