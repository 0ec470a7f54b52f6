/*
 * Each subtype carries a resource id plus what is needed to format it, and asString resolves it
 * against a Context. As data classes they compare by value, so two results with the same id and
 * arguments are equal.
 */
package com.taltelin.mobile.util

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Text chosen where no Context is at hand (a view model, a helper) and resolved where it is shown.
 */
sealed class StringResult {

    abstract fun asString(context: Context): String

    data class Resource(@StringRes val id: Int) : StringResult() {
        override fun asString(context: Context): String = context.getString(id)
    }

    data class Formatted(@StringRes val id: Int, val formatArgs: List<Any>) : StringResult() {
        /**
         * The list is spread into the vararg, so its elements fill the format placeholders in
         * order.
         */
        override fun asString(context: Context): String = context.getString(id, *formatArgs.toTypedArray())
    }

    data class Quantity(@PluralsRes val id: Int, val quantity: Int, val formatArg: Any) : StringResult() {
        override fun asString(context: Context): String = context.resources.getQuantityString(id, quantity, formatArg)
    }
}
