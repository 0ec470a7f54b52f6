/*
 * Groups a module id with an array of PaymentInfo entries and parcels them together, writing the
 * id first and then the array.
 */
package com.dralenix.android.app.eretail.model.response.checkout.payments

import android.os.Parcel
import android.os.Parcelable

class PaymentMethodsModule(
    var moduleId: String,
    val paymentMethods: Array<PaymentInfo>
) : Parcelable {
    /**
     * Here PaymentInfo refers to its CREATOR companion, which builds each element. The array comes
     * back with the length and order it was written with.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArray(PaymentInfo)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleId)
        // writeTypedArray writes the length and then each element through its own writeToParcel,
        // so each PaymentInfo drops its isChecked value.
        parcel.writeTypedArray(paymentMethods, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodsModule> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodsModule {
            return PaymentMethodsModule(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodsModule?> {
            return arrayOfNulls(size)
        }
    }
}
