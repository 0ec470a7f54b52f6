/*
 * Describes one list of items on a page, with its layout, id, optional promo tiles, paging details
 * and title, and lets it pass between Android components as a Parcelable. The secondary
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances from that stream. isGrid and isCarousel classify the layout string, and
 * hasAnything reports whether the module holds content to show.
 */
package com.dralenix.android.app.eretail.model.response.itemlist

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

class ItemListModule(
    val items: ItemModule,
    var layout: String,
    var moduleId: String,
    val doubleTilePromoUnit: V3PromoUnits? = null,
    val singleTilePromoUnit: V3PromoUnits? = null,
    val pagingDetails: PagingDetails? = null,
    var title: String? = null,
    var accountListId: String? = null
) : Parcelable {
    // Search results hide the title of a product list they show (not parcelled).
    var showTitle: Boolean = true


    /**
     * Reads must match the writeToParcel order field for field. The casts on items, layout and
     * moduleId throw if the stream holds null there. showTitle is not restored, so it is true
     * again after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ItemModule>(ItemModule::class.java.classLoader) as ItemModule,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readParcelable(V3PromoUnits::class.java.classLoader),
        parcel.readParcelable(V3PromoUnits::class.java.classLoader),
        parcel.readParcelable(PagingDetails::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(items, flags)
        parcel.writeString(layout)
        parcel.writeString(moduleId)
        parcel.writeParcelable(doubleTilePromoUnit, flags)
        parcel.writeParcelable(singleTilePromoUnit, flags)
        parcel.writeParcelable(pagingDetails, flags)
        parcel.writeString(title)
        parcel.writeString(accountListId)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The comparison is exact and case sensitive, so "grid" does not match GRID. A layout that is
     * neither constant makes both checks false.
     */
    fun isGrid(): Boolean {
        return layout == GRID
    }

    fun isCarousel(): Boolean {
        return layout == CAROUSEL
    }

    /**
     * A non-empty product, coupon or recipe array counts as content, and so does a mobile image
     * URL on either promo tile. Null arrays count as empty, so a module holding only nulls returns
     * false.
     */
    fun hasAnything(): Boolean {
        if ((items.productItems?.size ?: 0) > 0)
            return true

        if ((items.productCouponItems?.size ?: 0) > 0)
            return true

        if ((items.recipeItems?.size ?: 0) > 0)
            return true

        if (doubleTilePromoUnit?.displayFormats?.mobile?.image?.url != null)
            return true

        if (singleTilePromoUnit?.displayFormats?.mobile?.image?.url != null)
            return true

        return false
    }

    /**
     * Android finds the creator through this companion, which must be named CREATOR. newArray
     * returns an array filled with nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ItemListModule> {
        const val CAROUSEL = "Carousel"
        const val GRID = "Grid"

        override fun createFromParcel(parcel: Parcel): ItemListModule {
            return ItemListModule(parcel)
        }

        override fun newArray(size: Int): Array<ItemListModule?> {
            return arrayOfNulls(size)
        }
    }
}
