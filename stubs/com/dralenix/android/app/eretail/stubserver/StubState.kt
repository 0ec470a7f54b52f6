// Stand-in for the e-retail platform API: the in-memory state of ERetailStubServer (catalogue,
// stores and fulfillment slots, sessions and carts, accounts, lists, coupons, orders and tokens)
// and the rules that change it. Every answer the server gives is computed from this state.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** An error answer: HTTP status, the platform's reason string and a message. */
internal class ApiError(val status: Int, val reason: String?, message: String) : RuntimeException(message)

internal class CartLine(
    val cartItemId: String,
    val productId: String,
    var quantity: Double,
    val choices: JsonArray?,
    var note: String?
)

internal class StubSession(val id: String, var storeId: String) {
    var accountId: String? = null
    var fulfillmentType: String = "pickup"
    var slotId: String? = null
    var deliveryAddress: JsonObject? = null
    val lines = mutableListOf<CartLine>()
    val promoCodes = mutableListOf<String>()
    var tip: Int = 0
    var language: String = "en"
    var updatedAt: String = ""
    val notifications = mutableListOf<JsonObject>()
    /** The cart as sent to the web checkout (POST v1/auth/taltelin-sso/cart), kept after the app empties its cart. */
    var sentLines: List<CartLine> = emptyList()
}

internal class StubCard(
    val id: String,
    val type: String,
    val brand: String,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val nameOnCard: String,
    val provider: String?,
    var primary: Boolean
)

internal class StubCredit(val amount: Int, val createdAt: String, val note: String)

internal class StubList(
    val id: String,
    var name: String,
    val contentType: String,
    val items: MutableList<String>,
    val favorite: Boolean
)

internal class StubMembership(var productId: String, var start: Instant, var end: Instant, var willAutoRenew: Boolean)

internal class StubAccount(val id: String, var email: String, var password: String) {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var loyaltyId: String? = null
    var birthday: String? = null
    var allowEmailNotifications = false
    var allowSMSNotifications = false
    var allowSubstitutionsByDefault = false
    var bagPreference: String? = null
    val addresses = mutableListOf<JsonObject>()
    val cards = mutableListOf<StubCard>()
    val credits = mutableListOf<StubCredit>()
    val clipped = linkedSetOf<String>()
    val redeemed = mutableMapOf<String, Int>()
    val lists = mutableListOf<StubList>()
    val inStoreOrders = mutableListOf<InStoreOrderData>()
    var membership: StubMembership? = null
}

internal class OrderLine(
    val orderItemId: String,
    val productId: String,
    var quantity: Double,
    val choices: JsonArray?,
    var note: String?,
    var substitutionAllowed: Boolean
)

internal class StubOrder(val orderId: String, val friendlyOrderId: String, val accountId: String?, val sessionId: String?) {
    var status = "placed"
    var submittedAt = ""
    var fulfillmentType = "pickup"
    var storeId = ""
    var slotId: String? = null
    var deliveryAddress: JsonObject? = null
    var deliveryInstructions: String? = null
    val lines = mutableListOf<OrderLine>()
    var promoCodes: List<String> = emptyList()
    var clipped: Set<String> = emptySet()
    var tip = 0
    var payments = JsonArray()
    var customerNote: String? = null
    var contactInfo: JsonObject? = null
    var cancellation: JsonObject? = null
    lateinit var charges: Charges
}

internal class StubSlot(val id: String, val storeId: String, val type: String, val start: Instant, val end: Instant)

/** A line to price: a product, a quantity (units or weight) and the chosen configuration. */
internal class PriceLine(val productId: String, val quantity: Double, val choices: JsonArray?)

internal class LinePrice(val line: PriceLine, val product: ProductData, val unitPrice: Int, val regular: Int, val sale: Int)

internal class Discount(val amount: Int, val type: String, val coupon: CouponData?, val code: String?)

internal class Fee(val type: String, val amount: Int, val waived: Boolean, val discountType: String?)

internal class Charges(
    val lines: List<LinePrice>,
    val discounts: List<Discount>,
    val fees: List<Fee>,
    val taxes: Int,
    val tip: Int,
    val qualifiedCodes: Set<String>
) {
    val subtotal get() = lines.sumOf { it.sale }
    val regularSubtotal get() = lines.sumOf { it.regular }
    val discountTotal get() = discounts.sumOf { it.amount }
    val feeTotal get() = fees.filter { !it.waived }.sumOf { it.amount }
    val estimatedTotal get() = max(0, subtotal - discountTotal)
    val savings get() = (regularSubtotal - subtotal) + discountTotal
    val finalTotal get() = max(0, subtotal - discountTotal + feeTotal + taxes + tip)
}

