/*
 * Carries an existing quantity and an order id and flattens them into an Android Parcel, double
 * first and string second, so the parcel constructor must read them back in that same order.
 */
package com.dralenix.android.app.eretail.model.response.product

import android.os.Parcel
import android.os.Parcelable

class NextUpcomingOrder(
    val existingQuantity: Double,
    val orderId: String
) : Parcelable {
    /**
     * Throws NullPointerException if the parcel holds a null string where orderId is expected.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(existingQuantity)
        parcel.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextUpcomingOrder> {
        override fun createFromParcel(parcel: Parcel): NextUpcomingOrder {
            return NextUpcomingOrder(parcel)
        }

        override fun newArray(size: Int): Array<NextUpcomingOrder?> {
            return arrayOfNulls(size)
        }
    }

}
