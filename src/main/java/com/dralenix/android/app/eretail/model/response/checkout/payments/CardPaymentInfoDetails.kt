/*
 * Holds a card's number, expiry date and name on card as three strings. It writes them to a Parcel
 * in that order and rebuilds them through CREATOR and the Parcel constructor.
 */
package com.dralenix.android.app.eretail.model.response.checkout.payments

import android.os.Parcel
import android.os.Parcelable

class CardPaymentInfoDetails(
    val cardNumber: String,
    val expirationDate : String,
    val nameOnCard : String
) : Parcelable {
    /**
     * Each read must match writeToParcel's order. A null string in the parcel throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(expirationDate)
        parcel.writeString(nameOnCard)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardPaymentInfoDetails> {
        override fun createFromParcel(parcel: Parcel): CardPaymentInfoDetails {
            return CardPaymentInfoDetails(parcel)
        }

        override fun newArray(size: Int): Array<CardPaymentInfoDetails?> {
            return arrayOfNulls(size)
        }
    }
}
