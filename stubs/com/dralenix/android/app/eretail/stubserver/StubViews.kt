// Stand-in for the e-retail platform API: renders ERetailStubServer's state as the JSON shapes
// the app's Gson models read (field names as in the model classes), written by hand.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Turns the StubState it is given into Gson JSON trees for products, carts, coupons, recipes,
 * banners, stores, fulfillment slots, sessions, orders, accounts and memberships. Views are built
 * from smaller ones: product() feeds cartProduct() and orderProduct(), which then overwrite its
 * price and quantity fields, and sessionModule() combines cartModule(), sessionTags() and
 * location(). data() wraps an item as {"data": {"item", "items"}} and first adds empty modules,
 * configurationKeyValues and clientToken to the passed item itself when they are absent; modules()
 * builds on data(). Image URLs are built from the base lambda, which is called anew for each
 * image, and each image's colour is derived from the hash of its name.
 */
internal class StubViews(private val st: StubState, private val base: () -> String) {

    // region envelope and common parts

    /** {"data": {"item": item, "items": items}}; item always carries the non-null modules, configurationKeyValues and clientToken. */
    fun data(item: JsonObject = JsonObject(), items: JsonArray? = null): JsonObject {
        if (!item.has("modules")) item.add("modules", JsonObject())
        if (!item.has("configurationKeyValues")) item.add("configurationKeyValues", JsonArray())
        if (!item.has("clientToken")) item.addProperty("clientToken", "")
        return jObj("data" to jObj("item" to item, "items" to items))
    }

    fun modules(vararg pairs: Pair<String, Any?>): JsonObject = data(jObj("modules" to jObj(*pairs)))

    fun image(name: String, w: Int = 400, h: Int = 400): JsonObject = jObj(
        "url" to base() + "images/" + name + ".png", "pixelWidth" to w, "pixelHeight" to h,
        "dominantColor" to String.format("#%06x", colorOf(name))
    )

    fun displayImage(name: String, alt: String, w: Int = 1200, h: Int = 400): JsonObject =
        image(name, w, h).apply { addProperty("altText", alt) }

    fun itemList(
        moduleId: String,
        title: String?,
        layout: String,
        items: JsonObject,
        pagingToken: String? = null,
        total: Int? = null,
        accountListId: String? = null
    ): JsonObject = jObj(
        "moduleId" to moduleId, "title" to title, "layout" to layout, "items" to items,
        "pagingDetails" to total?.let { jObj("pagingToken" to pagingToken, "totalItems" to it) },
        "accountListId" to accountListId
    )

    fun pageDetail(moduleId: String, title: String) = jObj("moduleId" to moduleId, "title" to title)

