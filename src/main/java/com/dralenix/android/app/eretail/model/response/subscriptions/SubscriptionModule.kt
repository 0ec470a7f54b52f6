/*
 * Gathers a subscription offer: the active membership if there is one, arrays of features and
 * periods, and an optional module id and terms link. Each nested element is parcelled through its
 * own Parcelable code, so the writes here and the reads in the constructor must keep the same
 * order.
 */
package com.dralenix.android.app.eretail.model.response.subscriptions

import android.os.Parcel
import android.os.Parcelable

class SubscriptionModule(
    val activeMembership: Membership?,
    val features: Array<MembershipFeature>,
    val moduleId: String?,
    val periods: Array<MembershipPeriod>,
    val termsAndConditionsLink: String?
) : Parcelable {
    /**
     * createTypedArray rebuilds each element with its class's CREATOR, using the length that
     * writeTypedArray stored ahead of the elements, so an empty array round-trips as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Membership::class.java.classLoader),
        parcel.createTypedArray(MembershipFeature) as Array<MembershipFeature>,
        parcel.readString(),
        parcel.createTypedArray(MembershipPeriod) as Array<MembershipPeriod>,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null active membership is written as null and is read back as null.
        parcel.writeParcelable(activeMembership, flags)
        parcel.writeTypedArray(features, flags)
        parcel.writeString(moduleId)
        parcel.writeTypedArray(periods, flags)
        parcel.writeString(termsAndConditionsLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionModule> {
        override fun createFromParcel(parcel: Parcel): SubscriptionModule {
            return SubscriptionModule(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionModule?> {
            return arrayOfNulls(size)
        }
    }

}
