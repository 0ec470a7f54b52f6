/*
 * Bundles a ChargeDetailsObject with a module id and optional promo codes so the group can pass
 * through a Parcel. The nested charge details are written first, then the id string, then the
 * promo array, and the Parcel constructor reads them back in that order.
 */
package com.dralenix.android.app.eretail.model.response.checkout

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject

class CheckoutModule (
    var chargeDetails: ChargeDetailsObject,
    var moduleId: String,
    val promoCodes: Array<PromoCodeObject>?
) : Parcelable {

    /**
     * The !! throws if the parcel held null for the charge details or the id, so both must be
     * non-null when written. promoCodes may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ChargeDetailsObject::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.createTypedArray(PromoCodeObject)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(chargeDetails, flags)
        parcel.writeString(moduleId)
        parcel.writeTypedArray(promoCodes, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutModule> {
        override fun createFromParcel(parcel: Parcel): CheckoutModule {
            return CheckoutModule(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutModule?> {
            return arrayOfNulls(size)
        }
    }
}
