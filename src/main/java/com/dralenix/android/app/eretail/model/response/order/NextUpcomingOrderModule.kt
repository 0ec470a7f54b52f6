/*
 * Carries the next upcoming order, including its Fulfillment details, between Android components
 * as a Parcelable; the constructor's reads mirror the writes in writeToParcel one for one, and
 * CREATOR builds instances through that constructor.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.order.Fulfillment

class NextUpcomingOrderModule(
    val estimatedTotal: Int,
    val friendlyOrderId: String,
    val fulfillments: Fulfillment,
    val moduleId: String?,
    val orderId: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(Fulfillment::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(estimatedTotal)
        parcel.writeString(friendlyOrderId)
        parcel.writeParcelable(fulfillments, flags)
        parcel.writeString(moduleId)
        parcel.writeString(orderId)
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextUpcomingOrderModule> {

        override fun createFromParcel(parcel: Parcel): NextUpcomingOrderModule {
            return NextUpcomingOrderModule(parcel)
        }

        override fun newArray(size: Int): Array<NextUpcomingOrderModule?> {
            return arrayOfNulls(size)
        }
    }
}
