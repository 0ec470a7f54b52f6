/*
 * Carries one order payment across Android components as a Parcel: writeToParcel flattens the four
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.order.PaymentInPersonConfig
import com.dralenix.android.app.eretail.model.request.order.PaymentStoredMethodConfig

data class OrderPayment(
    val paymentAmount: Int,
    val paymentStoredMethodConfig: PaymentStoredMethodConfig?,
    val paymentType: String,
    val paymentInPersonConfig: PaymentInPersonConfig?
) : Parcelable {
    /**
     * Reads must mirror the order in writeToParcel; either config may come back null, but a null
     * type string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(PaymentStoredMethodConfig::class.java.classLoader),
        parcel.readString()!!,
        parcel.readParcelable(PaymentInPersonConfig::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paymentAmount)
        parcel.writeParcelable(paymentStoredMethodConfig, flags)
        parcel.writeString(paymentType)
        parcel.writeParcelable(paymentInPersonConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static field the framework looks up to
     * unmarshal it.
     */
    companion object CREATOR : Parcelable.Creator<OrderPayment> {
        override fun createFromParcel(parcel: Parcel): OrderPayment {
            return OrderPayment(parcel)
        }

        override fun newArray(size: Int): Array<OrderPayment?> {
            return arrayOfNulls(size)
        }
    }
}
