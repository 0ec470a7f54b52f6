/*
 * The get operator lets callers write toggles[Toggle.SavingsCenter]; value defaults to null when a
 * toggle carries none.
 */
package com.taltelin.mobile.toggle

/**
 * The current state of the app's feature toggles.
 */
interface Toggles {
    operator fun get(toggle: Toggle): ToggleState
}

/**
 * A toggle's state: whether it is on, and the value it carries, if any.
 */
data class ToggleState(
    val isEnabled: Boolean,
    val value: String? = null
)
