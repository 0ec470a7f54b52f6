/*
 * A generic item callback: onItemAction receives one of the companion Int codes, the item's
 * position and an optional extra Int.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface ItemActionListener {
    /**
     * The codes are plain Int constants that can be used in when branches, and the interface does
     * not check that a passed type is one of them.
     */
    companion object {
        const val ITEM_CLICKED = 900
        const val PRODUCT_ADD_NOTE_CLICKED = 101
        const val PRODUCT_CART_QUANTITY = 102
        const val PRODUCT_CART_CLICKED = 103
        const val PRODUCT_SUBSTITUTIONS_CLICKED = 105
        const val LOCATION_SELECTED = 303
        const val SUGGESTION_CLICKED = 200
        const val SUGGESTION_REDIRECT_CLICKED = 201
        const val PAYMENT_REMOVE = 401
        const val PAYMENT_MAKE_PRIMARY = 402
        const val CONFLICT_REMOVE = 601
        const val CONFLICT_SELECT_TIME_SLOT = 602
        const val ADDRESS_REMOVE = 501
        const val RECIPE_HEADER_CLICKED = 701
        const val RECIPE_SUGGESTION_CLICKED = 702
        const val DATE_CLICKED = 304
        const val TIME_CLICKED = 305
        const val FILTER_CLICKED = 901
        const val LIST_CLICKED = 801
        const val LIST_REMOVE = 901
        const val FLIPP_FLYER_CLICKED = 902
        const val RECIPE_CLICKED = 700
    }

    /**
     * extra defaults to -1 when the caller leaves it out, so an implementation cannot tell an
     * omitted extra from an explicit -1. Overrides inherit this default and may not declare their
     * own.
     */
    fun onItemAction(type: Int, position: Int, extra: Int = -1)
}
