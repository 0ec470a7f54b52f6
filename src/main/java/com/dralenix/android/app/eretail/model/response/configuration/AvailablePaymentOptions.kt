/*
 * Holds which payment methods are enabled, plus an optional PayPal client id, and passes them
 * between Android components as a Parcelable. The flags come either from configuration key/value
 * pairs through the secondary constructor or back out of a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, or every value after the first mismatch is read into
 * the wrong property.
 */
package com.dralenix.android.app.eretail.model.response.configuration

import android.os.Parcel
import android.os.Parcelable

class AvailablePaymentOptions(
    val inPersonCash: Boolean,
    val inPersonCredit: Boolean,
    val inPersonDebit: Boolean,
    val houseAccount: Boolean,
    val storedMethod: Boolean,
    val inPersonCheck: Boolean,
    val inPersonEBT: Boolean,
    val paypal: Boolean,
    val paypalClientId: String?
) : Parcelable {
    /**
     * Each flag is true only when some item has that exact key and a value that casts to true. A
     * missing key gives false. A matching key whose value is not a Boolean throws
     * ClassCastException, because the cast runs only after the key matches.
     */
    constructor(items: Array<KeyValue>, id: String? ) : this(
        items.hasEnabled("payment/allowedTypes/inPerson/cash"),
        items.hasEnabled("payment/allowedTypes/inPerson/credit"),
        items.hasEnabled("payment/allowedTypes/inPerson/debit"),
        items.hasEnabled("payment/allowedTypes/houseAccount"),
        items.hasEnabled("payment/allowedTypes/storedMethod"),
        items.hasEnabled("payment/allowedTypes/inPerson/check"),
        items.hasEnabled("payment/allowedTypes/inPerson/ebt"),
        items.hasEnabled("payment/allowedTypes/paypal"),
        id
    )

    /**
     * Reads eight flag bytes and then the client id, in exactly the order writeToParcel writes
     * them. Any nonzero byte counts as true, and a null client id written by writeString comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
        parcel.readString()
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (inPersonCash) 1 else 0)
        parcel.writeByte(if (inPersonCredit) 1 else 0)
        parcel.writeByte(if (inPersonDebit) 1 else 0)
        parcel.writeByte(if (houseAccount) 1 else 0)
        parcel.writeByte(if (storedMethod) 1 else 0)
        parcel.writeByte(if (inPersonCheck) 1 else 0)
        parcel.writeByte(if (inPersonEBT) 1 else 0)
        parcel.writeByte(if (paypal) 1 else 0)
        parcel.writeString(paypalClientId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AvailablePaymentOptions> {
        override fun createFromParcel(parcel: Parcel): AvailablePaymentOptions =
            AvailablePaymentOptions(parcel)

        override fun newArray(size: Int): Array<AvailablePaymentOptions?> =
            arrayOfNulls(size)

        private fun Array<KeyValue>.hasEnabled(optionName: String): Boolean =
            any { it.key == optionName && it.value as Boolean }
    }
}
