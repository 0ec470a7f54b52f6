/*
 * Groups a coupon response's item-list modules, its product coupon module and an optional page
 * detail module.
 */
package com.dralenix.android.app.eretail.model.response.coupon

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule

class CouponDetails(
    val modules: Array<ItemListModule>,
    val productCouponModules: ProductCouponModule,
    val pageDetailModule: PageDetailModule?
)
