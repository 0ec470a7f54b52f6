/*
 * Describes one stored payment method: its type, id, primary flag and optional card configuration,
 * plus a selection flag named isChecked. Only the first four fields go into the Parcel. A copy
 * restored through CREATOR always starts with isChecked false.
 */
package com.dralenix.android.app.eretail.model.response.checkout.payments

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration

class PaymentInfo(
    val type : String,
    val id : String,
    var primary : Boolean,
    val cardConfiguration : CardConfiguration?,
    isChecked :Boolean = false
) : Parcelable {
    /**
     * A mutable body property seeded from the constructor argument, so the selection can change
     * after the object is created.
     */
    var isChecked: Boolean = isChecked
    /**
     * Passes false for isChecked because the parcel holds no value for it. cardConfiguration may
     * read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(CardConfiguration::class.java.classLoader),
        false
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeByte(if (primary) 1 else 0)
        // Writes null when there is no card configuration, which matches the nullable read in the
        // Parcel constructor.
        parcel.writeParcelable(cardConfiguration, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            return PaymentInfo(parcel)
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
