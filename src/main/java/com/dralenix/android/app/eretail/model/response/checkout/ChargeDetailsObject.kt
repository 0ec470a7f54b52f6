/*
 * Holds a checkout charge breakdown as integer amounts with optional detail arrays, and lets it
 * travel through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two lists must change together. Nullable Ints go through
 * writeValue and readValue so that null survives the round trip.
 */
package com.dralenix.android.app.eretail.model.response.checkout

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.model.response.checkout.fees.FeesDetails

data class ChargeDetailsObject(
    val subtotal: Int,
    val fees: Int?,
    val taxes: Int,
    var tip: Int,
    var finalTotal: Int,
    val discounts: Int,
    var discountsDetails: Array<DiscountDetails>?,
    val feesDetails: Array<FeesDetails>?,
    val accountCredit: Int?,
    val loyaltyDetails: Array<DiscountDetails>?
) : Parcelable {
    /**
     * The read order mirrors writeToParcel. Any mismatch would shift every later field.
     * createTypedArray gives back null for an array that was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArray(DiscountDetails),
        parcel.createTypedArray(FeesDetails),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArray(DiscountDetails)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subtotal)
        // writeValue records a type tag, so a null fees reads back as null rather than 0.
        parcel.writeValue(fees)
        parcel.writeInt(taxes)
        parcel.writeInt(tip)
        parcel.writeInt(finalTotal)
        parcel.writeInt(discounts)
        parcel.writeTypedArray(discountsDetails, flags)
        parcel.writeTypedArray(feesDetails, flags)
        parcel.writeValue(accountCredit)
        parcel.writeTypedArray(loyaltyDetails, flags)
    }

    // Discounts whose loyalty flag is unset count as non-loyalty too
    fun numberOfNonLoyalty(): Int {
        // For example, details flagged true, false and null give 2. A null discountsDetails array
        // gives 0.
        var count = 0
        discountsDetails?.forEach {
            if (it.isLoyalty != true) {
                count++
            }
        }
        return count
    }
    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ChargeDetailsObject> {
        override fun createFromParcel(parcel: Parcel): ChargeDetailsObject {
            return ChargeDetailsObject(parcel)
        }

        override fun newArray(size: Int): Array<ChargeDetailsObject?> {
            return arrayOfNulls(size)
        }
    }
}
