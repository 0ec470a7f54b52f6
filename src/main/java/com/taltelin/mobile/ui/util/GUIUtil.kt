package com.taltelin.mobile.ui.util

import android.content.Context
import androidx.annotation.PluralsRes

/**
 * Helpers for the views' texts.
 */
object GUIUtil {

    /** The plural [id] for [quantity], formatted with [formatArgs]; empty without a [context]. */
    @JvmStatic
    fun getQuantityString(context: Context?, @PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String =
        context?.resources?.getQuantityString(id, quantity, *formatArgs).orEmpty()
}
