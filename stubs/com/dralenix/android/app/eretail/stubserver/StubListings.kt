// Stand-in for the e-retail platform API: ERetailStubServer's listings. Search, departments,
// custom pages, the digital circular, past purchases, coupons and recipes are all computed here
// from the catalogue: matched, filtered by tags and single selects, sorted and cut into pages.
// A page's paging token carries the listing request, so "more results" recomputes the same list.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.charset.StandardCharsets
import java.util.Base64

/** One listing request: kind, terms, tags, sort, single selects and the owner id (department, page, ...). */
internal class ListingSpec(
    val kind: String,
    val moduleId: String,
    val title: String? = null,
    val terms: String? = null,
    val tags: List<String> = emptyList(),
    val sort: String? = null,
    val selects: Map<String, String> = emptyMap(),
    val id: String? = null,
    val offset: Int = 0,
    val layout: String = "Grid"
) {
    fun token(offset: Int): String {
        val o = jObj(
            "k" to kind, "m" to moduleId, "ti" to title, "q" to terms, "t" to tags, "s" to sort, "sel" to selects,
            "id" to id, "o" to offset, "l" to layout
        )
        return Base64.getUrlEncoder().withoutPadding().encodeToString(o.toString().toByteArray(StandardCharsets.UTF_8))
    }

    companion object {
        fun fromToken(token: String): ListingSpec? = runCatching {
            val o = JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.trim()), StandardCharsets.UTF_8)).asJsonObject
            ListingSpec(
                kind = o.str("k")!!, moduleId = o.str("m")!!, title = o.str("ti"), terms = o.str("q"),
                tags = o.arr("t")?.strings().orEmpty(), sort = o.str("s"),
                selects = o.obj("sel")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty(),
                id = o.str("id"), offset = o.int("o") ?: 0, layout = o.str("l") ?: "Grid"
            )
        }.getOrNull()
    }
}

internal class StubListings(private val st: StubState, private val views: StubViews) {

    private val productSorts = listOf("relevance" to "Best Match", "popularity" to "Most Popular", "name" to "Name: A to Z",
        "price_asc" to "Price: Low to High", "price_desc" to "Price: High to Low")
    private val couponSorts = listOf("relevance" to "Featured", "expiration" to "Expiring Soon", "value" to "Highest Value", "name" to "Name: A to Z")
    private val recipeSorts = listOf("relevance" to "Best Match", "name" to "Name: A to Z", "time" to "Quickest")

    // region matching

    private fun words(s: String?) = s?.lowercase()?.split(Regex("[^a-z0-9%]+"))?.filter { it.isNotBlank() }.orEmpty()

    fun terms(q: String?): List<String> = words(q)

    private fun wordMatch(term: String, word: String): Boolean {
        val t = term.removeSuffix("s")
        return word == term || word.startsWith(t) || (t.length >= 4 && word.contains(t))
    }

    /** 0 when a term matches nothing; otherwise higher for matches in the name. */
    fun productScore(p: ProductData, terms: List<String>): Int {
        if (terms.isEmpty()) return 1
        val name = words(p.name)
        val brand = words(p.brand)
        val dept = st.departments[p.department]
        val other = words(
            listOfNotNull(dept?.name, st.departments[st.topDepartment(p.department)]?.name).joinToString(" ") + " " +
                p.tags.joinToString(" ") + " " + p.keywords.joinToString(" ")
        )
        val description = words(p.description)
        var score = 0
        for (t in terms) {
            score += when {
                // A scanned code: the UPC, with or without its check digit, zero-padded (the app pads to 13).
                t.length >= 8 && t.all { it.isDigit() } ->
                    if (p.upc != null && t.trimStart('0') in setOf(p.upc.trimStart('0'), p.upc.dropLast(1).trimStart('0'))) 20 else return 0
                name.any { it == t || it == t.removeSuffix("s") } -> 15
                name.any { wordMatch(t, it) } -> 10
                brand.any { wordMatch(t, it) } -> 6
                other.any { wordMatch(t, it) } -> 4
                description.any { it == t || it == t.removeSuffix("s") } -> 1
                else -> return 0
            }
        }
        return score
    }

    private fun recipeScore(r: RecipeData, terms: List<String>): Int {
        if (terms.isEmpty()) return 1
        val name = words(r.name)
        val other = words((r.dietaryTags + r.mealTypeTags + r.mainIngredientTags).joinToString(" ") + " " + r.description + " " +
            r.ingredients.joinToString(" ") { it.description })
        var score = 0
        for (t in terms) {
            score += when {
                name.any { wordMatch(t, it) } -> 10
                other.any { wordMatch(t, it) } -> 3
                else -> return 0
            }
        }
        return score
    }

