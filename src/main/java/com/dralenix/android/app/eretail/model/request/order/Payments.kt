/*
 * Describes one order payment with an optional amount, three nullable config objects and a
 * required payment type string, and flattens it to a Parcel and back. Read order in the Parcel
 * constructor mirrors writeToParcel field by field, so reordering either side misaligns every
 * later field.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

class Payments(
    val paymentAmount: Int?,
    val paymentInPersonConfig: PaymentInPersonConfig?,
    val paymentStoredMethodConfig: PaymentStoredMethodConfig?,
    val paymentPaypalConfig: PaymentPaypalConfig?,
    val paymentType: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(PaymentInPersonConfig::class.java.classLoader),
        parcel.readParcelable(PaymentStoredMethodConfig::class.java.classLoader),
        parcel.readParcelable(PaymentPaypalConfig::class.java.classLoader),
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so a null amount reads back as null rather
        // than 0.
        parcel.writeValue(paymentAmount)
        parcel.writeParcelable(paymentInPersonConfig, flags)
        parcel.writeParcelable(paymentStoredMethodConfig, flags)
        parcel.writeParcelable(paymentPaypalConfig, flags)
        parcel.writeString(paymentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payments> {
        override fun createFromParcel(parcel: Parcel): Payments {
            return Payments(parcel)
        }

        override fun newArray(size: Int): Array<Payments?> {
            return arrayOfNulls(size)
        }
    }
}
