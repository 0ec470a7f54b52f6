// Stand-in for the e-retail platform API: ERetailStubServer's endpoints. Each handler reads the
// request, changes or reads StubState and answers with JSON computed from it.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.time.ZoneOffset
import kotlin.math.max
import kotlin.math.roundToInt

internal class StubRoutes(
    private val st: StubState,
    private val v: StubViews,
    private val l: StubListings,
    private val base: () -> String
) {
    private class Route(val method: String, val parts: List<String>, val handler: (StubCall) -> StubReply)

    private val routes = mutableListOf<Route>()
    private val pages = StubPages(st, v, base)

    private fun on(method: String, path: String, handler: (StubCall) -> StubReply) {
        routes += Route(method, path.split('/').filter { it.isNotEmpty() }, handler)
    }

    fun dispatch(c: StubCall): StubReply {
        var pathMatched = false
        for (r in routes) {
            if (r.parts.size != c.segments.size) continue
            val params = mutableMapOf<String, String>()
            var ok = true
            for (i in r.parts.indices) {
                val p = r.parts[i]
                if (p.startsWith("{")) params[p.trim('{', '}')] = c.segments[i]
                else if (p != c.segments[i]) { ok = false; break }
            }
            if (!ok) continue
            pathMatched = true
            if (r.method == c.method) {
                c.params = params
                // Every call of the app's platform client (it names the API version) but the one opening a session.
                if (c.header("Dralenix-Api-Version") != null && !(c.method == "POST" && c.path == "v2/session")) checkVersion()
                return r.handler(c)
            }
        }
        if (pathMatched) throw ApiError(405, "METHOD_NOT_ALLOWED", "${c.method} is not allowed on /${c.path}")
        throw ApiError(404, "NOT_FOUND", "No endpoint ${c.method} /${c.path}")
    }

    // region request helpers

    private fun session(c: StubCall): StubSession {
        val id = c.header(SESSION_HEADER)?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, "session_not_found", "A $SESSION_HEADER header is required")
        return st.sessions[id] ?: throw ApiError(400, "session_not_found", "Session $id was not found")
    }

    /** The session when the header is sent; an unknown one is still an error. */
    private fun sessionOrNull(c: StubCall): StubSession? =
        c.header(SESSION_HEADER)?.takeIf { it.isNotBlank() }?.let { session(c) }

    private fun auth(c: StubCall): StubAccount = st.accountForAuth(c.header(AUTH_HEADER))
        ?: throw ApiError(401, "unauthorized", "Sign-in is required, or the token is unknown or has expired")

    /** Whom to personalize for: the signed-in account, else the account linked to the session. */
    private fun viewer(c: StubCall, s: StubSession?): StubAccount? = st.accountForAuth(c.header(AUTH_HEADER)) ?: st.account(s?.accountId)

    /** Search terms arrive encoded once by the app and once more by Retrofit. */
    private fun terms(c: StubCall): String? = c.query["searchTerms"]?.let {
        if (Regex("%[0-9a-fA-F]{2}|\\+").containsMatchIn(it)) runCatching { URLDecoder.decode(it, StandardCharsets.UTF_8) }.getOrDefault(it) else it
    }?.trim()?.takeIf { it.isNotEmpty() }

    private fun tags(c: StubCall): List<String> =
        c.query["filters:tags"]?.split(Regex("[,|;]"))?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    private fun selects(c: StubCall): Map<String, String> = c.query.filterKeys { it !in RESERVED_QUERY }

    private fun spec(c: StubCall, kind: String, moduleId: String, title: String?, id: String? = null, layout: String = "Grid") =
        ListingSpec(kind, moduleId, title, terms(c), tags(c), c.query["sortBy"]?.takeIf { it.isNotBlank() }, selects(c), id, 0, layout)

    /** 412 while the tests ask for an app update (ERetailStubServer.requireUpdate). */
    private fun checkVersion() {
        if (st.updateRequired) throw ApiError(412, "APP_UPDATE_REQUIRED", "This version of the app is no longer supported; please update")
    }

    private fun sessionsOf(a: StubAccount) = st.sessions.values.filter { it.accountId == a.id }

    private fun ok(json: JsonObject) = StubReply.json(json)

    // endregion

    init {
        sessionRoutes()
        cartRoutes()
        catalogueRoutes()
        couponAndRecipeRoutes()
        fulfillmentRoutes()
        checkoutAndOrderRoutes()
        accountRoutes()
        listRoutes()
        authAndMiscRoutes()
        StubTaltelinRoutes(st) { method, path, handler -> on(method, path, handler) }
        StubTaltelinCouponRoutes(st) { method, path, handler -> on(method, path, handler) }
        StubTaltelinSubstitutionRoutes(st) { method, path, handler -> on(method, path, handler) }
        StubTaltelinWeeklyAdRoutes(st) { method, path, handler -> on(method, path, handler) }
        StubTaltelinModifyOrderRoutes(st) { method, path, handler -> on(method, path, handler) }
    }

    // region session

    private fun sessionRoutes() {
        on("POST", "v2/session") { c ->
            val s = st.newSession(c.json().str("locationId"))
            ok(v.data(jObj(
                "sessionId" to s.id, "updatedAt" to s.updatedAt, "sessionTags" to v.sessionTags(s),
                "cart" to v.cartModule(s, null), "modules" to jObj("sessionModules" to listOf(v.sessionModule(s)))
            )))
        }
        on("GET", "v2/session") { c -> ok(v.sessionResponse(session(c))) }
        on("HEAD", "v2/session") { c -> StubReply(200, headers = mapOf("Dralenix-Session-Updated-At" to session(c).updatedAt)) }
        on("PUT", "v2/session/preferredLanguage") { c ->
            val s = session(c)
            s.language = c.json().str("preferredLanguage", "language") ?: throw ApiError(400, "BAD_REQUEST", "preferredLanguage is required")
            st.touch(s)
            StubReply.noContent()
        }
        on("POST", "v2/session/dismissNotifications") { c ->
            val s = session(c)
            s.notifications.clear()
            st.touch(s)
            StubReply.noContent()
        }
    }

    // endregion

    // region cart

    private fun cartRoutes() {
        on("GET", "v1/cart/totals") { c ->
            val s = session(c)
            val charges = st.cartCharges(s, false)
            ok(v.data(jObj("estimatedTotal" to charges.estimatedTotal, "savings" to charges.savings, "total" to charges.estimatedTotal)))
        }
        on("POST", "v2/cart/items") { c ->
            val s = session(c)
            val entries = c.json().arr("products")?.objects() ?: c.jsonElement?.takeIf { it.isJsonArray }?.asJsonArray?.objects()
                ?: throw ApiError(400, "BAD_REQUEST", "products are required")
            val adds = entries.map { e ->
                val p = st.requireProduct(e.str("productId"))
                val qty = e.num("quantity") ?: 1.0
                if (qty <= 0) throw ApiError(400, "BAD_REQUEST", "quantity must be positive")
                Triple(p, qty, st.normalizeChoices(p, e.arr("configurationChoices")))
            }
            if (c.query["replaceAllExistingProducts"] == "true") s.lines.clear()
            for ((p, qty, choices) in adds) {
                val line = s.lines.firstOrNull { it.productId == p.id && st.sameChoices(it.choices, choices) }
                if (line != null) line.quantity = round3(line.quantity + qty)
                else s.lines += CartLine(st.nextId("ci-"), p.id, round3(qty), choices, null)
            }
            st.touch(s)
            ok(v.cartResponse(s))
        }
        on("DELETE", "v2/cart/item") { c ->
            val s = session(c)
            val line = cartLine(s, c.query["cartItemId"])
            val qty = c.query["quantity"]?.toDoubleOrNull() ?: line.quantity
            line.quantity = round3(line.quantity - qty)
            if (line.quantity <= 0.0001) s.lines.remove(line)
            st.touch(s)
            ok(v.cartResponse(s))
        }
        on("POST", "v2/cart/item/note") { c ->
            val s = session(c)
            val body = c.json()
            cartLine(s, body.str("cartItemId")).note = body.str("note")?.take(250)
            st.touch(s)
            ok(v.cartResponse(s))
        }
        on("DELETE", "v2/cart/item/note") { c ->
            val s = session(c)
            cartLine(s, c.query["cartItemId"]).note = null
            st.touch(s)
            ok(v.cartResponse(s))
        }
        on("PUT", "v2/cart/tip") { c ->
            val s = session(c)
            val tip = c.json().int("tip") ?: throw ApiError(400, "BAD_REQUEST", "tip is required")
            if (tip < 0 || tip > st.settings.tipLimit) throw ApiError(400, "BAD_REQUEST", "The tip must be between 0 and ${st.settings.tipLimit}")
            s.tip = tip
            st.touch(s)
            ok(checkoutResponse(c, s, null, false))
        }
        on("DELETE", "v2/cart") { c ->
            val s = session(c)
            s.lines.clear()
            s.promoCodes.clear()
            s.tip = 0
            st.touch(s)
            StubReply.noContent()
        }
        on("POST", "v2/cart/promoCodes/{PROMO_CODE_ID}") { c ->
            val s = session(c)
            val code = c.param("PROMO_CODE_ID").trim()
            val pc = st.data.promoCodes.firstOrNull { it.code.equals(code, true) }
                ?: throw ApiError(404, "PROMO_CODE_NOT_FOUND", "Promo code $code is not valid")
            if (s.promoCodes.none { it.equals(pc.code, true) }) s.promoCodes += pc.code
            st.touch(s)
            StubReply.noContent()
        }
        on("DELETE", "v2/cart/promoCodes/{PROMO_CODE_ID}") { c ->
            val s = session(c)
            val code = c.param("PROMO_CODE_ID").trim()
            if (!s.promoCodes.removeIf { it.equals(code, true) }) throw ApiError(404, "PROMO_CODE_NOT_FOUND", "Promo code $code is not in the cart")
            st.touch(s)
            StubReply.noContent()
        }
    }

    private fun cartLine(s: StubSession, id: String?): CartLine =
        s.lines.firstOrNull { it.cartItemId == id } ?: throw ApiError(404, "CART_ITEM_NOT_FOUND", "Cart item $id was not found")

    private fun round3(d: Double) = Math.round(d * 1000) / 1000.0

    // endregion

    // region catalogue

    private fun catalogueRoutes() {
        on("GET", "v3/home") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val home = st.data.home
            val lists = home.modules.mapNotNull { pageModule(it, s, a) }
            val ids = home.banners.map { it.moduleId } + lists.map { it.str("moduleId") }
            val upcoming = a?.let { acct ->
                st.orders.values.filter { it.accountId == acct.id && refreshStatus(it) == "placed" }
                    .sortedBy { st.findSlot(it.slotId)?.start ?: st.now() }.take(1).map { v.upcomingOrder(it) }
            }
            ok(v.modules(
                "itemListModules" to lists,
                "bannerModules" to home.banners.map { v.banner(it) },
                "moduleLayout" to jObj("type" to "ordered", "orderedModuleLayoutConfiguration" to jObj("order" to home.order.filter { it in ids })),
                "nextUpcomingOrderModules" to upcoming,
                "pageDetailModules" to listOf(v.pageDetail("home", home.title))
            ))
        }
        on("GET", "v1/siteBanner") { c ->
            sessionOrNull(c)
            val b = st.data.siteBanner?.takeIf { it.units.isNotEmpty() } ?: throw ApiError(404, "NOT_FOUND", "No site banner")
            ok(v.data(v.promoUnit(b.units.first(), b.moduleId)))
        }
        on("GET", "v2/navigation") { c ->
            sessionOrNull(c)
            ok(v.modules("navigationModules" to listOf(navigationModule())))
        }
        on("GET", "v2/products/{PRODUCT_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val p = st.requireProduct(c.param("PRODUCT_ID"))
            val lists = mutableListOf<JsonObject>()
            val coupons = st.couponsFor(p.id)
            if (coupons.isNotEmpty()) {
                lists += v.itemList("product-coupons", "Coupons", "Carousel", jObj("productCouponItems" to coupons.map { v.coupon(it, a) }))
            }
            val related = st.catalogueProducts().filter { it.id != p.id && it.department == p.department }
                .ifEmpty { st.catalogueProducts().filter { it.id != p.id && st.topDepartment(it.department) == st.topDepartment(p.department) } }
                .sortedByDescending { it.popularity }.take(8)
            if (related.isNotEmpty()) {
                lists += v.itemList("product-related", "Similar Items", "Carousel", jObj("productItems" to v.products(related, s, a)))
            }
            ok(v.modules(
                "productModules" to listOf(v.product(p, s, a)),
                "itemListModules" to lists,
                "pageDetailModules" to listOf(v.pageDetail("product-details", p.name))
            ))
        }
        on("GET", "v2/departments/{DEPARTMENT_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val id = c.param("DEPARTMENT_ID")
            val d = st.departments[id] ?: throw ApiError(404, "NOT_FOUND", "Department $id was not found")
            val (page, filters) = l.productPage(spec(c, "department", "department-$id", d.name, id), s, a)
            ok(v.modules(
                "itemListModules" to listOf(page),
                "filterAndSortModules" to listOf(filters),
                "departmentModules" to listOf(jObj("name" to d.name)),
                "pageDetailModules" to listOf(v.pageDetail("department-$id", d.name))
            ))
        }
        on("GET", "v2/customPages/{CUSTOM_PAGE_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val id = c.param("CUSTOM_PAGE_ID")
            val page = st.data.customPages.firstOrNull { it.id == id } ?: throw ApiError(404, "NOT_FOUND", "Page $id was not found")
            val lastGrid = page.modules.lastOrNull { it.layout == "Grid" && it.type in setOf("products", "tag", "department") }
            var filters: JsonObject? = null
            val lists = page.modules.mapNotNull { m ->
                if (m === lastGrid) {
                    val kind = when (m.type) { "tag" -> "tag"; "department" -> "department"; else -> "ids" }
                    val owner = when (m.type) { "tag" -> m.tag; "department" -> m.department; else -> m.productIds.joinToString(",") }
                    val (module, f) = l.productPage(spec(c, kind, m.moduleId, m.title, owner), s, a)
                    filters = f
                    module
                } else pageModule(m, s, a)
            }
            ok(v.modules(
                "bannerModules" to page.banners.map { v.banner(it) },
                "itemListModules" to lists,
                "filterAndSortModules" to listOfNotNull(filters),
                "moduleLayout" to jObj("type" to "ordered", "orderedModuleLayoutConfiguration" to jObj(
                    "order" to page.banners.map { it.moduleId } + lists.map { it.str("moduleId") }
                )),
                "pageDetailModules" to listOf(v.pageDetail("custom-page-$id", page.title))
            ))
        }
        on("GET", "v2/configuration/{CURATION_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val id = c.param("CURATION_ID")
            val cur = st.data.curations.firstOrNull { it.id == id } ?: throw ApiError(404, "NOT_FOUND", "Curation $id was not found")
            ok(v.data(jObj(
                "name" to cur.title,
                "modules" to jObj(
                    "itemListModules" to listOf(v.itemList("curation-$id", cur.title, "Grid",
                        jObj("productItems" to v.products(cur.productIds.mapNotNull { st.product(it) }, s, a)))),
                    "pageDetailModules" to listOf(v.pageDetail("curation-$id", cur.title))
                )
            )))
        }
        on("POST", "v2/configuration") { c ->
            sessionOrNull(c)
            val body = c.json()
            val keys = body.arr("configurationKeys")?.strings().orEmpty()
            val prefixes = body.arr("configurationKeyPrefixes")?.strings().orEmpty() + listOfNotNull(body.str("configurationKeyPrefix"))
            val all = st.data.configuration.entrySet()
            val chosen = if (keys.isEmpty() && prefixes.isEmpty()) all
            else all.filter { e -> e.key in keys || prefixes.any { e.key.startsWith(it) } }
            ok(v.data(jObj("configurationKeyValues" to chosen.map { jObj("key" to it.key, "value" to it.value) })))
        }
        on("GET", "v2/search") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val q = terms(c)
            val (page, filters) = l.productPage(spec(c, "search", "search-results", q?.let { "Results for \"$it\"" }), s, a)
            ok(v.modules(
                "itemListModules" to listOf(page),
                "filterAndSortModules" to listOf(filters),
                "pageDetailModules" to listOf(v.pageDetail("search", q ?: "All products"))
            ))
        }
        on("GET", "v2/search/suggestions") { c ->
            sessionOrNull(c)
            ok(v.data(suggestions(terms(c))))
        }
        on("GET", "v1/itemListPaging") { c ->
            val s = sessionOrNull(c)
            val token = c.query["pagingToken"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "BAD_REQUEST", "pagingToken is required")
            ok(l.morePage(token, s, viewer(c, s)))
        }
        on("GET", "v1/digitalCircular") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val (page, filters) = l.productPage(spec(c, "circular", "digital-circular", "Weekly Ad"), s, a)
            ok(v.modules(
                "itemListModules" to listOf(page),
                "filterAndSortModules" to listOf(filters),
                "bannerModules" to emptyList<Any>(),
                "pageDetailModules" to listOf(v.pageDetail("digital-circular", "Weekly Ad"))
            ))
        }
        on("GET", "v2/subscription") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            ok(v.modules(
                "subscriptionModules" to listOf(v.subscriptionModule(a)),
                "itemListModules" to emptyList<Any>(),
                "bannerModules" to emptyList<Any>(),
                "pageDetailModules" to listOf(v.pageDetail("subscription", "Membership"))
            ))
        }
    }

    /** A carousel (or grid) built from a home or custom page module description. */
    private fun pageModule(m: PageModuleData, s: StubSession?, a: StubAccount?): JsonObject? {
        val items = when (m.type) {
            "deals" -> jObj("productItems" to v.products(
                st.catalogueProducts().filter { st.activePromotion(it) != null }.sortedByDescending { it.popularity }.take(m.count), s, a))
            "popular" -> jObj("productItems" to v.products(st.catalogueProducts().sortedByDescending { it.popularity }.take(m.count), s, a))
            "previouslyPurchased" -> {
                val ids = a?.let { v.purchasedIds(it) }.orEmpty()
                if (ids.isEmpty()) return null
                jObj("productItems" to v.products(ids.mapNotNull { st.product(it) }.take(m.count), s, a))
            }
            "department" -> {
                val ids = st.departmentIds(m.department ?: "")
                jObj("productItems" to v.products(st.catalogueProducts().filter { it.department in ids }.sortedByDescending { it.popularity }.take(m.count), s, a))
            }
            "tag" -> jObj("productItems" to v.products(st.catalogueProducts().filter { m.tag in it.tags }.take(m.count), s, a))
            "products" -> jObj("productItems" to v.products(m.productIds.mapNotNull { st.product(it) }, s, a))
            "coupons" -> jObj("productCouponItems" to st.data.coupons.filter { st.couponActive(it) && (m.category == null || it.category == m.category) }
                .take(m.count).map { v.coupon(it, a) })
            "recipes" -> jObj("recipeItems" to (if (m.recipeIds.isNotEmpty()) m.recipeIds.mapNotNull { st.recipes[it] } else st.data.recipes.take(m.count))
                .map { v.recipe(it, a) })
            else -> return null
        }
        return v.itemList(m.moduleId, m.title, m.layout, items)
    }

    private fun navigationModule(): JsonObject {
        val nav = st.data.navigation
        fun link(label: String, path: String, iconId: String? = null) =
            jObj("type" to "link", "linkConfiguration" to jObj("label" to label, "path" to path, "iconId" to iconId))
        val departments = st.data.departments.map { d ->
            jObj("type" to "group", "groupConfiguration" to jObj(
                "label" to d.name, "path" to "/departments/${d.id}",
                "items" to d.children.map { link(it.name, "/departments/${it.id}") }
            ))
        } + listOfNotNull(nav.collections.takeIf { it.isNotEmpty() }?.let { cs ->
            jObj("type" to "group", "groupConfiguration" to jObj(
                "label" to nav.collectionsLabel, "path" to null, "items" to cs.map { link(it.label, it.path, it.iconId) }
            ))
        })
        val sections = nav.sections.map { sec -> sec.links.map { link(it.label, it.path, it.iconId) } }
        return jObj(
            "menuLabel" to nav.menuLabel,
            "menuSection1Label" to nav.departmentsLabel,
            "menuSection1" to departments,
            "menuSection2Label" to (nav.sections.getOrNull(0)?.label ?: ""),
            "menuSection2" to sections.getOrElse(0) { emptyList() },
            "menuSection3Label" to (nav.sections.getOrNull(1)?.label ?: ""),
            "menuSection3" to sections.getOrElse(1) { emptyList() },
            "menuSection4Label" to (nav.sections.getOrNull(2)?.label ?: ""),
            "menuSection4" to sections.getOrElse(2) { emptyList() },
            "socialMediaSectionLabel" to nav.socialLabel,
            "socialMediaSection" to nav.social.map { link(it.label, it.path, it.iconId) },
            "footerTableSection" to nav.footer.map { f ->
                if (f.items.isEmpty()) link(f.label, f.path, f.iconId)
                else jObj("type" to "group", "groupConfiguration" to jObj(
                    "label" to f.label, "path" to null, "items" to f.items.map { link(it.label, it.path, it.iconId) }
                ))
            }
        )
    }

    private fun suggestions(q: String?): JsonObject {
        val t = l.terms(q)
        if (t.isEmpty()) return jObj("suggestedSearchTerms" to emptyList<String>(), "suggestedRecipes" to emptyList<Any>(), "suggestedRedirects" to emptyList<Any>())
        val phrases = linkedMapOf<String, Int>()
        fun offer(phrase: String, weight: Int) {
            val words = phrase.lowercase().split(Regex("[^a-z0-9]+")).filter { it.isNotBlank() }
            if (t.all { term -> words.any { it.startsWith(term) } }) phrases[phrase.lowercase()] = max(phrases[phrase.lowercase()] ?: 0, weight)
        }
        st.catalogueProducts().forEach { p ->
            offer(p.name, p.popularity)
            offer(p.brand, p.popularity / 2)
            p.tags.forEach { offer(it.replace('-', ' ') + " " + (st.departments[st.topDepartment(p.department)]?.name ?: ""), 10) }
        }
        st.departments.values.forEach { offer(it.name, 40) }
        val qText = t.joinToString(" ")
        return jObj(
            "suggestedSearchTerms" to phrases.entries.sortedByDescending { it.value }.map { it.key }.take(8),
            "suggestedRecipes" to l.recipeList(ListingSpec("recipes", "suggestions", terms = q)).take(3).map { jObj("id" to it.id, "name" to it.name) },
            "suggestedRedirects" to st.data.searchRedirects.filter { r -> r.keywords.any { k -> k.startsWith(qText) || qText.contains(k) } }
                .map { jObj("title" to it.title, "subtitle" to it.subtitle, "url" to it.url) }
        )
    }

    // endregion

    // region coupons and recipes

    private fun couponAndRecipeRoutes() {
        on("GET", "v2/coupons") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val (page, filters) = l.couponPage(spec(c, "coupons", "coupons", "Coupons"), a)
            ok(v.modules(
                "filterAndSortModules" to listOf(filters),
                "itemListModules" to listOf(page),
                "pageDetailModules" to listOf(v.pageDetail("coupons", "Coupons"))
            ))
        }
        on("GET", "v2/coupons/{COUPON_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val id = c.param("COUPON_ID")
            val cp = st.coupons[id] ?: throw ApiError(404, "COUPON_NOT_FOUND", "Coupon $id was not found")
            val lists = mutableListOf(l.productPage(ListingSpec("couponProducts", "coupon-buy", "Buy any of these items", id = "$id:buy"), s, a).first)
            if (cp.rewardProductIds.isNotEmpty()) {
                lists += l.productPage(ListingSpec("couponProducts", "coupon-get", "Get any of these items", id = "$id:get"), s, a).first
            }
            ok(v.modules(
                "productCouponModules" to listOf(v.couponModule(cp, a)),
                "itemListModules" to lists,
                "pageDetailModules" to listOf(v.pageDetail("coupon-details", cp.name))
            ))
        }
        on("POST", "v2/coupons/clip") { c ->
            val a = auth(c)
            sessionOrNull(c)
            val body = c.json()
            val ids = body.arr("offerIds", "couponIds")?.strings()
                ?: listOfNotNull(body.str("offerId", "couponId", "id"))
            if (ids.isEmpty()) throw ApiError(400, "BAD_REQUEST", "offerId is required")
            for (id in ids) {
                val cp = st.coupons[id]?.takeIf { st.couponActive(it) } ?: throw ApiError(404, "COUPON_NOT_FOUND", "Coupon $id was not found")
                if (cp.offerId in a.clipped) throw ApiError(409, "COUPON_ALREADY_CLIPPED", "Coupon $id is already clipped")
            }
            a.clipped += ids
            sessionsOf(a).forEach { st.touch(it) }
            StubReply.noContent()
        }
        on("GET", "v2/promotionsTracker") { c ->
            val s = session(c)
            val a = viewer(c, s)
            val productId = c.query["productId"]
            val priced = st.cartLines(s).map { st.priceLine(it) }
            val items = st.data.coupons.filter { st.couponActive(it) && (productId == null || productId in it.productIds || productId in it.rewardProductIds) }
                .filter { productId != null || (a?.clipped?.contains(it.offerId) == true) }
                .map { cp ->
                    val (qty, qtyNeeded, spend, spendNeeded) = st.couponProgress(cp, priced).toList()
                    jObj(
                        "image" to v.image(cp.image), "name" to cp.name, "offerId" to cp.offerId,
                        "totalBuyQuantityMet" to minOf(qty, qtyNeeded), "totalBuyQuantityRequired" to qtyNeeded,
                        "totalSpendAmountMet" to if (spendNeeded > 0) minOf(spend, spendNeeded) else null,
                        "totalSpendAmountRequired" to spendNeeded.takeIf { it > 0 },
                        "expirationDate" to st.iso(st.couponExpiry(cp)),
                        "qualifyingQuantity" to qtyNeeded, "qualifyingQuantityMet" to minOf(qty, qtyNeeded),
                        "qualifyingQuantityRequired" to max(0, qtyNeeded - qty),
                        "redemptionsPerShopper" to cp.redemptionsPerShopper, "offerType" to cp.offerType
                    )
                }
            ok(v.data(items = jArr(items)))
        }
        on("GET", "v2/recipes") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val (page, filters) = l.recipePage(spec(c, "recipes", "recipes", "Recipes"), a)
            ok(v.modules(
                "filterAndSortModules" to listOf(filters),
                "itemListModules" to listOf(page),
                "pageDetailModules" to listOf(v.pageDetail("recipes", "Recipes"))
            ))
        }
        on("GET", "v2/recipes/{RECIPE_ID}") { c ->
            val s = sessionOrNull(c)
            val a = viewer(c, s)
            val id = c.param("RECIPE_ID")
            val r = st.recipes[id] ?: throw ApiError(404, "NOT_FOUND", "Recipe $id was not found")
            val products = r.ingredients.mapNotNull { st.product(it.productId) }.distinctBy { it.id }
            val similar = st.data.recipes.filter { it.id != r.id && (it.mealTypeTags.intersect(r.mealTypeTags.toSet()).isNotEmpty()) }.take(4)
            ok(v.modules(
                "recipeModules" to listOf(v.recipe(r, a)),
                "itemListModules" to listOfNotNull(
                    v.itemList("recipe-ingredients", "Ingredients", "Grid", jObj("productItems" to v.products(products, s, a))),
                    similar.takeIf { it.isNotEmpty() }?.let { v.itemList("recipe-similar", "Similar Recipes", "Carousel", jObj("recipeItems" to it.map { x -> v.recipe(x, a) })) }
                ),
                "pageDetailModules" to listOf(v.pageDetail("recipe-details", r.name))
            ))
        }
    }

    // endregion

    // region fulfillment

    private fun fulfillmentRoutes() {
        on("GET", "v2/locations") { c ->
            val a = st.accountForAuth(c.header(AUTH_HEADER)) ?: c.header(SESSION_HEADER)?.let { st.sessions[it] }?.let { st.account(it.accountId) }
            val method = c.query["fulfillmentMethod"]?.takeIf { it in setOf("pickup", "delivery", "instore") }
            val search = terms(c)
            val postal = c.query["deliveryPostalCode"]?.trim()?.takeIf { it.isNotEmpty() }
                ?: search?.takeIf { it.matches(Regex("\\d{5}(-\\d{4})?")) }
            val lat = c.query["lat"]?.toDoubleOrNull()
            val lon = c.query["lon"]?.toDoubleOrNull()
            val origin = if (lat != null && lon != null) lat to lon else st.coordinatesOf(postal)
            var stores = st.data.stores.filter { method == null || st.storeSupports(it, method) }
            if (method == "delivery") stores = stores.filter { st.deliversTo(it, postal) }
            if (search != null && postal == null) {
                val ids = search.split(',').map { it.trim() }
                stores = if (ids.any { id -> st.stores.containsKey(id) }) stores.filter { it.id in ids }
                else {
                    val words = l.terms(search)
                    stores.filter { s -> words.all { w -> l.terms("${s.name} ${s.city} ${s.address1} ${s.state}").any { it.startsWith(w) } } }
                }
            }
            val distance = c.query["distance"]?.toDoubleOrNull()
            val located = stores.map { s -> s to origin?.let { st.milesBetween(it.first, it.second, s.latitude, s.longitude) } }
                .filter { (_, d) -> distance == null || d == null || d <= distance }
                .sortedBy { it.second ?: 0.0 }
            ok(v.modules("itemListModules" to listOf(v.itemList("locations", "Locations", "List",
                jObj("locationItems" to located.map { (s, d) -> v.location(s, d, a, method == "delivery") })))))
        }
        on("GET", "v2/fulfillmentSlots") { c ->
            val s = session(c)
            val id = c.query["locationId"]?.takeIf { it.isNotBlank() } ?: s.storeId
            val store = st.stores[id] ?: throw ApiError(404, "LOCATION_NOT_FOUND", "Location $id was not found")
            val type = if (s.fulfillmentType == "delivery") "delivery" else "pickup"
            val module = if (st.storeSupports(store, type)) v.slotsModule(store, type)
            else jObj("moduleId" to "fulfillment-slots", "fulfillmentSlots" to emptyList<Any>(), "fulfillmentFee" to 0.0)
            ok(v.modules("fulfillmentSlotsModules" to listOf(module)))
        }
        on("POST", "v2/fulfillmentInfo") { c ->
            val s = session(c)
            applyFulfillment(s, c.json())
            st.touch(s)
            ok(v.sessionResponse(s))
        }
    }

    private class FulfillmentChoice(val type: String, val store: StoreData, val slot: StubSlot?, val address: JsonObject?, val instructions: String?)

    /** Reads a fulfillment body leniently (the app has sent it under several names) and checks it against the stores and slots. */
    private fun readFulfillment(body: JsonObject, s: StubSession?): FulfillmentChoice {
        val inPerson = body.obj("fulfillmentInPersonConfig", "inPerson", "pickupConfig")
        val delivery = body.obj("fulfillmentDeliveryConfig", "delivery", "deliveryConfig")
        val inStore = body.obj("fulfillmentInStoreConfig", "inStore", "instoreConfig")
        val type = body.str("fulfillmentType", "orderFulfillmentType", "type")
            ?: when { delivery != null -> "delivery"; inStore != null -> "instore"; inPerson != null -> "pickup"; else -> s?.fulfillmentType ?: "pickup" }
        val config = when (type) { "delivery" -> delivery; "instore" -> inStore; else -> inPerson } ?: JsonObject()
        val address = if (type == "delivery") (config.obj("deliveryAddress") ?: s?.deliveryAddress) else null
        val postal = address?.str("postalCode")
        val storeId = config.str("locationId", "storeNumber", "serviceZoneId", "storeId")
            ?: if (type == "delivery") st.data.stores.firstOrNull { st.deliversTo(it, postal) }?.id else s?.storeId
        if (storeId == null && type == "delivery" && address != null) {
            throw ApiError(400, "DELIVERY_ADDRESS_OUT_OF_RANGE", "No store delivers to $postal")
        }
        val store = stores(storeId) ?: throw ApiError(404, "LOCATION_NOT_FOUND", "Location $storeId was not found")
        if (!st.storeSupports(store, type)) throw ApiError(400, "FULFILLMENT_TYPE_CHANGE", "${store.name} does not offer $type")
        if (type == "delivery") {
            if (address == null) throw ApiError(400, "BAD_REQUEST", "A delivery address is required")
            if (!st.deliversTo(store, postal)) throw ApiError(400, "DELIVERY_ADDRESS_OUT_OF_RANGE", "${store.name} does not deliver to $postal")
        }
        val slotId = config.str("requestedSlotId", "fulfillmentSlotId", "slotId", "assignedSlotId")
        val slot = slotId?.let { id ->
            val slot = st.findSlot(id) ?: throw ApiError(404, "SLOT_NOT_FOUND", "Slot $id was not found")
            if (slot.storeId != store.id || slot.type != (if (type == "delivery") "delivery" else "pickup")) {
                throw ApiError(400, "SLOT_FULFILLMENT_TYPE_MISMATCH", "Slot $id is not a $type slot of ${store.name}")
            }
            if (st.slotTooSoon(slot)) throw ApiError(400, "SLOT_LEAD_TIME_PASSED", "Slot $id is too soon")
            slot
        }
        val instructions = config.str("deliveryInstructions", "notes", "instructions") ?: address?.str("deliveryInstructions")
        return FulfillmentChoice(type, store, slot, address, instructions)
    }

    private fun stores(id: String?) = id?.let { st.stores[it] ?: st.data.stores.firstOrNull { s -> s.storeNumber == it } }

    private fun applyFulfillment(s: StubSession, body: JsonObject) {
        val f = readFulfillment(body, s)
        f.slot?.let { if (st.slotFull(it)) throw ApiError(409, "SLOT_CAPACITY_EXCEEDED", "Slot ${it.id} is full") }
        val keepSlot = f.slot == null && s.storeId == f.store.id && s.fulfillmentType == f.type
        s.fulfillmentType = f.type
        s.storeId = f.store.id
        s.slotId = f.slot?.id ?: if (keepSlot) s.slotId else null
        s.deliveryAddress = if (f.type == "delivery") f.address?.deepCopy()?.apply { addProperty("alreadySaved", false) } else s.deliveryAddress
    }

    // endregion

    // region checkout and orders

    private fun checkoutResponse(c: StubCall, s: StubSession, extraProductId: String?, onlyExtra: Boolean): JsonObject {
        val a = viewer(c, s)
        val charges = st.cartCharges(s, true, extraProductId, onlyExtra)
        return v.data(jObj(
            "isTippingSupported" to (s.fulfillmentType == "delivery"),
            "tipLimit" to st.settings.tipLimit,
            "modules" to jObj(
                "checkoutModules" to listOf(jObj(
                    "moduleId" to "checkout",
                    "chargeDetails" to v.chargeDetails(charges),
                    "promoCodes" to s.promoCodes.map { jObj("code" to it, "isOfferFullyQualified" to (it in charges.qualifiedCodes)) }
                )),
                "paymentMethodsModules" to a?.let { listOf(v.paymentMethodsModule(it)) },
                "subscriptionModules" to listOf(v.subscriptionModule(a)),
                "sessionModules" to listOf(v.sessionModule(s))
            )
        ))
    }

    /** Orders whose slot has ended count as completed. */
    private fun refreshStatus(o: StubOrder): String {
        if (o.status == "placed") {
            val end = st.findSlot(o.slotId)?.end ?: o.slotId?.substringAfterLast('-')?.toLongOrNull()?.let {
                java.time.Instant.ofEpochSecond(it).plusSeconds(st.settings.slotHours * 3600L)
            }
            if (end != null && end.isBefore(st.now())) o.status = "complete"
        }
        return o.status
    }

    private fun ownOrder(c: StubCall, a: StubAccount): StubOrder {
        val id = c.param("ORDER_ID")
        val o = st.orders[id]?.takeIf { it.accountId == a.id } ?: throw ApiError(404, "ORDER_NOT_FOUND", "Order $id was not found")
        refreshStatus(o)
        return o
    }

    private fun readOrderLines(items: List<JsonObject>): List<OrderLine> = items.map { e ->
        val p = st.requireProduct(e.str("productId"))
        val qty = e.obj("orderedQuantity")?.num("units") ?: e.num("quantity") ?: 1.0
        if (qty <= 0) throw ApiError(400, "BAD_REQUEST", "quantity must be positive")
        OrderLine(st.nextId("oi-"), p.id, round3(qty), st.normalizeChoices(p, e.arr("configurationChoices")),
            e.str("customerNote", "note"), e.bool("isSubstitutionAllowed") ?: false)
    }

    /**
     * Places an order from the body's products, else from [cart], with the session's fulfillment,
     * promo codes and tip; the ordered products leave the session's cart. POST v3/orders and the
     * web checkout page both order through this.
     */
    private fun placeOrder(a: StubAccount, s: StubSession, body: JsonObject, cart: List<CartLine>): StubOrder {
        val orderId = body.str("orderId")?.takeIf { it.isNotBlank() } ?: java.util.UUID.randomUUID().toString()
        if (st.orders.containsKey(orderId)) throw ApiError(409, "ORDER_ALREADY_CREATED", "Order $orderId was already created")
        val fromBody = body.arr("products")?.objects().orEmpty()
        val lines = if (fromBody.isNotEmpty()) readOrderLines(fromBody)
        else cart.map { OrderLine(st.nextId("oi-"), it.productId, it.quantity, it.choices, it.note, a.allowSubstitutionsByDefault) }
        if (lines.isEmpty()) throw ApiError(400, "BAD_REQUEST", "The order has no products")
        val groceries = lines.any { st.product(it.productId)?.let { p -> st.isCatalogueProduct(p) } == true }
        val o = StubOrder(orderId, "FC" + st.nextId(""), a.id, s.id)
        o.lines += lines
        if (groceries) {
            val fBody = body.obj("fulfillments", "fulfillment") ?: JsonObject()
            val f = readFulfillment(fBody, s)
            val slot = f.slot ?: st.findSlot(s.slotId)?.takeIf { it.storeId == f.store.id }
                ?: throw ApiError(400, "SLOT_NOT_FOUND", "Choose a time slot before placing the order")
            if (st.slotTooSoon(slot)) throw ApiError(400, "SLOT_LEAD_TIME_PASSED", "Slot ${slot.id} is too soon")
            if (st.slotFull(slot)) throw ApiError(409, "SLOT_CAPACITY_EXCEEDED", "Slot ${slot.id} is full")
            lines.mapNotNull { st.product(it.productId) }.firstOrNull { !st.availableAt(it, f.store.id) }?.let {
                throw ApiError(400, "PRODUCT_NOT_FOUND", "${it.name} is not available at ${f.store.name}")
            }
            o.fulfillmentType = f.type
            o.storeId = f.store.id
            o.slotId = slot.id
            o.deliveryAddress = f.address ?: s.deliveryAddress
            o.deliveryInstructions = f.instructions
            o.tip = if (f.type == "delivery") (body.int("tip")?.takeIf { it > 0 } ?: s.tip) else 0
            o.promoCodes = s.promoCodes.toList()
        } else {
            o.storeId = s.storeId
            o.fulfillmentType = s.fulfillmentType
        }
        o.clipped = a.clipped.toSet()
        o.customerNote = body.str("customerNote")
        o.contactInfo = body.obj("contactInfo")
        o.submittedAt = st.stamp()
        val charges = st.price(
            o.lines.map { PriceLine(it.productId, it.quantity, it.choices) }, o.clipped, a, o.promoCodes,
            o.fulfillmentType, st.stores[o.storeId], o.tip
        )
        o.charges = charges
        o.payments = payments(body.arr("payments")?.objects().orEmpty(), a, charges.finalTotal)
        charges.discounts.mapNotNull { it.coupon }.forEach { a.redeemed[it.offerId] = (a.redeemed[it.offerId] ?: 0) + 1 }
        o.slotId?.let { st.slotBookings[it] = (st.slotBookings[it] ?: 0) + 1 }
        lines.mapNotNull { st.membershipProducts[it.productId] }.firstOrNull()?.let { m ->
            val period = st.data.membership.periods.first { it.productId == m.id }
            val now = st.now()
            val end = now.atOffset(ZoneOffset.UTC).let { if (period.timeUnit == "year") it.plusYears(1) else it.plusMonths(1) }.toInstant()
            a.membership = StubMembership(m.id, now, end, true)
        }
        if (groceries) {
            val ordered = lines.map { it.productId }.toSet()
            s.lines.removeIf { it.productId in ordered }
            s.promoCodes.clear()
            s.tip = 0
        }
        st.orders[o.orderId] = o
        st.touch(s)
        return o
    }

    private fun checkoutAndOrderRoutes() {
        on("GET", "v2/checkout") { c ->
            val s = session(c)
            val extra = c.query["subscriptionProductId"]?.takeIf { it.isNotBlank() && st.membershipProducts.containsKey(it) }
            ok(checkoutResponse(c, s, extra, c.query["isSubscriptionOnlyMode"] == "true" && extra != null))
        }
        on("GET", "v2/checkout/preReminder") { c ->
            val s = session(c)
            val a = viewer(c, s)
            val items = l.productsOf(ListingSpec("upsell", "pre-reminder"), s, a).take(8)
            ok(v.modules("itemListModules" to listOf(v.itemList("pre-reminder", "Did you forget?", "Carousel", jObj("productItems" to v.products(items, s, a))))))
        }
        on("POST", "v3/orders") { c ->
            val a = auth(c)
            val s = session(c)
            val o = placeOrder(a, s, c.json().let { it.obj("order") ?: it }, s.lines)
            ok(v.data(jObj(
                "isTippingSupported" to (o.fulfillmentType == "delivery"),
                "tipLimit" to st.settings.tipLimit,
                "modules" to jObj(
                    "orderDetailsModules" to listOf(v.orderDetails(o)),
                    "orderSummaryModules" to listOf(v.orderSummary(o))
                )
            )))
        }
        on("PUT", "v3/orders/{ORDER_ID}") { c ->
            val a = auth(c)
            val o = ownOrder(c, a)
            if (o.status != "placed") throw ApiError(400, "BAD_REQUEST", "Order ${o.orderId} can no longer be changed")
            val body = c.json()
            body.obj("fulfillments", "fulfillment")?.let { fb ->
                val f = readFulfillment(fb, null)
                val slot = f.slot ?: st.findSlot(o.slotId)?.takeIf { it.storeId == f.store.id && it.type == (if (f.type == "delivery") "delivery" else "pickup") }
                    ?: throw ApiError(400, "SLOT_NOT_FOUND", "Choose a time slot")
                if (slot.id != o.slotId) {
                    if (st.slotFull(slot)) throw ApiError(409, "SLOT_CAPACITY_EXCEEDED", "Slot ${slot.id} is full")
                    o.slotId?.let { st.slotBookings[it] = max(0, (st.slotBookings[it] ?: 1) - 1) }
                    st.slotBookings[slot.id] = (st.slotBookings[slot.id] ?: 0) + 1
                }
                o.fulfillmentType = f.type
                o.storeId = f.store.id
                o.slotId = slot.id
                if (f.type == "delivery") o.deliveryAddress = f.address
                o.deliveryInstructions = f.instructions ?: o.deliveryInstructions
            }
            body.obj("products")?.let { pb ->
                pb.obj("updates", "update")?.entrySet()?.forEach { (itemId, e) ->
                    val line = o.lines.firstOrNull { it.orderItemId == itemId } ?: throw ApiError(404, "ORDER_ITEM_NOT_FOUND", "Order item $itemId was not found")
                    val u = e.asJsonObject
                    u.num("quantity")?.let { line.quantity = round3(it) }
                    if (u.has("customerNote")) line.note = u.str("customerNote")
                    u.bool("isSubstitutionAllowed")?.let { line.substitutionAllowed = it }
                }
                o.lines.removeIf { it.quantity <= 0.0001 }
                readOrderLines(pb.arr("additions", "add")?.objects().orEmpty()).forEach { add ->
                    val same = o.lines.firstOrNull { it.productId == add.productId && st.sameChoices(it.choices, add.choices) }
                    if (same != null) same.quantity = round3(same.quantity + add.quantity) else o.lines += add
                }
            }
            body.int("tip")?.let { o.tip = if (o.fulfillmentType == "delivery") it.coerceIn(0, st.settings.tipLimit) else 0 }
            body.arr("payments")?.let { o.payments = payments(it.objects(), a, 0) }
            // The order's whole promo code list; each code must be one the retailer offers.
            body.arr("promoCodes")?.let { codes ->
                o.promoCodes = codes.strings().map { code ->
                    st.data.promoCodes.firstOrNull { it.code.equals(code.trim(), true) }?.code
                        ?: throw ApiError(404, "PROMO_CODE_NOT_FOUND", "Promo code $code is not valid")
                }.distinct()
            }
            if (o.lines.isEmpty()) throw ApiError(400, "BAD_REQUEST", "An order needs at least one product")
            o.charges = st.orderCharges(o)
            o.payments.objects().firstOrNull()?.addProperty("paymentAmount", o.charges.finalTotal)
            StubReply.noContent()
        }
        on("POST", "v3/orders/{ORDER_ID}/previewTotal") { c ->
            val a = auth(c)
            val o = ownOrder(c, a)
            val extra = c.json().arr("products")?.objects().orEmpty().map { e ->
                val p = st.requireProduct(e.str("productId"))
                PriceLine(p.id, e.num("quantity") ?: 1.0, st.normalizeChoices(p, e.arr("configurationChoices")))
            }
            // A posted line is the new quantity of the order's line of that product and choices, as the update takes it.
            val charges = st.price(
                o.lines.filter { l -> extra.none { it.productId == l.productId && st.sameChoices(it.choices, l.choices) } }
                    .map { PriceLine(it.productId, it.quantity, it.choices) } + extra, o.clipped, a, o.promoCodes,
                o.fulfillmentType, st.stores[o.storeId], o.tip, applyShopperLimits = false
            )
            ok(v.modules("checkoutModules" to listOf(jObj("moduleId" to "preview-total", "chargeDetails" to v.chargeDetails(charges)))))
        }
        on("GET", "v2/orders") { c ->
            val a = auth(c)
            val list = st.orders.values.filter { it.accountId == a.id }.onEach { refreshStatus(it) }.reversed()
            ok(v.modules("itemListModules" to listOf(v.itemList("orders", "Orders", "List",
                jObj("orderItems" to list.map { v.recentOrder(it) }), null, list.size))))
        }
        on("GET", "v2/orders/{ORDER_ID}") { c ->
            val a = auth(c)
            val o = ownOrder(c, a)
            ok(v.data(jObj(
                "isTippingSupported" to (o.fulfillmentType == "delivery"),
                "tipLimit" to st.settings.tipLimit,
                "modules" to jObj("orderDetailsModules" to listOf(v.orderDetails(o)))
            )))
        }
        on("GET", "v2/orders/{ORDER_ID}/confirmation") { c ->
            val a = auth(c)
            val o = ownOrder(c, a)
            ok(v.modules("orderSummaryModules" to listOf(v.orderSummary(o)), "orderDetailsModules" to listOf(v.orderDetails(o))))
        }
        on("POST", "v2/orders/{ORDER_ID}/cancel") { c ->
            val a = auth(c)
            val o = ownOrder(c, a)
            if (o.status != "placed") throw ApiError(400, "BAD_REQUEST", "Order ${o.orderId} is ${o.status} and cannot be cancelled")
            o.status = "cancelled"
            o.cancellation = jObj("requester" to "customer", "status" to "approved")
            o.slotId?.let { st.slotBookings[it] = max(0, (st.slotBookings[it] ?: 1) - 1) }
            o.charges.discounts.mapNotNull { it.coupon }.forEach { a.redeemed[it.offerId] = max(0, (a.redeemed[it.offerId] ?: 1) - 1) }
            StubReply.noContent()
        }
        on("GET", "v2/inStoreOrders") { c ->
            val a = auth(c)
            val list = a.inStoreOrders.sortedBy { it.daysAgo }
            ok(v.modules("itemListModules" to listOf(v.itemList("in-store-orders", "In-store purchases", "List",
                jObj("inStoreOrderItems" to list.map { v.inStoreOrderItem(it) }), null, list.size))))
        }
        on("GET", "v2/inStoreOrders/{ORDER_ID}") { c ->
            val a = auth(c)
            val id = c.param("ORDER_ID")
            val o = a.inStoreOrders.firstOrNull { it.orderId == id } ?: throw ApiError(404, "ORDER_NOT_FOUND", "Order $id was not found")
            ok(v.modules("inStoreOrderDetailsModules" to listOf(v.inStoreOrderDetails(o))))
        }
    }

    /** The order's payments as OrderPayment JSON; a stored method must be one of the account's cards. */
    private fun payments(given: List<JsonObject>, a: StubAccount, total: Int): JsonArray {
        val out = JsonArray()
        val list = given.ifEmpty {
            val card = a.cards.firstOrNull { it.primary } ?: a.cards.firstOrNull()
            listOf(if (card != null) jObj("paymentType" to "stored_method", "paymentStoredMethodConfig" to jObj("paymentMethodId" to card.id))
            else jObj("paymentType" to "in_person", "paymentInPersonConfig" to JsonObject()))
        }
        list.forEachIndexed { i, p ->
            val type = p.str("paymentType", "type") ?: "stored_method"
            val stored = p.obj("paymentStoredMethodConfig")
            val json = jObj("paymentType" to type, "paymentAmount" to if (i == 0) total else (p.int("paymentAmount") ?: 0))
            if (type == "stored_method" || stored != null) {
                val id = stored?.str("paymentMethodId", "self", "id") ?: throw ApiError(400, "PAYMENT_METHOD_NOT_FOUND", "A payment method is required")
                val card = a.cards.firstOrNull { it.id == id } ?: throw ApiError(404, "PAYMENT_METHOD_NOT_FOUND", "Payment method $id was not found")
                json.add("paymentStoredMethodConfig", jObj("paymentMethodId" to card.id, "type" to card.type, "cardConfiguration" to v.paymentInfo(card).obj("cardConfiguration")))
            }
            p.obj("paymentInPersonConfig")?.let { json.add("paymentInPersonConfig", it) }
            if (type == "in_person" && !json.has("paymentInPersonConfig")) json.add("paymentInPersonConfig", JsonObject())
            p.obj("paymentPaypalConfig")?.let { json.add("paymentPaypalConfig", it) }
            out.add(json)
        }
        return out
    }

    // endregion

    // region account

    private fun accountRoutes() {
        on("POST", "v2/account/login") { c ->
            val a = auth(c)
            val s = sessionOrNull(c)
            s?.let { st.linkSession(it, a) }
            ok(v.modules(
                "sessionModules" to s?.let { listOf(v.sessionModule(it)) },
                "accountDetailsModules" to listOf(v.accountDetails(a))
            ))
        }
        on("GET", "v2/account") { c -> ok(v.modules("accountDetailsModules" to listOf(v.accountDetails(auth(c))))) }
        on("PUT", "v2/account") { c ->
            val a = auth(c)
            val b = c.json()
            b.str("emailAddress", "email")?.let { e ->
                if (!e.contains('@')) throw ApiError(400, "BAD_REQUEST", "$e is not an email address")
                if (st.accountByEmail(e)?.let { it !== a } == true) throw ApiError(409, "BAD_REQUEST", "$e is already in use")
                a.email = e
            }
            b.str("firstName")?.let { a.firstName = it }
            b.str("lastName")?.let { a.lastName = it }
            b.str("primaryPhoneNumber")?.let { a.phone = it }
            b.str("loyaltyId")?.let { a.loyaltyId = it }
            b.str("birthday")?.let { a.birthday = it }
            b.bool("allowEmailNotifications")?.let { a.allowEmailNotifications = it }
            b.bool("allowSMSNotifications")?.let { a.allowSMSNotifications = it }
            b.bool("allowSubstitutionsByDefault")?.let { a.allowSubstitutionsByDefault = it }
            b.str("bagPreference")?.let { a.bagPreference = it }
            sessionsOf(a).forEach { st.touch(it) }
            ok(v.modules("accountDetailsModules" to listOf(v.accountDetails(a))))
        }
        on("POST", "v2/account") { c ->
            val a = auth(c)
            val b = c.json()
            b.str("firstName")?.takeIf { it.isNotBlank() }?.let { a.firstName = it }
            b.str("lastName")?.takeIf { it.isNotBlank() }?.let { a.lastName = it }
            b.str("primaryPhoneNumber")?.takeIf { it.isNotBlank() }?.let { a.phone = it }
            b.str("loyaltyId")?.let { a.loyaltyId = it }
            sessionOrNull(c)?.let { st.linkSession(it, a) }
            ok(v.modules("accountDetailsModules" to listOf(v.accountDetails(a))))
        }
        on("POST", "v2/account/changePassword") { c ->
            val a = auth(c)
            val b = c.json()
            val current = b.str("currentPassword", "oldPassword", "password")
            val next = b.str("newPassword", "updatedPassword")?.takeIf { it.length >= 6 }
                ?: throw ApiError(400, "BAD_REQUEST", "The new password must have at least 6 characters")
            if (current != null && current != a.password) throw ApiError(400, "BAD_REQUEST", "The current password is wrong")
            a.password = next
            StubReply.noContent()
        }
        on("GET", "v2/account/membership") { c -> ok(v.modules("subscriptionModules" to listOf(v.subscriptionModule(auth(c))))) }
        on("PUT", "v2/account/membership") { c ->
            val a = auth(c)
            val m = a.membership?.takeIf { st.now().isBefore(it.end) } ?: throw ApiError(404, "NOT_FOUND", "There is no active membership")
            val b = c.json()
            // The product is the period the membership renews to.
            b.str("productId")?.let { if (!st.membershipProducts.containsKey(it)) throw ApiError(400, "MEMBERSHIP_PRODUCT_UPDATE", "$it is no membership period"); m.productId = it }
            m.willAutoRenew = b.bool("willAutoRenew") ?: m.willAutoRenew
            StubReply.noContent()
        }
        on("POST", "v2/account/deliveryAddresses") { c ->
            val a = auth(c)
            val b = c.json()
            if (b.str("address1").isNullOrBlank() || b.str("postalCode").isNullOrBlank()) throw ApiError(400, "BAD_REQUEST", "address1 and postalCode are required")
            val address = b.deepCopy()
            address.addProperty("id", st.nextId("addr-"))
            address.remove("alreadySaved")
            if (address.num("latitude") == null) st.coordinatesOf(b.str("postalCode"))?.let {
                address.addProperty("latitude", it.first)
                address.addProperty("longitude", it.second)
            }
            a.addresses += address
            ok(addressesResponse(a))
        }
        on("GET", "v2/account/deliveryAddresses") { c -> ok(addressesResponse(auth(c))) }
        on("DELETE", "v2/account/deliveryAddresses/{DELIVERY_ADDRESS_ID}") { c ->
            val a = auth(c)
            val id = c.param("DELIVERY_ADDRESS_ID")
            if (!a.addresses.removeIf { it.str("id") == id }) throw ApiError(404, "NOT_FOUND", "Address $id was not found")
            ok(addressesResponse(a))
        }
        on("GET", "v2/account/previouslyPurchased") { c ->
            val a = auth(c)
            val s = sessionOrNull(c)
            val (page, filters) = l.productPage(spec(c, "purchased", "previously-purchased", "Past Purchases"), s, a)
            ok(v.modules(
                "itemListModules" to listOf(page),
                "filterAndSortModules" to listOf(filters),
                "pageDetailModules" to listOf(v.pageDetail("previously-purchased", "Past Purchases"))
            ))
        }
        on("GET", "v1/account/credit") { c ->
            val a = auth(c)
            ok(v.data(jObj(
                "total" to a.credits.sumOf { it.amount },
                "transactions" to a.credits.sortedByDescending { it.createdAt }.map { jObj("amount" to it.amount, "createdAt" to it.createdAt, "publicNote" to it.note) }
            )))
        }
        on("GET", "v2/account/paymentMethod") { c -> ok(v.modules("paymentMethodsModules" to listOf(v.paymentMethodsModule(auth(c))))) }
        on("POST", "v2/account/paymentMethod") { c ->
            val a = auth(c)
            val cfg = c.json().obj("cardConfiguration") ?: throw ApiError(400, "BAD_REQUEST", "cardConfiguration is required")
            ok(v.modules("paymentMethodsModules" to listOf(v.paymentMethodsModule(a, addCard(a, cfg, cfg.str("brand"), cfg.str("provider"))))))
        }
        on("POST", "v3/account/paymentMethod") { c ->
            val a = auth(c)
            val cfg = c.json().obj("cardConfiguration") ?: throw ApiError(400, "BAD_REQUEST", "cardConfiguration is required")
            val details = cfg.obj("worldpayProviderConfiguration", "stripeProviderConfiguration") ?: cfg
            ok(v.modules("paymentMethodsModules" to listOf(v.paymentMethodsModule(a, addCard(a, details, details.str("brand"), cfg.str("provider"))))))
        }
        on("PUT", "v2/account/paymentMethod/{PAYMENT_METHOD_ID}/default") { c ->
            val a = auth(c)
            val card = card(a, c.param("PAYMENT_METHOD_ID"))
            a.cards.forEach { it.primary = it === card }
            StubReply.noContent()
        }
        on("DELETE", "v2/account/paymentMethod/{PAYMENT_METHOD_ID}") { c ->
            val a = auth(c)
            val card = card(a, c.param("PAYMENT_METHOD_ID"))
            a.cards.remove(card)
            if (card.primary) a.cards.firstOrNull()?.primary = true
            StubReply.noContent()
        }
        on("POST", "v1/cardTokenization/payeezy/startSession") { c ->
            auth(c)
            // publicKeyBase64 here is the Base64 of a fixed text, not of an encoded public key. A
            // real tokenization session returns a usable key, but any code that parses this value
            // as a key, or encrypts card data with it, fails against this stub.
            ok(v.data(jObj("clientToken" to "payeezy-" + st.nextId("ct"), "publicKeyBase64" to java.util.Base64.getEncoder()
                .encodeToString("stub-public-key".toByteArray()))))
        }
    }

    private fun addressesResponse(a: StubAccount) =
        v.modules("accountAddressesModules" to listOf(jObj("moduleId" to "account-addresses", "addresses" to a.addresses)))

    private fun card(a: StubAccount, id: String) = a.cards.firstOrNull { it.id == id } ?: throw ApiError(404, "PAYMENT_METHOD_NOT_FOUND", "Payment method $id was not found")

    private fun addCard(a: StubAccount, d: JsonObject, brand: String?, provider: String?): StubCard {
        val last4 = (d.str("cardLastFourDigits") ?: d.str("cardNumber")?.takeLast(4))?.takeIf { it.matches(Regex("\\d{4}")) }
            ?: throw ApiError(400, "BAD_REQUEST", "cardLastFourDigits is required")
        val month = d.int("expirationMonth") ?: throw ApiError(400, "BAD_REQUEST", "expirationMonth is required")
        var year = d.int("expirationYear") ?: throw ApiError(400, "BAD_REQUEST", "expirationYear is required")
        if (year < 100) year += 2000
        val now = st.now().atOffset(ZoneOffset.UTC)
        if (month !in 1..12 || year < now.year || (year == now.year && month < now.monthValue)) throw ApiError(400, "BAD_REQUEST", "The card has expired")
        val card = StubCard(st.nextId("pm-"), "card", brand ?: "visa", last4, month, year, d.str("nameOnCard") ?: listOfNotNull(a.firstName, a.lastName).joinToString(" "),
            provider ?: "stub", a.cards.isEmpty())
        a.cards += card
        return card
    }

    // endregion

    // region lists

    private fun listModule(list: StubList, s: StubSession?, a: StubAccount): JsonObject {
        val items = if (list.contentType == "recipe") jObj("recipeItems" to list.items.mapNotNull { st.recipes[it] }.map { v.recipe(it, a) })
        else jObj("productItems" to v.products(list.items.mapNotNull { st.product(it) }, s, a))
        return v.itemList("list-" + list.id, list.name, "Carousel", items, null, list.items.size, list.id)
    }

    private fun ownList(c: StubCall, a: StubAccount): StubList {
        val id = c.param("LIST_ID")
        return a.lists.firstOrNull { it.id == id } ?: throw ApiError(404, "NOT_FOUND", "List $id was not found")
    }

    private fun listItemIds(c: StubCall): List<String> {
        val e = c.jsonElement
        val ids = if (e != null && e.isJsonArray) e.asJsonArray.strings() else c.json().arr("listItemIds", "productIds", "ids")?.strings().orEmpty()
        if (ids.isEmpty()) throw ApiError(400, "BAD_REQUEST", "listItemIds are required")
        return ids
    }

    private fun checkItems(list: StubList, ids: List<String>) {
        for (id in ids) {
            val known = if (list.contentType == "recipe") st.recipes.containsKey(id) else st.product(id) != null
            if (!known) throw ApiError(404, if (list.contentType == "recipe") "NOT_FOUND" else "PRODUCT_NOT_FOUND", "$id was not found")
        }
    }

    private fun listRoutes() {
        on("GET", "v2/account/lists") { c ->
            val a = auth(c)
            val s = sessionOrNull(c)
            val exclude = c.query["excludeFavoriteLists"] == "true"
            val type = c.query["listContentType"]?.takeIf { it.isNotBlank() }
            val lists = a.lists.filter { (!exclude || !it.favorite) && (type == null || it.contentType == type) }
            ok(v.modules("itemListModules" to lists.map { listModule(it, s, a) }))
        }
        on("POST", "v2/account/lists") { c ->
            val a = auth(c)
            val b = c.json()
            val name = b.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "BAD_REQUEST", "A list needs a name")
            // 400, not 409: the app reads a 409 on create as "too many lists".
            if (a.lists.any { it.name.equals(name, true) }) throw ApiError(400, "BAD_REQUEST", "There is already a list named $name")
            val type = b.str("listContentType")?.takeIf { it == "recipe" } ?: "product"
            val list = StubList(st.nextId("list-"), name, type, mutableListOf(), false)
            b.str("listItemId")?.let { checkItems(list, listOf(it)); list.items += it }
            a.lists += list
            ok(v.data(jObj("listId" to list.id, "modules" to jObj("itemListModules" to listOf(listModule(list, sessionOrNull(c), a))))))
        }
        on("GET", "v2/account/lists/{LIST_ID}") { c ->
            val a = auth(c)
            val list = ownList(c, a)
            ok(v.modules(
                "itemListModules" to listOf(listModule(list, sessionOrNull(c), a)),
                "pageDetailModules" to listOf(v.pageDetail("list-" + list.id, list.name))
            ))
        }
        on("DELETE", "v2/account/lists/{LIST_ID}") { c ->
            val a = auth(c)
            val list = ownList(c, a)
            if (list.favorite) throw ApiError(400, "BAD_REQUEST", "Favorites cannot be deleted")
            a.lists.remove(list)
            StubReply.noContent()
        }
        on("PATCH", "v2/account/lists/{LIST_ID}") { c ->
            val a = auth(c)
            val list = ownList(c, a)
            val name = c.json().str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "BAD_REQUEST", "A list needs a name")
            if (list.favorite) throw ApiError(400, "BAD_REQUEST", "Favorites cannot be renamed")
            list.name = name
            StubReply.noContent()
        }
        on("POST", "v2/account/lists/{LIST_ID}/listItems") { c ->
            val a = auth(c)
            val list = ownList(c, a)
            val ids = listItemIds(c)
            checkItems(list, ids)
            ids.forEach { if (it !in list.items) list.items += it }
            StubReply.noContent()
        }
        on("DELETE", "v2/account/lists/{LIST_ID}/listItems") { c ->
            val a = auth(c)
            val list = ownList(c, a)
            list.items.removeAll(listItemIds(c).toSet())
            StubReply.noContent()
        }
        on("POST", "v1/emails/shoppingList/{LIST_ID}") { c ->
            val s = session(c)
            val a = st.account(s.accountId) ?: throw ApiError(401, "unauthorized", "Sign in to share a list")
            val list = ownList(c, a)
            val email = c.json().str("emailRecipient")?.trim()?.takeIf { it.contains('@') }
                ?: throw ApiError(400, "BAD_REQUEST", "emailRecipient must be an email address")
            st.sharedLists += email to list.id
            StubReply.noContent()
        }
    }

    // endregion

    // region auth, events, logs and other addresses

    private fun authAndMiscRoutes() {
        on("POST", "v1/auth/taltelin-sso/refresh") { c ->
            val token = c.json().str("refreshToken", "refresh_token", "token")
                ?: throw ApiError(400, "BAD_REQUEST", "refreshToken is required")
            val a = st.refreshTokens[token]?.let { st.account(it) } ?: throw ApiError(401, "invalid_refresh_token", "The refresh token is unknown")
            val (access, refresh) = st.issueTokens(a)
            ok(v.data(jObj("idToken" to access, "accessToken" to access, "refreshToken" to refresh)))
        }
        on("POST", "v1/auth/taltelin-sso/cart") { c ->
            val a = auth(c)
            val s = session(c)
            s.sentLines = s.lines.map { CartLine(it.cartItemId, it.productId, it.quantity, it.choices, it.note) }
            st.webCheckout = s.id to a.id
            StubReply.noContent()
        }
        on("GET", "cart") { _ -> pages.checkoutPage(webCheckoutSession(), null, null) }
        on("POST", "cart") { c ->
            val s = c.form()["sessionId"]?.let { st.sessions[it] }?.takeIf { it.id == st.webCheckout?.first }
                ?: return@on pages.checkoutPage(null, "Your cart has expired; send it again from the app", null, 400)
            val a = st.account(st.webCheckout?.second) ?: st.account(s.accountId)
                ?: return@on pages.checkoutPage(s, "Sign in to place the order", null, 401)
            try {
                val o = placeOrder(a, s, JsonObject(), s.sentLines)
                s.sentLines = emptyList()
                st.webCheckout = null
                pages.checkoutPage(s, null, o)
            } catch (e: ApiError) {
                pages.checkoutPage(s, e.message, null, e.status)
            }
        }
        on("GET", "v1/connect/signin") { c -> pages.signInPage(c.query, null) }
        on("POST", "v1/connect/signin") { c -> pages.signIn(c) }
        // The com.taltelin web sign-in: its page (sign_in_path) and the code-for-tokens exchange.
        on("GET", "signin") { c -> pages.signInPage(c.query, null) }
        on("POST", "v1/connect/token") { c ->
            val form = c.form()
            if (form["grant_type"] != "authorization_code") throw ApiError(400, "unsupported_grant_type", "grant_type must be authorization_code")
            // In OAuth 2.0 the code-for-tokens exchange authenticates the client, rejects a
            // redirect_uri that differs from the one in the authorization request, and refuses
            // codes that have expired. This stub checks only grant_type and that the code is still
            // in st.authCodes. It removes the code on use, so each code works once, but a code
            // that is never used stays valid.
            val a = form["code"]?.let { st.authCodes.remove(it) }?.let { st.account(it) }
                ?: throw ApiError(400, "invalid_grant", "The code is unknown or already used")
            val (access, refresh) = st.issueTokens(a)
            ok(jObj("access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer", "expires_in" to st.settings.tokenLifetimeSeconds))
        }
        on("POST", "v1/userEvents") { c ->
            sessionOrNull(c)
            val e = c.jsonElement
            if (e != null && e.isJsonArray) e.asJsonArray.forEach { st.userEvents += if (it.isJsonNull) "null" else it.asString }
            else if (c.text.isNotBlank()) st.userEvents += c.text
            StubReply.noContent()
        }
        on("POST", "v1/android") { c ->
            st.logs += c.text
            StubReply.noContent()
        }
        on("POST", "") { c ->
            st.feedback += c.text
            StubReply.noContent()
        }
        on("GET", "") { _ -> StubReply(200, "e-retail platform stand-in\n".toByteArray(), "text/plain; charset=utf-8") }
        on("GET", "images/{NAME}") { c -> pages.image(c.param("NAME")) }
        on("GET", "flyerkit/stores/{MERCHANT}") { c -> pages.flippStores(c) }
        on("GET", "flyerkit/v4.0/publications/{MERCHANT}") { c -> pages.flippFlyers(c) }
        on("GET", "flyerkit/flyers/{FLYER_ID}") { c -> pages.flyerPage(c.param("FLYER_ID")) }
    }

    /** The session whose cart was last sent to the web checkout. */
    private fun webCheckoutSession(): StubSession? = st.webCheckout?.let { st.sessions[it.first] }

    /** Changes a regular price; every cart holding the product gets a price-change notification. */
    fun changePrice(productId: String, cents: Int) {
        val p = st.requireProduct(productId)
        for (s in st.sessions.values) {
            val lines = s.lines.filter { it.productId == productId }
            if (lines.isEmpty()) continue
            lines.forEach { line ->
                val old = st.effectivePrice(p) + (line.choices?.objects()?.sumOf { it.int("priceOffset") ?: 0 } ?: 0)
                s.notifications += jObj(
                    "type" to "cartItemPriceChanged",
                    "cartItemChangedPriceConfig" to jObj("cartItemId" to line.cartItemId, "oldOrderPrice" to old)
                )
            }
        }
        st.priceOverrides[productId] = cents
        st.sessions.values.filter { s -> s.lines.any { it.productId == productId } }.forEach { st.touch(it) }
    }

    // endregion

    companion object {
        const val SESSION_HEADER = "Dralenix-Session-Id"
        const val AUTH_HEADER = "Authorization"
        val RESERVED_QUERY = setOf("searchTerms", "filters:tags", "sortBy", "locationId", "pagingToken", "fulfillmentMethod")
    }
}

