/*
 * Models one store product as the catalog, cart and order-picking screens use it, and passes it
 * between Android components as a Parcelable. Prices are whole numbers that getPackageValue
 * divides by 100 before formatting as dollars. The quantity methods read three mutable fields,
 * quantity, tempQuantity and isModifyCartInProgress, to work out what is shown and how far one tap
 * moves the amount. isConflicted checks the product against a fulfillment slot and returns one of
 * the companion's status codes. getFilledState compares ordered, fulfilled and substituted units
 * after picking. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.dralenix.android.app.eretail.model.response.product

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductConfiguration
import com.dralenix.android.app.eretail.model.response.product.nutrition.Nutrition
import com.dralenix.android.app.eretail.model.response.product.promotion.PromotionObject
import com.dralenix.android.app.eretail.model.response.product.subscriptions.MembershipConfiguration
import com.dralenix.android.app.eretail.model.response.product.subscriptions.PurchasedMembership
import com.dralenix.android.app.eretail.utils.getCalendar
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.parseWindowTime
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * equals and hashCode cover catalog and order data but leave out the mutable cart state: quantity,
 * tempQuantity, orderedQuantity, configurations, configurationChoices, cartItemId, note,
 * isFavorite, isSubstitutionAllowed, productSubstitutions, isUnknown, the multiple-price pair and
 * isModifyCartInProgress. Two instances that differ only in these fields compare equal.
 */