internal class StubState(val data: CatalogueData, val clock: Clock) {
    val settings = data.settings
    val stores: Map<String, StoreData> = data.stores.associateBy { it.id }
    val departments = mutableMapOf<String, DepartmentData>()
    val parentOf = mutableMapOf<String, String>()
    val membershipProducts: Map<String, ProductData>
    /** The catalogue's products, each family's members included. */
    private val catalogue: List<ProductData> = data.products + data.productFamilies.flatMap { it.members() }
    val products: Map<String, ProductData>
    val promotions: Map<String, PromotionData> = data.promotions.associateBy { it.productId }
    val coupons: Map<String, CouponData> = data.coupons.associateBy { it.offerId }
    val recipes: Map<String, RecipeData> = data.recipes.associateBy { it.id }
    val priceOverrides = mutableMapOf<String, Int>()

    val sessions = mutableMapOf<String, StubSession>()
    val accounts = mutableMapOf<String, StubAccount>()
    val orders = linkedMapOf<String, StubOrder>()
    val slotBookings = mutableMapOf<String, Int>()
    val accessTokens = mutableMapOf<String, Pair<String, Instant>>()
    val refreshTokens = mutableMapOf<String, String>()
    /** Authorization codes the sign-in page issued (code flow), each to its account id, usable once. */
    val authCodes = mutableMapOf<String, String>()
    /** What the com.taltelin services keep (StubTaltelinRoutes). */
    val taltelin = StubTaltelinState()

    /** What the mobile-pharmacy service keeps (StubTaltelinCouponRoutes). */
    val pharmacy = StubPharmacyState()
    val userEvents = mutableListOf<String>()
    val logs = mutableListOf<String>()
    val feedback = mutableListOf<String>()
    val sharedLists = mutableListOf<Pair<String, String>>()
    /** Answer 412 (the app must be updated) to every platform API call but opening a session. */
    var updateRequired = false
    /** (session id, account id) of the cart last sent to the web checkout, which the checkout page shows. */
    var webCheckout: Pair<String, String>? = null
    val startedAt: Instant = clock.instant()

    private var counter = 1000
    private var lastStamp = 0L
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val gson = Gson()

    init {
        fun walk(d: DepartmentData, parent: String?) {
            departments[d.id] = d
            if (parent != null) parentOf[d.id] = parent
            d.children.forEach { walk(it, d.id) }
        }
        data.departments.forEach { walk(it, null) }
        membershipProducts = data.membership.periods.associate {
            it.productId to ProductData(
                id = it.productId, name = "Membership - " + it.name, brand = "Membership", department = "",
                price = it.price, description = data.membership.features.joinToString(". "), image = "membership"
            )
        }
        products = catalogue.associateBy { it.id } + membershipProducts
        data.accounts.forEach { accounts[it.accountId] = accountFrom(it) }
    }

    // region ids, time

    fun nextId(prefix: String): String = prefix + (++counter)

    fun now(): Instant = clock.instant()

    /** Strictly increasing timestamps, so every change to a session shows a new updatedAt. */
    fun stamp(): String {
        var ms = now().toEpochMilli()
        if (ms <= lastStamp) ms = lastStamp + 1
        lastStamp = ms
        return iso(Instant.ofEpochMilli(ms))
    }

    fun iso(t: Instant): String = ISO.format(t)

    fun touch(s: StubSession) {
        s.updatedAt = stamp()
    }

    // endregion

    // region catalogue

    fun product(id: String?): ProductData? = id?.let { products[it] }

    fun requireProduct(id: String?): ProductData =
        product(id) ?: throw ApiError(404, "PRODUCT_NOT_FOUND", "Product $id was not found")

    fun isCatalogueProduct(p: ProductData) = !membershipProducts.containsKey(p.id)

    fun catalogueProducts(): List<ProductData> = catalogue

    fun basePrice(p: ProductData): Int = priceOverrides[p.id] ?: p.price

