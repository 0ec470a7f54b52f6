/*
 * Holds one internal-search analytics event as a data class that can be written both as a Parcel
 * and through kotlinx.serialization, with its nested Search details and its enums of fixed string
 * values. Validation gathers problems into a list and does not throw. The outer validate() runs
 * Search.validate() under a ".search" path prefix first, then checks nullable fields against rules
 * keyed on componentName. Each error carries a dotted path built from the caller's currentPath.
 */
package com.taltelin.analytics.scenarios

import android.os.Parcelable
import com.taltelin.analytics.ScenarioData
import com.taltelin.analytics.Validatable
import com.taltelin.analytics.ValidationError
import com.taltelin.analytics.definitions.InternalSearchProduct
import com.taltelin.analytics.definitions.InternalSearchRecipe
import com.taltelin.analytics.values.AppPageName
import com.taltelin.analytics.values.Value
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class InternalSearch(
    val componentName: ComponentName,
    val pageName: AppPageName,
    val search: Search,
    val searchExecutionMethod: SearchExecutionMethod,
    // Optional for deserialization; a missing value is reported by validate() instead.
    val itemIndex: Long? = null,
    val products: List<InternalSearchProduct>? = null,
    val recipes: List<InternalSearchRecipe>? = null
) : ScenarioData, Parcelable, Validatable {
    @Serializable
    enum class SearchExecutionMethod(override val value: kotlin.String) : Value {
        @SerialName("search") Search("search"),
        @SerialName("see more results") SeeMoreResults("see more results")
    }

    @Parcelize
    @Serializable
    data class Search(
        val productSearchID: String,
        val searchResultsCoupons: Long,
        val searchResultsProducts: Long,
        val searchResultsTotal: Long,
        val searchTerm: String,
        val searchType: SearchType,
        val predictiveChoice: kotlin.String? = null,
        val predictiveOption: PredictiveOption? = null,
        val previousSearchTerm: kotlin.String? = null,
        val searchRedirect: kotlin.String? = null
    ) : Parcelable, Validatable {
        /**
         * Inside this class, List names this enum constant, so the kotlin.String qualifiers on the
         * properties above keep the meaning of the standard types clear.
         */
        @Serializable
        enum class SearchType(override val value: kotlin.String) : Value {
            @SerialName("natural") Natural("natural"),
            @SerialName("historical") Historical("historical"),
            @SerialName("predictive") Predictive("predictive"),
            @SerialName("list") List("list"),
            @SerialName("mktg attribute") MktgAttribute("mktg attribute"),
            @SerialName("redirect") Redirect("redirect"),
            @SerialName("scan") Scan("scan")
        }

        @Serializable
        enum class PredictiveOption(override val value: kotlin.String) : Value {
            @SerialName("autocomplete") Autocomplete("autocomplete"),
            @SerialName("historical") Historical("historical"),
            @SerialName("related tag") RelatedTag("related tag"),
            @SerialName("trending") Trending("trending"),
            @SerialName("whats next") WhatsNext("whats next")
        }

        /**
         * Both checks are independent, so a Search with a blank ID and a blank term returns two
         * errors, in field order.
         */
        override fun validate(currentPath: String): List<ValidationError> {
            val errors = mutableListOf<ValidationError>()
            // isBlank() rejects both "" and whitespace-only text such as "  ".
            if (productSearchID.isBlank()) {
                errors.add(ValidationError("$currentPath.productSearchID", "productSearchID must not be blank"))
            }
            if (searchTerm.isBlank()) {
                errors.add(ValidationError("$currentPath.searchTerm", "searchTerm must not be blank"))
            }
            return errors
        }
    }

    /**
     * Returns every problem found, not just the first. For example, with currentPath "event",
     * componentName ReplacementItemSearch, products null and itemIndex null, the result is any
     * "event.search.*" errors followed by "event.products" and "event.itemIndex".
     */
    override fun validate(currentPath: String): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        // The nested errors come first, and their paths are prefixed so they read as
        // "<currentPath>.search.<field>".
        errors.addAll(search.validate("$currentPath.search"))
        // Only null is checked here, so an empty products list passes; for other component names,
        // products may stay null.
        if (componentName == ComponentName.ReplacementItemSearch && products == null) {
            errors.add(
                ValidationError(
                    "$currentPath.products",
                    "if componentName is ReplacementItemSearch, products must not be null"
                )
            )
        }

        // The same kind of rule as for products: recipes must be present only for
        // ShopRecipeAlternatives, and an empty list is accepted.
        if (componentName == ComponentName.ShopRecipeAlternatives && recipes == null) {
            errors.add(
                ValidationError(
                    "$currentPath.recipes",
                    "if componentName is ShopRecipeAlternatives, recipes must not be null"
                )
            )
        }

        // itemIndex has a null default so that a payload without it can still be decoded; its
        // absence is reported here for every componentName.
        if (itemIndex == null) {
            errors.add(
                ValidationError(
                    "$currentPath.itemIndex",
                    "if , itemIndex must not be null"
                )
            )
        }
        return errors
    }

    /**
     * These constants are not constructor parameters, so copy() and equals() ignore them, and
     * every instance returns the same values.
     */
    @IgnoredOnParcel
    val scenarioName: String = "internal-search"
    @IgnoredOnParcel
    val schemaVersion: String = "1.0.0"
    @IgnoredOnParcel
    val usageContext: String = "internal search"

    /**
     * Two of these constants, ReplacementItemSearch and ShopRecipeAlternatives, trigger the extra
     * null checks in validate().
     */
    @Serializable
    enum class ComponentName(override val value: kotlin.String) : Value {
        @SerialName("address search") AddressSearch("address search"),
        @SerialName("all department search") AllDepartmentSearch("all department search"),
        @SerialName("heat and eat") HeatAndEat("heat and eat"),
        @SerialName("internal search order ahead fresh") InternalSearchOrderAheadFresh("internal search order ahead fresh"),
        @SerialName("internal search") InternalSearch("internal search"),
        @SerialName("list search") ListSearch("list search"),
        @SerialName("meal kit") MealKit("meal kit"),
        @SerialName("oven ready") OvenReady("oven ready"),
        @SerialName("predictive search") PredictiveSearch("predictive search"),
        @SerialName("replacement item search") ReplacementItemSearch("replacement item search"),
        @SerialName("shop recipe alternatives") ShopRecipeAlternatives("shop recipe alternatives"),
        @SerialName("wayfinder search") WayfinderSearch("wayfinder search"),
        @SerialName("weekly ad search") WeeklyAdSearch("weekly ad search"),
        @SerialName("weekly ad") WeeklyAd("weekly ad")
    }

}
