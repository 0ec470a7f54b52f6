/*
 * Wraps an optional array of SubstitutionPreference so the whole set travels as one Parcelable,
 * with SubstitutionPreference.CREATOR building each element.
 */
package com.dralenix.android.app.eretail.model.substitutions

import android.os.Parcel
import android.os.Parcelable

class SubstitutionsContainer(
    var substitutions: Array<SubstitutionPreference>?
) : Parcelable {

    /**
     * writeTypedArray marks a null array with a negative length, and createTypedArray then returns
     * null, so a null substitutions value round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(SubstitutionPreference)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(substitutions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubstitutionsContainer> {
        override fun createFromParcel(parcel: Parcel): SubstitutionsContainer {
            return SubstitutionsContainer(parcel)
        }

        override fun newArray(size: Int): Array<SubstitutionsContainer?> {
            return arrayOfNulls(size)
        }
    }
}