    fun activePromotion(p: ProductData): PromotionData? =
        promotions[p.id]?.takeIf { now().isBefore(promotionEnd(it)) }

    fun promotionEnd(p: PromotionData): Instant = startedAt.plusSeconds(p.endsInDays * 86400L)

    /** The price a shopper pays for one unit (or one pound) before multi-buy deals. */
    fun effectivePrice(p: ProductData): Int {
        val base = basePrice(p)
        val sale = activePromotion(p)?.salePrice ?: return base
        return min(base, sale)
    }

    fun topDepartment(id: String): String {
        var d = id
        while (parentOf[d] != null) d = parentOf[d]!!
        return d
    }

    /** The department and all departments below it. */
    fun departmentIds(id: String): Set<String> {
        val out = mutableSetOf<String>()
        fun add(d: DepartmentData) {
            out += d.id
            d.children.forEach { add(it) }
        }
        departments[id]?.let { add(it) }
        return out
    }

    fun couponActive(c: CouponData) = now().isBefore(couponExpiry(c))

    fun couponExpiry(c: CouponData): Instant = startedAt.plusSeconds(c.expiresInDays * 86400L)

    fun couponsFor(productId: String): List<CouponData> =
        data.coupons.filter { couponActive(it) && (productId in it.productIds || productId in it.rewardProductIds) }

    fun availableAt(p: ProductData, storeId: String?): Boolean =
        p.inStock && (p.stores.isEmpty() || storeId == null || storeId in p.stores)

    // endregion

    // region sessions and accounts

    fun newSession(locationId: String?): StubSession {
        val storeId = locationId?.takeIf { stores.containsKey(it) } ?: defaultStoreId()
        val s = StubSession(java.util.UUID.randomUUID().toString(), storeId)
        val store = stores[storeId]
        if (store != null && !store.pickup && store.instore) s.fulfillmentType = "instore"
        touch(s)
        sessions[s.id] = s
        return s
    }

    fun defaultStoreId(): String = settings.defaultStoreId.takeIf { stores.containsKey(it) } ?: data.stores.first().id

    fun store(s: StubSession): StoreData = stores[s.storeId] ?: stores.getValue(defaultStoreId())

    fun account(id: String?): StubAccount? = id?.let { accounts[it] }

    fun accountByEmail(email: String): StubAccount? = accounts.values.firstOrNull { it.email.equals(email.trim(), true) }

    fun createAccount(email: String, password: String, firstName: String?, lastName: String?): StubAccount {
        val a = StubAccount(nextId("acct-"), email.trim(), password)
        a.firstName = firstName
        a.lastName = lastName
        addFavoriteLists(a)
        accounts[a.id] = a
        return a
    }

    fun linkSession(s: StubSession, a: StubAccount) {
        if (s.accountId != a.id) {
            s.accountId = a.id
            touch(s)
        }
    }

    private fun addFavoriteLists(a: StubAccount) {
        if (a.lists.none { it.id == FAVORITE_PRODUCTS }) {
            a.lists.add(0, StubList(FAVORITE_PRODUCTS, "Favorite Products", "product", mutableListOf(), true))
        }
        if (a.lists.none { it.id == FAVORITE_RECIPES }) {
            a.lists.add(1, StubList(FAVORITE_RECIPES, "Favorite Recipes", "recipe", mutableListOf(), true))
        }
    }

    private fun accountFrom(d: AccountData): StubAccount {
        val a = StubAccount(d.accountId, d.email, d.password)
        a.firstName = d.firstName
        a.lastName = d.lastName
        a.phone = d.phone
        a.loyaltyId = d.loyaltyId
        a.birthday = d.birthday
        a.allowEmailNotifications = d.allowEmailNotifications
        a.allowSMSNotifications = d.allowSMSNotifications
        a.allowSubstitutionsByDefault = d.allowSubstitutionsByDefault
        a.bagPreference = d.bagPreference
        d.addresses.forEach { a.addresses += gson.toJsonTree(it).asJsonObject }
        d.paymentMethods.forEach {
            a.cards += StubCard(it.id, "card", it.brand, it.last4, it.expirationMonth, it.expirationYear, it.nameOnCard, "stub", it.primary)
        }
        d.credits.forEach { a.credits += StubCredit(it.amount, iso(startedAt.minusSeconds(it.daysAgo * 86400L)), it.note) }
        addFavoriteLists(a)
        a.lists.first { it.id == FAVORITE_PRODUCTS }.items += d.favoriteProducts
        a.lists.first { it.id == FAVORITE_RECIPES }.items += d.favoriteRecipes
        d.lists.forEach { a.lists += StubList(it.id, it.name, it.type, it.items.toMutableList(), false) }
        a.inStoreOrders += d.inStoreOrders
        return a
    }

