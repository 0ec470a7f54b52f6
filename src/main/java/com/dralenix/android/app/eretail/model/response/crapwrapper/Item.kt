/*
 * Holds the fields a response payload can carry, ranging from search suggestions, products and
 * recipes to cart, session and token values, monetary totals, credit transactions and tipping
 * settings. Every property is read-only and set once through the constructor.
 */
package com.dralenix.android.app.eretail.model.response.crapwrapper

import com.google.gson.JsonObject
import com.dralenix.android.app.eretail.model.SessionTag
import com.dralenix.android.app.eretail.model.response.account.CreditTransactions
import com.dralenix.android.app.eretail.model.response.cart.AddProductObject
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.promo.UserEvent
import com.dralenix.android.app.eretail.model.response.promo.V3DisplayFormats
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects

/**
 * Only modules, configurationKeyValues and clientToken are typed as non-null, so callers must
 * null-check every other property. The cart field stays an untyped Gson JsonObject rather than a
 * model class.
 */
class  Item(
    val modules: Modules,
    val suggestedSearchTerms: Array<String>?,
    val products: Array<AddProductObject>?,
    val suggestedRecipes: Array<RecipeSuggestions>?,
    val cart: JsonObject?,
    val sessionId: String?,
    val sessionTags: SessionTag?,
    val updatedAt: String?,
    val idToken: String?,
    val refreshToken: String?,
    val configurationKeyValues: Array<KeyValue>,
    val clientToken: String,
    val publicKeyBase64: String?,
    val suggestedRedirects: Array<SearchRedirects>?,
    val estimatedTotal: Int?,
    val savings: Int?,
    val total: Int?,
    val transactions: Array<CreditTransactions>?,
    val destinationUrl: String?,
    val name: String?,
    val userEvents: UserEvent?,
    val displayFormats: V3DisplayFormats?,
    val accessToken: String?,
    val listId: String?,
    val allowSubstitutionsByDefault: Boolean?,
    val isTippingSupported: Boolean?,
    val tipLimit: Int?
)