    private fun couponScore(c: CouponData, terms: List<String>): Int {
        if (terms.isEmpty()) return 1
        val text = words(c.name + " " + c.details + " " + c.categoryName + " " +
            c.productIds.mapNotNull { st.product(it)?.name }.joinToString(" "))
        for (t in terms) if (text.none { wordMatch(t, it) }) return 0
        return 1
    }

    // endregion

    // region product tags

    private fun productTags(p: ProductData): List<String> {
        val tags = p.tags.toMutableList()
        if (st.activePromotion(p) != null) tags += "on-sale"
        if (st.couponsFor(p.id).isNotEmpty()) tags += "digital-coupon"
        return tags
    }

    private fun tagName(id: String) = id.split('-').joinToString(" ") { w -> w.replaceFirstChar { it.uppercase() } }

    private fun departmentSelect(selects: Map<String, String>): String? =
        (selects["departmentId"] ?: selects["filters:departmentId"] ?: selects["department"])
            ?.takeIf { it.isNotBlank() && it != "ALL_ITEMS_ID" && st.departments.containsKey(it) }

    // endregion

    // region products

    /** The products a listing draws from, before the shopper's filters. */
    private fun baseProducts(spec: ListingSpec, s: StubSession?, a: StubAccount?): List<ProductData> {
        val all = st.catalogueProducts()
        return when (spec.kind) {
            "search" -> {
                val t = terms(spec.terms)
                all.filter { productScore(it, t) > 0 }
            }
            "department" -> {
                val ids = st.departmentIds(spec.id ?: "")
                all.filter { it.department in ids }
            }
            "tag" -> all.filter { spec.id in it.tags }
            "ids" -> spec.id.orEmpty().split(",").mapNotNull { st.product(it) }
            "circular" -> all.filter { st.activePromotion(it) != null }
            "purchased" -> a?.let { views.purchasedIds(it).mapNotNull { id -> st.product(id) } }.orEmpty()
            "couponProducts" -> {
                val c = st.coupons[spec.id?.substringBefore(":")]
                val ids = if (spec.id?.endsWith(":get") == true) c?.rewardProductIds else c?.productIds
                ids.orEmpty().mapNotNull { st.product(it) }
            }
            "list" -> a?.lists?.firstOrNull { it.id == spec.id }?.items?.mapNotNull { st.product(it) }.orEmpty()
            "popular" -> all.sortedByDescending { it.popularity }
            "upsell" -> {
                val inCart = s?.lines?.map { it.productId }?.toSet().orEmpty()
                all.filter { it.id !in inCart && st.availableAt(it, s?.storeId) }.sortedByDescending { it.popularity }
            }
            else -> emptyList()
        }
    }

    private fun filteredProducts(spec: ListingSpec, base: List<ProductData>): List<ProductData> {
        val dept = departmentSelect(spec.selects)?.let { st.departmentIds(it) }
        val tags = spec.tags.filter { it.isNotBlank() }
        var list = base.filter { p -> (dept == null || p.department in dept) && tags.all { it in productTags(p) } }
        val t = terms(spec.terms)
        list = when (spec.sort) {
            "name" -> list.sortedBy { it.name.lowercase() }
            "price_asc" -> list.sortedBy { st.effectivePrice(it) }
            "price_desc" -> list.sortedByDescending { st.effectivePrice(it) }
            "popularity" -> list.sortedByDescending { it.popularity }
            else -> if (spec.kind == "search") list.sortedWith(compareByDescending<ProductData> { productScore(it, t) }.thenByDescending { it.popularity })
            else list
        }
        return list
    }