    fun membershipActive(a: StubAccount?): Boolean = a?.membership?.let { now().isBefore(it.end) } ?: false

    // endregion

    // region tokens

    fun issueTokens(a: StubAccount): Pair<String, String> {
        val issued = now()
        val expires = issued.plusSeconds(settings.tokenLifetimeSeconds)
        val header = b64(jObj("alg" to "HS256", "typ" to "JWT").toString())
        val payload = b64(
            jObj(
                "sub" to a.id, "email" to a.email, "iat" to issued.epochSecond, "exp" to expires.epochSecond,
                "jti" to nextId("t")
            ).toString()
        )
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val sig = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(mac.doFinal("$header.$payload".toByteArray(StandardCharsets.US_ASCII)))
        val access = "$header.$payload.$sig"
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val refresh = "rt_" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        accessTokens[access] = a.id to expires
        refreshTokens[refresh] = a.id
        return access to refresh
    }

    /** The account behind an Authorization header value, or null when the token is unknown or expired. */
    fun accountForAuth(header: String?): StubAccount? {
        val token = header?.trim()?.removePrefix("Bearer ")?.removePrefix("bearer ")?.trim() ?: return null
        val (accountId, expires) = accessTokens[token] ?: return null
        if (!now().isBefore(expires)) return null
        return accounts[accountId]
    }

    fun expireAccessTokens() {
        val past = now().minusSeconds(1)
        for (k in accessTokens.keys.toList()) accessTokens[k] = accessTokens.getValue(k).first to past
    }

    private fun b64(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray(StandardCharsets.UTF_8))

    // endregion

    // region fulfillment slots

    fun slotsFor(store: StoreData, type: String): List<StubSlot> {
        val zone = runCatching { ZoneId.of(store.timeZone) }.getOrDefault(ZoneOffset.UTC)
        val today = LocalDate.ofInstant(now(), zone)
        val step = max(1, settings.slotHours)
        val out = mutableListOf<StubSlot>()
        for (day in 0 until settings.slotDays) {
            val date = today.plusDays(day.toLong())
            var h = store.openHour
            while (h + step <= store.closeHour) {
                val start = date.atTime(h, 0).atZone(zone).toInstant()
                val end = date.atTime(h + step, 0).atZone(zone).toInstant()
                out += StubSlot("${store.id}-$type-${start.epochSecond}", store.id, type, start, end)
                h += step
            }
        }
        return out
    }

    fun findSlot(id: String?): StubSlot? {
        if (id.isNullOrBlank()) return null
        val parts = id.split("-")
        if (parts.size < 3) return null
        val store = stores[parts.dropLast(2).joinToString("-")] ?: return null
        return slotsFor(store, parts[parts.size - 2]).firstOrNull { it.id == id }
    }

    fun slotFull(slot: StubSlot): Boolean = (slotBookings[slot.id] ?: 0) >= (stores[slot.storeId]?.slotCapacity ?: 0)

    fun slotTooSoon(slot: StubSlot): Boolean = !slot.start.isAfter(now().plusSeconds(settings.leadTimeMinutes * 60L))

    fun slotAvailable(slot: StubSlot) = !slotFull(slot) && !slotTooSoon(slot)

    fun storeSupports(store: StoreData, type: String) = when (type) {
        "pickup" -> store.pickup
        "delivery" -> store.delivery
        "instore" -> store.instore
        else -> false
    }

    fun deliversTo(store: StoreData, postalCode: String?) =
        store.delivery && postalCode != null && postalCode.trim().take(5) in store.deliveryPostalCodes

    // endregion

    // region geography

