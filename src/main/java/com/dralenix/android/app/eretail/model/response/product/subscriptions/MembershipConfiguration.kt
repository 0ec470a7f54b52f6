/*
 * Parcelable marker with no fields: writing stores nothing and reading just makes a new instance,
 * so only whether a product has one is preserved.
 */
package com.dralenix.android.app.eretail.model.response.product.subscriptions

import android.os.Parcel
import android.os.Parcelable

/**
 * Set on a product that is a membership. Only its presence is carried; no values are read.
 */
class MembershipConfiguration() : Parcelable {
    /**
     * The parcel is ignored because writeToParcel wrote nothing for this object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MembershipConfiguration> {
        override fun createFromParcel(parcel: Parcel): MembershipConfiguration {
            return MembershipConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<MembershipConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