class ProductModule(
    val chargeByUOM: String?,
    val chargeByWeight: Boolean?,
    val chargePrice: Int?,
    var orderByUOM: String,
    var orderByWeight: Boolean,
    val orderPrice: Int,
    var productId: String,
    var department: Array<ProductDepartment>?,
    val description: String?,
    val images: Array<ECommImage>?,
    val image: ECommImage?,
    val ingredients: String?,
    val moduleId: String?,
    val name: String,
    val nutrition: Nutrition?,
    var orderedQuantity: OrderedQuantity?,
    private var quantity: Double?,
    var customerNote: String?,
    var orderByWeightIncrement: Double?,
    val orderByWeightMinimum: Double?,
    val orderByWeightMaximum: Double?,
    val isAgeVerificationRequired: Boolean?,
    val leadTimeInMinutes: Int?,
    val nextUpcomingOrder: NextUpcomingOrder?,
    val itemId: String?,
    var configurable: Boolean?,
    var configurations: Array<ProductConfiguration>?,
    var cartItemId: String?,
    var note: String?,
    var configurationChoices: Array<ConfigurationChoice>?,
    val type: String?,
    var productCouponItems: Array<Coupon>?,
    val orderItemId: String?,
    val membershipConfiguration: MembershipConfiguration?,
    val hasDigitalCoupon: Boolean?,
    val hasComplexPromotion: Boolean?,
    val promotion: PromotionObject?,
    val availabilityBlackoutWindows: Array<String>?,
    var isAvailableForLocation: Boolean?,
    var isSubstitutionAllowed: Boolean?,
    val substitutedOrderItemId: String?,
    val fulfilledQuantity: OrderedQuantity?,
    var productSubstitutions: Array<ProductModule>?,
    var properProduct: Boolean = true,
    val purchasedMembership: PurchasedMembership?,
    var isFavorite: Boolean?,
    var inStoreLocation: String?,
    val tags: Array<ProductTag>?,
    val packageSize: Double?,
    val packageSizeUOM: String?,
    val packageSizeUOMSingular: String?,
    val fulfillmentTypes: Array<String>?,
    val isAlcohol: Boolean?,
    val isPromoted: Boolean?,
    val upc: String?,
    val warnings: String?,
    val directions: String?,
    val isUnknown: Boolean?,
    val inventoryStatus: String?,
    val isPreviouslyPurchased: Boolean?,
    var multipleProductOrderPrice: Int?,
    var multipleProductOrderPriceQuantity: Int?,
    val availabilityBlackoutWindowsCustomMessage: String?,
    var tempQuantity: Double? = null,
    var isModifyCartInProgress: Boolean = false,
) : Parcelable {

    // Serves as the Parcelable creator and holds the status codes. Codes 0 to 12 come from the
    // availability checks (isConflicted, typeConflicts, restrictionConflicts). Codes 13 to 24 come
    // from getFilledState.
    companion object CREATOR : Parcelable.Creator<ProductModule> {
        const val TAG = "ProductModule"

        /**
         * Also means "no conflict". typeConflicts and restrictionConflicts return it when nothing
         * blocks the product, and isConflicted uses it to decide whether a restriction result
         * wins.
         */
        const val AVAILABLE = 0
        const val BLACKED_OUT = 1
        const val LEAD_TIME = 2
        const val AGE_RESTRICTED = 3
        const val ALCOHOL_RESTRICTED = 4
        /**
         * Returned by isConflicted before any slot check, when the location marks the product
         * unavailable or the stored quantity doesn't fit its weight rules.
         */
        const val UNAVAILABLE = 5
        const val AVAILABLE_PICKUP = 6
        const val AVAILABLE_DELIVERY = 7
        const val AVAILABLE_IN_STORE = 8
        const val AVAILABLE_PICKUP_DELIVERY = 9
        const val AVAILABLE_PICKUP_IN_STORE = 10
        const val AVAILABLE_DELIVERY_IN_STORE = 11
        /**
         * Different from UNAVAILABLE: typeConflicts returns this when the product's fulfillment
         * types include none of pickup, delivery or instore.
         */
        const val PRODUCT_UNAVAILABLE = 12
        const val FILLED = 13
        const val NOT_FILLED = 14
        const val PARTIALLY_FILLED = 15
        const val PARTIALLY_SUBSTITUTED = 16
        const val FULLY_SUBSTITUTED = 17
        const val PARTIALLY_FILLED_PARTIALLY_SUBSTITUTED = 18
        const val OVERFILLED = 19
        const val SUBSTITUTED_TO_OVERFILL = 20
        /**
         * Returned at once for a line that is itself a substitute, meaning substitutedOrderItemId
         * is set. PARTIAL_FILL and OVER_FILL below replace PARTIALLY_FILLED and OVERFILLED when
         * properProduct is false.
         */
        const val SUBSTITUTION = 21
        const val PARTIAL_FILL = 22
        const val OVER_FILL = 23
        const val ADDED_FOR_NO_REASON = 24

        /**
         * Values compared against inventoryStatus; isLowStock uses the low-stock one.
         */
        const val INVENTORY_ACTIVE = "active"
        const val INVENTORY_LOW_STOCK = "low_stock"
        const val INVENTORY_OUT_OF_STOCK = "out_of_stock"
        const val INVENTORY_HIDDEN = "hidden"

        /**
         * Delegates to the parcel constructor, which reads fields back in writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): ProductModule {
            return ProductModule(parcel)
        }

        override fun newArray(size: Int): Array<ProductModule?> {
            return arrayOfNulls(size)
        }
    }

    // Not a constructor parameter, so it is neither parceled nor part of equals. It goes back to
    // false after a parcel round trip and in merged copies.
    var isAtMaxWeightInCurrentOrder = false

    // Selection flag flipped by toggleIsChecked. Like the field above, it is not parceled and
    // starts false in every new instance.
    var isChecked: Boolean = false

    // Merges two records of the same product. product1 wins, and product2 fills only the nullable
    // fields that product1 leaves null. Prices, charge/order units, ids, department, name,
    // moduleId, coupon and promotion flags, properProduct, the multiple-price pair and
    // isModifyCartInProgress come from product1 alone. product1's orderedQuantity goes through
    // copy(), but arrays and other objects are passed by reference, so both instances share them.
    constructor(
        product1: ProductModule,
        product2: ProductModule?
    ) : this(
        chargeByUOM = product1.chargeByUOM,
        chargeByWeight = product1.chargeByWeight,
        chargePrice = product1.chargePrice,
        orderByUOM = product1.orderByUOM,
        orderByWeight = product1.orderByWeight,
        orderPrice = product1.orderPrice,
        productId = product1.productId,
        department = product1.department,
        description = product1.description ?: product2?.description,
        images = product1.images ?: product2?.images,
        image = product1.image ?: product2?.image,
        ingredients = product1.ingredients ?: product2?.ingredients,
        moduleId = product1.moduleId,
        name = product1.name,
        nutrition = product1.nutrition ?: product2?.nutrition,
        orderedQuantity = product1.orderedQuantity?.copy() ?: product2?.orderedQuantity,
        quantity = product1.quantity ?: product2?.quantity,
        customerNote = product1.customerNote ?: product2?.customerNote,
        orderByWeightIncrement = product1.orderByWeightIncrement ?: product2?.orderByWeightIncrement,
        orderByWeightMinimum = product1.orderByWeightMinimum ?: product2?.orderByWeightMinimum,
        orderByWeightMaximum = product1.orderByWeightMaximum ?: product2?.orderByWeightMaximum,
        isAgeVerificationRequired = product1.isAgeVerificationRequired ?: product2?.isAgeVerificationRequired,
        leadTimeInMinutes = product1.leadTimeInMinutes ?: product2?.leadTimeInMinutes,
        nextUpcomingOrder = product1.nextUpcomingOrder ?: product2?.nextUpcomingOrder,
        itemId = product1.itemId ?: product2?.itemId,
        configurable = product1.configurable ?: product2?.configurable,
        configurations = product1.configurations ?: product2?.configurations,
        cartItemId = product1.cartItemId ?: product2?.cartItemId,
        note = product1.note ?: product2?.note,
        configurationChoices = product1.configurationChoices ?: product2?.configurationChoices,
        type = product1.type ?: product2?.type,
        productCouponItems = product1.productCouponItems ?: product2?.productCouponItems,
        orderItemId = product1.orderItemId ?: product2?.orderItemId,
        membershipConfiguration = product1.membershipConfiguration ?: product2?.membershipConfiguration,
        hasDigitalCoupon = product1.hasDigitalCoupon,
        hasComplexPromotion = product1.hasComplexPromotion,
        promotion = product1.promotion ?: product2?.promotion,
        availabilityBlackoutWindows = product1.availabilityBlackoutWindows ?: product2?.availabilityBlackoutWindows,
        isAvailableForLocation = product1.isAvailableForLocation ?: product2?.isAvailableForLocation,
        isSubstitutionAllowed = product1.isSubstitutionAllowed ?: product2?.isSubstitutionAllowed,
        substitutedOrderItemId = product1.substitutedOrderItemId ?: product2?.substitutedOrderItemId,
        fulfilledQuantity = product1.fulfilledQuantity ?: product2?.fulfilledQuantity,
        productSubstitutions = product1.productSubstitutions ?: product2?.productSubstitutions,
        properProduct = product1.properProduct,
        purchasedMembership = product1.purchasedMembership ?: product2?.purchasedMembership,
        isFavorite = product1.isFavorite ?: product2?.isFavorite,
        inStoreLocation = product1.inStoreLocation ?: product2?.inStoreLocation,
        tags = product1.tags ?: product2?.tags,
        packageSize = product1.packageSize ?: product2?.packageSize,
        packageSizeUOM = product1.packageSizeUOM ?: product2?.packageSizeUOM,
        packageSizeUOMSingular = product1.packageSizeUOMSingular ?: product2?.packageSizeUOMSingular,
        fulfillmentTypes = product1.fulfillmentTypes ?: product2?.fulfillmentTypes,
        isAlcohol = product1.isAlcohol ?: product2?.isAlcohol,
        isPromoted = product1.isPromoted ?: product2?.isPromoted,
        upc = product1.upc ?: product2?.upc,
        warnings = product1.warnings ?: product2?.warnings,
        directions = product1.directions ?: product2?.directions,
        isUnknown = product1.isUnknown ?: product2?.isUnknown,
        inventoryStatus = product1.inventoryStatus ?: product2?.inventoryStatus,
        isPreviouslyPurchased = product1.isPreviouslyPurchased ?: product2?.isPreviouslyPurchased,
        multipleProductOrderPrice = product1.multipleProductOrderPrice,
        multipleProductOrderPriceQuantity = product1.multipleProductOrderPriceQuantity,
        availabilityBlackoutWindowsCustomMessage = product1.availabilityBlackoutWindowsCustomMessage ?: product2?.availabilityBlackoutWindowsCustomMessage,
        tempQuantity = product1.tempQuantity ?: product2?.tempQuantity,
        isModifyCartInProgress = product1.isModifyCartInProgress
    )

    // Arguments are positional and must follow writeToParcel field for field; a skipped or
    // reordered read shifts every later value. The three `as String` casts line up with the
    // non-null orderByUOM, productId and name. Nested substitutions are rebuilt recursively
    // through createTypedArray(CREATOR).
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() as String,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString() as String,
        parcel.createTypedArray(ProductDepartment.CREATOR),
        parcel.readString(),
        parcel.createTypedArray(ECommImage.CREATOR),
        if (Build.VERSION.SDK_INT >= 33) {
            // API 33 added the class-typed readParcelable overload, and the untyped one is
            // deprecated from that level on.
            parcel.readParcelable(ECommImage::class.java.classLoader, ECommImage::class.java)
        } else {
            // Below API 33 only the untyped overload exists. The other readParcelable calls in
            // this constructor use it on every level.
            parcel.readParcelable(ECommImage::class.java.classLoader)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString() as String,
        parcel.readParcelable(Nutrition::class.java.classLoader),
        parcel.readParcelable(OrderedQuantity::class.java.classLoader),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(NextUpcomingOrder::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArray(ProductConfiguration.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArray(ConfigurationChoice.CREATOR),
        parcel.readString(),
        parcel.createTypedArray(Coupon.CREATOR),
        parcel.readString(),
        parcel.readParcelable(MembershipConfiguration::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(PromotionObject::class.java.classLoader),
        parcel.createStringArray(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readParcelable(OrderedQuantity::class.java.classLoader),
        parcel.createTypedArray(CREATOR),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(PurchasedMembership::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.createTypedArray(ProductTag.CREATOR),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArray(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readByte() != 0.toByte()
    )

    // Writes every constructor field in declaration order. isAtMaxWeightInCurrentOrder and
    // isChecked are not written. Any new field must be added here and in the parcel constructor at
    // the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chargeByUOM)
        // writeValue stores a type tag with the value, so a null Boolean, Int or Double comes back
        // as null instead of a default.
        parcel.writeValue(chargeByWeight)
        parcel.writeValue(chargePrice)
        parcel.writeString(orderByUOM)
        // Non-null booleans take a single byte that the reader turns back with `!= 0`.
        parcel.writeByte(if (orderByWeight) 1 else 0)
        parcel.writeInt(orderPrice)
        parcel.writeString(productId)
        // A null array is written as a length marker that createTypedArray reads back as null.
        parcel.writeTypedArray(department, flags)
        parcel.writeString(description)
        parcel.writeTypedArray(images, flags)
        parcel.writeParcelable(image, flags)
        parcel.writeString(ingredients)
        parcel.writeString(moduleId)
        parcel.writeString(name)
        parcel.writeParcelable(nutrition, flags)
        parcel.writeParcelable(orderedQuantity, flags)
        parcel.writeValue(quantity)
        parcel.writeString(customerNote)
        parcel.writeValue(orderByWeightIncrement)
        parcel.writeValue(orderByWeightMinimum)
        parcel.writeValue(orderByWeightMaximum)
        parcel.writeValue(isAgeVerificationRequired)
        parcel.writeValue(leadTimeInMinutes)
        parcel.writeParcelable(nextUpcomingOrder, flags)
        parcel.writeString(itemId)
        parcel.writeValue(configurable)
        parcel.writeTypedArray(configurations, flags)
        parcel.writeString(cartItemId)
        parcel.writeString(note)
        parcel.writeTypedArray(configurationChoices, flags)
        parcel.writeString(type)
        parcel.writeTypedArray(productCouponItems, flags)
        parcel.writeString(orderItemId)
        parcel.writeParcelable(membershipConfiguration, flags)
        parcel.writeValue(hasDigitalCoupon)
        parcel.writeValue(hasComplexPromotion)
        parcel.writeParcelable(promotion, flags)
        parcel.writeStringArray(availabilityBlackoutWindows)
        parcel.writeValue(isAvailableForLocation)
        parcel.writeValue(isSubstitutionAllowed)
        parcel.writeString(substitutedOrderItemId)
        parcel.writeParcelable(fulfilledQuantity, flags)
        // Each substitute writes itself with this same method, so substitutions nest to any depth.
        parcel.writeTypedArray(productSubstitutions, flags)
        parcel.writeByte(if (properProduct) 1 else 0)
        parcel.writeParcelable(purchasedMembership, flags)
        parcel.writeValue(isFavorite)
        parcel.writeString(inStoreLocation)
        parcel.writeTypedArray(tags, flags)
        parcel.writeValue(packageSize)
        parcel.writeString(packageSizeUOM)
        parcel.writeString(packageSizeUOMSingular)
        parcel.writeStringArray(fulfillmentTypes)
        parcel.writeValue(isAlcohol)
        parcel.writeValue(isPromoted)
        parcel.writeString(upc)
        parcel.writeString(warnings)
        parcel.writeString(directions)
        parcel.writeValue(isUnknown)
        parcel.writeString(inventoryStatus)
        parcel.writeValue(isPreviouslyPurchased)
        parcel.writeValue(multipleProductOrderPrice)
        parcel.writeValue(multipleProductOrderPriceQuantity)
        parcel.writeString(availabilityBlackoutWindowsCustomMessage)
        parcel.writeValue(tempQuantity)
        // Must stay the last write, matching the final readByte in the parcel constructor.
        parcel.writeByte(if (isModifyCartInProgress) 1 else 0)
    }

    fun isLowStock() = inventoryStatus == INVENTORY_LOW_STOCK

    // Returns the amount one "add" tap should raise the quantity by, not the new total. Zero means
    // no further increase is allowed. incrementWeight is a pending amount added to the base before
    // the checks. Items not ordered by weight always step by 1.0.
    private fun getIncrementValue(incrementWeight :Double? = null): Double {
        // While a cart change is in progress, the raw quantity field is preferred over
        // getQuantity, which would return tempQuantity or order units first. With no quantity
        // anywhere, the base is 0.0.
        var value: Double = (if(isModifyCartInProgress) quantity else null) ?: getQuantity() ?: 0.0

        value += (incrementWeight ?: 0.0)

        if(orderByWeight) {
            when {
                // From empty, the first step jumps straight to the minimum weight when one above
                // zero is set. Otherwise it uses the increment, then 1.0.
                value == 0.0 -> return if((orderByWeightMinimum ?: 0.0) > 0.0) {
                    orderByWeightMinimum!!
                } else if(orderByWeightIncrement != null){
                    orderByWeightIncrement!!
                } else {
                    1.0
                }
                // At or past the maximum, 0.0 blocks any further increase.
                orderByWeightMaximum != null && value >= orderByWeightMaximum!! -> {
                    return 0.0
                }

                // Remaining room looks smaller than one increment in double arithmetic. The next
                // line checks again in truncated thousandths before refusing.
                orderByWeightMaximum != null && (orderByWeightMaximum!! - value < (orderByWeightIncrement ?: 0.0)) -> {
                    // Worked example: max 0.3, value 0.1, increment 0.2. In doubles 0.3 − 0.1 is
                    // 0.19999999999999998 and looks too small. In thousandths 300 − 100 = 200 is
                    // not below 200, so the 0.2 step is still allowed.
                    if((orderByWeightMaximum!! * 1000).toInt() - (value * 1000).toInt() < ((orderByWeightIncrement ?: 0.0) * 1000).toInt()) {
                        return 0.0
                    }
                    if(orderByWeightIncrement != null){
                        return orderByWeightIncrement!!
                    }
                    return 1.0
                }

                else -> {
                    if(orderByWeightIncrement != null) {
                        return orderByWeightIncrement!!
                    }
                    return 1.0
                }
            }
        } else {
            return 1.0
        }
    }

    // Returns the amount one "remove" tap should take off. It returns 0.0 when there is no
    // quantity or it is not positive. Items not ordered by weight step by 1.0.
    private fun getDecrementValue(incrementWeight :Double? = null): Double {
        // Uses the same base selection as getIncrementValue, but returns at once when nothing is
        // found.
        val nonNullQuantity = (if(isModifyCartInProgress) quantity else null) ?: getQuantity() ?: return 0.0

        if(nonNullQuantity <= 0.0) return 0.0

        var value: Double = nonNullQuantity
        value += (incrementWeight ?: 0.0)

        return if(orderByWeight) {
            // At or below the minimum (1.0 when none is set), the whole current value is returned,
            // so the weight drops to zero instead of below the minimum. Example: minimum 0.5,
            // value 0.5 gives 0.5; value 1.0 with increment 0.25 gives 0.25.
            if (value <= (orderByWeightMinimum ?: 1.0)) {
                if (orderByWeightMinimum != null) minOf(value, orderByWeightMinimum!!) else value
            } else {
                orderByWeightIncrement ?: 1.0
            }
        } else {
            1.0
        }
    }

    // Public entry for the quantity stepper. The result is rounded to two places.
    fun getQuantityChange(increment: Boolean, incrementWeight: Double? = null) : Double {
        val newValue = if(increment) {
            getIncrementValue(incrementWeight)
        } else {
            getDecrementValue(incrementWeight)
        }

        // Double.toBigDecimal goes through the double's string form, so 0.19999999999999998 rounds
        // to 0.2 here.
        return newValue.toBigDecimal().setScale(2, RoundingMode.HALF_EVEN).toDouble()
    }

    // Total line price in orderPrice's units. A missing or zero quantity, or minQuantityPrice,
    // counts as one unit. Example: orderPrice 250 with choice offsets 50 and null gives 300 per
    // item; quantity 1.5 gives 450.0.
    fun getActualTotal(addedInPicking: Boolean = false, minQuantityPrice: Boolean = false): Double {
        val quantity = getQuantity(addedInPicking)
        val quantityInt = if(quantity == null || quantity == 0.0 || minQuantityPrice) 1.0 else quantity
        return getTotalOrderPricePerItem() * quantityInt
    }

    // Choices with a null priceOffset add nothing; no choices leaves orderPrice unchanged.
    fun getTotalOrderPricePerItem() = orderPrice + (configurationChoices?.map { it.priceOffset ?: 0 }?.sum() ?: 0)

    // Zero when there is no promotion or it carries no original price.
    fun getTotalSavings() = (promotion?.originalOrderPrice ?: orderPrice) - orderPrice

    // tempQuantity wins and is returned unrounded. Otherwise the units of fulfilledQuantity (when
    // addedInPicking) or orderedQuantity are used, falling back to the quantity field when that
    // object is null. That value is rounded to two places with banker's rounding.
    fun getQuantity(addedInPicking: Boolean = false): Double? =
        tempQuantity
            ?: ((if (addedInPicking) fulfilledQuantity else orderedQuantity)?.run { units } ?: quantity)
                ?.toBigDecimal()
                ?.setScale(2, RoundingMode.HALF_EVEN)
                ?.toDouble()

    // With isTemp the same value also goes into tempQuantity, which then overrides everything in
    // getQuantity. A later call with isTemp false leaves tempQuantity as is, so it keeps masking
    // quantity until it is set to null. Returns this for chaining.
    fun setQuantity(quantity: Double, isTemp: Boolean = false): ProductModule {
        this.quantity = quantity
        if(isTemp) {
            tempQuantity = quantity
        }

        return this
    }

    // customerNote takes precedence when both notes are set.
    fun userNote(): String? {
        return customerNote ?: note
    }

    // Writes both fields so userNote returns the new text whichever field it reads.
    fun setUserNote(note: String?) {
        this.customerNote = note
        this.note = note
    }

    // Checks in fixed order, and the first hit wins. Location unavailability or a corrupt weight
    // gives UNAVAILABLE. With no slot, only the fulfillment-type result is returned. Otherwise
    // blackout, then lead time, then alcohol or age restriction, then the type result. Example: an
    // alcohol product, a slot that restricts alcohol, and no blackout or lead-time issue gives
    // ALCOHOL_RESTRICTED even when the type check would say AVAILABLE.
    fun isConflicted(fulfillmentSlot: FulfillmentSlot?, overrideMethod: String): Int {
        if (isNotAvailable() || isWeightCorrupt()) return UNAVAILABLE

        val typeConflicts = typeConflicts(overrideMethod)
        // Shadows the nullable parameter with a non-null local for the slot checks below.
        val fulfillmentSlot = fulfillmentSlot ?: return typeConflicts

        val restrictionConflicts = restrictionConflicts(fulfillmentSlot)

        return when {
            isBlackedOut(fulfillmentSlot) != null -> BLACKED_OUT
            leadTimeConflict(fulfillmentSlot) -> LEAD_TIME
            restrictionConflicts != AVAILABLE -> restrictionConflicts
            else -> typeConflicts
        }
    }

    // Corrupt means a weighted quantity that falls off the allowed weight grid, or a fractional
    // quantity on an item not ordered by weight.
    private fun isWeightCorrupt(): Boolean {
        return isInvalidWeightedQuantity() || (hasDecimalValue() && !orderByWeight)
    }

    // Builds the set of weights reachable from zero: the first step is the minimum, later steps
    // are the increment, and the maximum is used as the step when there is no increment. The
    // weight below is valid only if it is in that set, which also holds the minimum itself.
    // Example: minimum 0.5, increment 0.25, maximum 1.0 gives {0.0, 0.5, 0.75, 1.0}, so 0.75
    // passes and 0.6 is corrupt. Items not ordered by weight always pass.
    private fun isInvalidWeightedQuantity(): Boolean {
        if (!orderByWeight) return false

        val orderedWeight = orderByWeightMinimum
        val incrementWeight = orderByWeightIncrement ?: 0.0
        val maxWeight = orderByWeightMaximum ?: 0.0
        val minWeight = orderByWeightMinimum ?: 0.0

        val validWeights = mutableSetOf<Double?>()
        validWeights.add(orderedWeight)

        // Picks the weight to test. During a cart change, order units come first, then
        // tempQuantity. With a pending tempQuantity, the order units are added to it. Otherwise
        // quantity, then ordered, then fulfilled units.
        val calculatedWeight = when {
            isModifyCartInProgress ->
                orderedQuantity?.units ?: tempQuantity ?: 0.0
            tempQuantity != null ->
                tempQuantity!! + (orderedQuantity?.units ?: 0.0)
            else ->
                quantity ?: orderedQuantity?.units ?: fulfilledQuantity?.units ?: 0.0
        }

        // Collect every weight reachable from zero in allowed steps up to the maximum, or up to
        // the compared weight when there is no maximum
        var currentWeight = 0.0
        while (String.format(Locale.US, "%.2f", currentWeight).toDouble() <= (orderByWeightMaximum ?: calculatedWeight)) {
            validWeights.add(String.format(Locale.US, "%.2f", currentWeight).toDouble())

            // When every step size is zero or negative, the method returns false (valid) instead
            // of looping forever at 0.0.
            currentWeight += when {
                currentWeight == 0.0 && minWeight > 0.0 -> minWeight
                currentWeight == 0.0 && incrementWeight > 0.0 -> incrementWeight
                incrementWeight > 0.0 -> incrementWeight
                maxWeight > 0.0 -> maxWeight
                else -> return false
            }
        }

        // Compared by exact Double equality against the rounded grid values.
        return !validWeights.contains(calculatedWeight)
    }

    // Looks at the first two decimal places only. 2.5 gives 250 % 100 = 50, which counts as
    // fractional. 2.004 rounds to 200 and doesn't count. A negative remainder never counts.
    private fun hasDecimalValue() = ((quantity ?: 0.0) * 100).roundToInt() % 100 > 0

    // A null type list or one that contains the override method counts as available. Otherwise the
    // code names the types the product does support. Pairs are checked before single types, so a
    // product with all three reports AVAILABLE_PICKUP_DELIVERY. An empty list gives
    // PRODUCT_UNAVAILABLE.
    fun typeConflicts(overrideMethod: String): Int {
        val types = fulfillmentTypes ?: return AVAILABLE

        if (types.contains(overrideMethod)) {
            return AVAILABLE
        }

        val canPickup = types.contains("pickup")
        val canDeliver = types.contains("delivery")
        val canInStore = types.contains("instore")

        return when {
            canPickup && canDeliver -> AVAILABLE_PICKUP_DELIVERY
            canPickup && canInStore -> AVAILABLE_PICKUP_IN_STORE
            canDeliver && canInStore -> AVAILABLE_DELIVERY_IN_STORE

            canPickup -> AVAILABLE_PICKUP
            canDeliver -> AVAILABLE_DELIVERY
            canInStore -> AVAILABLE_IN_STORE

            else -> PRODUCT_UNAVAILABLE
        }
    }

    // Both sides must be explicitly true for a conflict, and null counts as false. Alcohol is
    // checked before age, so a product that is both reports ALCOHOL_RESTRICTED.
    fun restrictionConflicts(fulfillment: FulfillmentSlot?): Int {
        fulfillment ?: return AVAILABLE

        return when {
            fulfillment.isAlcoholRestricted == true && isAlcohol == true -> ALCOHOL_RESTRICTED
            fulfillment.isAgeRestricted == true && isAgeVerificationRequired == true -> AGE_RESTRICTED
            else -> AVAILABLE
        }
    }

    // Returns an array holding the first blackout window that overlaps the slot, or null. Null
    // also covers a missing slot, no windows, or a slot time that can't be parsed into a start and
    // an end.
    fun isBlackedOut(fulfillment: FulfillmentSlot?): Array<String>? {
        fulfillment ?: return null
        if(availabilityBlackoutWindows.isNullOrEmpty()) return null

        val tempStartSlot = fulfillment.fulfillmentSlotTime.getSlotStringAsDate(true)
        val tempEndSlot = fulfillment.fulfillmentSlotTime.getSlotStringAsDate(false)

        if(tempStartSlot == null || tempEndSlot == null) return null

        val startSlot = tempStartSlot.getCalendar()
        val endSlot = tempEndSlot.getCalendar()

        var blackoutWindows : Array<String> = arrayOf()
        for (item in availabilityBlackoutWindows) {
            val isBlackoutWindow = checkBlackout(startSlot, endSlot, item)

            if(isBlackoutWindow) {
                // The break stops after the first match, so the array never holds more than one
                // window.
                blackoutWindows += item
                break
            }
        }

        if(blackoutWindows.isEmpty()) return null

        return blackoutWindows
    }

    // Conflict when the slot starts earlier than now plus the lead time. Example: 120 minutes of
    // lead at 10:00 makes an 11:30 slot conflict, while a 12:30 slot passes. A null or zero lead
    // time, or an unparsable slot, means no conflict.
    fun leadTimeConflict(fulfillment: FulfillmentSlot?): Boolean {
        fulfillment ?: return false
        val leadTime = leadTimeInMinutes ?: 0
        if (leadTime == 0) return false

        val slotDate = fulfillment.fulfillmentSlotTime.getSlotStringAsDate(true) ?: return false
        val leadTimeDate = Calendar.getInstance().apply { add(Calendar.MINUTE, leadTime) }.time

        return slotDate.before(leadTimeDate)
    }

    // Only an explicit false counts; null is treated as available.
    private fun isNotAvailable() = isAvailableForLocation == false

    // The part of a window string before "::" must match the lowercase full weekday name of the
    // slot's start or end day. That name is produced in the device's default locale, so window
    // days must be in that locale's language. Overlap means the start falls inside, the end falls
    // inside, or the slot spans the window. All comparisons are strict, so a slot that only
    // touches a window edge doesn't count. Example: window 14:00–16:00 with slot 15:00–17:00 is
    // blacked out.
    private fun checkBlackout(start: Calendar, end: Calendar, item: String): Boolean {
        val defaultTZ = Locale.getDefault()
        val startDay = start.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, defaultTZ)?.lowercase(defaultTZ)
        val endDay = end.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, defaultTZ)?.lowercase(defaultTZ)

        val windowDay = item.split("::")[0].lowercase(defaultTZ)
        if(startDay != windowDay && endDay != windowDay) return false

        // The window start is built against the slot's start calendar and the window end against
        // its end calendar.
        val windowStart : Calendar = item.parseWindowTime(true, start)
        val windowEnd : Calendar = item.parseWindowTime(false, end)

        val startInWindow = start.after(windowStart) && start.before(windowEnd)
        val endInWindow = end.before(windowEnd) && end.after(windowStart)

        val isBlackoutWindow =  startInWindow || endInWindow || (start.before(windowStart) && end.after(windowEnd))

        return isBlackoutWindow
    }

    fun isMembership() = type == "membership"
    // A Kotlin property named isMembership would get a JVM getter called isMembership(), which
    // clashes with the function above. @JvmName gives the getter a different JVM name.
    val isMembership: Boolean @JvmName("isMembershipValue") get() = isMembership()

    // A substitute line returns SUBSTITUTION at once, and zero ordered units give
    // ADDED_FOR_NO_REASON. Without substitutions, fulfilled units are compared to ordered units:
    // equal is FILLED, zero is NOT_FILLED, less is partial, more is overfilled. With
    // substitutions, see the sum below. All comparisons use exact Double equality.
    fun getFilledState(): Int {

        if (substitutedOrderItemId != null) return SUBSTITUTION

        val orderedQuantity = orderedQuantity?.units

        // A null orderedQuantity is not zero here. It goes on to the fallback thresholds 0.01 and
        // 100000.00, so a positive fulfilled amount between them reaches the final NOT_FILLED.
        if(orderedQuantity == 0.0) return ADDED_FOR_NO_REASON

        val fulfilledQuantity = fulfilledQuantity?.units ?: 0.0

        //filled
        if (fulfilledQuantity == orderedQuantity) {
            if (productSubstitutions.isNullOrEmpty())
                return FILLED
        }

        if (fulfilledQuantity == 0.0) {
            if (productSubstitutions.isNullOrEmpty())
                return NOT_FILLED
        }

        if (fulfilledQuantity < (orderedQuantity ?: 0.01)) {
            if (productSubstitutions.isNullOrEmpty())
                return if(properProduct) PARTIALLY_FILLED else PARTIAL_FILL
        }

        if (fulfilledQuantity > (orderedQuantity ?: 100000.00)) {
            if (productSubstitutions.isNullOrEmpty())
                return if(properProduct) OVERFILLED else OVER_FILL
        }

        // Adds the fulfilled units of substitutes that report SUBSTITUTION, then compares. Ordered
        // 3: substitutes 3 is FULLY_SUBSTITUTED, fulfilled 1 plus substitutes 2 is
        // PARTIALLY_FILLED_PARTIALLY_SUBSTITUTED, 2 plus 2 is SUBSTITUTED_TO_OVERFILL, and 0 plus
        // 1 is PARTIALLY_SUBSTITUTED.
        return if (productSubstitutions.isNullOrEmpty().not()) {
            var substitutionQty = 0.0
            productSubstitutions?.forEach {
                if (it.getFilledState() == SUBSTITUTION)
                    substitutionQty += it.fulfilledQuantity?.units ?: 0.0
            }

            when {
                substitutionQty == orderedQuantity -> FULLY_SUBSTITUTED //substitution
                (substitutionQty + fulfilledQuantity) == orderedQuantity -> PARTIALLY_FILLED_PARTIALLY_SUBSTITUTED //substitution and order
                (substitutionQty + fulfilledQuantity) > (orderedQuantity ?: 10000.00) -> SUBSTITUTED_TO_OVERFILL //overfilled
                else -> PARTIALLY_SUBSTITUTED
            }
        } else NOT_FILLED //unfilled
    }

    // Builds the unit-price label, or an empty string when the item is not charged by weight and
    // has no package unit. Example: chargePrice 499, packageSize 16.0, unit "oz", not by weight
    // gives 499 / 16 / 100 = 0.3119, shown as "($0.31/oz)".
    fun getPackageValue(): String {
        if (chargeByWeight != true && packageSizeUOM == null && packageSizeUOMSingular == null) {
            return ""
        }

        val price = ((chargePrice ?: 0) + (configurationChoices?.map { it.priceOffset ?: 0 }?.sum() ?: 0)) * 1.0
        // A missing or zero package size counts as 1.0, so the price is never divided by zero.
        val size = packageSize?.takeIf { it != 0.0 } ?: 1.0
        val divisor = 100

        val sizePrice = price / size / divisor

        val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

        // Packaged items show the singular package unit, falling back to the plural. Weighed
        // items, or those without a package size, show the charge unit.
        val measurementStandard = if (chargeByWeight != true && packageSize != null) {
            packageSizeUOMSingular ?: packageSizeUOM
        } else {
            chargeByUOM
        }


        return "(${format.format(sizePrice)}/$measurementStandard)"
    }

    // Uses the default locale's decimal symbols and drops trailing zeros: 16.0 prints as "16" and
    // 1.50 as "1.5", followed by packageSizeUOM.
    fun getPackageSizeText(): String {
        if (!hasSize())
            return ""

        val df = DecimalFormat("0.##")
        return "${df.format(packageSize)} $packageSizeUOM"
    }

    // Each required configuration needs a choice with the same name and a non-empty value, matched
    // by the first choice with that name. The return inside the inline forEach leaves the whole
    // method. Products that aren't configurable always pass.
    fun hasCompleteConfigurations() : Boolean {
        if(!isConfigurable()) return true

        configurations?.forEach { configuration ->
            if(configuration.required) {
                val choice = configurationChoices?.firstOrNull { choice -> configuration.name == choice.name }
                val currentValue = choice?.value
                if(currentValue == null || currentValue.isEmpty()) return false
            }
        }

        return true
    }

    /**
     *  Returns whether the product contains the passed fulfillment type
     */
    fun containsType(type: String?) = type?.run { fulfillmentTypes?.contains(this) } ?: true


    /**
     * Returns whether [other] is missing or differs from this product in id or favorite state.
     */
    fun isDifferent(other: ProductModule?): Boolean {
        if(other == null) return true

        if(productId != other.productId) return true

        // isFavorite is left out of equals, so this check catches favorite changes that equals
        // misses.
        if(isFavorite != other.isFavorite) return true

        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance never equals an instance of a subclass.
        if (javaClass != other?.javaClass) return false

        other as ProductModule

        if (chargeByUOM != other.chargeByUOM) return false
        if (chargeByWeight != other.chargeByWeight) return false
        if (chargePrice != other.chargePrice) return false
        if (orderByUOM != other.orderByUOM) return false
        if (orderByWeight != other.orderByWeight) return false
        if (orderPrice != other.orderPrice) return false
        if (productId != other.productId) return false
        // Arrays are compared by content, not reference; null equals only null.
        if (department != null) {
            if (other.department == null) return false
            if (!department!!.contentEquals(other.department!!)) return false
        } else if (other.department != null) return false
        if (description != other.description) return false
        if (images != null) {
            if (other.images == null) return false
            if (!images!!.contentEquals(other.images!!)) return false
        } else if (other.images != null) return false
        if (image != other.image) return false
        if (ingredients != other.ingredients) return false
        if (moduleId != other.moduleId) return false
        if (name != other.name) return false
        if (nutrition != other.nutrition) return false
        if (customerNote != other.customerNote) return false
        if (orderByWeightIncrement != other.orderByWeightIncrement) return false
        if (orderByWeightMinimum != other.orderByWeightMinimum) return false
        if (orderByWeightMaximum != other.orderByWeightMaximum) return false
        if (isAgeVerificationRequired != other.isAgeVerificationRequired) return false
        if (leadTimeInMinutes != other.leadTimeInMinutes) return false
        if (nextUpcomingOrder != other.nextUpcomingOrder) return false
        if (itemId != other.itemId) return false
        if (configurable != other.configurable) return false
        if (type != other.type) return false
        // Coupons are compared pairwise by index with each Coupon's own equals, which agrees with
        // contentHashCode in hashCode.
        if (productCouponItems != null) {
            if (other.productCouponItems == null) return false
            if (productCouponItems!!.size != other.productCouponItems!!.size) return false
            if (!productCouponItems!!.indices.all {
                    productCouponItems!![it] == other.productCouponItems!![it]
                }) return false
        } else if (other.productCouponItems != null) return false
        if (orderItemId != other.orderItemId) return false
        if (membershipConfiguration != other.membershipConfiguration) return false
        if (hasDigitalCoupon != other.hasDigitalCoupon) return false
        if (hasComplexPromotion != other.hasComplexPromotion) return false
        if (promotion != other.promotion) return false
        if (availabilityBlackoutWindows != null) {
            if (other.availabilityBlackoutWindows == null) return false
            if (!availabilityBlackoutWindows!!.contentEquals(other.availabilityBlackoutWindows!!)) return false
        } else if (other.availabilityBlackoutWindows != null) return false
        if (isAvailableForLocation != other.isAvailableForLocation) return false
        if (substitutedOrderItemId != other.substitutedOrderItemId) return false
        if (fulfilledQuantity != other.fulfilledQuantity) return false
        if (properProduct != other.properProduct) return false
        if (purchasedMembership != other.purchasedMembership) return false
        if (inStoreLocation != other.inStoreLocation) return false
        if (tags != null) {
            if (other.tags == null) return false
            if (!tags!!.contentEquals(other.tags!!)) return false
        } else if (other.tags != null) return false
        if (packageSize != other.packageSize) return false
        if (packageSizeUOM != other.packageSizeUOM) return false
        if (packageSizeUOMSingular != other.packageSizeUOMSingular) return false
        if (fulfillmentTypes != null) {
            if (other.fulfillmentTypes == null) return false
            if (!fulfillmentTypes!!.contentEquals(other.fulfillmentTypes!!)) return false
        } else if (other.fulfillmentTypes != null) return false
        if (isAlcohol != other.isAlcohol) return false
        if (isPromoted != other.isPromoted) return false
        if (upc != other.upc) return false
        if (warnings != other.warnings) return false
        if (directions != other.directions) return false
        if (inventoryStatus != other.inventoryStatus) return false
        if (isPreviouslyPurchased != other.isPreviouslyPurchased) return false
        if (availabilityBlackoutWindowsCustomMessage != other.availabilityBlackoutWindowsCustomMessage) return false

        return true
    }

    // Hashes exactly the fields equals compares, using content hashes for arrays, so equal
    // products give equal hashes. Int fields are added directly instead of through hashCode().
    override fun hashCode(): Int {
        var result = chargeByUOM?.hashCode() ?: 0
        result = 31 * result + (chargeByWeight?.hashCode() ?: 0)
        result = 31 * result + (chargePrice ?: 0)
        result = 31 * result + orderByUOM.hashCode()
        result = 31 * result + orderByWeight.hashCode()
        result = 31 * result + orderPrice
        result = 31 * result + productId.hashCode()
        result = 31 * result + (department?.contentHashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (images?.contentHashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (ingredients?.hashCode() ?: 0)
        result = 31 * result + (moduleId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (nutrition?.hashCode() ?: 0)
        result = 31 * result + (customerNote?.hashCode() ?: 0)
        result = 31 * result + (orderByWeightIncrement?.hashCode() ?: 0)
        result = 31 * result + (orderByWeightMinimum?.hashCode() ?: 0)
        result = 31 * result + (orderByWeightMaximum?.hashCode() ?: 0)
        result = 31 * result + (isAgeVerificationRequired?.hashCode() ?: 0)
        result = 31 * result + (leadTimeInMinutes ?: 0)
        result = 31 * result + (nextUpcomingOrder?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (configurable?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (productCouponItems?.contentHashCode() ?: 0)
        result = 31 * result + (orderItemId?.hashCode() ?: 0)
        result = 31 * result + (membershipConfiguration?.hashCode() ?: 0)
        result = 31 * result + (hasDigitalCoupon?.hashCode() ?: 0)
        result = 31 * result + (hasComplexPromotion?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (availabilityBlackoutWindows?.contentHashCode() ?: 0)
        result = 31 * result + (isAvailableForLocation?.hashCode() ?: 0)
        result = 31 * result + (substitutedOrderItemId?.hashCode() ?: 0)
        result = 31 * result + (fulfilledQuantity?.hashCode() ?: 0)
        result = 31 * result + properProduct.hashCode()
        result = 31 * result + (purchasedMembership?.hashCode() ?: 0)
        result = 31 * result + (inStoreLocation?.hashCode() ?: 0)
        result = 31 * result + (tags?.contentHashCode() ?: 0)
        result = 31 * result + (packageSize?.hashCode() ?: 0)
        result = 31 * result + (packageSizeUOM?.hashCode() ?: 0)
        result = 31 * result + (packageSizeUOMSingular?.hashCode() ?: 0)
        result = 31 * result + (fulfillmentTypes?.contentHashCode() ?: 0)
        result = 31 * result + (isAlcohol?.hashCode() ?: 0)
        result = 31 * result + (isPromoted?.hashCode() ?: 0)
        result = 31 * result + (upc?.hashCode() ?: 0)
        result = 31 * result + (warnings?.hashCode() ?: 0)
        result = 31 * result + (directions?.hashCode() ?: 0)
        result = 31 * result + (inventoryStatus?.hashCode() ?: 0)
        result = 31 * result + (isPreviouslyPurchased?.hashCode() ?: 0)
        result = 31 * result + (availabilityBlackoutWindowsCustomMessage?.hashCode() ?: 0)

        return result
    }

    // Any one sign makes the product configurable. A non-null configurations array counts even
    // when empty, but choices count only when non-empty.
    fun isConfigurable() = configurable == true || configurations != null || configurationChoices.isNullOrEmpty().not()

    /**
     * Returns if an approximate price tag should appear before the price
     */
    fun approximatePrice() = chargeByWeight == true && !orderByWeight

    /**
     * Whether we should show the approximate price per item of weighted items ordered in EA
     */
    fun showApproximatePriceEa(isPicking: Boolean = false) : Boolean {
        // True only for an approximate-price item with a quantity of at most one; a null quantity
        // counts as 0.0.
        if(!approximatePrice() || (getQuantity(isPicking) ?: 0.0) > 1.0) return false
        return true
    }

    // A zero size counts as no size, matching the 1.0 fallback in getPackageValue.
    fun hasSize() = packageSize != null && (packageSizeUOM != null || packageSizeUOMSingular != null) && packageSize != 0.0

    fun getQuantityText() : String {
        val quantity = getQuantity() ?: 0.0
        // Round to two decimals; quantities not ordered by weight are shown as whole numbers
        val newQuantity = quantity.toBigDecimal().setScale(2, RoundingMode.HALF_EVEN).toDouble()
        // toInt truncates, so 2.99 shows as "2". Weighed quantities use Double.toString, so 2.0
        // shows as "2.0".
        return if (orderByWeight) newQuantity.toString() else newQuantity.toInt().toString()
    }

    // Each call recomputes getFilledState, which also walks every substitute's state.
    fun isSubstitution() = getFilledState() in listOf(PARTIAL_FILL, OVER_FILL, SUBSTITUTION)

    // Same recomputation as isSubstitution; unfilled lines and substitute lines are the ones
    // flagged.
    fun showRedQuantityText() = getFilledState() in listOf(NOT_FILLED, SUBSTITUTION)

    // Reduces to: not configurable, or choices non-null. An empty choices array still counts as
    // selected.
    fun choicesSelected() = !isConfigurable() || (isConfigurable() && configurationChoices != null)

    // No file descriptors are written, so no content flags are set.
    override fun describeContents(): Int {
        return 0
    }

    fun toggleIsChecked() {
        isChecked = !isChecked
    }

    // Key for grouping identical configured lines: productId followed by the characters of all
    // choice values, sorted. Sorting makes the order of choices irrelevant: values "ab","c" and
    // "c","ab" both give productId + "abc". Characters are sorted, not whole values, so "ac","b"
    // gives the same key too.
    fun convertToStringKey() : String{
        val sb = StringBuilder()
        configurationChoices?.forEach{ choice ->
            sb.append(choice.value)
        }
        val sortedString = sb.toString().toCharArray().sorted().joinToString("")
        return "$productId$sortedString"
    }
}
