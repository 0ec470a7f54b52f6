/*
 * Lists the two promo unit actions: a click or a view.
 */
package com.dralenix.android.app.eretail.presentation.shared.item_list.promo_units

enum class PromoUnitAction {
    CLICK, VIEW;
}
