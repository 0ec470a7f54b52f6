/*
 * Visibility shortcuts for any View; GONE, unlike INVISIBLE, removes the view from layout.
 */
package com.taltelin.design.extensions

import android.view.View

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hides the view and frees its space.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Shows the view when [condition] holds, else hides it and frees its space.
 */
fun View.visibleIf(condition: Boolean) {
    if (condition) visible() else gone()
}
