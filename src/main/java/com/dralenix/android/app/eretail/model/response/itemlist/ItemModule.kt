/*
 * Carries the optional arrays of list items a response can hold, one array per item kind, and
 * moves them across Android Parcel boundaries. The parcel constructor reads the seven arrays in
 * the same fixed order that writeToParcel writes them, and CREATOR sends createFromParcel to that
 * constructor. Any array may be null: writeTypedArray records the null and createTypedArray gives
 * it back as null.
 */
package com.dralenix.android.app.eretail.model.response.itemlist

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem

class ItemModule(
        val locationItems: Array<LocationItem>? = null,
        val orderItems: Array<RecentOrder>? = null,
        var productCouponItems: Array<Coupon>? = null,
        var productItems: Array<ProductModule>? = null,
        val inStoreOrderItems: Array<InStoreOrderItem>? = null,
        var recipeItems: Array<RecipeModule>? = null,
        var promoTrackerItems: Array<PromotionsTracker>? = null,
) : Parcelable {
    /**
     * Each array is read with its own element type's CREATOR, in exactly the order writeToParcel
     * uses. Swapping two lines on either side makes every later array decode with the wrong
     * creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArray(LocationItem.CREATOR),
            parcel.createTypedArray(RecentOrder.CREATOR),
            parcel.createTypedArray(Coupon.CREATOR),
            parcel.createTypedArray(ProductModule.CREATOR),
            parcel.createTypedArray(InStoreOrderItem.CREATOR),
            parcel.createTypedArray(RecipeModule.CREATOR),
            parcel.createTypedArray(PromotionsTracker.CREATOR)
    )

    /**
     * The flags are passed on to each element's own writeToParcel. The order of these calls is the
     * contract that the parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(locationItems, flags)
        parcel.writeTypedArray(orderItems, flags)
        parcel.writeTypedArray(productCouponItems, flags)
        parcel.writeTypedArray(productItems, flags)
        parcel.writeTypedArray(inStoreOrderItems, flags)
        parcel.writeTypedArray(recipeItems, flags)
        parcel.writeTypedArray(promoTrackerItems, flags)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field when it
     * rebuilds an ItemModule from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ItemModule> {
        override fun createFromParcel(parcel: Parcel): ItemModule = ItemModule(parcel)
        override fun newArray(size: Int): Array<ItemModule?> = arrayOfNulls(size)
    }
}
