/*
 * Groups suggested search terms, recipes and redirects and moves them through a Parcel as three
 * arrays, written and read in the same order. Recipes and redirects are rebuilt through their own
 * CREATOR objects. equals and hashCode are replaced because arrays otherwise compare by reference.
 */
package com.dralenix.android.app.eretail.model.response.search

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionsResponse(
    val suggestedSearchTerms: Array<String>,
    val suggestedRecipes: Array<RecipeSuggestions>,
    val suggestedRedirects: Array<SearchRedirects>,
) : Parcelable {
    /**
     * Reads go in the order terms, recipes, redirects, matching writeToParcel. Any array that
     * reads as null throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArray()!!,
        parcel.createTypedArray(RecipeSuggestions.CREATOR)!!,
        parcel.createTypedArray(SearchRedirects.CREATOR)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(suggestedSearchTerms)
        parcel.writeTypedArray(suggestedRecipes, flags)
        parcel.writeTypedArray(suggestedRedirects, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchSuggestionsResponse

        // Each array is compared element by element, so two responses with equal contents are
        // equal.
        if (!suggestedSearchTerms.contentEquals(other.suggestedSearchTerms)) return false
        if (!suggestedRecipes.contentEquals(other.suggestedRecipes)) return false
        if (!suggestedRedirects.contentEquals(other.suggestedRedirects)) return false

        return true
    }

    override fun hashCode(): Int {
        // suggestedRedirects is left out of the hash, yet objects that are equal under equals
        // still get equal hashes.
        return suggestedSearchTerms.contentHashCode() + suggestedRecipes.contentHashCode()
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestionsResponse> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestionsResponse {
            return SearchSuggestionsResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchSuggestionsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