    fun productFilterModule(spec: ListingSpec, base: List<ProductData>): JsonObject {
        val selectedDept = departmentSelect(spec.selects)
        val deptScoped = selectedDept?.let { d -> st.departmentIds(d).let { ids -> base.filter { it.department in ids } } } ?: base
        val tagCounts = linkedMapOf<String, Int>()
        deptScoped.filter { p -> spec.tags.all { it in productTags(p) } }.forEach { p -> productTags(p).forEach { tagCounts[it] = (tagCounts[it] ?: 0) + 1 } }
        spec.tags.forEach { if (!tagCounts.containsKey(it)) tagCounts[it] = 0 }
        val options = mutableListOf<JsonObject>()
        tagCounts.keys.sorted().forEach { tag ->
            options += jObj(
                "type" to "filterTag",
                "filterTagConfiguration" to jObj(
                    "filterTagConfigurationId" to tag, "name" to tagName(tag), "count" to tagCounts[tag], "selected" to (tag in spec.tags)
                )
            )
        }
        if (spec.kind != "department" || (st.departments[spec.id ?: ""]?.children?.isNotEmpty() == true)) {
            val tagged = base.filter { p -> spec.tags.all { it in productTags(p) } }
            val roots = if (spec.kind == "department") st.departments[spec.id ?: ""]?.children.orEmpty() else st.data.departments
            val deptOptions = roots.mapNotNull { d ->
                val ids = st.departmentIds(d.id)
                val count = tagged.count { it.department in ids }
                if (count == 0) null else jObj(
                    "id" to d.id, "name" to d.name, "count" to count, "selected" to (selectedDept == d.id),
                    "suboptions" to d.children.mapNotNull { c ->
                        val n = tagged.count { it.department in st.departmentIds(c.id) }
                        if (n == 0) null else jObj("id" to c.id, "name" to c.name, "count" to n, "selected" to (selectedDept == c.id))
                    }.takeIf { it.isNotEmpty() }
                )
            }
            if (deptOptions.isNotEmpty()) {
                val crumbs = mutableListOf<JsonObject>()
                var d = selectedDept
                while (d != null) {
                    crumbs.add(0, jObj("id" to d, "name" to st.departments[d]?.name))
                    d = st.parentOf[d]
                }
                options += jObj(
                    "type" to "singleSelect",
                    "singleSelectFilterConfiguration" to jObj(
                        "filterName" to "departmentId", "name" to "Department", "options" to deptOptions, "breadcrumbs" to crumbs
                    )
                )
            }
        }
        return jObj(
            "moduleId" to spec.moduleId + "-filters",
            "filterOptions" to options,
            "sortByOptions" to productSorts.map { jObj("name" to it.second, "sortById" to it.first) }
        )
    }

    /** One page of a product listing as an item list module, with the filter module for the whole listing. */
    fun productPage(spec: ListingSpec, s: StubSession?, a: StubAccount?, pageSize: Int = st.settings.pageSize): Pair<JsonObject, JsonObject> {
        val base = baseProducts(spec, s, a)
        val list = filteredProducts(spec, base)
        val page = list.drop(spec.offset).take(pageSize)
        val next = spec.offset + page.size
        val module = views.itemList(
            spec.moduleId, spec.title, spec.layout, jObj("productItems" to views.products(page, s, a)),
            if (next < list.size) spec.token(next) else null, list.size
        )
        return module to productFilterModule(spec, base)
    }

    fun productsOf(spec: ListingSpec, s: StubSession?, a: StubAccount?): List<ProductData> = filteredProducts(spec, baseProducts(spec, s, a))

    // endregion

    // region coupons

    private fun couponGroup(selects: Map<String, String>) =
        (selects["offerGroupId"] ?: selects["filters:offerGroupId"])?.takeIf { it.isNotBlank() && it != "ALL_ITEMS_ID" }

    private fun couponTags(c: CouponData, a: StubAccount?): List<String> {
        val tags = mutableListOf(if (a?.clipped?.contains(c.offerId) == true) "clipped" else "unclipped")
        if (st.couponExpiry(c).isBefore(st.now().plusSeconds(3 * 86400L))) tags += "expiring-soon"
        return tags
    }

    fun couponList(spec: ListingSpec, a: StubAccount?): List<CouponData> {
        val t = terms(spec.terms)
        val group = couponGroup(spec.selects)
        var list = st.data.coupons.filter { st.couponActive(it) && couponScore(it, t) > 0 }
            .filter { group == null || it.category == group }
            .filter { c -> spec.tags.filter { it.isNotBlank() }.all { it in couponTags(c, a) } }
        if (spec.kind == "couponsFor") list = list.filter { it.category == spec.id || spec.id == null }
        list = when (spec.sort) {
            "expiration" -> list.sortedBy { it.expiresInDays }
            "value" -> list.sortedByDescending { it.amountOff + it.percentOff * 5 }
            "name" -> list.sortedBy { it.name.lowercase() }
            else -> list
        }
        return list
    }

