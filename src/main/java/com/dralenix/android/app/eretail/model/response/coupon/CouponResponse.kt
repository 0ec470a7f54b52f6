/*
 * Carries one page of coupon results, the filter-and-sort settings that go with it and an optional
 * paging token, and flattens them into an Android Parcel and rebuilds them in the same field
 * order.
 */
package com.dralenix.android.app.eretail.model.response.coupon

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule

class CouponResponse(val filterAndSortModule: FilterAndSortModule,
                     var coupons: Array<Coupon>,
                     val pagingToken: String?) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a null module or coupon
     * array read back here fails the non-null casts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<FilterAndSortModule>(FilterAndSortModule::class.java.classLoader) as FilterAndSortModule,
            parcel.createTypedArray(Coupon.CREATOR) as Array<Coupon>,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(filterAndSortModule, flags)
        parcel.writeTypedArray(coupons, flags)
        parcel.writeString(pagingToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponResponse> {
        override fun createFromParcel(parcel: Parcel): CouponResponse {
            return CouponResponse(parcel)
        }

        override fun newArray(size: Int): Array<CouponResponse?> {
            return arrayOfNulls(size)
        }
    }
}
