/*
 * Holds one cart item's substitution choice as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order: the id string first, then the nullable boolean.
 * The boolean is written with writeValue so that null, meaning no preference, survives the round
 * trip.
 */
package com.dralenix.android.app.eretail.model.substitutions

import android.os.Parcel
import android.os.Parcelable

class SubstitutionPreference(
    val cartItemId: String,

    //present three-state logic: allow, disallow, no preference
    //when null - no preference
    var allowSubstitution: Boolean?
) : Parcelable {

    /**
     * A null id string throws through !!, and a value that reads back as null or as a non-Boolean
     * becomes null, meaning no preference.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartItemId)
        parcel.writeValue(allowSubstitution)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubstitutionPreference> {

        override fun createFromParcel(parcel: Parcel): SubstitutionPreference {
            return SubstitutionPreference(parcel)
        }

        override fun newArray(size: Int): Array<SubstitutionPreference?> {
            return arrayOfNulls(size)
        }
    }
}
