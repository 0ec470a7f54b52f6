/*
 * The set of actions a product can trigger, such as quantity changes, toggles, conflicts and undo.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

enum class ProductAction {
    INCREMENT, DECREMENT,
    REMOVE_ALL, OPEN_NOTES,
    TOGGLE_SUBSTITUTION,
    TOGGLE_IN_STORE_CHECKBOX,
    OPEN_PRODUCT_DETAILS,
    HANDLE_CONFLICT,
    OPEN_QUANTITY_SELECTOR,
    UNDO
}
