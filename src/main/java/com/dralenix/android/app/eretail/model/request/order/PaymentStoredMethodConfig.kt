/*
 * Carries a stored payment method reference, its optional type and card settings across Android
 * Parcel boundaries; the Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR lets the framework rebuild instances.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.request.account.CardConfiguration

data class PaymentStoredMethodConfig(
    val paymentMethodId: String,
    val type: String?,
    val cardConfiguration: CardConfiguration?,
) : Parcelable {

    /**
     * Casting the first string to String means a parcel holding null there throws instead of
     * producing an instance.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString(),
        parcel.readParcelable<CardConfiguration>(CardConfiguration::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethodId)
        parcel.writeString(type)
        parcel.writeParcelable(cardConfiguration, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentStoredMethodConfig> {
        override fun createFromParcel(parcel: Parcel): PaymentStoredMethodConfig {
            return PaymentStoredMethodConfig(parcel)
        }

        override fun newArray(size: Int): Array<PaymentStoredMethodConfig?> {
            return arrayOfNulls(size)
        }
    }
}
