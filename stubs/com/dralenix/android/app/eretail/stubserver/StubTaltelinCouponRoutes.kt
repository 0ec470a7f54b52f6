// Stand-in for the com.taltelin digital-coupon, mobile-pharmacy and OptUP nutrition services that
// the kept com/taltelin coupon refresh, pharmacy and nutrition screens call: ERetailStubServer
// answers them from StubState (the catalogue's coupons, the accounts and their clipped coupons, the
// pharmacy notifications and monthly nutrition scores kept per account).
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonObject

/** What the mobile-pharmacy service keeps: per account, the notifications sent, newest last. */
internal class StubPharmacyState {
    val notifications = mutableMapOf<String, MutableList<JsonObject>>()
    /** Per account, the OptUP nutrition score of each month, by the month's first day (yyyy-MM-dd). */
    val nutritionScores = mutableMapOf<String, java.util.TreeMap<String, Pair<Int, Int>>>()
}

internal class StubTaltelinCouponRoutes(
    private val st: StubState,
    private val on: (String, String, (StubCall) -> StubReply) -> Unit
) {
    private fun auth(c: StubCall): StubAccount = st.taltelinAccount(c)

    init {
        couponRoutes()
        pharmacyRoutes()
    }

    // region digital coupons

    /** A coupon as the coupon service sends it; [account] marks the ones it has clipped. */
    private fun coupon(c: CouponData, account: StubAccount?) = jObj(
        "id" to c.offerId,
        // The retailer's own coupon number, which digital-coupon links name: the offer's id here too.
        "taltelinId" to c.offerId,
        "brandName" to c.name,
        "description" to c.details,
        "categories" to listOf(c.categoryName.ifEmpty { c.category }),
        "modalities" to listOf("PICKUP", "DELIVERY", "IN_STORE"),
        "redemptionsAllowed" to c.redemptionsPerShopper?.toString(),
        "requirementQuantity" to (c.qualifyingQuantity ?: 1),
        "savings" to c.amountOff / 100.0,
        "upcs" to c.productIds.mapNotNull { st.products[it]?.upc },
        "clipped" to (account?.clipped?.contains(c.offerId) == true),
        "offerType" to c.offerType
    )

    private fun program(account: StubAccount?): JsonObject {
        val active = st.data.coupons.filter { st.couponActive(it) }
        val categories = active.map { it.categoryName.ifEmpty { it.category } }.filter { it.isNotEmpty() }.distinct()
        return jObj(
            "coupons" to active.map { coupon(it, account) },
            "filterGroups" to listOf(jObj("name" to "Categories", "filters" to categories))
        )
    }

    private fun couponRoutes() {
        // The coupons every customer is offered.
        on("GET", "digitalcoupons/coupons") { _ -> StubReply.json(program(null)) }
        // The signed-in customer's plus-card coupons at a store: the same offers, with their clipped state.
        on("GET", "digitalcoupons/coupons/plus-card") { c ->
            val a = auth(c)
            val division = c.query["divisionNumber"]?.takeIf { it.isNotBlank() }
            val store = c.query["storeNumber"]?.takeIf { it.isNotBlank() }
            if (division == null || store == null) throw ApiError(400, "store_required", "divisionNumber and storeNumber are required")
            StubReply.json(program(a))
        }
        // Clips a coupon to the signed-in customer's card; answers the coupon as now clipped.
        on("POST", "digitalcoupons/coupons/{ID}/clip") { c ->
            val a = auth(c)
            val cp = st.coupons[c.param("ID")]?.takeIf { st.couponActive(it) } ?: throw ApiError(404, "coupon_not_found", "No such coupon")
            if (!a.clipped.add(cp.offerId)) throw ApiError(409, "coupon_already_clipped", "The coupon is already clipped")
            StubReply.json(coupon(cp, a))
        }
    }

    // endregion

    // region mobile pharmacy

    private fun pharmacyRoutes() {
        on("GET", "optup/v1/scores/monthly") { c ->
            val a = auth(c)
            val scores = st.pharmacy.nutritionScores[a.id]
            if (scores.isNullOrEmpty()) StubReply.json(jObj("data" to null))
            else StubReply.json(jObj("data" to jObj("monthlyScores" to scores.map { (month, s) ->
                jObj("startDate" to month, "overallScore" to s.first, "receiptCount" to s.second)
            })))
        }
        on("GET", "mobilepharmacy/notifications") { c ->
            val a = auth(c)
            StubReply.json(jObj("notifications" to st.pharmacy.notifications[a.id].orEmpty().asReversed()))
        }
    }

    // endregion
}
