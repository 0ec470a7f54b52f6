/*
 * Carries up to three optional Stripe identifiers, all defaulting to null, and parcels them so
 * CardConfiguration can nest it in its own parcel.
 */
package com.dralenix.android.app.eretail.model.request.account

import android.os.Parcel
import android.os.Parcelable

data class StripeConfiguration(val stripeCardToken: String? = null,
                               val stripeSourceId: String? = null,
                               val stripeCustomerId: String? = null): Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them, and each may come back
     * null.
     */
    constructor(parcel: Parcel): this(
        stripeCardToken = parcel.readString(),
        stripeSourceId = parcel.readString(),
        stripeCustomerId = parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stripeCardToken)
        parcel.writeString(stripeSourceId)
        parcel.writeString(stripeCustomerId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StripeConfiguration> {
        override fun createFromParcel(parcel: Parcel): StripeConfiguration = StripeConfiguration(parcel)

        override fun newArray(size: Int): Array<StripeConfiguration?> = arrayOfNulls(size)
    }
}
