/*
 * Defines the fixed set of analytics parameters as one sealed hierarchy under AnalyticsObject,
 * which is both a KeyValue and Parcelable. Each nested group fixes a key, and each leaf fixes a
 * value. Most leaves are parameterless @Parcelize objects; a few are data classes that carry extra
 * fields, such as a product list, a basket id or a tip amount. Values are mostly strings, but some
 * groups narrow value to a Double, a kotlin.Boolean, a nullable String or a Map built from
 * AnalyticsKey pairs, and several groups use an empty key. Several groups share one key string, so
 * choosing a group restricts which values can be passed but does not by itself change the key.
 * LafObject is the one place where groups nest, combining LafModality, HandoffLocation and
 * AssortmentSources into a single map.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsComponent
import kotlinx.android.parcel.Parcelize

/**
 * Every leaf is a Parcelize object, so it can be passed in a Bundle. Each gives a key naming its
 * group and a value naming the choice, e.g. "orderType" = "retail".
 *
 * Used by the AnalyticsEvent to pass in any values and reuse common ones
 * Add your objects in here and you can use {@link Object#value()} anywhere for your value
 * and {@link KeyValue#key()} when you want to pass it into an event
 */
@Suppress("unused")
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * This class has properties that require an object of type [PatientType]
     */
    sealed class PatientType(override val value: String) : AnalyticsObject() {
        /**
         * Each leaf passes its value string up through the group constructor, so
         * PatientType.Existing has key "patientType" and value "existing". Adding a choice needs
         * only another object here that calls the constructor with its text.
         */
        @Parcelize
        object Existing : PatientType("existing")

        @Parcelize
        object Guest : PatientType("guest")

        /**
         * The key is a getter returning a constant, so every leaf of the group shares it without
         * storing a field per object; groups further down that use a stored property give the same
         * result for singletons.
         */
        override val key: String
            get() = "patientType"
    }

    /**
     * This class has properties that require an object of type [OrderType]
     */
    sealed class OrderType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object Retail : OrderType("retail")

        /**
         * The "mail order" text also appears in FulfillmentType.MailOrder; the two are told apart
         * only by their keys, "orderType" versus "fulfillmentType", and they are different objects
         * that never compare equal.
         */
        @Parcelize
        object MailOrder : OrderType("mail order")

        override val key: String
            get() = "orderType"
    }

    /**
     * This class has properties that require an object of type [FulfillmentType]
     */
    sealed class FulfillmentType(override val value: String) : AnalyticsObject() {
        /**
         * None is a real value, the string "none", not an absent parameter; leaving
         * fulfillmentType out altogether means not passing any FulfillmentType at all.
         */
        @Parcelize
        object None : FulfillmentType("none")

        @Parcelize
        object Pickup : FulfillmentType("pickup")

        @Parcelize
        object MailOrder : FulfillmentType("mail order")

        override val key: String
            get() = "fulfillmentType"
    }

    /**
     * This class has properties that require an object of type [PrescriptionType]
     */
    sealed class PrescriptionType(override val value: String) : AnalyticsObject() {
        @Parcelize
        object New : PrescriptionType("new")

        @Parcelize
        object Transfer : PrescriptionType("transfer")

        override val key: String
            get() = "prescriptionType"
    }

    /**
     * This class has properties that require an object of type [PharmacyType]
     */
    sealed class PharmacyType(override val value: String) : AnalyticsObject() {
        /**
         * PharmacyType.New and PrescriptionType.New both report "new"; only their keys,
         * "pharmacyType" and "prescriptionType", separate them.
         */
        @Parcelize
        object New : PharmacyType("new")

        @Parcelize
        object RecentlyUsed : PharmacyType("recently used")

        override val key: String
            get() = "pharmacyType"
    }


    /**
     * Four fixed identities under "patientIdentity". There is no free-form leaf, so any other
     * identity needs a new object here. The key getter sits before the leaves, but member order
     * has no effect on the result.
     */
    sealed class PatientIdentity(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "patientIdentity"

        @Parcelize
        object Self : PatientIdentity("self")

        @Parcelize
        object OtherAdult : PatientIdentity("other adult")

        @Parcelize
        object Child : PatientIdentity("child")

        @Parcelize
        object Pet : PatientIdentity("pet")
    }

    /**
     * CardType and CreateAccountCardType both use the "cardType" key and both have a "plus card"
     * leaf. CardType.PlusCard and CreateAccountCardType.PlusCard therefore give the same key and
     * value, yet they are distinct objects and never compare equal.
     */
    sealed class CardType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "cardType"

        @Parcelize
        object PlusCard : CardType("plus card")

        @Parcelize
        object VirtualCard : CardType("virtual card")
    }

    /**
     * A separate group limits which card values a parameter typed as CreateAccountCardType can
     * take: AltIdCard, DigitalCard and NoCard exist only here, and VirtualCard exists only in
     * CardType.
     */
    sealed class CreateAccountCardType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "cardType"

        @Parcelize
        object PlusCard : CreateAccountCardType("plus card")

        @Parcelize
        object AltIdCard : CreateAccountCardType("alt id card")

        @Parcelize
        object DigitalCard : CreateAccountCardType("digital card")

        /**
         * To be removed after DCPEXP-23990 is complete. Use NonCustomerFacingServiceErrorScenario instead
         */
        @Deprecated("To be removed after DCPEXP-23990 is complete. Use NonCustomerFacingServiceErrorScenario instead")
        @Parcelize
        object NoCard : CreateAccountCardType("no card")
    }

    /**
     * Two list-creation choices under "quickList", each a fixed phrase; there is no leaf for any
     * other way of creating a list.
     */
    sealed class QuickList(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "quickList"

        @Parcelize
        object CreateNewList : QuickList("create new list")

        @Parcelize
        object CreateListFromCart : QuickList("create list from cart")
    }

    /**
     * The key is "toolValue", the same key used by Feedback and RememberMe. A value from any of
     * the three groups therefore ends up under one name, and the group type only restricts which
     * strings are allowed.
     */
    sealed class CheckBalanceToolValue(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "toolValue"

        @Parcelize
        object Manual : CheckBalanceToolValue("manual")

        @Parcelize
        object Scan : CheckBalanceToolValue("scan")
    }

    /**
     * The object names do not always match the values: Shipping reports "ship", InStore reports
     * "in-store" with a hyphen, and FuelCenter reports "fuelcenter" with no space. Anything
     * matching on these strings must use the exact text.
     */
    sealed class FulfillmentMethod(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "fulfillmentMethod"

        @Parcelize
        object Pickup : FulfillmentMethod("pickup")

        @Parcelize
        object Delivery : FulfillmentMethod("delivery")

        @Parcelize
        object Shipping : FulfillmentMethod("ship")

        @Parcelize
        object InStore : FulfillmentMethod("in-store")

        @Parcelize
        object Fresh : FulfillmentMethod("fresh")

        @Parcelize
        object FuelCenter : FulfillmentMethod("fuelcenter")
    }

    // Reason-for-comment and alert-type variants, each carrying a fixed string value and key.

    sealed class ReasonForComment(override val value: String) : AnalyticsObject() {

        /**
         * Fourteen fixed reasons share this key. Other is the catch-all, and it takes no free
         * text, so it always reports just "other".
         */
        override val key: String
            get() = "reasonForComment"

        @Parcelize
        object StoreExperience : ReasonForComment("store experience")

        @Parcelize
        object FuelDiscount : ReasonForComment("fuel discount")

        @Parcelize
        object ShoppersCard : ReasonForComment("shoppers card")

        @Parcelize
        object DigitalCoupon : ReasonForComment("digital coupon")

        @Parcelize
        object ProductComment : ReasonForComment("product comment")

        @Parcelize
        object PolicyInquiry : ReasonForComment("policy inquiry")

        @Parcelize
        object PharmacyInquiry : ReasonForComment("pharmacy inquiry")

        @Parcelize
        object WebsiteComment : ReasonForComment("website comment")

        @Parcelize
        object MobileApp : ReasonForComment("mobile app")

        @Parcelize
        object FredMeyerDirect : ReasonForComment("fred meyer direct")

        @Parcelize
        object FredMeyerGiftRegistry : ReasonForComment("fred meyer gift registry")

        @Parcelize
        object FredMeyerRewards : ReasonForComment("fred meyer rewards")

        @Parcelize
        object FallFlavorInquiry : ReasonForComment("fall flavor inquiry")

        @Parcelize
        object Other : ReasonForComment("other")
    }

    sealed class AlertType(override val value: String) : AnalyticsObject() {

        /**
         * Every leaf shares the "alertType" key. All are singletons except MaxOrderQuantity, the
         * only leaf with fields, so a when over AlertType matches it by type rather than by
         * identity.
         */
        override val key: String
            get() = "alertType"

        // Alert type objects nested in AnalyticsObject. Each one is a parcelable singleton that
        // carries its own value string and writes a fixed marker to a parcel.

        @Parcelize
        object Products : AlertType("products")

        @Parcelize
        object Account : AlertType("account")

        @Parcelize
        object Coupons : AlertType("coupons")

        @Parcelize
        object Fraud : AlertType("fraud")

        @Parcelize
        object Receipts : AlertType("receipts")

        @Parcelize
        object Substitutions : AlertType("substitutions")

        @Parcelize
        object AgeVerification : AlertType("age verification")

        @Parcelize
        object TaltelinPay : AlertType("taltelin pay")

        @Parcelize
        object TippingAndRating : AlertType("tipping and rating")

        @Parcelize
        object PendingOrder : AlertType("pending order")

        @Parcelize
        object Fulfillment : AlertType("fulfillment")

        @Parcelize
        object PrivacyDisclosure : AlertType("privacy disclosure")

        @Parcelize
        object Address : AlertType("address")

        @Parcelize
        object PricingHasChanged : AlertType("pricing has changed")

        @Parcelize
        object ItemAvailabilityHasChanged : AlertType("item availability has changed")

        @Parcelize
        object CouponsHaveChanged : AlertType("coupons have changed")

        /* Alert kinds; each carries a fixed value, the max order quantity alert also its products */

        @Parcelize
        object AvailableStockHasChanged : AlertType("available stock has changed")

        /**
         * As a data class, its equality and parceling use only products: MaxOrderQuantity() with
         * the default null equals any other built with null. The value stays "max order quantity"
         * whatever the list holds. DisplayAlertProduct must be a type that Parcelize can write,
         * because the plugin serializes constructor properties.
         */
        @Parcelize
        data class MaxOrderQuantity(
            val products: List<ProductValueBuilder.DisplayAlertProduct>? = null
        ) : AlertType("max order quantity")

        @Parcelize
        object Checkout : AlertType("checkout")

        @Parcelize
        object ScanBagGo : AlertType("scan bag go")

        @Parcelize
        object InStore : AlertType("in store")

        @Parcelize
        object ShoppingList : AlertType("shopping list")

        @Parcelize
        object Announcement : AlertType("announcement")

        @Parcelize
        object Modality : AlertType("modality")

        @Parcelize
        object EnableNotifications : AlertType("enable notifications")

        @Parcelize
        object QuantityRestriction : AlertType("quantity restriction")

        @Parcelize
        object SearchResults : AlertType("search results")

        @Parcelize
        object Reservation : AlertType("reservation")

        /**
         * The guest status leaves put the state into the value text itself, for example "guest
         * status expired" or "guest status invalid link", instead of using a separate key for the
         * state.
         */
        @Parcelize
        object GuestStatusExpired : AlertType("guest status expired")

        @Parcelize
        object GuestStatusLocked : AlertType("guest status locked")

        /*
         * Represents a set of stable analytics objects.
         */

        @Parcelize
        object GuestStatusAlreadyPickedUp :
            AlertType("guest status already picked up")

        @Parcelize
        object GuestStatusReturnedBackToStock :
            AlertType("guest status returned back to stock")

        @Parcelize
        object GuestStatusInvalidLink :
            AlertType("guest status invalid link")
    }

    /**
     * Defines the error category, telling the client where an error originated.
     *
     * @param value The Error category name
     */
    sealed class ErrorCategory(override val value: String) : AnalyticsObject() {

        /**
         * Here the key is a stored property, set once per instance instead of computed by a
         * getter; for the singleton leaves the result is the same "errorCategory" string.
         */
        override val key = "errorCategory"

        @Parcelize
        object Account : ErrorCategory("account")

        @Parcelize
        object Bootstrap : ErrorCategory("bootstrap")

        @Parcelize
        object Cart : ErrorCategory("cart")

        @Parcelize
        object Checkout : ErrorCategory("checkout")

        @Parcelize
        object CommCenter : ErrorCategory("comm center")

        @Parcelize
        object Coupon : ErrorCategory("coupon")

        @Parcelize
        object CreateAccount : ErrorCategory("create account")

        @Parcelize
        object EchoUsageAnalytics : ErrorCategory("echo usage analytics")

        @Parcelize
        object Fulfillment : ErrorCategory("fulfillment")

        /**
         * Inside ErrorCategory and its nested types, the simple name List resolves to this object,
         * so a collection type written there needs the kotlin.collections.List qualifier.
         */
        @Parcelize
        object List : ErrorCategory("list")

        @Parcelize
        object MiraklService : ErrorCategory("mirakl service")

        @Parcelize
        object NetworkConnection : ErrorCategory("network connection")

        // Error-category variants of AnalyticsObject, each a parcelable singleton with a
        // fixed label, plus the scan types.

        @Parcelize
        object OrderHistory : ErrorCategory(
            "order history"
        )

        @Parcelize
        object PharmacyAndWellness : ErrorCategory("pharmacy and wellness")

        @Parcelize
        object Product : ErrorCategory("product")

        @Parcelize
        object Recipes : ErrorCategory("recipes")

        @Parcelize
        object Search : ErrorCategory("search")

        @Parcelize
        object ShipService : ErrorCategory(
            "ship service"
        )
        @Parcelize
        object StoreLocator : ErrorCategory("store locator")

        @Parcelize
        object Substitutions : ErrorCategory("substitutions")

        @Parcelize
        object WeeklyAd : ErrorCategory("weekly ad")

        @Parcelize
        object SignIn : ErrorCategory("sign in")

        /**
         * Scan is itself a sealed group under ErrorCategory with value "scan". Its companion
         * object is a leaf, so using ErrorCategory.Scan as an expression gives that companion,
         * which reports "scan" with no extra data.
         */
        sealed class Scan : ErrorCategory("scan") {

            @Parcelize
            companion object : Scan()

            // This ScanBagGo still reports value "scan". Its four strings are data-class fields
            // that take part in equality and parceling but not in value. It is a different type
            // from ErrorCategory.ScanBagGo further down, whose value is "scan bag go".
            @Parcelize
            data class ScanBagGo(
                val upc: String,
                val barcode: String,
                val symbology: String,
                val sbgSessionID: String
            ) : Scan()
        }

        /**
         * Error occurred in Security Questions
         */
        @Parcelize
        object SecurityQuestions : ErrorCategory("security questions")

        /**
         * Error Category received an error in the Scan, Bag, and Go scenario
         */
        @Parcelize
        object ScanBagGo : ErrorCategory("scan bag go")

        /**
         * Error Category received an error in the Tipping and Rating scenario
         */
        @Parcelize
        object TippingAndRating : ErrorCategory("tipping and rating")

        /**
         * Error Category received an error in the Exchange scenario
         */
        @Parcelize
        object Exchange : ErrorCategory("exchange")

        /**
         * Error Category received an error in the Cashback scenario
         */
        @Parcelize
        object Cashback : ErrorCategory("cashback")

        /**
         * Error Category received an error in the Max Order Quantity scenario
         */
        @Parcelize
        object MaxOrderQuantity : ErrorCategory("max order quantity")

        /**
         * Error Category received an error in the Pickup Checkin scenario
         */
        @Parcelize
        object PickupCheckIn : ErrorCategory("pickup check in")

        /**
         * Error Category received an error in the Cash Out scenario
         */
        @Parcelize
        object CashOut : ErrorCategory("cash out")

        /**
         * Error Category received an error in the Guest Status scenario
         */
        @Parcelize
        object GuestStatus : ErrorCategory("guest status")

        /**
         * Error Category received an error in the Pay Fuel scenario
         */
        @Parcelize
        object TaltelinPayFuel : ErrorCategory("examplemart pay fuel")

        /**
         * Error Category received an error in the Scan Bag go Manual Lookup scenario
         */
        @Parcelize
        object ScanBagGoManualLookup : ErrorCategory("scan bag go - manual lookup")

        /**
         * Error Category received an error in the In-Store scenario
         */
        @Parcelize
        object InStore : ErrorCategory("in-store")

    }


    /**
     * Four origins under "filterSource". WeeklyAd here and ErrorCategory.WeeklyAd share the text
     * "weekly ad" but carry different keys.
     */
    sealed class FilterSource(override val value: String) : AnalyticsObject() {

        @Parcelize
        object WeeklyAd : FilterSource("weekly ad")

        @Parcelize
        object Coupons : FilterSource("coupons")

        @Parcelize
        object WeeklyItems : FilterSource("weekly items")

        @Parcelize
        object InternalSearch : FilterSource("internal search")

        override val key: String
            get() = "filterSource"
    }

    /**
     * Eight fixed values under "searchType". Each object reports its text exactly as written in
     * its constructor call; no leaf takes a free-form string.
     */
    sealed class SearchType(override val value: String) : AnalyticsObject() {

        @Parcelize
        object Natural : SearchType("natural")

        @Parcelize
        object Historical : SearchType("historical")

        @Parcelize
        object Predictive : SearchType("predictive")

        @Parcelize
        object Redirect : SearchType("redirect")

        @Parcelize
        object Scan : SearchType("scan")

        @Parcelize
        object CouponSearch : SearchType("coupon search")

        @Parcelize
        object MktgAttribute : SearchType("mktg attribute")

        /**
         * Inside SearchType, the simple name List refers to this object rather than the collection
         * type.
         */
        @Parcelize
        object List : SearchType("list")
        override val key: String
            get() = "searchType"
    }

    /**
     * Index is the only group here that overrides equals and hashCode, so its leaves compare by
     * value string. Value(3) == Value(3) is true even though Value is a plain class, and a
     * Value(3) used as a map key finds an entry stored under another Value(3).
     */
    sealed class Index(override val value: String) : AnalyticsObject() {

        @Parcelize
        object AddAll : Index("addall")

        /**
         * The Int is turned into its decimal text, so Value(0) has value "0" and Value(-1) has
         * "-1". No range is checked, and the original Int remains readable as index.
         */
        @Parcelize
        class Value(val index: Int) : Index(index.toString())

        /**
         * Identity is checked first. Any other Index then matches by value alone, so AddAll equals
         * only itself, because an Int's decimal text can never be "addall".
         */
        override fun equals(other: Any?): kotlin.Boolean {
            if (this === other) {
                return true
            }

            /**
             * A non-Index never matches, even with the same text: StarsRating("3") has value "3"
             * but is not equal to Value(3).
             */
            if (other !is Index) {
                return false
            }

            return (value == other.value)
        }

        /**
         * Hashing the same string that equals compares keeps the two consistent, so equal Index
         * values always share a hash code.
         */
        override fun hashCode(): Int {
            return value.hashCode()
        }

        override val key: String
            get() = "itemIndex"
    }

    // Product tool value and form field name variants, each a parcelable singleton that carries
    // its own text value.

    sealed class ProductToolValue private constructor(
        override val value: String
    ) : AnalyticsObject() {
        /**
         * The constructor is private, so only the leaves nested in this class body can create
         * values; Unavailable and Undeliverable are the only two.
         */
        override val key = "productToolValue"

        @Parcelize
        object Unavailable : ProductToolValue("unavailable")
        @Parcelize
        object Undeliverable : ProductToolValue("undeliverable")
    }

    /**
     * Like ProductToolValue, the constructor is private. Every leaf is a fixed field label under
     * "formFieldName", except Custom at the end.
     */
    sealed class FormFieldName private constructor(
        override val value: String
    ) : AnalyticsObject() {
        override val key = "formFieldName"

        @Parcelize
        object NewEmailAddress : FormFieldName("new email address")

        @Parcelize
        object CurrentPassword : FormFieldName("current password")

        @Parcelize
        object NewPassword : FormFieldName("new password")

        @Parcelize
        object ConfirmPassword : FormFieldName("confirm password")

        @Parcelize
        object Password : FormFieldName("password")

        @Parcelize
        object FirstName : FormFieldName("first name")

        @Parcelize
        object LastName : FormFieldName("last name")

        @Parcelize
        object Address1 : FormFieldName("address 1")

        @Parcelize
        object Address2 : FormFieldName("address 2")

        @Parcelize
        object City : FormFieldName("city")

        @Parcelize
        object State : FormFieldName("state")

        @Parcelize
        object ZipCode : FormFieldName("zip code")

        @Parcelize
        object HomePhone : FormFieldName("home phone")

        @Parcelize
        object MobilePhone : FormFieldName("mobile phone")

        @Parcelize
        object PhoneNumber : FormFieldName("phone number")

        @Parcelize
        object PlusCard : FormFieldName("plus card")

        @Parcelize
        object AltId : FormFieldName("alt id")

        /**
         * Custom passes any caller string straight through as the value, so Custom("nickname")
         * reports "nickname", and an empty string gives an empty value. Because it is a plain
         * class and FormFieldName does not override equals, two Custom instances with the same
         * text are not equal.
         */
        @Parcelize
        class Custom(private val field: String) : FormFieldName(field)
    }

    /**
     * Most values join a section and a field with a hyphen, for example "add card-plus card" or
     * "account summary-personal information"; CreateAccount alone has no prefix.
     */
    sealed class FormName(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "formName"

        @Parcelize
        object AccountInformation : FormName("account summary-account information")

        @Parcelize
        object PersonalInformation : FormName("account summary-personal information")

        @Parcelize
        object PlusCard : FormName("add card-plus card")

        @Parcelize
        object AltId : FormName("add card-alt id")

        @Parcelize
        object CreateAccount : FormName("create account")
    }

    /**
     * Five providers under "deliveryService". The value text differs from the object names, for
     * example HomeDelivery reports "homedelivery" with no space and Store reports "store".
     */
    sealed class DeliveryService(
        override val value: String
    ) : AnalyticsObject() {
        override val key: String
            get() = "deliveryService"

        @Parcelize
        object HomeDelivery : DeliveryService("homedelivery")

        @Parcelize
        object Instacart : DeliveryService("instacartdelivery")

        @Parcelize
        object OtherPartner : DeliveryService("other partner")

        @Parcelize
        object Ocado : DeliveryService("ocado")

        @Parcelize
        object Store : DeliveryService("store")
    }

    /**
     * ModificationType, OrderModificationType and SelectionType all use the "modificationType"
     * key. ModificationType and SelectionType even offer the same two values, "reserve" and
     * "change", as separate, unequal objects.
     */
    sealed class ModificationType(override val value: String) : AnalyticsObject() {
        override val key: String = "modificationType"

        @Parcelize
        object Reserve : ModificationType("reserve")

        @Parcelize
        object Change : ModificationType("change")
    }

    /**
     * Three ways an entry can reach a list, each a fixed string under "listInput".
     */
    sealed class ListInput(override val value: String) : AnalyticsObject() {
        override val key: String = "listInput"

        @Parcelize
        object Freeform : ListInput("freeform")

        @Parcelize
        object Product : ListInput("product")

        @Parcelize
        object WeeklyAd : ListInput("weekly ad")
    }

    /**
     * Two display modes under "weeklyAdView"; the value text adds the word "view" to each object
     * name.
     */
    sealed class WeeklyAdView(override val value: String) : AnalyticsObject() {
        override val key: String = "weeklyAdView"

        @Parcelize
        object ListView : WeeklyAdView("list view")

        @Parcelize
        object PrintView : WeeklyAdView("print view")
    }

    /**
     * Initial and Final mark two points of the same prompt. LocationToolValue further down covers
     * similar steps with a "location_" prefix under a different key.
     */
    sealed class LocationOptIn(override val value: String) : AnalyticsObject() {
        override val key: String = "locationOptIn"

        @Parcelize
        object Initial : LocationOptIn("initial")

        @Parcelize
        object Final : LocationOptIn("final")
    }

    sealed class OrderModificationType(override val value: String) : AnalyticsObject() {
        override val key: String = "modificationType"

        /**
         * UpdateOrder carries a basketId that takes part in equality and parceling but not in
         * value, which stays "update order" for every basket. CancelOrder has no basket field.
         */
        @Parcelize
        data class UpdateOrder(val basketId: String) : OrderModificationType("update order")

        @Parcelize
        object CancelOrder : OrderModificationType("cancel order")
    }

    /**
     * The values are longer than the object names: Instant reports "instant win" and Collectible
     * reports "collectible card".
     */
    sealed class PrizeType(override val value: String) : AnalyticsObject() {
        override val key: String = "prizeType"

        @Parcelize
        object Instant : PrizeType("instant win")

        @Parcelize
        object Collectible : PrizeType("collectible card")
    }

    sealed class AuthenticationMethod(override val value: String) : AnalyticsObject() {
        @Parcelize
        object Password : AuthenticationMethod("password")

        @Parcelize
        object Google : AuthenticationMethod("google")

        /**
         * This is the only method that carries data. Its relay-email flag is typed kotlin.Boolean
         * because the bare name Boolean here means AnalyticsObject.Boolean, and the flag does not
         * change the reported value.
         */
        @Parcelize
        data class Apple(
            val appleRelayEmail: kotlin.Boolean
        ) : AuthenticationMethod("apple")

        @Parcelize
        object Biometric : AuthenticationMethod("biometric")

        override val key: String
            get() = "authenticationMethod"
    }

  /**
   * Use this for the rating(value) value like {@code Six}
   */
    @Parcelize
    data class StarsRating(override val value: String) : AnalyticsObject() {
        /**
         * Any string is accepted as the rating; nothing checks it against a scale, so an empty or
         * non-numeric text passes through as is.
         */
        override val key: String
            get() = "rating"
    }

    /**
     * Pass in the Component and use it in the Event
     * Anywhere you see component(f)
     *
     */
    @Parcelize
    data class ComponentSpecificParameter(override val value: String) : AnalyticsObject() {
        /**
         * The value is the caller's component text. As a data class, two instances with equal text
         * are equal and parcel the same single string.
         */
        override val key: String
            get() = "component"
    }

    @Parcelize
    data class Destination(override val value: String) : AnalyticsObject() {
        /**
         * A free-form destination string under "destination"; the text is passed through
         * unchanged, empty or not.
         */
        override val key: String
            get() = "destination"
    }

    /**
     * Inside AnalyticsObject, the name Boolean refers to this class rather than kotlin.Boolean,
     * which is why every flag in here spells out kotlin.Boolean.
     */
    @Parcelize
    data class Boolean(override val value: String) : AnalyticsObject() {
        /**
         * The key is empty, so only the value string is carried: Boolean("true") reports "true"
         * with key "". Nothing limits the text to "true" or "false".
         */
        override val key: String
            get() = ""
    }

    /**
     * If you need to continue this route, add it to ../analyticsProperties/PropertyConstants.kt
     */
    abstract class ContentName : AnalyticsObject()

    /**
     * This group duplicates ModificationType's key and both of its values; the two groups differ
     * only in type.
     */
    sealed class SelectionType(override val value:String): AnalyticsObject() {
        @Parcelize
        object Reserve : SelectionType("reserve")
        @Parcelize
        object Change : SelectionType("change")

        override val key: String
            get() = "modificationType"
    }

    sealed class ShareEventType(override val value: String) : AnalyticsObject() {
        /**
         * Cart carries a ShareItemsComponent, which must be a type Parcelize can write. The
         * component does not alter the "cart" value, but it does take part in data-class equality.
         */
        @Parcelize
        data class Cart(val component:ShareItemsComponent) : ShareEventType("cart")
        /**
         * Inside ShareEventType, the simple name List means this object, not the collection type.
         */
        @Parcelize
        object List : ShareEventType("list")
        @Parcelize
        object Item : ShareEventType("item")
        @Parcelize
        object Leftovers : ShareEventType("leftovers")

        // Empty key so there is no value associated with the eventName
        override val key: String
            get() = ""
    }

    /*
     * Analytics object value.
     */

    /**
     * Sort items event type.
     *
     * @property value the string value.
     */
    sealed class SortItemsEventType(override val value: String) : AnalyticsObject() {

        /**
         * Sort items event type - cart.
         */
        @Parcelize
        object Cart : SortItemsEventType("cart")

        /**
         * Sort items event type - list.
         */
        @Parcelize
        object List : SortItemsEventType("list")

        /**
         * Sort items event type - coupons.
         */
        @Parcelize
        object Coupons : SortItemsEventType("coupons")

        /**
         * Sort items event type - weekly ad.
         */
        @Parcelize
        object WeeklyAd : SortItemsEventType("weekly ad")

        /**
         * As in ShareEventType, the key is empty, so the value, such as "cart" or "weekly ad", is
         * the only text this parameter carries.
         */
        override val key: String
            get() = ""
    }

    /**
     * Search term.
     *
     * @property value searchText value.
     */
    sealed class SearchTerm(override val value: String) : AnalyticsObject() {

        /**
         * Search term - value searchText.
         *
         * @property text the string text.
         */
        @Parcelize
        class SearchText(private val text: String) : SearchTerm(text)

        /**
         * Search term - value geolocation.
         */
        @Parcelize
        object Geolocation : SearchTerm("geolocation")

        /**
         * SearchText passes the user's text through, so SearchText("milk") reports "milk". A typed
         * query of the word "geolocation" cannot be told apart from the Geolocation leaf by value
         * alone. SearchText is a plain class, so two instances with the same text are not equal.
         */
        override val key: String
            get() = "searchTerm"
    }

    /**
     * Store search term.
     *
     * @property value searchText value.
     */
    sealed class StoreSearchTerm(override val value: String) : AnalyticsObject() {

        /**
         * Store search term - value searchText.
         *
         * @property text the string text.
         */
        @Parcelize
        class SearchText(private val text: String) : StoreSearchTerm(text)

        /**
         * Store search term - value geolocation.
         */
        @Parcelize
        object Geolocation : StoreSearchTerm("geolocation")

        /**
         * Store search term - value search this area.
         */
        @Parcelize
        object SearchThisArea : StoreSearchTerm("search this area")

        /**
         * The key "searchTerm" is shared with SearchTerm. This group adds SearchThisArea, so a
         * StoreSearchTerm typed parameter can report "search this area" while a SearchTerm cannot.
         */
        override val key: String
            get() = "searchTerm"
    }

    /**
     * Feedback.
     *
     * @property value the string value.
     */
    sealed class Feedback(override val value: String) : AnalyticsObject() {

        /**
         * Feedback - out of stock.
         */
        @Parcelize
        object OutOfStock : Feedback("feedback_item was out of stock")

        /**
         * Feedback - different location.
         */
        @Parcelize
        object DifferentLocation : Feedback("feedback_item was in a different location")

        /**
         * Feedback - no longer carries.
         */
        @Parcelize
        object NoLongerCarries : Feedback("feedback_store no longer carries")

        /**
         * Feedback - experience.
         */
        @Parcelize
        object Experience : Feedback("feedback_store experience")

        /**
         * Feedback - website or app.
         */
        @Parcelize
        object WebsiteOrApp : Feedback("feedback_website or mobile app")

        /**
         * Feedback - other.
         */
        @Parcelize
        object Other : Feedback("feedback_other")

        /**
         * Values carry a "feedback_" prefix, for example "feedback_item was out of stock". That
         * keeps them distinct from other "toolValue" values such as "manual" or "remember
         * me_true".
         */
        override val key: String
            get() = "toolValue"
    }

    // Analytics key/value pairs; each nested type fixes the key and each
    // parcelable singleton object fixes the value.

    sealed class PaymentMethod(override val value: String) : AnalyticsObject() {
        /**
         * Eight methods under "paymentMethod". PayAtStore's "pay at store" also appears in
         * PaymentTiming, under "paymentTimingOption".
         */
        override val key: String
            get() = "paymentMethod"

        @Parcelize
        object GooglePay : PaymentMethod("google pay")

        @Parcelize
        object ApplePay : PaymentMethod("apple pay")

        @Parcelize
        object ChasePay : PaymentMethod("chase pay")

        @Parcelize
        object PayPal : PaymentMethod("paypal")

        @Parcelize
        object CreditCard : PaymentMethod("credit card")

        @Parcelize
        object EBT : PaymentMethod("ebt")

        @Parcelize
        object PayAtStore : PaymentMethod("pay at store")

        @Parcelize
        object PayAtKiosk : PaymentMethod("pay at kiosk")
    }

    /**
     * Two outcomes under "subStatus"; there is no leaf for a pending or unknown state.
     */
    sealed class SubStatus(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "subStatus"

        @Parcelize
        object Accepted : SubStatus("accepted")

        @Parcelize
        object Rejected : SubStatus("rejected")
    }

    /*
     * Base for analytics values, each a parcelable key-value pair.
     */
    /**
     * Values for the surveyName key.
     */
    sealed class SurveyName(override val value: String): AnalyticsObject() {
        /**
         * All leaves except ShareFeedback are fixed singletons. ShareFeedback carries a
         * surveyVersion that takes part in equality but is not part of its "share feedback" value.
         */
        override val key: String
            get() = "surveyName"

        /**
         * "wyzerr substitutions"
         */
        @Parcelize
        object Wyzer: SurveyName("wyzerr substitutions")

        /**
         * "taltelin ar app test survey"
         */
        @Parcelize
        object TaltelinARAppTestSurvey: SurveyName("taltelin ar app test survey")

        /**
         * "taltelin pay survey"
         */
        @Parcelize
        object TaltelinPaySurvey: SurveyName("taltelin pay survey")

        /**
         * "taltelin pay fuel survey"
         */
        @Parcelize
        object TaltelinPayFuelSurvey: SurveyName("taltelin pay fuel survey")

        /**
         * "scan bag go survey"
         */
        @Parcelize
        object ScanBagGoSurvey : SurveyName("scan bag go survey")

        /**
         * "share feedback"
         *
         * @param surveyVersion Version of the survey
         */
        @Parcelize
        data class ShareFeedback(val surveyVersion: String): SurveyName("share feedback")
    }

    /**
     * Values for the surveyFeedback key.
     */
    sealed class SurveyFeedback(override val value: String): AnalyticsObject() {
        /**
         * Binary feedback, reported as "positive" or "negative" under "surveyFeedback".
         */
        override val key: String
            get() = "surveyFeedback"

        /**
         * "positive"
         */
        @Parcelize
        object Positive: SurveyFeedback("positive")

        /**
         * "negative"
         */
        @Parcelize
        object Negative: SurveyFeedback("negative")
    }

    /**
     * Values for the accountSection key.
     */
    sealed class AccountSection(override val value: String): AnalyticsObject() {
        /**
         * Sections without details are singletons, and sections with details are data classes.
         * AddressBook(numberOfAddresses = 3) equals another AddressBook(3) but not AddressBook(2),
         * while all of them report "address book".
         */
        override val key: String
            get() = "accountSection"

        /**
         * "address book"
         *
         * @param numberOfAddresses The number of addresses in the address book
         */
        @Parcelize
        data class AddressBook(val numberOfAddresses: Int): AccountSection("address book")

        /**
         * "account information"
         */
        @Parcelize
        object AccountInformation: AccountSection("account information")

        /**
         * "advertising preferences"
         *
         * @param advertisingPreferences The state of advertising preferences for the account
         */
        @Parcelize
        data class AdvertisingPreferences(val advertisingPreferences: kotlin.Boolean): AccountSection("advertising preferences")

        /**
         * "alt id"
         */
        @Parcelize
        object AltId: AccountSection("alt id")

        /*
         * Account-related analytics items.
         */
        @Parcelize
        data class CommunityRewards(val status: CommunityRewardsStatus) :
            AccountSection("community rewards")

        /**
         * The flag is a field of the data class, so BiometricAuthentication(true) and
         * BiometricAuthentication(false) are unequal but share the "biometric authentication"
         * label.
         */
        @Parcelize
        data class BiometricAuthentication(val biometricAuthentication: kotlin.Boolean) :
            AccountSection("biometric authentication")

        /**
         * Holds a list of EmailPreference objects, each of which builds its own two-entry map. The
         * list is a field, and the label here stays "email preferences" however many entries it
         * has, including none.
         */
        @Parcelize
        data class EmailPreferences(val preferences: List<EmailPreference>) :
            AccountSection("email preferences")

        @Parcelize
        data class ItemCouponReminder(val itemCouponReminder: kotlin.Boolean) :
            AccountSection("item coupon reminder")

        /**
         * Pairs a PersonalInformationFormFieldName with an UpdateType. Both of those groups have
         * an empty key, so they are told apart only through their value strings, for example
         * "address" with "edit".
         */
        @Parcelize
        data class PersonalInformation(
            val formFieldName: PersonalInformationFormFieldName,
            val updateType: UpdateType
        ) : AccountSection("personal information")

        @Parcelize
        object OrderUpdatesPreferences : AccountSection("order updates preferences")

        @Parcelize
        object MessageCenterPreferences : AccountSection("message center preferences")

        @Parcelize
        object MyStore : AccountSection("my store")

        /**
         * PlusCard, PharmacyAndWellness, SmsPreferences and PushPreferences take their labels from
         * the companion constants below instead of inline literals; the reported text is the same
         * either way.
         */
        @Parcelize
        object PlusCard : AccountSection(PLUS_CARD)

        @Parcelize
        data class PharmacyAndWellness(val numberOfRx: Int) : AccountSection(PHARMACY_AND_WELLNESS)

        /**
         * Combines an on/off flag with an SmsPreferencesType. The label stays "sms preferences"
         * for every combination, and the two fields together decide equality.
         */
        @Parcelize
        data class SmsPreferences(
            val smsPreferences: kotlin.Boolean,
            val smsPreferencesType: SmsPreferencesType
        ) : AccountSection(SMS_PREFERENCES)

        @Parcelize
        data class PushPreferences(val pushPreferences: kotlin.Boolean) : AccountSection(PUSH_PREFERENCES)

        /**
         * Only the label reaches value, under the "accountSection" key. Fields of the data subclasses, such as numberOfRx
         * or pushPreferences, never appear in it.
         */
        override fun toString(): String = value
        /**
         * The constants are private, so only AccountSection and its leaves can read them. Changing
         * one string here changes the value of every leaf built from it.
         */
        companion object {
            private const val PHARMACY_AND_WELLNESS = "pharmacy and wellness"
            private const val PLUS_CARD = "plus card"
            private const val PUSH_PREFERENCES = "push preferences"
            private const val SMS_PREFERENCES = "sms preferences"
        }
    }

    /**
     * Four states made from two yes/no facts, enrolment and donation history, each spelled out in
     * full. CommunityRewards above carries one of them as its status field.
     */
    sealed class CommunityRewardsStatus(override val value: String) : AnalyticsObject() {
        override val key: String = "communityRewardsStatus"

        @Parcelize
        object NotEnrolledNoHistory : CommunityRewardsStatus("not enrolled and has no donation history")

        @Parcelize
        object NotEnrolledHistory : CommunityRewardsStatus("not enrolled and has donation history")

        @Parcelize
        object EnrolledNoHistory : CommunityRewardsStatus("enrolled and has no donation history")

        @Parcelize
        object EnrolledHistory : CommunityRewardsStatus("enrolled and has donation history")
    }

    /**
     * Unlike the string-valued groups, this leaf produces a structured value from its two fields.
     */
    @Parcelize
    data class EmailPreference(
        val emailPreferences: kotlin.Boolean,
        val category: EmailPreferencesCategory
    ) : AnalyticsObject() {

        /**
         * The value is a map, not a string. EmailPreference(true, WeeklyAd) gives
         * {"emailPreferences"=true, "emailPreferencesCategory"="weekly ad"}. Because this is a
         * getter, a new map is built on every read.
         */
        override val value: Map<String, Any>
            get() = mapOf(
                "emailPreferences" to emailPreferences,
                "emailPreferencesCategory" to category.value
            )

        /**
         * The key is empty; the map entries carry their own names, and the category contributes
         * only its value text.
         */
        override val key: String = ""
    }

    /*
     * This sealed class holds usage analytics objects which are of any type & only a part of an event
     */
    /**
     * the different email preference categories
     */
    sealed class EmailPreferencesCategory(override val value: String) : AnalyticsObject() {
        /**
         * The key is empty; a category is read through its value, as EmailPreference does with
         * category.value. SpecialsAndPromotions shares its text with
         * SmsPreferencesType.SpecialsAndPromotions.
         */
        override val key = ""

        @Parcelize
        object SpecialsAndPromotions : EmailPreferencesCategory("specials and promotions")

        @Parcelize
        object WeeklyAd : EmailPreferencesCategory("weekly ad")

        @Parcelize
        object MonthlyNewsletter : EmailPreferencesCategory("monthly newsletter")
    }

    /**
     * the form fields found on a form that requests input for a personal info
     * object (e.g. update plus card number, alt id etc)
     */
    sealed class PersonalInformationFormFieldName(override val value: String) : AnalyticsObject() {
        /**
         * These leaves are used through PersonalInformation's formFieldName field. AltId,
         * HomePhone and MobilePhone repeat text that also appears in FormFieldName, but here under
         * an empty key.
         */
        override val key = ""

        @Parcelize
        object PlusCardNumber : PersonalInformationFormFieldName("plus card number")

        @Parcelize
        object AltId : PersonalInformationFormFieldName("alt id")

        @Parcelize
        object Name : PersonalInformationFormFieldName("name")

        @Parcelize
        object Address : PersonalInformationFormFieldName("address")

        @Parcelize
        object HomePhone : PersonalInformationFormFieldName("home phone")

        @Parcelize
        object MobilePhone : PersonalInformationFormFieldName("mobile phone")

        @Parcelize
        object EmailAddress : PersonalInformationFormFieldName("email address")
    }

    /**
     * corresponds to the actions used to update (add, edit, delete) records
     */
    sealed class UpdateType(override val value: String) : AnalyticsObject() {
        /**
         * Add, Edit and Delete are the only actions, each reported as a plain verb with an empty
         * key.
         */
        override val key = ""

        @Parcelize
        object Add : UpdateType("add")

        @Parcelize
        object Edit : UpdateType("edit")

        @Parcelize
        object Delete : UpdateType("delete")
    }

    /**
     * Nested Class for organizing the various SMS Preferences Types.
     */
    sealed class SmsPreferencesType constructor(
        override val value: String
    ) : AnalyticsObject() {
        /**
         * Both types report an empty key. SpecialsAndPromotions repeats the text of
         * EmailPreferencesCategory.SpecialsAndPromotions, so only the group type tells the two
         * apart.
         */
        @Parcelize
        object OrderUpdates : SmsPreferencesType("order updates")

        @Parcelize
        object SpecialsAndPromotions : SmsPreferencesType("specials and promotions")

        /** Key that stays constant for all implementations */
        override val key: String = ""
    }

    /**
     * Nested Class for organizing the various StoreChange Types.
     */
    sealed class StoreChangeType : AnalyticsObject() {

        /** Value for Pickup */
        @Parcelize
        object Pickup : StoreChangeType() {
            /**
             * Unlike most groups, StoreChangeType takes no constructor argument, and each leaf
             * overrides value itself. Pickup, Delivery and Shipping carry the "shopping context "
             * prefix; Preferred reports just "preferred".
             */
            override val value: String = "shopping context pickup"
        }

        /** Value for Delivery */
        @Parcelize
        object Delivery : StoreChangeType() {
            override val value: String = "shopping context delivery"
        }

        /** Value for Shipping */
        @Parcelize
        object Shipping : StoreChangeType() {
            override val value: String = "shopping context shipping"
        }

        /** Value for Preferred store */
        @Parcelize
        object Preferred : StoreChangeType() {
            override val value: String = "preferred"
        }

        /** Key that stays constant for all implementations */
        override val key: String = "storeChangeType"
    }

    /**
     * Nested Class for organizing the various OrderStatus Types.
     */
    sealed class OrderStatus constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Value for Pending order status */
        @Parcelize
        object Pending : OrderStatus("pending")

        /** Value for Completed order status */
        @Parcelize
        object Completed : OrderStatus("completed")

        /** Value for Cancelled order status */
        @Parcelize
        object Cancelled : OrderStatus("cancelled")

        /** Key that stays constant for all implementations */
        override val key: String = "orderStatus"
    }

    /**
     * Nested Class for organizing the various InfoViewed Types.
     */
    sealed class InfoViewed constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Value for Nutrition info */
        @Parcelize
        object Nutrition : InfoViewed("nutrition")

        /** Value for Romance info */
        @Parcelize
        object Romance : InfoViewed("romance")

        /** Key that stays constant for all implementations */
        override val key: String = "infoViewed"
    }

    /**
     * Nested Class for organizing the various Store Search View Types.
     */
    sealed class StoreSearchView constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Map View */
        @Parcelize
        object Map : StoreSearchView("map view")

        /** List View */
        @Parcelize
        object List : StoreSearchView("list view")

        /** Key that stays constant for all implementations */
        override val key: String = "storeSearchView"
    }

    /**
     * Nested Class for organizing the various CompleteReuseList Types.
     */
    sealed class CompleteReuseListType(
        val eventName: EventName,
        val usageContext: UsageContext
    ) {
        /**
         * CompleteReuseListType is neither an AnalyticsObject nor Parcelable. Each object pairs an
         * EventName with the UsageContext of the same name, so choosing one leaf selects both
         * together.
         */
        object CompleteList : CompleteReuseListType(
            EventName.CompleteList,
            UsageContext.CompleteList
        )
        object ReuseList : CompleteReuseListType(
            EventName.ReuseList,
            UsageContext.ReuseList
        )
    }


    /**
     * Values carry a "list_" prefix under "listToolValue". CompleteList here reports
     * "list_complete list" and is unrelated to CompleteReuseListType.CompleteList.
     */
    public sealed class CompleteReuseToolValue(
        override val value: String,
    ) : AnalyticsObject() {
        override val key = "listToolValue"
        @Parcelize
        public object CheckAll : CompleteReuseToolValue(
            value = "list_check all"
        )

        @Parcelize
        public object UncheckAll : CompleteReuseToolValue(
            value = "list_uncheck all"
        )

        @Parcelize
        public object CompleteList : CompleteReuseToolValue(
            value = "list_complete list"
        )

        @Parcelize
        public object CheckFinalItem : CompleteReuseToolValue(
            value = "list_check final item"
        )
    }

    /**
     * Two timing choices under "paymentTimingOption". PayAtStore reports "pay at store", the same
     * text as PaymentMethod.PayAtStore under a different key.
     */
    public sealed class PaymentTiming(
        override val value: String,
    ) : AnalyticsObject() {
        override val key = "paymentTimingOption"
        @Parcelize
        public object PayNow : PaymentTiming(
            value = "pay now"
        )

        @Parcelize
        public object PayAtStore : PaymentTiming(
            value = "pay at store"
        )
    }

    /**
     * Four steps, each with a "location_" prefix; for example, Accept reports "location_accept"
     * under "locationToolValue".
     */
    public sealed class LocationToolValue(
        override val value: String,
    ) : AnalyticsObject() {
        override val key = "locationToolValue"
        @Parcelize
        public object Initial : LocationToolValue(
            value = "location_initial"
        )

        @Parcelize
        public object Final : LocationToolValue(
            value = "location_final"
        )

        @Parcelize
        public object Accept : LocationToolValue(
            value = "location_accept"
        )

        @Parcelize
        public object Deny : LocationToolValue(
            value = "location_deny"
        )
    }

    /**
     * Two actions under "engagementActivity", each a fixed phrase.
     */
    public sealed class EngagementActivity(
        override val value: String,
    ) : AnalyticsObject() {
        override val key = "engagementActivity"
        @Parcelize
        public object ExpandModalityDrawer : EngagementActivity(
            value = "expand modality drawer"
        )

        @Parcelize
        public object SelectModality : EngagementActivity(
            value = "select modality"
        )
    }

    /*
     * Analytics key/value items, each modeled as a parcelable singleton
     * carrying a fixed value under its group's key.
     */

    /**
     * Product modality selected, reported under the "productModalitySelected" key.
     */
    abstract class ProductModality private constructor(override val value: String) : AnalyticsObject() {

        /**
         * The group is abstract rather than sealed and has a private constructor. Only the nested
         * objects can be created, but a when over ProductModality is not exhaustive and needs an
         * else branch.
         */
        override val key: String
            get() = "productModalitySelected"

        @Parcelize
        object Pickup : ProductModality("pickup")

        @Parcelize
        object Delivery : ProductModality("delivery")

        @Parcelize
        object Ship : ProductModality("ship")

        @Parcelize
        object InStore : ProductModality("in-store")

        @Parcelize
        object Unavailable : ProductModality("unavailable")
    }

    abstract class ShoppingModality private constructor(override val value: String?) : AnalyticsObject() {

        /**
         * Value is String? and the key is empty for every leaf, so a ShoppingModality carries only
         * its value, which may be null.
         */
        override val key: String
            get() = ""

        @Parcelize
        object Pickup : ShoppingModality("pickup")

        @Parcelize
        object Delivery : ShoppingModality("delivery")

        @Parcelize
        object Ship : ShoppingModality("ship")

        @Parcelize
        object InStore : ShoppingModality("in-store")

        /**
         * NotSet passes null, making it the only leaf here whose value itself is null rather than
         * a string, number, flag or map.
         */
        @Parcelize
        object NotSet : ShoppingModality(null)
    }

    abstract class ExchangeMethod private constructor(override val value: String) : AnalyticsObject() {

        /**
         * A closed pair under "exchangeMethod", built the same abstract-with-private-constructor
         * way as ProductModality.
         */
        override val key: String
            get() = "exchangeMethod"

        @Parcelize
        object Refund : ExchangeMethod("refund")

        @Parcelize
        object Exchange : ExchangeMethod("exchange")
    }

    abstract class ExchangeStatus private constructor(override val value: String) : AnalyticsObject() {

        /**
         * Two outcomes under "exchangeStatus"; as with ExchangeMethod, a when needs an else
         * branch.
         */
        override val key: String
            get() = "exchangeStatus"

        @Parcelize
        object Applied : ExchangeStatus("applied")

        @Parcelize
        object Ineligible : ExchangeStatus("ineligible")
    }

    /*
     * Sealed, so only the nested groups can extend this. Each group fixes
     * one key.
     */

    sealed class ABActionValue(override val value: String) : AnalyticsObject() {
        /**
         * FirstImpression and SecondImpression are fixed. CustomValue passes any string through,
         * so CustomValue("first impression") has the same value as FirstImpression but is not
         * equal to it, being a different type.
         */
        override val key: String
            get() = "abActionValue"

        @Parcelize
        object FirstImpression : ABActionValue("first impression")

        @Parcelize
        object SecondImpression : ABActionValue("second impression")

        @Parcelize
        data class CustomValue(val stringValue: String) : ABActionValue(stringValue)
    }

    sealed class ViewStatus(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "viewStatus"
        @Parcelize
        object Start : ViewStatus("start")

        /**
         * End carries viewDuration as a field. The value stays "end" for any duration, and no unit
         * or range is enforced on the Int.
         */
        @Parcelize
        data class End(val viewDuration: Int) : ViewStatus("end")
    }

    /**
     * CompletePhoneType and ContinuePhoneType both use the "phoneType" key; the completion values
     * begin with "complete" and the continuation values mostly with "verify".
     */
    sealed class CompletePhoneType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "phoneType"

        @Parcelize
        object CompleteExistingPhone : CompletePhoneType("complete existing phone")

        @Parcelize
        object CompleteUpdatedPhone : CompletePhoneType("complete updated phone")

        @Parcelize
        object CompleteNewPhone : CompletePhoneType("complete new phone")

        @Parcelize
        object CompleteDeletePhone : CompletePhoneType("complete delete phone")
    }

    /**
     * The key is "phoneNumberExists" for all three leaves, including PhoneNumberNotExists, whose
     * value "phone number doesn't exist" contains an apostrophe that exact matches must include.
     */
    sealed class StartFlowVerifyPhone(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "phoneNumberExists"

        @Parcelize
        object PhoneNumberExists : StartFlowVerifyPhone("phone number exists")

        @Parcelize
        object VerifiedPhoneNumberExists : StartFlowVerifyPhone("verified phone number exists")

        @Parcelize
        object PhoneNumberNotExists : StartFlowVerifyPhone("phone number doesn't exist")
    }


    /**
     * True and False are objects here, not kotlin booleans. Each reports a string such as
     * "remember me_true" under the shared "toolValue" key.
     */
    sealed class RememberMe(override val value: String) : AnalyticsObject() {
        override val key: String = "toolValue"

        @Parcelize
        object True : RememberMe("remember me_true")
        @Parcelize
        object False : RememberMe("remember me_false")
    }

    /**
     * Three enrolment states; PreviouslyEnrolled and NeverEnrolled are distinct values, not one
     * "not enrolled".
     */
    sealed class EnrollmentStatus(override val value: String) : AnalyticsObject() {
        override val key: String = "enrollmentStatus"

        @Parcelize
        object Enrolled : EnrollmentStatus("enrolled")
        @Parcelize
        object NeverEnrolled : EnrollmentStatus("never enrolled")
        @Parcelize
        object PreviouslyEnrolled : EnrollmentStatus("previously enrolled")
    }

    /**
     * Values begin with "verify" except VerifyDeletePhone, which reports "delete phone prompt".
     */
    sealed class ContinuePhoneType(override val value: String) : AnalyticsObject() {
        override val key: String = "phoneType"

        @Parcelize
        object VerifyExistingPhone : ContinuePhoneType("verify existing phone number")
        @Parcelize
        object VerifyUpdatedPhone : ContinuePhoneType("verify updated phone number")
        @Parcelize
        object VerifyNewPhone : ContinuePhoneType("verify new phone number")
        @Parcelize
        object VerifyDeletePhone : ContinuePhoneType("delete phone prompt")
    }

    /**
     * Two kinds of number under "numberType", reported as "alt id" and "card number".
     */
    sealed class NumberType(override val value: String) : AnalyticsObject() {
        override val key: String = "numberType"

        @Parcelize
        object AltId : NumberType("alt id")
        @Parcelize
        object CardNumber : NumberType("card number")
    }

    /**
     * Three event kinds under "eventType"; Add2Cart reports the single token "add2cart".
     */
    sealed class EventType(override val value: String) : AnalyticsObject() {
        override val key: String = "eventType"

        @Parcelize
        object Add2Cart : EventType("add2cart")
        @Parcelize
        object Click : EventType("click")
        @Parcelize
        object Query : EventType("query")
    }

    /**
     * TipNotModified here and ModifiedTipAmount.TipNotModified are separate objects with the same
     * text under different keys.
     */
    sealed class TipChange(override val value: String) : AnalyticsObject() {
        override val key: String = "tipChange"
        @Parcelize object Increase : TipChange("increase")
        @Parcelize object Decrease : TipChange("decrease")
        @Parcelize object TipNotModified : TipChange("tip not modified")
    }

    /**
     * The value is a Double: PriorTip(4.5) reports 4.5 and NoPriorTip reports 0.0. A prior tip of
     * exactly 0.0 therefore matches NoPriorTip by value, though the two differ by type.
     */
    sealed class OriginalTipAmount (override val value: Double) : AnalyticsObject() {
        override val key = "originalTipAmount"
        @Parcelize data class PriorTip(val amount: Double) : OriginalTipAmount(amount)
        @Parcelize object NoPriorTip : OriginalTipAmount(0.0)
    }

    /**
     * The value is typed Any so one key can hold a number or text: TipModified(3.0) reports 3.0,
     * while TipNotModified reports the string "tip not modified". Code reading value has to handle
     * both types.
     */
    sealed class ModifiedTipAmount(override val value: Any) : AnalyticsObject() {
        override val key = "modifiedTipAmount"
        @Parcelize data class TipModified(val amount: Double) : ModifiedTipAmount(amount)
        @Parcelize object TipNotModified : ModifiedTipAmount("tip not modified")
    }

    /**
     * Five fixed ratings, written with a digit; the noun is singular only for one, as in "1 star"
     * and "2 stars".
     */
    sealed class ExperienceRating(override val value: String) : AnalyticsObject() {
        override val key: String = "experienceRating"
        @Parcelize object OneStar : ExperienceRating("1 star")
        @Parcelize object TwoStars : ExperienceRating("2 stars")
        @Parcelize object ThreeStars : ExperienceRating("3 stars")
        @Parcelize object FourStars : ExperienceRating("4 stars")
        @Parcelize object FiveStars : ExperienceRating("5 stars")
    }

    /**
     * Mixes three position states ("open", "partially open", "closed") with the strings "true" and
     * "false". True and False are objects that report text, not kotlin booleans.
     */
    sealed class ToggledState(override val value: String) : AnalyticsObject() {
        override val key: String get() = "toggledState"

        @Parcelize
        object Open : ToggledState("open")
        @Parcelize
        object PartiallyOpen : ToggledState("partially open")
        @Parcelize
        object Closed : ToggledState("closed")
        @Parcelize
        object True : ToggledState("true")
        @Parcelize
        object False : ToggledState("false")
    }

    /**
     * Four states under "allowLocation". NotAsked and Blocked are values of the same key as the
     * granted states, so a missing permission still has a value to report.
     */
    sealed class LocationPermission(override val value: String) : AnalyticsObject() {
        override val key: String get() = "allowLocation"

        @Parcelize
        object Foreground : LocationPermission("foreground")
        @Parcelize
        object Background : LocationPermission("background")
        @Parcelize
        object NotAsked : LocationPermission("not asked")
        @Parcelize
        object Blocked : LocationPermission("blocked")
    }

    /**
     * The value is a map of aisle, bay and department, and the key is empty, so the map's own
     * entries name the fields.
     */
    @Parcelize
    data class IndoorPositioning(
        val aisle: String,
        val bay: String,
        val department: String
    ) : AnalyticsObject() {
        /**
         * Each entry comes from an AnalyticsKey wrapper's asPair(), so the entry names are
         * whatever those wrappers define. The getter builds a new three-entry map on every read,
         * and empty strings pass through unchanged.
         */
        override val value: Map<String, Any?> get() = mapOf(
            AnalyticsKey.Aisle(aisle).asPair(),
            AnalyticsKey.Bay(bay).asPair(),
            AnalyticsKey.Department(department).asPair()
        )

        override val key: String get() = ""
    }

    /**
     * Class to build the LAF object which consists of the sealed LAF Modality Types and Assortment sources
     *
     * @property modalityType represents the modality (Pickup, InStore, Ship, Delivery)
     */
    @Parcelize
    data class LafObject(val modalityType: LafModality) : AnalyticsObject() {

        /**
         * The value is built on each read from the chosen LafModality. Pickup(HandoffLocation("a",
         * null), listOf(AssortmentSources("b", "c"))) gives a modality entry "pickup", a handoff
         * entry holding that location's two-entry map, and an assortment entry holding a
         * one-element list of maps.
         */
        override val value: Map<String, Any?> get() {
            // handoffLocationValue may be null for Ship and Delivery; the safe call then puts null
            // into the handoff entry instead of throwing.
            val handoffLocation = modalityType.handoffLocationValue
            // Each source is replaced by its own map value, so the list entry holds maps, not
            // AssortmentSources objects; an empty list stays empty.
            val assortments = modalityType.assortmentSourcesValue.map { it.value }

            // modalityType.value here is LafModality's getter, which reads modality.value, for
            // example "in-store" for InStore.
            return mapOf(
                AnalyticsKey.ModalityType(value = modalityType.value).asPair(),
                AnalyticsKey.HandoffLocation(value = handoffLocation?.value).asPair(),
                AnalyticsKey.AssortmentSources(value = assortments).asPair()
            )
        }

        override val key: String get() = ""

        /**
         * Subclasses pass their own fields positionally into handoffLocationValue and
         * assortmentSourcesValue and name a fixed ModalityType. Pickup and InStore require a
         * handoff location; Ship and Delivery accept null.
         */
        sealed class LafModality(
            val modality: ModalityType,
            val handoffLocationValue: HandoffLocation?,
            val assortmentSourcesValue: List<AssortmentSources>,
        ) :
            AnalyticsObject() {

            @Parcelize
            data class Pickup(
                val handoffLocation: HandoffLocation,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Pickup, handoffLocation, assortmentSources)

            @Parcelize
            data class InStore(
                val handoffLocation: HandoffLocation,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.InStore, handoffLocation, assortmentSources)

            @Parcelize
            data class Ship(
                val handoffLocation: HandoffLocation?,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Ship, handoffLocation, assortmentSources)

            @Parcelize
            data class Delivery(
                val handoffLocation: HandoffLocation?,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Delivery, handoffLocation, assortmentSources)

            /**
             * The value is the text of the ModalityType, and the key matches ModalityType's key,
             * so a LafModality and the ModalityType it names report the same key and value.
             */
            override val value: String get() = modality.value
            override val key: String get() = "modalityType"
        }

        /**
         * The value is a two-entry map; handoffFacilityID may be null and is passed to
         * AnalyticsKey as is. Unlike the enclosing LafObject, the key here is "handoffLocation",
         * not empty.
         */
        @Parcelize
        data class HandoffLocation(val handoffDivisionAndStore: String, val handoffFacilityID: String?) : AnalyticsObject() {
            override val value: Map<String, Any?>
                get() = mapOf(
                    AnalyticsKey.HandoffDivisionAndStore(handoffDivisionAndStore).asPair(),
                    AnalyticsKey.HandoffFacilityID(handoffFacilityID).asPair()
                )

            override val key: String = "handoffLocation"
        }

        /**
         * Same shape as HandoffLocation, but with source fields. Inside LafObject only each
         * source's value map is used, not this "assortmentSources" key.
         */
        @Parcelize
        data class AssortmentSources(val sourceDivisionAndStore: String, val sourceFacilityID: String?) : AnalyticsObject() {
            override val value: Map<String, Any?>
                get() = mapOf(
                    AnalyticsKey.SourceDivisionAndStore(sourceDivisionAndStore).asPair(),
                    AnalyticsKey.SourceFacilityID(sourceFacilityID).asPair()
                )

            override val key: String = "assortmentSources"
        }
    }

    /**
     * Eight connection kinds. None, Other and Unknown are three distinct values, "none", "other"
     * and "unknown", not one fallback.
     */
    sealed class ConnectionType(override val value: String) : AnalyticsObject() {
        override val key = "connectionType"

        @Parcelize
        object Bluetooth : ConnectionType("bluetooth")

        @Parcelize
        object Cellular : ConnectionType("cellular")

        @Parcelize
        object Ethernet : ConnectionType("ethernet")

        @Parcelize
        object None : ConnectionType("none")

        @Parcelize
        object Wifi : ConnectionType("wifi")

        @Parcelize
        object Wimax : ConnectionType("wimax")

        @Parcelize
        object Other : ConnectionType("other")

        @Parcelize
        object Unknown : ConnectionType("unknown")
    }

    /**
     * This defines the state of the device.
     */
    sealed class DeviceType(override val value: String) : AnalyticsObject() {
        /**
         * Only phone and tablet; there is no leaf for any other device form.
         */
        override val key: String
            get() = "deviceType"

        /**
         * This defines if the device is a phone type.
         */
        @Parcelize
        object Phone : DeviceType("phone")

        /**
         * This defines if the device is a tablet type.
         */
        @Parcelize
        object Tablet : DeviceType("tablet")
    }

    /**
     * This defines the state of the service used.
     */
    sealed class ModalityType(override val value: String) : AnalyticsObject() {
        /**
         * These are the four modalities LafModality builds on. InStore reports "in-store" with a
         * hyphen, matching FulfillmentMethod.InStore and ProductModality.InStore but not
         * AlertType.InStore ("in store").
         */
        override val key: String
            get() = "modalityType"

        /**
         * This defines if the pickup type service in store.
         */
        @Parcelize
        object Pickup : ModalityType("pickup")

        /**
         * This defines if the delivery type service in store.
         */
        @Parcelize
        object Delivery : ModalityType("delivery")

        /**
         * This defines if the to ship type service in store.
         */
        @Parcelize
        object Ship : ModalityType("ship")

        /**
         * This defines if the to in store type service in store.
         */
        @Parcelize
        object InStore : ModalityType("in-store")
    }

    /**
     * This defines an A/B test entry.
     */
    @Parcelize
    data class ABTest(
        val testOrigin: String,
        val testID: String,
        val testVersion: String
    ) : AnalyticsObject() {
        /**
         * Empty key with a three-entry map value, the same pattern as IndoorPositioning.
         */
        override val key: String
            get() = ""

        /**
         * Entries come from the TestOrigin, TestID and TestVersion wrappers. All three fields are
         * non-null strings, and the map is rebuilt on every read.
         */
        override val value: Map<String, Any?>
            get() = mapOf(
                AnalyticsKey.TestOrigin(testOrigin).asPair(),
                AnalyticsKey.TestID(testID).asPair(),
                AnalyticsKey.TestVersion(testVersion).asPair()
            )
    }

    /**
     * This defines the state of the build.
     */
    sealed class BuildType(override val value: String) : AnalyticsObject() {

        /**
         * Three build kinds under "buildType"; InternalRelease and CustomerRelease are separate
         * values.
         */
        override val key: String
            get() = "buildType"

        /**
         * This defines the debug type build.
         */
        @Parcelize
        object Debug : BuildType("debug")

        /**
         * This defines the internal release type build.
         */
        @Parcelize
        object InternalRelease : BuildType("internal release")

        /**
         * This defines the customer release type build.
         */
        @Parcelize
        object CustomerRelease : BuildType("customer release")
    }

    /**
     * The environment the app runs against, reported under the "environment" key.
     */
    @Parcelize
    data class Environment(override val value: String) : AnalyticsObject() {
        /**
         * A free-form environment string; any text, including an empty one, is reported unchanged.
         */
        override val key: String
            get() = "environment"
    }

    /**
     * Whether a product is sold through the marketplace. The value is the flag; a marketplace
     * item also carries its seller's name beside it.
     */
    sealed class MarketplaceItem(override val value: kotlin.Boolean) : AnalyticsObject() {
        /**
         * The value is a kotlin.Boolean fixed by the leaf: IsMarketplaceItem("x") reports true for
         * any seller name, and IsNotMarketplaceItem reports false. sellerName can be read only as
         * a property of the instance.
         */
        override val key: String
            get() = "isMarketplaceItem"

        @Parcelize
        data class IsMarketplaceItem(val sellerName: String) : MarketplaceItem(true)

        @Parcelize
        object IsNotMarketplaceItem : MarketplaceItem(false)
    }
}
