// Stand-in for the com.taltelin services the kept com/taltelin screens call (customer profile and
// address book, address validation, modality options and preferences): ERetailStubServer answers
// them from StubState, beside the e-retail platform's endpoints.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.Locale

/** What the com.taltelin services keep: per account, the address book and the modality preferences. */
internal class StubTaltelinState {
    val addresses = mutableMapOf<String, MutableList<JsonObject>>()
    val modalityPreferences = mutableMapOf<String, JsonObject>()
    /** The last code texted to each phone number (the SMS itself is not sent). */
    val smsCodes = mutableMapOf<String, String>()
    /** The returns started on each order: gtin, quantity, reason and comments of each item. */
    val returns = mutableMapOf<String, MutableList<JsonObject>>()
    /** The replacements offered on each order, with the customer's choices (StubTaltelinSubstitutionRoutes). */
    val substitutions = mutableMapOf<String, StubSubstitutions>()
    /** Access tokens of accounts reset since they were issued. */
    val resetTokens = mutableSetOf<String>()
}

/** The signed-in account of a com/taltelin service call: 401 ACCOUNT_RESET for a reset account's token, 401 for none. */
internal fun StubState.taltelinAccount(c: StubCall): StubAccount {
    if (c.header("Authorization")?.removePrefix("Bearer ") in taltelin.resetTokens) throw ApiError(401, "ACCOUNT_RESET", "The account was reset; sign in and choose a new password")
    return accountForAuth(c.header("Authorization"))
        ?: throw ApiError(401, "unauthorized", "Sign-in is required, or the token is unknown or has expired")
}

