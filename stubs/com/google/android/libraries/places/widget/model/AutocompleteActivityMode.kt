/*
 * Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (Places
 * SDK widget, gone from the served Places 6.x). Own code: how the stand-in AutocompleteActivity is
 * shown; it looks the same in both modes.
 */
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
