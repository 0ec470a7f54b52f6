/*
 * Parcelable pay-at-pickup choice whose two optional strings are written and read in the order
 * accountId, then paymentInPersonType.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Payment made at pickup. paymentInPersonType names how (for example "cash" or "ebt"); accountId
 * is the payment method picked for it.
 */
class PaymentInPersonConfig(
    val accountId: String? = null,
    val paymentInPersonType: String? = null
) : Parcelable {
    /**
     * Both fields default to null and readString keeps a written null, so an empty config
     * round-trips as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        // Must stay second to match the second read in the Parcel constructor.
        parcel.writeString(paymentInPersonType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentInPersonConfig> {
        override fun createFromParcel(parcel: Parcel): PaymentInPersonConfig {
            return PaymentInPersonConfig(parcel)
        }

        override fun newArray(size: Int): Array<PaymentInPersonConfig?> {
            return arrayOfNulls(size)
        }
    }
}
