/*
 * Holds a saved card's display details, an optional provider name and optional Stripe identifiers,
 * and can be passed between Android components as a Parcelable. It is built either from a Parcel
 * that writeToParcel filled, or from a Stripe Token plus a cardholder name and a
 * StripeConfiguration. The nested StripeConfiguration goes into the last parcel slot, so the read
 * and write orders of both classes must stay in step.
 */
package com.dralenix.android.app.eretail.model.request.account

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.model.Token
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class CardConfiguration(val brand: String,
                             val cardLastFourDigits: String,
                             val expirationMonth: Int,
                             val expirationYear: Int,
                             val nameOnCard: String,
                             val provider: String?,
                             val stripeProviderConfiguration: StripeConfiguration?): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; brand, last four digits and
     * name are asserted non-null, so a parcel holding null there throws.
     */
    constructor(parcel: Parcel): this(
        brand = parcel.readString()!!,
        cardLastFourDigits = parcel.readString()!!,
        expirationMonth = parcel.readInt(),
        expirationYear = parcel.readInt(),
        nameOnCard = parcel.readString()!!,
        provider = parcel.readString(),
        stripeProviderConfiguration = parcel.readParcelable(StripeConfiguration::class.java.classLoader))

    /**
     * Any missing card data on the token throws a NullPointerException; brand is lowercased using
     * the default locale, and the provider is always "stripe".
     */
    constructor(token: Token, name: String, config: StripeConfiguration): this(
            brand = token.card?.brand?.displayName!!.lowercase(Locale.getDefault()),
            cardLastFourDigits = token.card?.last4!!,
            expirationMonth = token.card?.expMonth!!,
            expirationYear = token.card?.expYear!!,
            nameOnCard = name,
            provider = "stripe",
            stripeProviderConfiguration = config)

    fun isCardExpired(): Boolean {
        val currentDate = Calendar.getInstance(TimeZone.getDefault())
        val currentYear = currentDate.get(Calendar.YEAR)
        val currentMonth = currentDate.get(Calendar.MONTH) + 1

        // Calendar.MONTH is zero-based, hence the +1 above; a card expiring 5/2024 counts as
        // expired from June 2024 on, but not during May 2024.
        return currentYear >= expirationYear && (currentYear > expirationYear || currentMonth > expirationMonth)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand)
        parcel.writeString(cardLastFourDigits)
        parcel.writeInt(expirationMonth)
        parcel.writeInt(expirationYear)
        parcel.writeString(nameOnCard)
        parcel.writeString(provider)
        parcel.writeParcelable(stripeProviderConfiguration, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardConfiguration> {
        override fun createFromParcel(parcel: Parcel): CardConfiguration = CardConfiguration(parcel)

        override fun newArray(size: Int): Array<CardConfiguration?> = arrayOfNulls(size)
    }
}
