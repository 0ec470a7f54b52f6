/*
 * Makes a submitted order's summary Parcelable so it can travel between Android components;
 * writeToParcel and the Parcel constructor walk the seven fields in one fixed order, so adding or
 * reordering a field means changing both, and CREATOR exposes the constructor to the framework.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.order.Fulfillment

class OrderSummaryModule(
    val fulfillment: Fulfillment,
    val moduleId: String,
    val orderId: String,
    val orderTotal: String,
    val status: String,
    val submittedAt: String,
    val substitutionPreference: String
) :
    Parcelable {
    /**
     * Every read is asserted non-null, so a parcel holding a null fulfillment or string fails with
     * a NullPointerException instead of building a partial object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Fulfillment::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fulfillment, flags)
        parcel.writeString(moduleId)
        parcel.writeString(orderId)
        parcel.writeString(orderTotal)
        parcel.writeString(status)
        parcel.writeString(submittedAt)
        parcel.writeString(substitutionPreference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderSummaryModule> {
        override fun createFromParcel(parcel: Parcel): OrderSummaryModule {
            return OrderSummaryModule(parcel)
        }

        override fun newArray(size: Int): Array<OrderSummaryModule?> {
            return arrayOfNulls(size)
        }
    }
}
