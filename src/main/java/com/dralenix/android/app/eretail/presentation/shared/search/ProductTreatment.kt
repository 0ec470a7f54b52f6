/*
 * Enumerates four product treatment modes: default, two order-modification variants, and list
 * viewing.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

enum class ProductTreatment {

    DEFAULT,

    MODIFY_ORDER_SEARCH,

    MODIFY_ORDER_ADD_FROM_PDP,

    VIEW_LIST,
}
