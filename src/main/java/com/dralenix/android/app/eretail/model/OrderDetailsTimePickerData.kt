/*
 * Bundles an order summary with its fulfillment slot data so both can travel together as one
 * Parcelable. Each part is written as a nested Parcelable, and the constructor reads them back in
 * the same order with each type's own class loader.
 */
package com.dralenix.android.app.eretail.model

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule

class OrderDetailsTimePickerData(val orderSummary: OrderDetailsModule, val module: FulfillmentSlotsModule) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(orderSummary, flags)
        parcel.writeParcelable(module, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The non-null assertions throw a NullPointerException if either nested value reads back as
     * null, for example when the parcel was written with a different layout.
     */
    constructor (parcel : Parcel) : this(
        orderSummary = parcel.readParcelable(OrderDetailsModule::class.java.classLoader)!!,
        module = parcel.readParcelable(FulfillmentSlotsModule::class.java.classLoader)!!
    )

    companion object CREATOR : Parcelable.Creator<OrderDetailsTimePickerData> {
        override fun createFromParcel(parcel: Parcel): OrderDetailsTimePickerData {
            return OrderDetailsTimePickerData(parcel)
        }

        override fun newArray(size: Int): Array<OrderDetailsTimePickerData?> {
            return arrayOfNulls(size)
        }
    }
}
