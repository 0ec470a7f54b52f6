/*
 * Carries a user's first name, loyalty id and notification, substitution and bag preferences, and
 * flattens them into an Android Parcel so the object can be passed between components. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.dralenix.android.app.eretail.model.response.account

import android.os.Parcel
import android.os.Parcelable

class MinimumProfileObject(
    val firstName: String?,
    val loyaltyId: String?,
    var allowEmailNotifications : Boolean? = null,
    var allowSMSNotifications : Boolean? = null,
    var allowSubstitutionsByDefault : Boolean? = null,
    var bagPreference : String? = null
) : Parcelable{
    /**
     * Each Boolean is read with readValue rather than a primitive read, so a null written by
     * writeValue comes back as null instead of false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(loyaltyId)
        parcel.writeValue(allowEmailNotifications)
        parcel.writeValue(allowSMSNotifications)
        parcel.writeValue(allowSubstitutionsByDefault)
        parcel.writeString(bagPreference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MinimumProfileObject> {
        override fun createFromParcel(parcel: Parcel): MinimumProfileObject {
            return MinimumProfileObject(parcel)
        }

        override fun newArray(size: Int): Array<MinimumProfileObject?> {
            return arrayOfNulls(size)
        }
    }

}
