/*
 * Parcelable wrapper for the one required payment token, passed between screens through CREATOR.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

/**
 * PayPal payment, identified by the token PayPal returned for the approved order.
 */
class PaymentPaypalConfig(
    val paypalToken: String
) : Parcelable {
    /**
     * Non-null is required here: the !! throws if the parcel holds null where the token was
     * expected, which writeToParcel never writes since the token is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paypalToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentPaypalConfig> {
        override fun createFromParcel(parcel: Parcel): PaymentPaypalConfig {
            return PaymentPaypalConfig(parcel)
        }

        override fun newArray(size: Int): Array<PaymentPaypalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