    fun coordinatesOf(postalCode: String?): Pair<Double, Double>? =
        postalCode?.trim()?.take(5)?.let { data.postalCodes[it] }?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    fun milesBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 3958.8
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0
    }

    // endregion

    // region pricing

    /** The configuration choices of a line, checked against the product and given the catalogue's price offsets. */
    fun normalizeChoices(p: ProductData, choices: JsonArray?): JsonArray? {
        if (p.configurations.isEmpty()) return null
        val given = choices?.objects().orEmpty()
        val out = JsonArray()
        for (config in p.configurations) {
            val value = given.firstOrNull { it.str("name") == config.name }?.str("value")
            val option = config.options.firstOrNull { it.value == value }
                ?: if (value == null && !config.required) continue
                else if (value == null) config.options.firstOrNull { it.isDefault } ?: config.options.first()
                else throw ApiError(400, "BAD_REQUEST", "'$value' is not an option of ${config.name}")
            out.add(jObj("name" to config.name, "value" to option.value, "priceOffset" to option.priceOffset))
        }
        return out
    }

    fun sameChoices(a: JsonArray?, b: JsonArray?): Boolean {
        fun key(x: JsonArray?) = x?.objects()?.map { (it.str("name") ?: "") + "=" + (it.str("value") ?: "") }?.sorted().orEmpty()
        return key(a) == key(b)
    }

    private fun choiceOffset(choices: JsonArray?): Int = choices?.objects()?.sumOf { it.int("priceOffset") ?: 0 } ?: 0

    fun priceLine(line: PriceLine): LinePrice {
        val p = requireProduct(line.productId)
        val offset = choiceOffset(line.choices)
        val unit = basePrice(p) + offset
        val regular = (unit * line.quantity).roundToInt()
        val promo = activePromotion(p)
        var sale = regular
        if (promo?.salePrice != null) {
            sale = min(regular, ((min(promo.salePrice, basePrice(p)) + offset) * line.quantity).roundToInt())
        } else if (promo?.multiQuantity != null && promo.multiPrice != null && !p.byWeight && promo.multiQuantity > 0) {
            val groups = floor(line.quantity / promo.multiQuantity).toInt()
            val rest = line.quantity - groups * promo.multiQuantity
            sale = min(regular, groups * promo.multiPrice + (unit * rest).roundToInt())
        }
        return LinePrice(line, p, unit, regular, sale)
    }

    /**
     * Prices lines: sale prices and multi-buy deals, then clipped coupons, then promo codes; with
     * a store and fulfillment type also the fees, taxes and tip.
     */
    fun price(
        lines: List<PriceLine>,
        clipped: Set<String>,
        account: StubAccount?,
        promoCodes: List<String>,
        fulfillmentType: String?,
        store: StoreData?,
        tip: Int,
        applyShopperLimits: Boolean = true
    ): Charges {
        val priced = lines.map { priceLine(it) }
        val discounts = mutableListOf<Discount>()
        for (offerId in clipped) {
            val c = coupons[offerId]?.takeIf { couponActive(it) } ?: continue
            val amount = couponDiscount(c, priced, if (applyShopperLimits) account else null)
            if (amount > 0) discounts += Discount(amount, "coupon", c, null)
        }
        val subtotal = priced.sumOf { it.sale }
        val afterCoupons = subtotal - discounts.sumOf { it.amount }
        val qualified = mutableSetOf<String>()
        for (code in promoCodes) {
            val pc = data.promoCodes.firstOrNull { it.code.equals(code, true) } ?: continue
            if (priced.none { isCatalogueProduct(it.product) } || afterCoupons < pc.minimumSubtotal) continue
            qualified += pc.code
            val amount = min(afterCoupons, pc.amountOff + (afterCoupons * pc.percentOff / 100.0).roundToInt())
            if (amount > 0) discounts += Discount(amount, "promoCode", null, pc.code)
        }
        val fees = mutableListOf<Fee>()
        var taxes = 0
        var appliedTip = 0
        if (fulfillmentType != null && store != null && priced.any { isCatalogueProduct(it.product) }) {
            val member = membershipActive(account) || priced.any { !isCatalogueProduct(it.product) }
            val overThreshold = settings.freeFeeThreshold in 1..subtotal
            fun waiver() = if (member) "membership-waived" else if (overThreshold) "threshold-waived" else null
            if (fulfillmentType == "delivery" && store.deliveryFee > 0) {
                fees += Fee("delivery", store.deliveryFee, member || overThreshold, waiver())
            }
            if (fulfillmentType == "pickup" && store.pickupFee > 0) {
                fees += Fee("pickup", store.pickupFee, member || overThreshold, waiver())
            }
            if (settings.onlineShoppingFee > 0 && fulfillmentType != "instore") {
                fees += Fee("online-shopping", settings.onlineShoppingFee, member, if (member) "membership-waived" else null)
            }
            taxes = (priced.filter { it.product.taxable }.sumOf { it.sale } * settings.taxRate).roundToInt()
            if (fulfillmentType == "delivery") appliedTip = min(max(0, tip), settings.tipLimit)
        } else if (fulfillmentType != null) {
            taxes = (priced.filter { it.product.taxable }.sumOf { it.sale } * settings.taxRate).roundToInt()
        }
        return Charges(priced, discounts, fees, taxes, appliedTip, qualified)
    }

    private fun unitsOf(l: LinePrice) = if (l.product.byWeight) 1.0 else l.line.quantity

    /** The discount one clipped coupon gives on the priced lines. */
    fun couponDiscount(c: CouponData, priced: List<LinePrice>, account: StubAccount?): Int {
        val qualifying = priced.filter { it.product.id in c.productIds }
        if (qualifying.isEmpty()) return 0
        val qty = qualifying.sumOf { unitsOf(it) }
        val spend = qualifying.sumOf { it.sale }
        var redemptions = if (c.qualifyingSpendAmount != null && c.qualifyingSpendAmount > 0) {
            spend / c.qualifyingSpendAmount
        } else {
            floor(qty / max(1, c.qualifyingQuantity ?: 1)).toInt()
        }
        c.redemptionsPerTransaction?.let { redemptions = min(redemptions, it) }
        c.redemptionsPerShopper?.let { redemptions = min(redemptions, it - (account?.redeemed?.get(c.offerId) ?: 0)) }
        if (redemptions <= 0) return 0
        return if (c.rewardProductIds.isNotEmpty()) {
            val reward = priced.filter { it.product.id in c.rewardProductIds }
            if (reward.isEmpty()) return 0
            val rewardUnit = reward.minOf { it.sale / max(1.0, unitsOf(it)) }
            val rewardQty = max(1, c.rewardQuantity ?: 1)
            redemptions = min(redemptions, floor(reward.sumOf { unitsOf(it) } / rewardQty).toInt())
            if (redemptions <= 0) return 0
            min(reward.sumOf { it.sale }, redemptions * (c.amountOff + (rewardUnit * rewardQty * c.percentOff / 100.0).roundToInt()))
        } else {
            val each = c.amountOff + (spend / max(1, redemptions) * c.percentOff / 100.0).roundToInt()
            min(spend, redemptions * each)
        }
    }

    /** How far the cart is from each clipped coupon on a product (the promotions tracker). */
    fun couponProgress(c: CouponData, priced: List<LinePrice>): IntArray {
        val qualifying = priced.filter { it.product.id in c.productIds }
        val qty = qualifying.sumOf { unitsOf(it) }.toInt()
        val spend = qualifying.sumOf { it.sale }
        return intArrayOf(qty, max(1, c.qualifyingQuantity ?: 1), spend, c.qualifyingSpendAmount ?: 0)
    }

    fun cartLines(s: StubSession) = s.lines.map { PriceLine(it.productId, it.quantity, it.choices) }

    fun cartCharges(s: StubSession, withFees: Boolean, extraProductId: String? = null, onlyExtra: Boolean = false): Charges {
        val a = account(s.accountId)
        val lines = (if (onlyExtra) emptyList() else cartLines(s)) +
            listOfNotNull(extraProductId?.takeIf { products.containsKey(it) }?.let { PriceLine(it, 1.0, null) })
        return price(
            lines, a?.clipped.orEmpty(), a, s.promoCodes,
            if (withFees) s.fulfillmentType else null, if (withFees) store(s) else null, s.tip
        )
    }

    fun orderCharges(o: StubOrder): Charges {
        val a = account(o.accountId)
        return price(
            o.lines.map { PriceLine(it.productId, it.quantity, it.choices) }, o.clipped, a, o.promoCodes,
            o.fulfillmentType, stores[o.storeId], o.tip, applyShopperLimits = false
        )
    }

    // endregion

    companion object {
        const val FAVORITE_PRODUCTS = "Favorite Products"
        const val FAVORITE_RECIPES = "Favorite Recipes"
        val ISO: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    }
}
