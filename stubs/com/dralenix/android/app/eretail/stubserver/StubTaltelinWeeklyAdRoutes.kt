// Stand-in for the com.taltelin weekly-ad and shopping-list services that the Savings Center's
// weekly-ad carousel and the circular screens call: ERetailStubServer answers them from StubState
// (the catalogue's flyers as the circulars, its products on promotion as their items, the
// accounts' product lists as the shopping lists).
package com.dralenix.android.app.eretail.stubserver

import java.time.ZoneOffset
import java.util.Locale

internal class StubTaltelinWeeklyAdRoutes(
    private val st: StubState,
    private val on: (String, String, (StubCall) -> StubReply) -> Unit
) {
    /** Per list, the quantity of each item on it that is not 1. */
    private val quantities = mutableMapOf<String, MutableMap<String, Int>>()

    private fun auth(c: StubCall): StubAccount = st.taltelinAccount(c)

    private fun date(t: java.time.Instant) = t.atZone(ZoneOffset.UTC).toLocalDate().toString()

    /** The flyers running at the store (those of every store when it is not given), the first primary. */
    private fun circulars(storeId: String?) = st.data.flyers.filter { f ->
        (f.storeIds.isEmpty() || storeId in f.storeIds) &&
            st.now().isBefore(st.startedAt.plusSeconds((f.validForDays - f.validFromDaysAgo) * 86400L))
    }

    private fun lists(a: StubAccount) = a.lists.filter { !it.favorite && it.contentType == "product" }

    private fun list(l: StubList) = jObj("id" to l.id, "name" to l.name, "items" to l.items.associateWith { quantities[l.id]?.get(it) ?: 1 })

    init {
        on("GET", "weeklyads/v1/circulars") { c ->
            val running = circulars(c.query["storeId"]?.takeIf { it.isNotBlank() })
            StubReply.json(jArr(running.mapIndexed { i, f ->
                jObj("id" to f.id, "name" to f.name, "primary" to (i == 0),
                    "validTill" to date(st.startedAt.plusSeconds((f.validForDays - f.validFromDaysAgo) * 86400L)))
            }))
        }
        // Every circular carries the catalogue's deals; the category is the product's top department.
        on("GET", "weeklyads/v1/circulars/{CIRCULAR_ID}/items") { c ->
            val id = c.param("CIRCULAR_ID")
            if (st.data.flyers.none { it.id == id }) throw ApiError(404, "NOT_FOUND", "Circular $id was not found")
            StubReply.json(jArr(st.catalogueProducts().mapNotNull { p ->
                st.activePromotion(p)?.let { promo ->
                    jObj("id" to p.id, "circularId" to id, "title" to p.name, "description" to p.description,
                        "price" to (promo.salePrice?.let { String.format(Locale.US, "$%.2f", it / 100.0) } ?: promo.label),
                        "categoryId" to st.topDepartment(p.department), "validTill" to date(st.promotionEnd(promo)))
                }
            }))
        }
        on("GET", "shoppinglist/v1/lists") { c -> StubReply.json(jArr(lists(auth(c)).map { list(it) })) }
        on("POST", "shoppinglist/v1/lists") { c ->
            val a = auth(c)
            val name = c.json().str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "BAD_REQUEST", "A list needs a name")
            if (a.lists.any { it.name.equals(name, true) }) throw ApiError(400, "BAD_REQUEST", "There is already a list named $name")
            val created = StubList(st.nextId("list-"), name, "product", mutableListOf(), false)
            a.lists += created
            StubReply.json(list(created))
        }
        // Sets an item's quantity on the list; 0 takes it off.
        on("PUT", "shoppinglist/v1/lists/{LIST_ID}/items/{ITEM_ID}") { c ->
            val l = lists(auth(c)).firstOrNull { it.id == c.param("LIST_ID") }
                ?: throw ApiError(404, "NOT_FOUND", "List ${c.param("LIST_ID")} was not found")
            val item = st.product(c.param("ITEM_ID"))?.id ?: throw ApiError(404, "PRODUCT_NOT_FOUND", "${c.param("ITEM_ID")} was not found")
            val quantity = c.json().int("quantity")?.takeIf { it >= 0 } ?: throw ApiError(400, "BAD_REQUEST", "quantity must be 0 or more")
            val counts = quantities.getOrPut(l.id) { mutableMapOf() }
            counts.remove(item)
            if (quantity == 0) {
                l.items.remove(item)
            } else {
                if (item !in l.items) l.items += item
                if (quantity != 1) counts[item] = quantity
            }
            StubReply.json(list(l))
        }
    }
}
