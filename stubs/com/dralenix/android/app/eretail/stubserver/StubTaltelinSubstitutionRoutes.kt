// Stand-in for the com.taltelin substitution, purchase history and store services that the kept
// substitutions screens call: ERetailStubServer answers them from StubState (the orders, the
// replacements the store offers for items it ran short of, and the customer's choices).
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonObject
import java.time.Instant

/** The replacements the store offers on an order, until [expiresAt]; [submitted] once the customer chose. */
internal class StubSubstitutions(val expiresAt: Instant) {
    /** Each short item: id, productId, orderedQuantity, fulfilledQuantity, substitutes (product ids), accepted. */
    val items = mutableListOf<JsonObject>()
    var submitted = false
}

/**
 * The store ran short of [productId] while picking [orderId] ([fulfilled] found): it offers up to two
 * in-stock products of the same department for the rest, to be accepted or rejected within [reviewMinutes].
 */
internal fun StubState.runShort(orderId: String, productId: String, fulfilled: Int, reviewMinutes: Long) {
    val line = orders.getValue(orderId).lines.first { it.productId == productId }
    val p = requireProduct(productId)
    val subs = taltelin.substitutions.getOrPut(orderId) { StubSubstitutions(now().plusSeconds(reviewMinutes * 60)) }
    val offered = data.products.filter { it.department == p.department && it.id != p.id && it.inStock }.sortedByDescending { it.popularity }.take(2)
    subs.items += jObj(
        "id" to line.orderItemId, "productId" to productId, "orderedQuantity" to line.quantity.toInt(),
        "fulfilledQuantity" to fulfilled, "substitutes" to offered.map { it.id }
    )
}

internal class StubTaltelinSubstitutionRoutes(
    private val st: StubState,
    private val on: (String, String, (StubCall) -> StubReply) -> Unit
) {
    private fun order(c: StubCall): StubOrder {
        val a = st.taltelinAccount(c)
        val id = c.param("ORDER_ID")
        return st.orders.values.firstOrNull { (it.orderId == id || it.friendlyOrderId == id) && it.accountId == a.id }
            ?: throw ApiError(404, "ORDER_NOT_FOUND", "Order $id was not found")
    }

    /** The review's status: SUBMITTED, PICKUP_WINDOW_EXPIRED (the slot has ended), EXPIRED or OPEN. */
    private fun status(o: StubOrder, s: StubSubstitutions?) = when {
        s?.submitted == true -> "SUBMITTED"
        st.findSlot(o.slotId)?.end?.isBefore(st.now()) == true -> "PICKUP_WINDOW_EXPIRED"
        s != null && s.expiresAt.isBefore(st.now()) -> "EXPIRED"
        else -> "OPEN"
    }

    private fun substitutions(o: StubOrder): JsonObject {
        val s = st.taltelin.substitutions[o.orderId]
        return jObj(
            "status" to status(o, s),
            "expiresAt" to s?.expiresAt?.toString(),
            "items" to s?.items.orEmpty().map { item ->
                val short = item.num("orderedQuantity")!!.toInt() - item.num("fulfilledQuantity")!!.toInt()
                jObj(
                    "id" to item.str("id"), "description" to st.product(item.str("productId"))?.name,
                    "orderedQuantity" to item.get("orderedQuantity"), "fulfilledQuantity" to item.get("fulfilledQuantity"),
                    "outOfStock" to (short == item.num("orderedQuantity")!!.toInt()), "accepted" to item.bool("accepted"),
                    "substitutions" to item.arr("substitutes")!!.map { jObj("description" to st.product(it.asString)?.name, "substitutedQuantity" to short) }
                )
            }
        )
    }

    init {
        on("GET", "mobilesubstitution/api/v1/orders/{ORDER_ID}") { c -> StubReply.json(substitutions(order(c))) }
        /* Records the customer's choice for each item on the order; only while the review is open. */
        on("POST", "mobilesubstitution/api/v1/orders/{ORDER_ID}") { c ->
            val o = order(c)
            val s = st.taltelin.substitutions[o.orderId]
            if (s == null || status(o, s) != "OPEN") throw ApiError(409, "SUBSTITUTIONS_CLOSED", "Order ${o.orderId} takes no substitution choices")
            val choices = c.json().arr("items")?.objects().orEmpty().associate { it.str("id") to it.bool("accepted") }
            if (s.items.any { choices[it.str("id")] == null }) throw ApiError(400, "BAD_REQUEST", "Every item needs a choice")
            s.items.forEach { it.addProperty("accepted", choices[it.str("id")]) }
            s.submitted = true
            StubReply.json(substitutions(o))
        }
        on("GET", "mypurchases/api/v1/orders/{ORDER_ID}") { c ->
            val o = order(c)
            val store = st.data.stores.firstOrNull { it.id == o.storeId }
            StubReply.json(jObj(
                "orderSummary" to jObj(
                    "orderNo" to o.friendlyOrderId, "creationDate" to o.submittedAt.take(10),
                    "purchaseType" to if (o.fulfillmentType == "delivery") "DELIVERY" else "PICKUP",
                    "status" to when (o.status) { "complete" -> "COMPLETE"; "cancelled" -> "CANCELLED"; else -> "IN_PROGRESS" }
                ),
                "items" to o.lines.map { jObj("upc" to it.productId, "quantity" to it.quantity.toInt(), "quantityRefundable" to 0) },
                "divisionNumber" to DIVISION, "storeNumber" to store?.storeNumber, "banner" to "foodsco"
            ))
        }
        on("GET", "stores/api/v1/stores/{DIVISION}/{STORE}") { c ->
            val s = st.data.stores.firstOrNull { c.param("DIVISION") == DIVISION && it.storeNumber == c.param("STORE") }
                ?: throw ApiError(404, "STORE_NOT_FOUND", "Store ${c.param("STORE")} was not found")
            StubReply.json(jObj(
                "divisionNumber" to DIVISION, "storeNumber" to s.storeNumber, "vanityName" to s.name,
                "address" to "${s.address1}, ${s.city}, ${s.state} ${s.postalCode}", "phone" to s.phone
            ))
        }
    }

    private companion object {
        /** The stand-in's stores all belong to one division. */
        const val DIVISION = "701"
    }
}
