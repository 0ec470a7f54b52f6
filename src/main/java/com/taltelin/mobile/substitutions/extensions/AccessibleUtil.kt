/*
 * Builds screen-reader text for substitutions items, putting quantities into string resources.
 */
package com.taltelin.mobile.substitutions.extensions

import android.content.Context
import com.taltelin.mobile.substitutions.R

/**
 * Content descriptions for the substitutions items, as a screen reader should say them.
 */
object AccessibleUtil {

    /**
     * Null gives an empty string, so the result can always be set as a content description.
     */
    fun formatContentDesc(description: String?): String = description.orEmpty()

    fun formatAccessibleQuantity(quantity: Int, context: Context): String =
        context.getString(R.string.substitutions_requested_accessible, quantity)

    fun formatAccessibleQuantityReplacement(quantity: Int, context: Context): String =
        context.getString(R.string.substitutions_replacement_accessible, quantity)
}
