/*
 * Switches a chevron between tappable and dimmed, setting isEnabled and alpha together so its look
 * matches whether it responds.
 */
package com.taltelin.mobile.optup.ui

import android.view.View

/**
 * Lets the user step to another month with this chevron.
 */
internal fun View.enable() {
    isEnabled = true
    alpha = 1f
}

/**
 * Dims this chevron: there is no month to step to in its direction.
 */
internal fun View.disable() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}

private const val DISABLED_ALPHA = 0.3f
