/*
 * Gson fills these classes from the substitution service's JSON, matching each field to its
 * @SerializedName key, so a Kotlin name may differ from its key, as imageUri does from imageUrl.
 * SubstitutionsOrder holds the items, and each ActionableViewData holds its offered
 * ActionableSubstitution list. accepted is the one constructor property that is a var, and
 * SubstitutionsViewModel.submit reads it from every item.
 */
package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.SerializedName

/**
 * An ordered item the store could not fill in full, with the replacements it offers; [accepted] is
 * the customer's choice (null until made, which counts as a rejection).
 */
class ActionableViewData(
    @SerializedName("id") val id: String,
    @SerializedName("description") val description: String?,
    @SerializedName("orderedQuantity") val orderedQuantity: Int,
    @SerializedName("fulfilledQuantity") val fulfilledQuantity: Int,
    @SerializedName("imageUrl") val imageUri: String?,
    @SerializedName("outOfStock") val outOfStock: Boolean?,
    @SerializedName("substitutions") val substitutions: List<ActionableSubstitution>?,
    @SerializedName("accepted") var accepted: Boolean?
) {
    /** Which of the order's items this is (from 1), and how many there are. */
    var pageIndex = 0
    /**
     * No JSON key is declared for the two page fields; SubstitutionsViewModel.show sets them on
     * every load, e.g. 2 and 3 for the second of three items.
     */
    var pageIndexFullCount = 0
}

/**
 * A replacement the store offers for an ordered item.
 */
class ActionableSubstitution(
    @SerializedName("description") val description: String?,
    @SerializedName("substitutedQuantity") val substitutedQuantity: Int,
    @SerializedName("imageUrl") val imageUrl: String?
)

/**
 * An order's substitutions as the service sends them: where the review stands, until when the
 * customer may decide, and the items.
 */
class SubstitutionsOrder(
    @SerializedName("status") val status: SubstitutionState?,
    @SerializedName("expiresAt") val expiresAt: String?,
    @SerializedName("items") val items: List<ActionableViewData>?
)
