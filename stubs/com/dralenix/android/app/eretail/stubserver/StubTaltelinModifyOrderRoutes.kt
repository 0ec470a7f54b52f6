// Stand-in for the com.taltelin modify-order service that the add-items screens
// (modifyorder/view/additems) call: a placed order's items, the products suggested for it, the sale
// items, and how many of a product the order holds. ERetailStubServer answers them from StubState.
package com.dralenix.android.app.eretail.stubserver

import kotlin.math.roundToInt

internal class StubTaltelinModifyOrderRoutes(
    private val st: StubState,
    private val on: (String, String, (StubCall) -> StubReply) -> Unit
) {
    /** The signed-in customer's order the path names. */
    private fun order(c: StubCall): StubOrder {
        val a = st.taltelinAccount(c)
        val id = c.param("ORDER_ID")
        return st.orders[id]?.takeIf { it.accountId == a.id } ?: throw ApiError(404, "ORDER_NOT_FOUND", "Order $id was not found")
    }

    private fun upc(p: ProductData) = p.upc ?: p.id

    private fun product(p: ProductData, quantity: Int = 0) = jObj("upc" to upc(p), "title" to p.name, "quantity" to quantity)

    /** The catalogue's products [o] may add (sold by the unit at its store) that [keep] accepts. */
    private fun offer(o: StubOrder, keep: (ProductData) -> Boolean) = StubReply.json(jObj("products" to st.catalogueProducts()
        .filter { st.isCatalogueProduct(it) && st.availableAt(it, o.storeId) && !it.byWeight && keep(it) }.map { product(it) }))

    init {
        on("GET", "modifyorder/v1/orders/{ORDER_ID}") { c ->
            val o = order(c)
            StubReply.json(jObj(
                "basketId" to o.orderId,
                "fulfillmentType" to o.fulfillmentType,
                "storeNumber" to st.stores[o.storeId]?.storeNumber,
                "items" to o.lines.map { product(st.requireProduct(it.productId), it.quantity.roundToInt()) }
            ))
        }
        // Suggested for the order: the products of its departments that it does not hold yet.
        on("GET", "modifyorder/v1/orders/{ORDER_ID}/recommendations") { c ->
            val o = order(c)
            val held = o.lines.map { it.productId }.toSet()
            val departments = held.mapNotNull { st.product(it)?.department }.toSet()
            offer(o) { it.department in departments && it.id !in held }
        }
        on("GET", "modifyorder/v1/orders/{ORDER_ID}/sale-items") { c ->
            val o = order(c)
            offer(o) { st.activePromotion(it) != null }
        }
        // Sets how many of a product a placed order holds: a new product joins it, 0 takes it off.
        on("PUT", "modifyorder/v1/orders/{ORDER_ID}/items/{UPC}") { c ->
            val o = order(c)
            if (o.status != "placed") throw ApiError(400, "BAD_REQUEST", "Order ${o.orderId} can no longer be changed")
            val p = st.catalogueProducts().firstOrNull { upc(it) == c.param("UPC") }
                ?: throw ApiError(404, "PRODUCT_NOT_FOUND", "Product ${c.param("UPC")} was not found")
            val quantity = c.json().int("quantity")?.takeIf { it >= 0 } ?: throw ApiError(400, "BAD_REQUEST", "quantity must be 0 or more")
            if (quantity == 0 && o.lines.all { it.productId == p.id }) throw ApiError(400, "BAD_REQUEST", "An order needs at least one product")
            val line = o.lines.firstOrNull { it.productId == p.id }
            if (line != null) line.quantity = quantity.toDouble()
            else if (quantity > 0) o.lines += OrderLine(st.nextId("oi-"), p.id, quantity.toDouble(), st.normalizeChoices(p, null), null, false)
            o.lines.removeIf { it.quantity <= 0.0 }
            o.charges = st.orderCharges(o)
            o.payments.objects().firstOrNull()?.addProperty("paymentAmount", o.charges.finalTotal)
            StubReply.noContent()
        }
    }
}