    fun money(cents: Int): String = NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0)

    // endregion

    // region products

    fun product(p: ProductData, s: StubSession?, a: StubAccount?): JsonObject {
        val price = st.effectivePrice(p)
        val promo = st.activePromotion(p)
        val dept = st.departments[p.department]
        val top = dept?.let { st.departments[st.topDepartment(it.id)] }
        val coupons = st.couponsFor(p.id)
        val storeId = s?.storeId
        val store = storeId?.let { st.stores[it] }
        // The shopper's next order that can still be changed (the one home shows), with this product's quantity in it.
        val next = a?.let { acct -> st.orders.values.filter { it.accountId == acct.id && it.status == "placed" && st.findSlot(it.slotId)?.end?.isBefore(st.now()) != true }
            .minByOrNull { st.findSlot(it.slotId)?.start ?: st.now() } }
        val o = jObj(
            "productId" to p.id,
            "itemId" to p.id,
            "moduleId" to "product-" + p.id,
            "type" to if (st.isCatalogueProduct(p)) "product" else "membership",
            "name" to p.name,
            "description" to p.description,
            "ingredients" to p.ingredients,
            "directions" to p.directions,
            "warnings" to p.warnings,
            "upc" to p.upc,
            "image" to image(p.image),
            "images" to listOf(image(p.image), image(p.image + "-2")),
            "orderByUOM" to if (p.byWeight) p.uom else "ea",
            "orderByWeight" to p.byWeight,
            "orderPrice" to price,
            "chargeByUOM" to if (p.byWeight) p.uom else "ea",
            "chargeByWeight" to p.byWeight,
            "chargePrice" to price,
            "orderByWeightIncrement" to p.weightIncrement,
            "orderByWeightMinimum" to p.weightMin,
            "orderByWeightMaximum" to p.weightMax,
            "department" to listOfNotNull(top, dept.takeIf { it != top })
                .map { jObj("departmentId" to it.id, "name" to it.name) },
            "packageSize" to p.size,
            "packageSizeUOM" to p.sizeUom,
            "packageSizeUOMSingular" to p.sizeUom,
            "tags" to p.tags.map { jObj("tag" to it) },
            "fulfillmentTypes" to (store?.let { listOf("pickup", "delivery", "instore").filter { t -> st.storeSupports(it, t) } }
                ?: listOf("pickup", "delivery", "instore")),
            "isAlcohol" to p.alcohol,
            "isAgeVerificationRequired" to p.alcohol,
            "leadTimeInMinutes" to p.leadTimeMinutes,
            "hasDigitalCoupon" to coupons.isNotEmpty(),
            "hasComplexPromotion" to coupons.any { it.offerType == "complexPromotion" },
            "isPromoted" to false,
            "isUnknown" to false,
            "inventoryStatus" to if (p.inStock) "inStock" else "outOfStock",
            "isAvailableForLocation" to st.availableAt(p, storeId),
            "availabilityBlackoutWindows" to emptyList<String>(),
            "inStoreLocation" to p.aisle,
            "isFavorite" to (a?.lists?.firstOrNull { it.id == StubState.FAVORITE_PRODUCTS }?.items?.contains(p.id) ?: false),
            "isPreviouslyPurchased" to (a != null && p.id in purchasedIds(a)),
            "nextUpcomingOrder" to next?.let { n -> jObj("existingQuantity" to n.lines.filter { it.productId == p.id }.sumOf { it.quantity }, "orderId" to n.orderId) },
            "configurable" to p.configurations.isNotEmpty(),
            "configurations" to p.configurations.takeIf { it.isNotEmpty() }?.map { c ->
                jObj(
                    "type" to "singleSelect", "name" to c.name, "required" to c.required,
                    "singleSelectConfiguration" to jObj("options" to c.options.map {
                        jObj("isDefaultOption" to it.isDefault, "priceOffset" to it.priceOffset, "value" to it.value, "selected" to false)
                    })
                )
            },
            "properProduct" to true,
            "isModifyCartInProgress" to false
        )
        if (promo != null) {
            val label = jObj("text" to promo.label)
            if (promo.salePrice != null) {
                o.add("promotion", jObj(
                    "label" to label, "originalOrderPrice" to st.basePrice(p), "originalChargePrice" to st.basePrice(p),
                    "saleEndDate" to st.iso(st.promotionEnd(promo)).substringBefore('T')
                ))
            } else {
                o.add("promotion", jObj("label" to label, "saleEndDate" to st.iso(st.promotionEnd(promo)).substringBefore('T')))
                o.addProperty("multipleProductOrderPrice", promo.multiPrice)
                o.addProperty("multipleProductOrderPriceQuantity", promo.multiQuantity)
            }
        }
        return o
    }

    fun products(list: List<ProductData>, s: StubSession?, a: StubAccount?) = list.map { product(it, s, a) }

    fun cartProduct(l: CartLine, s: StubSession, a: StubAccount?): JsonObject {
        val p = st.requireProduct(l.productId)
        val o = product(p, s, a)
        val offset = l.choices?.objects()?.sumOf { it.int("priceOffset") ?: 0 } ?: 0
        o.addProperty("orderPrice", st.effectivePrice(p) + offset)
        o.addProperty("chargePrice", st.effectivePrice(p) + offset)
        o.addProperty("cartItemId", l.cartItemId)
        o.addProperty("quantity", l.quantity)
        o.addProperty("note", l.note)
        o.addProperty("customerNote", l.note)
        if (l.choices != null) o.add("configurationChoices", l.choices)
        return o
    }

    /** The cart as AddProductObject entries. */
    fun cartEntries(s: StubSession): List<JsonObject> = s.lines.map {
        jObj(
            "productId" to it.productId, "quantity" to it.quantity, "note" to it.note, "cartItemId" to it.cartItemId,
            "configurationChoices" to it.choices, "type" to "product"
        )
    }

    fun cartResponse(s: StubSession) = data(jObj("products" to cartEntries(s), "updatedAt" to s.updatedAt))

    fun cartModule(s: StubSession, a: StubAccount?): JsonObject {
        val charges = st.cartCharges(s, false)
        return jObj(
            "products" to s.lines.map { cartProduct(it, s, a) },
            "promoCodes" to s.promoCodes.map { jObj("code" to it, "isOfferFullyQualified" to (it in charges.qualifiedCodes)) },
            "totalProductQuantity" to s.lines.sumOf { if (st.product(it.productId)?.byWeight == true) 1.0 else it.quantity }
        )
    }

    fun purchasedIds(a: StubAccount): List<String> {
        val out = linkedSetOf<String>()
        st.orders.values.reversed().filter { it.accountId == a.id && it.status != "cancelled" }
            .forEach { o -> o.lines.forEach { out += it.productId } }
        a.inStoreOrders.sortedBy { it.daysAgo }.forEach { o -> o.items.forEach { out += it.productId } }
        return out.filter { st.product(it)?.let { p -> st.isCatalogueProduct(p) } == true }
    }

    // endregion

    // region coupons and recipes

    fun coupon(c: CouponData, a: StubAccount?): JsonObject = jObj(
        "couponDetails" to c.details,
        "couponExpiration" to st.iso(st.couponExpiry(c)),
        "image" to image(c.image),
        "isClipped" to (a?.clipped?.contains(c.offerId) ?: false),
        "itemId" to c.offerId,
        "name" to c.name,
        "offerId" to c.offerId,
        "type" to "coupon",
        "redemptionsPerTransaction" to c.redemptionsPerTransaction,
        "offerType" to c.offerType,
        "redemptionsPerShopper" to c.redemptionsPerShopper
    )

    fun couponModule(c: CouponData, a: StubAccount?): JsonObject = coupon(c, a).apply {
        addProperty("moduleId", "coupon-" + c.offerId)
        addProperty("termsAndConditions", c.terms ?: "Limit ${c.redemptionsPerTransaction ?: 1} per transaction. Valid for online orders while supplies last.")
        addProperty("qualifyingQuantity", c.qualifyingQuantity)
        addProperty("qualifyingSpendAmount", c.qualifyingSpendAmount)
        addProperty("rewardQuantity", c.rewardQuantity)
    }

    fun promoCodeCoupon(code: String): JsonObject {
        val pc = st.data.promoCodes.firstOrNull { it.code.equals(code, true) }
        return jObj(
            "couponDetails" to (pc?.description ?: code), "image" to image("promo-code"), "isClipped" to true,
            "name" to code, "offerId" to code, "type" to "promoCode", "offerType" to "promoCode"
        )
    }

    fun recipe(r: RecipeData, a: StubAccount?): JsonObject = jObj(
        "id" to r.id,
        "itemId" to r.id,
        "name" to r.name,
        "type" to "recipe",
        "isFavorite" to (a?.lists?.firstOrNull { it.id == StubState.FAVORITE_RECIPES }?.items?.contains(r.id) ?: false),
        "basicRecipeConfiguration" to jObj(
            "cookTimeInMinutes" to r.cookMinutes,
            "prepTimeInMinutes" to r.prepMinutes,
            "headline" to r.headline,
            "description" to r.description,
            "image" to image(r.image, 1200, 800),
            "thumbnailImage" to image(r.image, 300, 200),
            "dietaryTags" to r.dietaryTags,
            "mealTypeTags" to r.mealTypeTags,
            "mainIngredientTags" to r.mainIngredientTags,
            "ingredients" to r.ingredients.map { jObj("description" to it.description, "productId" to it.productId, "type" to "product") },
            "instructions" to r.instructions,
            "minServings" to r.minServings,
            "maxServings" to r.maxServings
        )
    )

    // endregion

    // region banners

    fun promoUnit(u: PromoUnitData, bannerId: String): JsonObject {
        val url = u.url?.let { if (it.startsWith("/")) "https://store.example$it" else it }
        val format = jObj(
            "image" to displayImage(u.image, u.altText),
            "size" to "regular",
            "text" to u.text?.let { jObj("content" to it) },
            "action" to u.buttonText?.let {
                jObj(
                    "type" to "button",
                    "buttonConfiguration" to jObj(
                        "text" to jObj("content" to it),
                        "destination" to jObj("type" to "external", "externalConfiguration" to jObj("url" to (url ?: "")))
                    )
                )
            }
        )
        return jObj(
            "name" to u.name,
            "destinationUrl" to url,
            "displayFormats" to jObj("mobile" to format, "desktop" to format),
            "userEvents" to jObj("click" to "click:$bannerId:${u.name}", "impression" to "impression:$bannerId:${u.name}")
        )
    }

    fun banner(b: BannerData): JsonObject = jObj(
        "moduleId" to b.moduleId, "name" to b.name, "bannerType" to b.bannerType,
        "promoUnits" to b.units.map { promoUnit(it, b.moduleId) }
    )

    // endregion

    // region locations and fulfillment

    fun storeAddress(store: StoreData): JsonObject = jObj(
        "id" to store.id, "name" to store.name, "address1" to store.address1, "address2" to store.address2,
        "city" to store.city, "state" to store.state, "postalCode" to store.postalCode, "country" to "US",
        "latitude" to store.latitude, "longitude" to store.longitude, "phoneNumber" to store.phone, "alreadySaved" to false
    )

    fun location(store: StoreData, distance: Double?, a: StubAccount?, deliveryFee: Boolean = false): JsonObject = jObj(
        "locationId" to store.id,
        "itemId" to store.id,
        "locationName" to store.name,
        "locationAddress" to storeAddress(store),
        "locationPhone" to store.phone,
        "locationStoreNumber" to store.storeNumber,
        "distanceFromSearchCoordinates" to distance,
        "distanceUnits" to distance?.let { "mi" },
        "deliveryFee" to if (deliveryFee) store.deliveryFee else null,
        "isPreviouslyShopped" to (a != null && (st.orders.values.any { it.accountId == a.id && it.storeId == store.id } ||
            a.inStoreOrders.any { it.storeId == store.id }))
    )

    fun slot(slot: StubSlot): JsonObject = jObj(
        "fulfillmentSlotTime" to st.iso(slot.start) + "/" + st.iso(slot.end),
        "fulfillmentSlotId" to slot.id,
        "fulfillmentSlotType" to slot.type,
        "isAvailable" to st.slotAvailable(slot),
        "leadTimeMinutes" to st.settings.leadTimeMinutes,
        "isAgeRestricted" to false,
        "isAlcoholRestricted" to false
    )

    fun slotsModule(store: StoreData, type: String): JsonObject = jObj(
        "moduleId" to "fulfillment-slots",
        "fulfillmentSlots" to st.slotsFor(store, type).filter { !it.end.isBefore(st.now()) }.map { slot(it) },
        "fulfillmentFee" to (if (type == "delivery") store.deliveryFee else store.pickupFee).toDouble()
    )

    fun fulfillment(type: String, store: StoreData, slotId: String?, address: JsonObject?, instructions: String?): JsonObject {
        val slot = st.findSlot(slotId)
        val time = slot?.let { st.iso(it.start) + "/" + st.iso(it.end) }
        return when (type) {
            "delivery" -> jObj(
                "fulfillmentType" to type,
                "fulfillmentDeliveryConfig" to jObj(
                    "assignedSlotId" to slotId, "deliveryAddress" to address, "locationId" to store.id,
                    "requestedSlotFulfillmentTime" to time, "requestedSlotId" to slotId,
                    "deliveryInstructions" to instructions, "requestedSlotIsAgeRestricted" to false,
                    "requestedSlotIsAlcoholRestricted" to false, "locationAddress" to storeAddress(store)
                )
            )
            "instore" -> jObj(
                "fulfillmentType" to type,
                "fulfillmentInStoreConfig" to jObj("locationId" to store.id, "storeNumber" to store.storeNumber, "locationAddress" to storeAddress(store))
            )
            else -> jObj(
                "fulfillmentType" to type,
                "fulfillmentInPersonConfig" to jObj(
                    "locationId" to store.id, "locationAddress" to storeAddress(store), "assignedSlotId" to slotId,
                    "requestedSlotId" to slotId, "requestedSlotFulfillmentTime" to time,
                    "requestedSlotIsAgeRestricted" to false, "requestedSlotIsAlcoholRestricted" to false
                )
            )
        }
    }

    // endregion

    // region sessions

    fun sessionTags(s: StubSession): JsonObject {
        val store = st.store(s)
        return jObj(
            "locationId" to store.id, "locationName" to store.name, "locationAddress1" to store.address1,
            "locationCity" to store.city, "locationState" to store.state, "locationPostalCode" to store.postalCode,
            "locationStoreNumber" to store.storeNumber, "freshopAppKey" to st.settings.freshopAppKey,
            "tenantId" to st.settings.tenantId, "bannerId" to st.settings.bannerId,
            "selectedOrderFulfillmentType" to s.fulfillmentType,
            "selectedOrderFulfillmentSlot" to st.findSlot(s.slotId)?.let { slot(it) }
        )
    }

    fun sessionModule(s: StubSession): JsonObject {
        val a = st.account(s.accountId)
        val store = st.store(s)
        return jObj(
            "moduleId" to "session",
            "sessionId" to s.id,
            "cart" to cartModule(s, a),
            "updatedAt" to s.updatedAt,
            "sessionTags" to sessionTags(s),
            "email" to a?.email,
            "firstName" to a?.firstName,
            "lastName" to a?.lastName,
            "primaryPhoneNumber" to a?.phone,
            "loyaltyId" to a?.loyaltyId,
            "accountId" to a?.id,
            "preferredLanguage" to s.language,
            "currentLocation" to location(store, null, a),
            "currentDeliveryAddress" to s.deliveryAddress,
            "selectedOrderFulfillmentType" to s.fulfillmentType,
            "selectedOrderFulfillmentSlot" to st.findSlot(s.slotId)?.let { slot(it) },
            "notifications" to s.notifications,
            "conflicts" to emptyList<Any>()
        )
    }

    fun sessionResponse(s: StubSession) = modules("sessionModules" to listOf(sessionModule(s)))

    // endregion

    // region charges and orders

    fun chargeDetails(c: Charges): JsonObject = jObj(
        "subtotal" to c.subtotal,
        "fees" to c.feeTotal,
        "taxes" to c.taxes,
        "tip" to c.tip,
        "finalTotal" to c.finalTotal,
        "discounts" to c.discountTotal,
        "discountsDetails" to c.discounts.map {
            jObj(
                "discountAmount" to it.amount,
                "discountCouponConfiguration" to (it.coupon?.let { cp -> coupon(cp, null).apply { addProperty("isClipped", true) } }
                    ?: promoCodeCoupon(it.code ?: "")),
                "discountType" to it.type,
                "isLoyalty" to false
            )
        },
        "feesDetails" to c.fees.map {
            jObj("feeAmount" to it.amount, "feeType" to it.type, "isFeeWaived" to it.waived, "feeDiscountType" to it.discountType)
        },
        "accountCredit" to 0,
        "loyaltyDetails" to emptyList<Any>()
    )

    fun orderProduct(l: OrderLine, o: StubOrder, a: StubAccount?): JsonObject {
        val p = st.requireProduct(l.productId)
        val json = product(p, null, a)
        val price = st.priceLine(PriceLine(l.productId, 1.0, l.choices))
        json.addProperty("orderPrice", price.sale)
        json.addProperty("orderItemId", l.orderItemId)
        json.addProperty("quantity", l.quantity)
        json.add("orderedQuantity", jObj("units" to l.quantity, "uom" to if (p.byWeight) p.uom else "ea"))
        if (o.status == "complete") json.add("fulfilledQuantity", jObj("units" to l.quantity, "uom" to if (p.byWeight) p.uom else "ea"))
        json.addProperty("customerNote", l.note)
        json.addProperty("note", l.note)
        json.addProperty("isSubstitutionAllowed", l.substitutionAllowed)
        if (l.choices != null) json.add("configurationChoices", l.choices)
        return json
    }

    fun orderFulfillment(o: StubOrder): JsonObject =
        fulfillment(o.fulfillmentType, st.stores.getValue(o.storeId), o.slotId, o.deliveryAddress, o.deliveryInstructions)

    fun orderDetails(o: StubOrder): JsonObject {
        val a = st.account(o.accountId)
        return jObj(
            "moduleId" to "order-details",
            "orderId" to o.orderId,
            "friendlyOrderId" to o.friendlyOrderId,
            "status" to o.status,
            "submittedAt" to o.submittedAt,
            "chargeDetails" to chargeDetails(o.charges),
            "finalChargeDetails" to if (o.status == "complete") chargeDetails(o.charges) else null,
            "fulfillments" to orderFulfillment(o),
            "payments" to o.payments,
            "products" to o.lines.map { orderProduct(it, o, a) },
            "customerNote" to o.customerNote,
            "cancellationRequest" to o.cancellation,
            "giftCards" to emptyList<Any>(),
            "promoCodes" to o.promoCodes.map { jObj("code" to it, "isOfferFullyQualified" to (it in o.charges.qualifiedCodes)) },
            "contactInfo" to o.contactInfo,
            "isTippingSupported" to (o.fulfillmentType == "delivery"),
            "tipLimit" to st.settings.tipLimit
        )
    }

    fun recentOrder(o: StubOrder): JsonObject {
        val a = st.account(o.accountId)
        return jObj(
            "status" to o.status,
            "submittedAt" to o.submittedAt,
            "fulfillments" to orderFulfillment(o),
            "products" to o.lines.map { orderProduct(it, o, a) },
            "itemId" to o.orderId,
            "orderId" to o.orderId,
            "friendlyOrderId" to o.friendlyOrderId,
            "chargeDetails" to chargeDetails(o.charges),
            "finalChargeDetails" to if (o.status == "complete") chargeDetails(o.charges) else null,
            "cancellationRequest" to o.cancellation
        )
    }

    fun orderSummary(o: StubOrder): JsonObject = jObj(
        "moduleId" to "order-summary",
        "orderId" to o.orderId,
        "orderTotal" to money(o.charges.finalTotal),
        "status" to o.status,
        "submittedAt" to o.submittedAt,
        "fulfillment" to orderFulfillment(o),
        "substitutionPreference" to if (o.lines.any { it.substitutionAllowed }) "allowed" else "none"
    )

    fun upcomingOrder(o: StubOrder): JsonObject = jObj(
        "moduleId" to "next-upcoming-order",
        "orderId" to o.orderId,
        "friendlyOrderId" to o.friendlyOrderId,
        "estimatedTotal" to o.charges.finalTotal,
        "fulfillments" to orderFulfillment(o)
    )

    fun inStoreOrderTotal(o: InStoreOrderData): Int =
        o.items.sumOf { i -> st.product(i.productId)?.let { (st.basePrice(it) * i.quantity).roundToInt() } ?: 0 }

    fun inStoreSubmittedAt(o: InStoreOrderData): String = st.iso(st.startedAt.minusSeconds(o.daysAgo * 86400L))

    fun inStoreOrderItem(o: InStoreOrderData): JsonObject = jObj(
        "finalTotal" to inStoreOrderTotal(o), "itemCount" to o.items.size, "orderId" to o.orderId, "itemId" to o.orderId,
        "submittedAt" to inStoreSubmittedAt(o), "friendlyOrderId" to o.orderId.uppercase(),
        "storeName" to st.stores[o.storeId]?.name
    )

    fun inStoreOrderDetails(o: InStoreOrderData): JsonObject = jObj(
        "finalTotal" to inStoreOrderTotal(o), "orderId" to o.orderId, "submittedAt" to inStoreSubmittedAt(o),
        "friendlyOrderId" to o.orderId.uppercase(),
        "products" to o.items.mapNotNull { i ->
            st.product(i.productId)?.let { p ->
                jObj(
                    "image" to image(p.image), "isWeightedProduct" to p.byWeight, "name" to p.name, "productId" to p.id,
                    "quantity" to if (p.byWeight) "${i.quantity} ${p.uom}" else i.quantity.roundToInt().toString(),
                    "totalAmount" to (st.basePrice(p) * i.quantity).roundToInt()
                )
            }
        }
    )

    // endregion

    // region account

    fun accountDetails(a: StubAccount): JsonObject = jObj(
        "moduleId" to "account-details",
        "emailAddress" to a.email,
        "firstName" to a.firstName,
        "lastName" to a.lastName,
        "primaryPhoneNumber" to a.phone,
        "loyaltyId" to a.loyaltyId,
        "birthday" to a.birthday,
        "allowEmailNotifications" to a.allowEmailNotifications,
        "allowSMSNotifications" to a.allowSMSNotifications,
        "allowSubstitutionsByDefault" to a.allowSubstitutionsByDefault,
        "bagPreference" to a.bagPreference
    )

    fun paymentInfo(c: StubCard): JsonObject = jObj(
        "type" to c.type,
        "id" to c.id,
        "primary" to c.primary,
        "cardConfiguration" to jObj(
            "brand" to c.brand, "cardLastFourDigits" to c.last4, "expirationMonth" to c.expirationMonth,
            "expirationYear" to c.expirationYear, "nameOnCard" to c.nameOnCard, "provider" to c.provider
        )
    )

    fun paymentMethodsModule(a: StubAccount, first: StubCard? = null): JsonObject = jObj(
        "moduleId" to "payment-methods",
        "paymentMethods" to (listOfNotNull(first) + a.cards.filter { it !== first }).map { paymentInfo(it) }
    )

    fun subscriptionModule(a: StubAccount?): JsonObject {
        val m = st.data.membership
        val active = a?.membership?.takeIf { st.now().isBefore(it.end) }
        return jObj(
            "moduleId" to "subscription",
            "activeMembership" to active?.let {
                jObj("start" to st.iso(it.start), "end" to st.iso(it.end), "productId" to it.productId, "willAutoRenew" to it.willAutoRenew)
            },
            "features" to m.features.map { jObj("description" to it) },
            "periods" to m.periods.map {
                jObj(
                    "name" to it.name, "orderPrice" to it.price, "productId" to it.productId,
                    "promotion" to it.originalPrice?.let { op -> jObj("originalOrderPrice" to op) },
                    "timeUnit" to it.timeUnit, "timeUnitQuantity" to it.timeUnitQuantity
                )
            },
            "termsAndConditionsLink" to m.termsLink
        )
    }

    // endregion

    private fun colorOf(name: String): Int {
        val h = name.hashCode()
        val r = 96 + (h and 0x7f)
        val g = 96 + ((h shr 8) and 0x7f)
        val b = 96 + ((h shr 16) and 0x7f)
        return (r shl 16) or (g shl 8) or b
    }

    fun colorRgb(name: String): Int = colorOf(name)
}