internal class StubTaltelinRoutes(
    private val st: StubState,
    private val on: (String, String, (StubCall) -> StubReply) -> Unit
) {
    private val t get() = st.taltelin

    private fun auth(c: StubCall): StubAccount = st.taltelinAccount(c)

    /** The signed-in account, which must be the one the path names. */
    private fun owner(c: StubCall): StubAccount = auth(c).also {
        if (!it.email.equals(c.param("EMAIL"), true)) throw ApiError(403, "forbidden", "The address book of ${c.param("EMAIL")} is not yours")
    }

    private fun ok(e: JsonElement, status: Int = 200) = StubReply.json(e, status)

    /** The a-layer's error body: {"errors": {"code", "reason"}}. */
    private fun aLayerError(status: Int, code: String, reason: String) =
        StubReply.json(jObj("errors" to jObj("code" to code, "reason" to reason)), status)

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }

    init {
        addressRoutes()
        modalityRoutes()
        phoneRoutes()
        returnRoutes()
    }

    // region returns

    /** What the account bought on [orderId] (an online order or a store receipt): quantity by product id; null when it is not theirs. */
    private fun purchased(a: StubAccount, orderId: String): Map<String, Double>? {
        st.orders[orderId]?.takeIf { it.accountId == a.id }?.let { o ->
            return o.lines.groupBy { it.productId }.mapValues { (_, l) -> l.sumOf { it.quantity } }
        }
        return a.inStoreOrders.firstOrNull { it.orderId == orderId }?.items
            ?.groupBy { it.productId }?.mapValues { (_, l) -> l.sumOf { it.quantity } }
    }

    private fun returnRoutes() {
        /*
         * Starts a return: each item is eligible while its quantity, with what was returned before,
         * stays within what was bought; eligible items are recorded on the order. An item the order
         * does not hold is an error item.
         */
        on("POST", "returns/orders/{ORDER_ID}") { c ->
            val a = auth(c)
            val orderId = c.param("ORDER_ID")
            val bought = purchased(a, orderId) ?: throw ApiError(404, "order_not_found", "Order $orderId was not found")
            val requested = c.json().arr("items")?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject }.orEmpty()
            if (requested.isEmpty()) throw ApiError(400, "BAD_REQUEST", "items is required")
            val recorded = t.returns.getOrPut(orderId) { mutableListOf() }
            val items = JsonArray()
            val errors = JsonArray()
            for (item in requested) {
                val gtin = item.text("gtin") ?: throw ApiError(400, "BAD_REQUEST", "gtin is required")
                val quantity = item.num("quantity") ?: 0.0
                val had = bought[gtin]
                if (had == null) {
                    errors.add(jObj("gtin" to gtin))
                    continue
                }
                val returnedBefore = recorded.filter { it.text("gtin") == gtin }.sumOf { it.num("quantity") ?: 0.0 }
                val eligible = quantity > 0 && quantity + returnedBefore <= had
                if (eligible) recorded += item.deepCopy()
                items.add(jObj("gtin" to gtin, "eligibility" to eligible))
            }
            ok(jObj("data" to jObj("items" to jObj("items" to items, "errors" to errors))))
        }
    }

    // endregion

    // region phone number

    private fun phoneRoutes() {
        on("POST", "customer/phone") { c ->
            auth(c)
            val phone = c.json().text("phoneNumber")?.filter { it.isDigit() }
            if (phone == null || phone.length != 10) throw ApiError(400, "invalid_phone", "phoneNumber must have 10 digits")
            t.smsCodes[phone] = (100000 + Math.floorMod(st.nextId("").toInt() * 7919, 900000)).toString()
            StubReply.noContent()
        }
        on("POST", "customer/phone/verify") { c ->
            val a = auth(c)
            val body = c.json()
            val phone = body.text("phoneNumber")?.filter { it.isDigit() }.orEmpty()
            if (t.smsCodes[phone] == null || t.smsCodes[phone] != body.text("code")) throw ApiError(400, "invalid_code", "The code is wrong or has expired")
            t.smsCodes.remove(phone)
            // Kept with the country digit, the form the e-retail profile reads.
            a.phone = "1$phone"
            StubReply.noContent()
        }
    }

    // endregion

    // region customer profile and address book

    private fun addressRoutes() {
        on("GET", "customer/profile") { c ->
            val a = auth(c)
            ok(jObj(
                "profileId" to a.id, "emailAddress" to a.email, "firstName" to a.firstName, "lastName" to a.lastName,
                "loyaltyCardNumber" to a.loyaltyId, "addresses" to JsonArray().apply { t.addresses[a.id].orEmpty().forEach { add(it) } }
            ))
        }
        on("POST", "customers/{EMAIL}/addresses") { c ->
            val a = owner(c)
            val address = checkedAddress(c.json())
            address.addProperty("addressId", st.nextId("addr-"))
            address.addProperty("dateAddressUpdated", st.clock.instant().toString())
            t.addresses.getOrPut(a.id) { mutableListOf() } += address
            ok(address, 201)
        }
        on("PUT", "customers/{EMAIL}/addresses/{ADDRESS_ID}") { c ->
            val list = t.addresses[owner(c).id].orEmpty().toMutableList()
            val i = list.indexOfFirst { it.text("addressId") == c.param("ADDRESS_ID") }
            if (i < 0) throw ApiError(404, "not_found", "Address ${c.param("ADDRESS_ID")} was not found")
            val address = checkedAddress(c.json())
            address.addProperty("addressId", c.param("ADDRESS_ID"))
            address.addProperty("dateAddressUpdated", st.clock.instant().toString())
            t.addresses[owner(c).id]!![i] = address
            ok(address)
        }
        on("DELETE", "customers/{EMAIL}/addresses/{ADDRESS_ID}") { c ->
            val removed = t.addresses[owner(c).id]?.removeIf { it.text("addressId") == c.param("ADDRESS_ID") } ?: false
            if (!removed) throw ApiError(404, "not_found", "Address ${c.param("ADDRESS_ID")} was not found")
            StubReply.noContent()
        }
        on("POST", "address/validate") { c ->
            val body = c.json()
            val lines = body.arr("addressLines")?.mapNotNull { if (it.isJsonNull) null else it.asString.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            val postal = body.text("postalCode")
            val coordinates = st.coordinatesOf(postal)
            if (lines.isEmpty() || coordinates == null) throw ApiError(422, "address_not_found", "The address could not be found")
            // The service writes street and city in title case and the state as its two-letter code.
            val normalized = jObj(
                "addressLines" to lines.map { titleCase(it) }, "cityTown" to body.text("cityTown")?.let { titleCase(it) },
                "postalCode" to postal!!.take(5), "stateProvince" to body.text("stateProvince")?.uppercase(Locale.US),
                "countryCode" to (body.text("countryCode") ?: "US")
            )
            val sent = jObj(
                "addressLines" to lines, "cityTown" to body.text("cityTown"), "postalCode" to postal,
                "stateProvince" to body.text("stateProvince"), "countryCode" to (body.text("countryCode") ?: "US")
            )
            ok(jObj("address" to normalized, "location" to jObj("lat" to coordinates.first, "lng" to coordinates.second), "corrected" to (normalized != sent)))
        }
    }

    private fun titleCase(s: String) = s.split(' ').joinToString(" ") { w -> w.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) } }

    /** An address to save: street, city, state and a 5-digit ZIP code are required. */
    private fun checkedAddress(body: JsonObject): JsonObject {
        for (f in listOf("streetAddress", "city", "state", "postalCode")) {
            if (body.text(f) == null) throw ApiError(400, "invalid_address", "$f is required")
        }
        if (!Regex("\\d{5}").matches(body.text("postalCode")!!)) throw ApiError(400, "invalid_address", "postalCode must have 5 digits")
        return body.deepCopy()
    }

    // endregion

    // region modality

    private fun modalityRoutes() {
        on("POST", "modality/options") { c -> options(c.json()) }
        on("GET", "modality/preferences") { c -> ok(jObj("data" to jObj("modalityPreferences" to preferences(c)))) }
        on("POST", "modality/preferences") { c -> ok(jObj("data" to jObj("modalityPreferences" to preferences(c)))) }
        on("PUT", "modality/preferences") { c ->
            val active = c.json().obj("activeModality") ?: throw ApiError(400, "BAD_REQUEST", "activeModality is required")
            val type = active.text("modalityType") ?: throw ApiError(400, "BAD_REQUEST", "activeModality.modalityType is required")
            val prefs = preferences(c)
            val id = st.nextId("mod-")
            val destination = active.obj("destination") ?: JsonObject()
            // The store that fulfils it: the one delivering to the address, or the store chosen.
            val postal = destination.obj("address")?.text("postalCode")?.take(5)
            val store = when (type) {
                "DELIVERY" -> st.stores.values.firstOrNull { it.delivery && postal != null && postal in it.deliveryPostalCodes }?.id
                "PICKUP", "IN_STORE" -> destination.text("locationId")
                else -> null
            }
            prefs.getAsJsonArray("modalities").add(modality(id, type, destination, store, null))
            prefs.getAsJsonObject("primaryModality").addProperty(type, id)
            prefs.addProperty("activeModality", type)
            ok(jObj("data" to jObj("modalityPreferences" to prefs)))
        }
    }

    /** The caller's preferences (a guest's when nobody is signed in), created empty on first use. */
    private fun preferences(c: StubCall): JsonObject {
        val key = st.accountForAuth(c.header("Authorization"))?.id ?: "guest"
        return t.modalityPreferences.getOrPut(key) {
            jObj(
                "modalities" to JsonArray(), "storeDetails" to JsonArray(), "activeModality" to JsonNull.INSTANCE,
                "primaryModality" to jObj("PICKUP" to null, "IN_STORE" to null, "DELIVERY" to null, "SHIP" to null)
            )
        }
    }

    private fun modality(id: String, type: String, destination: JsonObject, fallbackFulfillment: String?, distance: Double?) = jObj(
        "id" to id, "createdDate" to st.clock.instant().toString(), "modalityType" to type, "destination" to destination,
        "fallbackFulfillment" to fallbackFulfillment, "fallbackDestination" to null, "distance" to distance,
        "isTrustedSource" to true, "source" to "ADDRESS", "isCrossBanner" to false
    )

    /**
     * What can be had at an address, a postal code, a store or a point: delivery from a store that
     * delivers to its ZIP code, pickup and in-store at stores within 25 miles, shipping anywhere
     * known. A full address whose ZIP code is unknown fails address validation.
     */
    private fun options(body: JsonObject): StubReply {
        val address = body.obj("address")
        val lines = address?.arr("addressLines")?.mapNotNull { if (it.isJsonNull) null else it.asString }?.filter { it.isNotBlank() }.orEmpty()
        val postal = address?.text("postalCode")
        val point = when {
            body.text("locationId") != null -> st.stores[body.text("locationId")!!.takeLast(3)]?.let { it.latitude to it.longitude }
            body.obj("location") != null -> body.obj("location")!!.let { (it.num("lat") ?: 0.0) to (it.num("lng") ?: 0.0) }
            else -> st.coordinatesOf(postal)
        }
        if (point == null) {
            return if (lines.isNotEmpty()) aLayerError(400, "address_validation_fail_modality_options", "The address could not be validated")
            else aLayerError(404, "location_not_found", "No location for the request")
        }
        val destination = address?.deepCopy()?.let { jObj("address" to it) } ?: JsonObject()
        val near = st.stores.values.map { it to st.milesBetween(point.first, point.second, it.latitude, it.longitude) }
            .filter { it.second <= 25.0 }.sortedBy { it.second }
        val deliveringStore = st.stores.values.firstOrNull { it.delivery && postal != null && postal.take(5) in it.deliveryPostalCodes }
        val options = jObj(
            "DELIVERY" to deliveringStore?.let { modality(st.nextId("opt-"), "DELIVERY", destination, it.id, null) },
            "PICKUP" to near.filter { it.first.pickup }.map { modality(st.nextId("opt-"), "PICKUP", jObj("locationId" to it.first.id), it.first.id, it.second) },
            "IN_STORE" to near.filter { it.first.instore }.map { modality(st.nextId("opt-"), "IN_STORE", jObj("locationId" to it.first.id), it.first.id, it.second) },
            "SHIP" to modality(st.nextId("opt-"), "SHIP", destination, null, null),
            "storeDetails" to JsonArray()
        )
        return ok(jObj("data" to jObj("modalityOptions" to options)))
    }

    // endregion
}