    fun couponPage(spec: ListingSpec, a: StubAccount?, pageSize: Int = st.settings.pageSize): Pair<JsonObject, JsonObject> {
        val list = couponList(spec, a)
        val page = list.drop(spec.offset).take(pageSize)
        val next = spec.offset + page.size
        val module = views.itemList(
            spec.moduleId, spec.title, spec.layout, jObj("productCouponItems" to page.map { views.coupon(it, a) }),
            if (next < list.size) spec.token(next) else null, list.size
        )
        val active = st.data.coupons.filter { st.couponActive(it) }
        val groups = active.groupBy { it.category }
        val group = couponGroup(spec.selects)
        val tagCounts = linkedMapOf("clipped" to 0, "unclipped" to 0, "expiring-soon" to 0)
        active.filter { group == null || it.category == group }.forEach { c -> couponTags(c, a).forEach { tagCounts[it] = (tagCounts[it] ?: 0) + 1 } }
        val filters = jObj(
            "moduleId" to spec.moduleId + "-filters",
            "filterOptions" to tagCounts.map { (tag, n) ->
                jObj("type" to "filterTag", "filterTagConfiguration" to jObj(
                    "filterTagConfigurationId" to tag, "name" to tagName(tag), "count" to n, "selected" to (tag in spec.tags)
                ))
            } + jObj(
                "type" to "singleSelect",
                "singleSelectFilterConfiguration" to jObj(
                    "filterName" to "offerGroupId", "name" to "Category",
                    "options" to groups.map { (id, cs) -> jObj("id" to id, "name" to cs.first().categoryName, "count" to cs.size, "selected" to (group == id)) },
                    "breadcrumbs" to emptyList<Any>()
                )
            ),
            "sortByOptions" to couponSorts.map { jObj("name" to it.second, "sortById" to it.first) }
        )
        return module to filters
    }

    // endregion

    // region recipes

    private fun recipeSelectTags(selects: Map<String, String>): List<String> = selects.filterKeys {
        it.removePrefix("filters:") in setOf("mealType", "mealTypeTags", "dietary", "dietaryTags", "mainIngredient", "mainIngredientTags")
    }.values.filter { it.isNotBlank() && it != "ALL_ITEMS_ID" }

    private fun recipeTags(r: RecipeData) = r.dietaryTags + r.mealTypeTags + r.mainIngredientTags

    fun recipeList(spec: ListingSpec): List<RecipeData> {
        val t = terms(spec.terms)
        val need = spec.tags.filter { it.isNotBlank() } + recipeSelectTags(spec.selects)
        var list = st.data.recipes.filter { recipeScore(it, t) > 0 && need.all { n -> n in recipeTags(it) } }
        if (spec.kind == "recipeIds") list = spec.id.orEmpty().split(",").mapNotNull { st.recipes[it] }
        list = when (spec.sort) {
            "name" -> list.sortedBy { it.name.lowercase() }
            "time" -> list.sortedBy { it.prepMinutes + it.cookMinutes }
            else -> if (t.isNotEmpty()) list.sortedByDescending { recipeScore(it, t) } else list
        }
        return list
    }

    fun recipePage(spec: ListingSpec, a: StubAccount?, pageSize: Int = st.settings.pageSize): Pair<JsonObject, JsonObject> {
        val list = recipeList(spec)
        val page = list.drop(spec.offset).take(pageSize)
        val next = spec.offset + page.size
        val module = views.itemList(
            spec.moduleId, spec.title, spec.layout, jObj("recipeItems" to page.map { views.recipe(it, a) }),
            if (next < list.size) spec.token(next) else null, list.size
        )
        val all = st.data.recipes
        val dietary = all.flatMap { it.dietaryTags }.distinct().sorted()
        val selectedMeal = spec.selects["mealType"] ?: spec.selects["filters:mealType"]
        val filters = jObj(
            "moduleId" to spec.moduleId + "-filters",
            "filterOptions" to dietary.map { tag ->
                jObj("type" to "filterTag", "filterTagConfiguration" to jObj(
                    "filterTagConfigurationId" to tag, "name" to tagName(tag), "count" to list.count { tag in it.dietaryTags },
                    "selected" to (tag in spec.tags)
                ))
            } + jObj(
                "type" to "singleSelect",
                "singleSelectFilterConfiguration" to jObj(
                    "filterName" to "mealType", "name" to "Meal",
                    "options" to all.flatMap { it.mealTypeTags }.distinct().sorted().map { m ->
                        jObj("id" to m, "name" to tagName(m), "count" to all.count { m in it.mealTypeTags }, "selected" to (selectedMeal == m))
                    },
                    "breadcrumbs" to emptyList<Any>()
                )
            ),
            "sortByOptions" to recipeSorts.map { jObj("name" to it.second, "sortById" to it.first) }
        )
        return module to filters
    }

    // endregion

    /** The next page of any listing, from its paging token. */
    fun morePage(token: String, s: StubSession?, a: StubAccount?): JsonObject {
        val spec = ListingSpec.fromToken(token) ?: throw ApiError(400, "BAD_REQUEST", "Unknown paging token")
        val module = when (spec.kind) {
            "coupons", "couponsFor" -> couponPage(spec, a).first
            "recipes", "recipeIds" -> recipePage(spec, a).first
            else -> productPage(spec, s, a).first
        }
        return views.modules("itemListModules" to listOf(module))
    }
}
